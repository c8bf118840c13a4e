// Stand-in for the 2D engine: ScaleModifier (obfuscated d.a.c.d.l).
package d.a.c.d;

public class l extends BaseEntityModifier {
    private final float mFrom, mTo;

    public l(float duration, float from, float to, d.a.g.m.j.IEaseFunction ease) {
        super(duration, null, ease);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onSetInitialValue(d.a.c.b_2 item) { item.f(mFrom); }

    @Override
    protected void onSetValue(d.a.c.b_2 item, float percentage) { item.f(lerp(mFrom, mTo, percentage)); }
}
