// Stand-in for the 2D engine: ParallelEntityModifier (obfuscated d.a.c.d.j).
package d.a.c.d;

/** Runs all its children at once; finished when every one is. */
public class j extends BaseEntityModifier {
    private final f[] mChildren;

    public j(f... children) {
        super(0, null, null);
        mChildren = children;
    }

    @Override
    public float onUpdate(float secondsElapsed, d.a.c.b_2 item) {
        if (isFinished()) return 0;
        if (!isStarted()) markStarted(item);
        float used = 0;
        boolean allFinished = true;
        for (f child : mChildren) {
            if (!child.isFinished()) used = Math.max(used, child.onUpdate(secondsElapsed, item));
            if (!child.isFinished()) allFinished = false;
        }
        if (allFinished) markFinished(item);
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (f child : mChildren) child.reset();
    }
}
