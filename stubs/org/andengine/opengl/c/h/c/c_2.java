// Stand-in for the 2D engine: BuildableBitmapTextureAtlas (obfuscated org.andengine.opengl.c.h.c.c_2).
package org.andengine.opengl.c.h.c;

public class c_2 extends a_2
        implements org.andengine.opengl.c.h.d.c_2<org.andengine.opengl.c.h.c.d.c_2, a_2> {

    public c_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
        super(textureManager, width, height, options);
    }

    /** build: the sources already carry their positions, so there is nothing to pack. */
    public org.andengine.opengl.c.h.d.c_2<org.andengine.opengl.c.h.c.d.c_2, a_2> a(
            org.andengine.opengl.c.h.d.d.b_2<org.andengine.opengl.c.h.c.d.c_2, a_2> builder)
            throws org.andengine.opengl.c.h.d.d.b_2.a_2 {
        return this;
    }
}
