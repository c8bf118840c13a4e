// Stand-in for Google Play Games services: the Players API (Games.Players, obfuscated a_2.j); see README.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** Every call throws IllegalStateException when the client is not connected. */
public class Players {
    Players() {
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return client.getPlayerId();
    }

    /** getCurrentPlayerId */
    public String a(GoogleApiClient client) {
        return client.getPlayerId();
    }
}
