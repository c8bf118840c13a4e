// Stand-in for the 2D engine: IOnSceneTouchListener (obfuscated d.a.c.f.c_2).
package d.a.c.f;

public interface c_2 {
    /** onSceneTouchEvent. */
    boolean a(e scene, d.a.e.b.a_2 event);
}
