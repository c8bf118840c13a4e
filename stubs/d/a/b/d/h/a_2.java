// Stand-in for the 2D engine: ITimerCallback (obfuscated d.a.b.d.h.a_2).
package d.a.b.d.h;

public interface a_2 {
    /** onTimePassed. */
    void a(b_2 timerHandler);
}
