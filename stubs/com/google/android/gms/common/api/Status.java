// Stand-in for Google Play services: Status (the type of a result's getStatus()); see README.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** getStatusCode */
    public int B2() {
        return statusCode;
    }
}
