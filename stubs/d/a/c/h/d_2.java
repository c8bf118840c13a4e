// Stand-in for the 2D engine: Sprite (obfuscated d.a.c.h.d_2), sized from its texture region.
package d.a.c.h;

public class d_2 extends d.a.c.Shape {
    private final org.andengine.opengl.c.j.d_2 mRegion;

    public d_2(float x, float y, org.andengine.opengl.c.j.d_2 region, org.andengine.opengl.d.e vbom) {
        super(x, y, region.getWidth(), region.getHeight());
        mRegion = region;
    }

    public org.andengine.opengl.c.j.d_2 getTextureRegion() { return mRegion; }
}
