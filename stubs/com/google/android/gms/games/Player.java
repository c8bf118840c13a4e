// Stand-in for Google Play Games services: Player (a score's holder); see README.
package com.google.android.gms.games;

public class Player {
    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    /** getPlayerId */
    public String q2() {
        return playerId;
    }
}
