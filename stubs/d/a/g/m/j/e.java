// Stand-in for the 2D engine: an ease-out (sine), obfuscated d.a.g.m.j.e.
package d.a.g.m.j;

public class e implements IEaseFunction {
    private static final e INSTANCE = new e();

    public static e a() { return INSTANCE; }

    public float getPercentage(float secondsElapsed, float duration) {
        float t = duration <= 0 ? 1 : secondsElapsed / duration;
        return (float) Math.sin(t * Math.PI / 2);
    }
}
