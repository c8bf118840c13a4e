// Stand-in for the 2D engine: AnimatedSprite (obfuscated d.a.c.h.a_2) with IAnimationListener a_3.
package d.a.c.h;

/**
 * Plays a list of tiles, each shown for its duration in milliseconds. The loop count is the
 * number of extra plays after the first; -1 plays forever.
 */
public class a_2 extends TiledSprite {

    /** IAnimationListener. */
    public static interface a_3 {
        /** onAnimationFinished. */
        void a(a_2 sprite);
        /** onAnimationStarted. */
        void a(a_2 sprite, int initialLoopCount);
        /** onAnimationFrameChanged(old frame, new frame). */
        void a(a_2 sprite, int oldFrameIndex, int newFrameIndex);
        /** onAnimationLoopFinished(remaining loops, initial loop count). */
        void b(a_2 sprite, int remainingLoopCount, int initialLoopCount);
    }

    private boolean mRunning;
    private boolean mStartReported;
    private long[] mDurations;
    private int[] mFrames;
    private int mLoopCount;
    private int mRemainingLoops;
    private a_3 mListener;
    private int mFrame;
    private long mFrameElapsedNanos;

    public a_2(float x, float y, org.andengine.opengl.c.j.f region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
    }

    /** animate(durations) over tiles 0..n-1. */
    public void a(long[] durations, boolean loop) {
        a(durations, 0, durations.length - 1, loop);
    }

    /** animate(durations) over tiles first..last. */
    public void a(long[] durations, int firstTile, int lastTile, boolean loop) {
        int[] frames = new int[lastTile - firstTile + 1];
        for (int i = 0; i < frames.length; i++) frames[i] = firstTile + i;
        a(durations, frames, loop ? -1 : 0, null);
    }

    public void a(long[] durations, int[] frames, int loopCount) {
        a(durations, frames, loopCount, null);
    }

    public void a(long[] durations, int[] frames, int loopCount, a_3 listener) {
        if (durations.length != frames.length) {
            throw new IllegalArgumentException("durations and frames differ in length");
        }
        mDurations = durations.clone();
        mFrames = frames.clone();
        mLoopCount = loopCount;
        mRemainingLoops = loopCount;
        mListener = listener;
        mFrame = 0;
        mFrameElapsedNanos = 0;
        mStartReported = false;
        mRunning = frames.length > 0;
        if (mRunning) c(mFrames[0]);
    }

    /** isAnimationRunning. */
    public boolean T() { return mRunning; }

    /** stopAnimation. */
    public void U() { mRunning = false; }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (mRunning) advance((long) (secondsElapsed * 1e9));
    }

    private void advance(long nanos) {
        a_3 listener = mListener;
        long[] durations = mDurations;
        if (!mStartReported) {
            mStartReported = true;
            if (listener != null) listener.a(this, mLoopCount);
            if (!mRunning || durations != mDurations) return;
        }
        mFrameElapsedNanos += nanos;
        int steps = 0;
        while (mFrameElapsedNanos >= durations[mFrame] * 1000000L) {
            mFrameElapsedNanos -= durations[mFrame] * 1000000L;
            int old = mFrame;
            if (mFrame + 1 < mFrames.length) {
                mFrame++;
            } else if (mRemainingLoops == 0) {
                mRunning = false;
                if (listener != null) listener.a(this);
                return;
            } else {
                if (mRemainingLoops > 0) mRemainingLoops--;
                mFrame = 0;
                if (listener != null) {
                    listener.b(this, mRemainingLoops, mLoopCount);
                    if (!mRunning || durations != mDurations) return;
                }
            }
            c(mFrames[mFrame]);
            if (listener != null) {
                listener.a(this, old, mFrame);
                if (!mRunning || durations != mDurations) return;
            }
            if (++steps > 10000) {
                // Only zero-length frames left: nothing more to show in this update.
                mFrameElapsedNanos = 0;
                return;
            }
        }
    }
}
