// Stand-in for the 2D engine: IEaseFunction (not referenced by name in the game).
package d.a.g.m.j;

public interface IEaseFunction {
    /** Eased progress (0..1) after secondsElapsed of duration. */
    float getPercentage(float secondsElapsed, float duration);
}
