// Stand-in for Google Play services: PendingResult (what a load call returns); see README.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * The result is made by the supplier when it is delivered, on the main looper, after a(callback).
 */
public class PendingResult<R> {
    private final Supplier<R> result;

    public PendingResult(Supplier<R> result) {
        this.result = result;
    }

    /** setResultCallback */
    public void a(final j<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result.get());
            }
        });
    }
}
