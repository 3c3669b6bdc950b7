/*
 * Builds an OkHttp client whose interceptor adds the saved access token and a device-type header
 * to every request, then puts a Retrofit instance with a Gson converter on top of it and returns
 * its RestClientFILEUPLOAD implementation.
 */
package com.zaltefen.cojek_v.net.fileuploadservices;

import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.utills.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 2 client for the multipart uploads, on the same endpoint and with the same headers as
 * ServiceGenerator.createService.
 */
public class ApiClient {

    /**
     * Every call creates a new OkHttpClient and Retrofit, so callers should keep the returned
     * interface rather than call this once per request.
     */
    public static RestClientFILEUPLOAD getApiInterface() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The token is read at send time, so a login that stores a new token takes
                        // effect from the next request.
                        String token = FastSave.getInstance().getString("access_token");
                        // With no token saved, for example before login, the request goes out
                        // without an Authorization header at all.
                        if (token != null) {
                            request.addHeader("Authorization", token);
                        }
                        request.addHeader("Devicetype", "android");
                        return chain.proceed(request.build());
                    }
                }).build();
        // The base URL is the system property when it is set, else the default shown; Retrofit
        // rejects a base URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(Constant.setting("cojek.api_url", "https://provider-api.example/en/providerapp/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestClientFILEUPLOAD.class);
    }
}
