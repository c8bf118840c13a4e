// Stand-in for the 2D engine: FontFactory (obfuscated org.andengine.opengl.a.b_2); only its asset base path is used.
package org.andengine.opengl.a;

public final class b_2 {
    private static String sAssetBasePath = "";

    private b_2() {
    }

    /** getAssetBasePath. */
    public static String a() { return sAssetBasePath; }

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }
}
