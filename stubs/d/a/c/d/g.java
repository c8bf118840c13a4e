// Stand-in for the 2D engine: LoopEntityModifier, looping forever (obfuscated d.a.c.d.g).
package d.a.c.d;

public class g extends BaseEntityModifier {
    private final f mChild;

    public g(f child) {
        super(0, null, null);
        mChild = child;
    }

    /** Restarts the child each time it finishes; never finishes itself. */
    @Override
    public float onUpdate(float secondsElapsed, d.a.c.b_2 item) {
        if (!isStarted()) markStarted(item);
        float used = 0;
        while (true) {
            float step = mChild.onUpdate(Math.max(secondsElapsed - used, 0), item);
            used += step;
            if (!mChild.isFinished()) break;
            mChild.reset();
            if (step <= 0 || used >= secondsElapsed) break;
        }
        return secondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mChild.reset();
    }
}
