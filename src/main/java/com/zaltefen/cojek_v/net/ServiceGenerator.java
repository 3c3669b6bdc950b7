/*
 * Builds Retrofit 1 REST clients for any service interface. All three factories use the same
 * endpoint setting, BASIC logging and an OkHttp client with very long timeouts. They differ only
 * in the headers each request gets: none, a stored access token plus a device type, or HTTP Basic
 * credentials. Every call builds a fresh OkHttpClient and RestAdapter, so the returned services
 * share no connection state.
 */
package com.zaltefen.cojek_v.net;

import android.util.Base64;
import android.util.Log;

import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.utills.Constant;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ServiceGenerator {

    /**
     * Private so the class is used only through its static factories.
     */
    private ServiceGenerator() {
    }

    /**
     * Adds no request headers at all.
     */
    public static <S> S createServiceWithoutAuth(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient();
        // Both timeouts are in seconds, so 1000000 is about 11.6 days.
        client.setReadTimeout(1000000, TimeUnit.SECONDS);
        client.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Constant.setting("cojek.api_url", "https://provider-api.example/en/providerapp/"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(client));
        return builder.build().create(serviceClass);
    }


    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(1000000, TimeUnit.SECONDS);
        client.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        Log.d("TAG", "intercept: adding authorization header");
                        // The interceptor runs on each request, so the token is read from FastSave
                        // at send time rather than at build time, and a token saved later is still
                        // picked up; it is sent as stored, with no scheme prefix.
                        request.addHeader("Authorization", FastSave.getInstance().getString("access_token"));
                        request.addHeader("Devicetype", "android");
                    }
                }).setEndpoint(Constant.setting("cojek.api_url", "https://provider-api.example/en/providerapp/"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(client));

        return builder.build().create(serviceClass);
    }


    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(1000000, TimeUnit.SECONDS);
        client.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Constant.setting("cojek.api_url", "https://provider-api.example/en/providerapp/"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new OkClient(client));

        // If either argument is null, no interceptor is set and requests carry neither the Accept
        // nor the Authorization header.
        if (username != null && password != null) {
            final String credentials = username + ":" + password;

            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept", "application/json");
                    // For user "ann" and password "pw" the header is "Basic " plus the Base64 of
                    // "ann:pw"; NO_WRAP keeps a line break out of the header value.
                    request.addHeader("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                }
            });
        }

        return builder.build().create(serviceClass);
    }
}
