// Stand-in for Google Play Games services: the Achievements API (Games.Achievements, obfuscated a_2.h); see README.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Every call throws IllegalStateException when the client is not connected. */
public class Achievements {
    public static final String SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    Achievements() {
    }

    public void unlock(GoogleApiClient client, String id) {
        PlayGamesRecord.unlock(client.getPlayerId(), id);
    }

    public void increment(GoogleApiClient client, String id, int numSteps) {
        PlayGamesRecord.increment(client.getPlayerId(), id, numSteps);
    }

    /** getAchievementsIntent: the achievements screen. */
    public Intent a(GoogleApiClient client) {
        client.getPlayerId();
        return new Intent(SHOW_ACHIEVEMENTS);
    }
}
