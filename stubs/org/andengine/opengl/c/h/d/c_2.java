// Stand-in for the 2D engine: IBuildableTextureAtlas (obfuscated org.andengine.opengl.c.h.d.c_2).
package org.andengine.opengl.c.h.d;

public interface c_2<S, T> {
    /** build. */
    c_2<S, T> a(org.andengine.opengl.c.h.d.d.b_2<S, T> builder) throws org.andengine.opengl.c.h.d.d.b_2.a_2;
}
