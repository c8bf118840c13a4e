// Stand-in for the 2D engine: RotationModifier (obfuscated d.a.c.d.k).
package d.a.c.d;

public class k extends BaseEntityModifier {
    private final float mFrom, mTo;

    public k(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    public k(float duration, float from, float to, d.a.g.m.j.IEaseFunction ease) {
        super(duration, null, ease);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onSetInitialValue(d.a.c.b_2 item) { item.setRotation(mFrom); }

    @Override
    protected void onSetValue(d.a.c.b_2 item, float percentage) { item.setRotation(lerp(mFrom, mTo, percentage)); }
}
