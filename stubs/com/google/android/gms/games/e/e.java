// Stand-in for Google Play Games services: LeaderboardScore (obfuscated name games.e.e); see README.
package com.google.android.gms.games.e;

import com.google.android.gms.games.Player;

public class e {
    private final Player holder;
    private final long rawScore;

    e(Player holder, long rawScore) {
        this.holder = holder;
        this.rawScore = rawScore;
    }

    /** getScoreHolder */
    public Player g0() {
        return holder;
    }

    /** getRawScore */
    public long G1() {
        return rawScore;
    }
}
