// Stand-in for the 2D engine: IBitmapTextureAtlasSource (obfuscated org.andengine.opengl.c.h.c.d.c_2).
package org.andengine.opengl.c.h.c.d;

public interface c_2 {
    int getWidth();
    int getHeight();

    /** The asset file the source's image comes from. */
    String getAssetPath();
}
