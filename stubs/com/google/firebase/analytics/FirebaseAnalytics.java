// Stand-in for Firebase Analytics: FirebaseAnalytics, which here only keeps the collection flag; see README.
package com.google.firebase.analytics;

import android.content.Context;

/** One instance per process. Collection starts enabled, as it does without a manifest setting. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
