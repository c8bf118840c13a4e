// Stand-in for the 2D engine: Box2D DebugRenderer (obfuscated d.a.d.a.a_2); an entity that draws nothing without OpenGL.
package d.a.d.a;

public class a_2 extends d.a.c.a_2 {
    private final d.a.d.b.a.e mWorld;

    public a_2(d.a.d.b.a.e world, org.andengine.opengl.d.e vbom) {
        mWorld = world;
    }
}
