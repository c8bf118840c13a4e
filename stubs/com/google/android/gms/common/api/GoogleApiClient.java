// Stand-in for Google Play Games services: the Play services client (GoogleApiClient); see README.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;

/**
 * Connecting signs in the local player named by the system property "playgames.player"
 * ("Player" when unset); set to the empty string, every connection attempt fails. The outcome is
 * posted to the main looper. The player id is the player's name.
 */
public class GoogleApiClient {
    public static final String PLAYER_PROPERTY = "playgames.player";
    public static final String DEFAULT_PLAYER = "Player";

    public interface ConnectionCallbacks {
        void onConnected();
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed();
    }

    private final Handler handler;
    private ConnectionCallbacks connectionCallbacks;
    private OnConnectionFailedListener connectionFailedListener;
    private volatile boolean connected = false;
    private volatile String playerId = null;
    /** Bumped by every connect and disconnect, so an outcome posted before a disconnect is dropped. */
    private int attempt = 0;
    private boolean connecting = false;

    public GoogleApiClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /** Replaces the previous callbacks, if any. */
    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks = callbacks;
    }

    /** Replaces the previous listener, if any. */
    public void setConnectionFailedListener(OnConnectionFailedListener listener) {
        connectionFailedListener = listener;
    }

    /** Does nothing while connected or while a connection attempt is pending. */
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        final int thisAttempt = ++attempt;
        final String player = System.getProperty(PLAYER_PROPERTY, DEFAULT_PLAYER);
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    if (thisAttempt != attempt) {
                        return;
                    }
                    connecting = false;
                    if (!player.isEmpty()) {
                        playerId = player;
                        connected = true;
                    }
                }
                if (!player.isEmpty()) {
                    if (connectionCallbacks != null) {
                        connectionCallbacks.onConnected();
                    }
                } else if (connectionFailedListener != null) {
                    connectionFailedListener.onConnectionFailed();
                }
            }
        });
    }

    /** Also cancels a pending connection attempt; no callback is made. */
    public synchronized void disconnect() {
        attempt++;
        connecting = false;
        connected = false;
    }

    /** isConnected */
    public boolean d() {
        return connected;
    }

    /** The signed-in player's id; throws IllegalStateException when not connected, like every games call. */
    public String getPlayerId() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return playerId;
    }
}
