// Stand-in for Play services' GoogleApiClient: the stand-in APIs work without a connection, so it never fails to connect.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient() {
    }

    /** Nothing to connect to. */
    public void connect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** The real client connects and disconnects with the activity; the stand-in has no connection to manage. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
