// Stand-in for the 2D engine: IEntity (obfuscated d.a.c.b_2).
package d.a.c;

/** The entity members other engine parts and the game call through an IEntity reference. */
public interface b_2 {
    void setVisible(boolean visible);
    boolean G();
    boolean isVisibleInTree();

    float r();
    float u();
    void d(float x, float y);
    void d(b_2 other);
    float o();
    void setRotation(float degrees);
    void a(float alpha);
    float y();
    void a(float red, float green, float blue);
    void f(float scale);
    float D();
    void f(float centerX, float centerY);
    void b(int zIndex);
    void b(boolean cullingEnabled);

    b_2 getParent();
    void c(b_2 child);
    boolean x();
    b_2 a(int index);
    int z();
    int getChildCount();
    void I();

    void a(d.a.c.d.f modifier);
    boolean b(d.a.c.d.f modifier);
    void a(d.a.b.d.IUpdateHandler handler);
    boolean b(d.a.b.d.IUpdateHandler handler);
    void v();
    void w();

    float[] convertLocalToSceneCoordinates(float x, float y);
    float[] convertSceneToLocalCoordinates(float x, float y);

    /** The engine's per-frame update of this entity: calls the protected hook e(dt). */
    void onUpdate(float secondsElapsed);
    void reset();
}
