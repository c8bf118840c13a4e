// Stand-in for the 2D engine: Music (obfuscated d.a.a.e.a_2); keeps play, looping and position state.
package d.a.a.e;

public class a_2 extends d.a.a.a_2 {
    private volatile boolean mPlaying;
    private boolean mLooping;
    private int mPositionMillis;

    a_2() {
    }

    /** play / resume. */
    public void g() {
        if (!e()) mPlaying = true;
    }

    /** pause. */
    public void f() {
        mPlaying = false;
    }

    /** stop: back to the start. */
    public void c() {
        mPlaying = false;
        mPositionMillis = 0;
    }

    /** isPlaying. */
    public boolean i() { return mPlaying; }

    /** setLooping. */
    public void a(boolean looping) { mLooping = looping; }

    public boolean isLooping() { return mLooping; }

    /** seekTo. */
    public void a(int millis) { mPositionMillis = millis; }

    @Override
    public void release() {
        super.release();
        mPlaying = false;
    }
}
