// Stand-in for the 2D engine: an in-out ease (sine), obfuscated d.a.g.m.j.b_2.
package d.a.g.m.j;

public class b_2 implements IEaseFunction {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() { return INSTANCE; }

    public float getPercentage(float secondsElapsed, float duration) {
        float t = duration <= 0 ? 1 : secondsElapsed / duration;
        return (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
    }
}
