// Stand-in for Google Play Games services: Games, by its real name; see README.
package com.google.android.gms.games;

/** The same API objects as a_2 (the obfuscated Games). */
public final class Games {
    public static final Achievements Achievements = a_2.h;
    public static final Players Players = a_2.j;

    private Games() {
    }
}
