// Stand-in for the 2D engine: MoveModifier (obfuscated d.a.c.d.h).
package d.a.c.d;

public class h extends BaseEntityModifier {
    private final float mFromX, mToX, mFromY, mToY;

    public h(float duration, float fromX, float toX, float fromY, float toY, d.a.g.m.j.IEaseFunction ease) {
        this(duration, fromX, toX, fromY, toY, null, ease);
    }

    public h(float duration, float fromX, float toX, float fromY, float toY, f.a_2 listener, d.a.g.m.j.IEaseFunction ease) {
        super(duration, listener, ease);
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }

    @Override
    protected void onSetInitialValue(d.a.c.b_2 item) { item.d(mFromX, mFromY); }

    @Override
    protected void onSetValue(d.a.c.b_2 item, float percentage) {
        item.d(lerp(mFromX, mToX, percentage), lerp(mFromY, mToY, percentage));
    }
}
