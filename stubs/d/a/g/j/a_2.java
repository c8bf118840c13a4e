// Stand-in for the 2D engine: Debug (obfuscated d.a.g.j.a_2), logging with android.util.Log.
package d.a.g.j;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "AndEngine";

    private a_2() {
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void a(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
