// Stand-in for the 2D engine: the common base of the entity modifiers (name not referenced by the game).
package d.a.c.d;

/**
 * A modifier running for a duration. On its first update it takes its initial value and tells
 * the listener it started (b); when the duration is used up it sets the final value, is
 * finished, and tells the listener (a). Composite modifiers override onUpdate and reset.
 */
public abstract class BaseEntityModifier implements f {
    private final float mDuration;
    private final f.a_2 mListener;
    private final d.a.g.m.j.IEaseFunction mEase;
    private float mElapsed;
    private boolean mStarted;
    private boolean mFinished;
    private boolean mAutoUnregister = true;

    protected BaseEntityModifier(float duration, f.a_2 listener, d.a.g.m.j.IEaseFunction ease) {
        mDuration = duration;
        mListener = listener;
        mEase = ease;
    }

    public void a(boolean autoUnregister) { mAutoUnregister = autoUnregister; }
    public boolean isAutoUnregisterWhenFinished() { return mAutoUnregister; }
    public boolean isFinished() { return mFinished; }

    public float onUpdate(float secondsElapsed, d.a.c.b_2 item) {
        if (mFinished) return 0;
        if (!mStarted) {
            mStarted = true;
            onSetInitialValue(item);
            fireStarted(item);
        }
        float remaining = mDuration - mElapsed;
        float used;
        if (secondsElapsed >= remaining) {
            used = Math.max(remaining, 0);
            mElapsed = mDuration;
        } else {
            used = secondsElapsed;
            mElapsed += secondsElapsed;
        }
        boolean done = mElapsed >= mDuration;
        float percentage;
        if (done) {
            percentage = 1;
        } else if (mEase != null) {
            percentage = mEase.getPercentage(mElapsed, mDuration);
        } else {
            percentage = mElapsed / mDuration;
        }
        onSetValue(item, percentage);
        if (done) {
            mFinished = true;
            fireFinished(item);
        }
        return used;
    }

    public void reset() {
        mElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    /** Called on the first update. */
    protected void onSetInitialValue(d.a.c.b_2 item) {
    }

    /** Called on every update with the eased progress (0..1). */
    protected void onSetValue(d.a.c.b_2 item, float percentage) {
    }

    protected static float lerp(float from, float to, float percentage) {
        return from + (to - from) * percentage;
    }

    // For composite modifiers, which keep their own progress.

    protected boolean isStarted() { return mStarted; }

    protected void markStarted(d.a.c.b_2 item) {
        mStarted = true;
        fireStarted(item);
    }

    protected void markFinished(d.a.c.b_2 item) {
        mFinished = true;
        fireFinished(item);
    }

    private void fireStarted(d.a.c.b_2 item) {
        if (mListener != null) mListener.b(this, item);
    }

    private void fireFinished(d.a.c.b_2 item) {
        if (mListener != null) mListener.a(this, item);
    }
}
