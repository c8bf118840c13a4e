// Stand-in for the 2D engine: TextureOptions (obfuscated org.andengine.opengl.c.f).
package org.andengine.opengl.c;

public class f {
    /** The one preset the game uses (bilinear filtering). */
    public static final f h = new f();
}
