// Stand-in for Google Play services: ResultCallback (obfuscated name j); see README.
package com.google.android.gms.common.api;

public interface j<R> {
    /** onResult */
    void a(R result);
}
