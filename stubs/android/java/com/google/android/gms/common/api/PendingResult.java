// Stand-in for Play services' PendingResult: the result of a GoogleApiClient call.
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
