// Stand-in for the 2D engine: Rectangle (obfuscated d.a.c.e.c_2).
package d.a.c.e;

public class c_2 extends d.a.c.Shape {
    public c_2(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
        super(x, y, width, height);
    }

    /** setWidth. */
    public void j(float width) { setShapeSize(width, getHeight()); }

    /** setHeight. */
    public void i(float height) { setShapeSize(getWidth(), height); }
}
