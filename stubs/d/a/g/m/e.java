// Stand-in for the 2D engine: IModifier (obfuscated d.a.g.m.e).
package d.a.g.m;

public interface e<T> {
    /** setAutoUnregisterWhenFinished: false keeps a finished modifier registered. */
    void a(boolean autoUnregister);
    boolean isAutoUnregisterWhenFinished();
    boolean isFinished();
    /** Advances the modifier on the item; returns the seconds it used of secondsElapsed. */
    float onUpdate(float secondsElapsed, T item);
    void reset();
}
