// Stand-in for the 2D engine: TimerHandler (obfuscated d.a.b.d.h.b_2).
package d.a.b.d.h;

/** Calls back after the given seconds: once, or every period when auto-reset. */
public class b_2 implements d.a.b.d.IUpdateHandler {
    private final float mSeconds;
    private final boolean mAutoReset;
    private final a_2 mCallback;
    private float mElapsed;
    private boolean mTriggered;

    public b_2(float seconds, a_2 callback) {
        this(seconds, false, callback);
    }

    public b_2(float seconds, boolean autoReset, a_2 callback) {
        mSeconds = seconds;
        mAutoReset = autoReset;
        mCallback = callback;
    }

    public void onUpdate(float secondsElapsed) {
        if (mAutoReset) {
            mElapsed += secondsElapsed;
            // A period of zero or less fires once per update; AndEngine's TimerHandler has no such
            // check and goes straight to the loop below.
            if (mSeconds <= 0) {
                mElapsed = 0;
                mCallback.a(this);
                return;
            }
            while (mElapsed >= mSeconds) {
                mElapsed -= mSeconds;
                mCallback.a(this);
            }
        } else if (!mTriggered) {
            mElapsed += secondsElapsed;
            if (mElapsed >= mSeconds) {
                mTriggered = true;
                mCallback.a(this);
            }
        }
    }

    public void reset() {
        mElapsed = 0;
        mTriggered = false;
    }
}
