// Stand-in for the 2D engine: BaseAudioEntity (obfuscated d.a.a.a_2); keeps state, plays nothing.
package d.a.a;

public abstract class a_2 {
    private volatile float mVolume = 1;
    private volatile boolean mReleased;

    /** isReleased. */
    public boolean e() { return mReleased; }

    public void release() { mReleased = true; }

    /** setVolume. */
    public void a(float volume) { mVolume = volume; }

    public float getVolume() { return mVolume; }
}
