// Stand-in for Google Play services common.api: the result of a call, read by waiting or by a callback.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in does its work when the call is made; this hands the result on, to the thread that
 * awaits it or to a callback run on the main thread.
 */
public final class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
