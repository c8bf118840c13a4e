// Stand-in for the 2D engine: an ease-in (sine), obfuscated d.a.g.m.j.d_2.
package d.a.g.m.j;

public class d_2 implements IEaseFunction {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() { return INSTANCE; }

    public float getPercentage(float secondsElapsed, float duration) {
        float t = duration <= 0 ? 1 : secondsElapsed / duration;
        return (float) (1 - Math.cos(t * Math.PI / 2));
    }
}
