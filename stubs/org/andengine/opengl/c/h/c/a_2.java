// Stand-in for the 2D engine: BitmapTextureAtlas (obfuscated org.andengine.opengl.c.h.c.a_2): a size and its placed sources.
package org.andengine.opengl.c.h.c;

import java.util.ArrayList;

public class a_2 implements org.andengine.opengl.c.a_2 {
    private int mWidth;
    private int mHeight;
    private boolean mLoaded;
    private final ArrayList<org.andengine.opengl.c.h.c.d.c_2> mSources = new ArrayList<org.andengine.opengl.c.h.c.d.c_2>();
    private final ArrayList<int[]> mSourcePositions = new ArrayList<int[]>();

    public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
        mWidth = width;
        mHeight = height;
    }

    /** Sets the atlas bounds; the size is width x height. */
    public void a(int x, int y, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }

    /** addTextureAtlasSource at (x, y). */
    public synchronized void a(org.andengine.opengl.c.h.c.d.c_2 source, int x, int y) {
        mSources.add(source);
        mSourcePositions.add(new int[] {x, y});
    }

    /** clearTextureAtlasSources. */
    public synchronized void i() {
        mSources.clear();
        mSourcePositions.clear();
    }

    /** The asset file of the latest source covering the point, or null. */
    public synchronized String getAssetPathAt(int x, int y) {
        for (int k = mSources.size() - 1; k >= 0; k--) {
            org.andengine.opengl.c.h.c.d.c_2 source = mSources.get(k);
            int[] at = mSourcePositions.get(k);
            if (x >= at[0] && y >= at[1] && x < at[0] + source.getWidth() && y < at[1] + source.getHeight()) {
                return source.getAssetPath();
            }
        }
        return null;
    }

    /** load. */
    public void c() { mLoaded = true; }

    /** unload. */
    public void h() { mLoaded = false; }
}
