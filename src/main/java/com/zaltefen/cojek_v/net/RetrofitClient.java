/*
 * Keeps one process-wide pair of RestClient implementations, one from
 * ServiceGenerator.createService and one from createServiceWithoutAuth, both built together on
 * first use.
 */
package com.zaltefen.cojek_v.net;

/**
 * Class used to handle webservice api calls.
 */
public class RetrofitClient {

    private static final String TAG = RetrofitClient.class.getSimpleName();

    private final RestClient mRestClient;

    private final RestClient mRestClientWithoutAuth;

    private RetrofitClient() {
        mRestClient = ServiceGenerator.createService(RestClient.class);
        mRestClientWithoutAuth = ServiceGenerator.createServiceWithoutAuth(RestClient.class);
    }

    /**
     * This is null until the first getInstance call. The wrapper's final field ensures that a
     * thread seeing the wrapper also sees the finished client.
     */
    private static FinalWrapper<RetrofitClient> helperWrapper;
    private static final Object LOCK = new Object();

    /**
     * @return An instance of this class.
     */
    public static RetrofitClient getInstance() {
        // Reads the static field once, so only the first callers take the lock and later ones
        // return without it.
        FinalWrapper<RetrofitClient> wrapper = helperWrapper;
        if (wrapper == null) {
            synchronized (LOCK) {
                if (helperWrapper == null) {
                    helperWrapper = new FinalWrapper<RetrofitClient>(new RetrofitClient());
                }
                wrapper = helperWrapper;
            }
        }
        return wrapper.value;
    }

    public RestClient getmRestClient() {
        return mRestClient;
    }


    public RestClient getmRestClientWithoutAuth() {
        return mRestClientWithoutAuth;
    }

}
