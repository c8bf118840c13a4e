// Stand-in for the 2D engine: DelayModifier (obfuscated d.a.c.d.b_2).
package d.a.c.d;

public class b_2 extends BaseEntityModifier {
    public b_2(float duration) {
        super(duration, null, null);
    }

    public b_2(float duration, f.a_2 listener) {
        super(duration, listener, null);
    }
}
