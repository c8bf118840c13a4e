// Stand-in for the 2D engine: Sound (obfuscated d.a.a.f.a_2); counts its plays.
package d.a.a.f;

public class a_2 extends d.a.a.a_2 {
    private volatile int mPlayCount;

    a_2() {
    }

    /** play. */
    public void g() {
        if (!e()) mPlayCount++;
    }

    public int getPlayCount() { return mPlayCount; }
}
