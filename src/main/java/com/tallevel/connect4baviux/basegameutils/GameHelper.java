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

    private Activity activity;
    private GameHelperListener listener;
    private GoogleApiClient apiClient = null;
    private boolean debugLog = false;

    public GameHelper(Activity activity) {
        this.activity = activity;
    }

    /** Creates the client on the first call; a later call only replaces the listener. */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
        if (apiClient != null) {
            debugLog("setup: already done");
            return;
        }
        apiClient = new GoogleApiClient(activity);
        apiClient.setConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                debugLog("onConnected: signed in");
                if (GameHelper.this.listener != null) {
                    GameHelper.this.listener.onSignInSucceeded();
                }
            }
        });
        apiClient.setConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed() {
                debugLog("onConnectionFailed: sign-in failed");
                if (GameHelper.this.listener != null) {
                    GameHelper.this.listener.onSignInFailed();
                }
            }
        });
        debugLog("setup: client created");
    }

    public boolean isSetupDone() {
        return apiClient != null;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
        if (apiClient != null && !apiClient.d()) {
            debugLog("onStart: connecting");
            apiClient.connect();
        }
    }

    public void beginUserInitiatedSignIn() {
        if (apiClient == null) {
            debugLog("beginUserInitiatedSignIn: setup not done");
            return;
        }
        if (!apiClient.d()) {
            debugLog("beginUserInitiatedSignIn: connecting");
            apiClient.connect();
        }
    }

    public boolean isSignedIn() {
        return apiClient != null && apiClient.d();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void onStop() {
        if (apiClient != null) {
            debugLog("onStop: disconnecting");
            apiClient.disconnect();
        }
    }

    public void reconnect() {
        if (apiClient != null) {
            debugLog("reconnect");
            apiClient.disconnect();
            apiClient.connect();
        }
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
