// Stand-in for Google Play Games services: Games (obfuscated name a_2); see README.
package com.google.android.gms.games;

import com.google.android.gms.games.e.k;

public final class a_2 {
    /** Achievements */
    public static final Achievements h = new Achievements();
    /** Leaderboards */
    public static final k i = new k();
    /** Players */
    public static final Players j = new Players();

    private a_2() {
    }
}
