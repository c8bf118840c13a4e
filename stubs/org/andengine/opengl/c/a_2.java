// Stand-in for the 2D engine: ITexture (obfuscated org.andengine.opengl.c.a_2).
package org.andengine.opengl.c;

public interface a_2 {
    int getWidth();
    int getHeight();

    /** load. */
    void c();

    /** unload. */
    void h();
}
