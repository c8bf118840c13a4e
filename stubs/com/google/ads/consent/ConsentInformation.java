// Stand-in for the Google ad consent library: ConsentInformation; see README.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no consent server here: every update fails, on the main looper, and the caller's own
 * region detection decides.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("No consent server in this build");
            }
        });
    }

    /** isRequestLocationInEeaOrUnknown: with no answer from a server the location is unknown. */
    public boolean d() {
        return true;
    }
}
