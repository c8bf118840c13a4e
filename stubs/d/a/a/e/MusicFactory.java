// Stand-in for the 2D engine: MusicFactory (the code never names it).
package d.a.a.e;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
    private static String sAssetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** The asset must exist (it is opened and closed); nothing is decoded. */
    public static a_2 createFromAsset(Context context, String assetPath) throws IOException {
        String path = sAssetBasePath + assetPath;
        context.getAssets().open(path).close();
        return new a_2();
    }
}
