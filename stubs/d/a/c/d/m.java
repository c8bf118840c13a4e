// Stand-in for the 2D engine: SequenceEntityModifier (obfuscated d.a.c.d.m).
package d.a.c.d;

/** Runs its children one after another; finished when the last one is. */
public class m extends BaseEntityModifier {
    private final f[] mChildren;
    private int mIndex;

    public m(f... children) {
        this(null, children);
    }

    public m(f.a_2 listener, f... children) {
        super(0, listener, null);
        mChildren = children;
    }

    @Override
    public float onUpdate(float secondsElapsed, d.a.c.b_2 item) {
        if (isFinished()) return 0;
        if (!isStarted()) markStarted(item);
        float used = 0;
        // Time left over by a finished child goes on to the next one.
        while (mIndex < mChildren.length) {
            f child = mChildren[mIndex];
            used += child.onUpdate(Math.max(secondsElapsed - used, 0), item);
            if (!child.isFinished()) break;
            mIndex++;
        }
        if (mIndex >= mChildren.length) markFinished(item);
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (f child : mChildren) child.reset();
    }
}
