// Stand-in for the 2D engine: IUpdateHandler (not referenced by name in the game).
package d.a.b.d;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
    void reset();
}
