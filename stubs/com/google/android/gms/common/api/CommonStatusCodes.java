// Stand-in for Google Play services: CommonStatusCodes; see README.
package com.google.android.gms.common.api;

public final class CommonStatusCodes {
    public static final int SUCCESS = 0;

    private CommonStatusCodes() {
    }
}
