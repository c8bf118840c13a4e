// Stand-in for the 2D engine: MoveXModifier (obfuscated d.a.c.d.i).
package d.a.c.d;

public class i extends BaseEntityModifier {
    private final float mFromX, mToX;

    public i(float duration, float fromX, float toX, f.a_2 listener, d.a.g.m.j.IEaseFunction ease) {
        super(duration, listener, ease);
        mFromX = fromX;
        mToX = toX;
    }

    @Override
    protected void onSetInitialValue(d.a.c.b_2 item) { item.d(mFromX, item.u()); }

    @Override
    protected void onSetValue(d.a.c.b_2 item, float percentage) { item.d(lerp(mFromX, mToX, percentage), item.u()); }
}
