// Stand-in for the 2D engine: MathUtils (obfuscated d.a.g.l.a_2).
package d.a.g.l;

import java.util.Random;

public final class a_2 {
    private static final Random RANDOM = new Random();

    private a_2() {
    }

    /** Random int in [min, max]. */
    public static int a(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** Random float in [min, max). */
    public static float a(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /** bringToBounds: value clamped to [min, max]. */
    public static float a(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}
