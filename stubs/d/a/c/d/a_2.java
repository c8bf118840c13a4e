// Stand-in for the 2D engine: AlphaModifier (obfuscated d.a.c.d.a_2).
package d.a.c.d;

public class a_2 extends BaseEntityModifier {
    private final float mFrom;
    private final float mTo;

    public a_2(float duration, float from, float to) {
        super(duration, null, null);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onSetInitialValue(d.a.c.b_2 item) { item.a(mFrom); }

    @Override
    protected void onSetValue(d.a.c.b_2 item, float percentage) { item.a(lerp(mFrom, mTo, percentage)); }
}
