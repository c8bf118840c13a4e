package com.tallevel.connect4baviux.basegameutils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Wraps the Play Games client of one activity: connects on start and on a user request,
 * disconnects on stop, and tells the listener how each connection attempt ended.
 */
public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private static final String TAG = "GameHelper";

    private GameHelperListener listener;
    /** Made with the helper, so callers always have a client to ask whether it is connected. */
    private final GoogleApiClient apiClient;
    private boolean setupDone = false;
    private boolean debugLog = false;

    public GameHelper(Activity activity) {
        apiClient = new GoogleApiClient(activity);
        apiClient.setConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                debugLog("onConnected: signed in");
                if (listener != null) {
                    listener.onSignInSucceeded();
                }
            }
        });
        apiClient.setConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed() {
                debugLog("onConnectionFailed: sign-in failed");
                if (listener != null) {
                    listener.onSignInFailed();
                }
            }
        });
    }

    /** Sets the listener; from then on the helper connects on start and on request. */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
        setupDone = true;
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public void onStart() {
        beginUserInitiatedSignIn();
    }

    public void beginUserInitiatedSignIn() {
        if (setupDone && !apiClient.d()) {
            debugLog("connecting");
            apiClient.connect();
        }
    }

    public boolean isSignedIn() {
        return apiClient.d();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void onStop() {
        debugLog("onStop: disconnecting");
        apiClient.disconnect();
    }

    public void reconnect() {
        debugLog("reconnect");
        apiClient.disconnect();
        beginUserInitiatedSignIn();
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
