// Stand-in for the 2D engine: TextureRegion (obfuscated org.andengine.opengl.c.j.d_2): a rectangle of an atlas.
package org.andengine.opengl.c.j;

public class d_2 {
    private final org.andengine.opengl.c.h.c.a_2 mAtlas;
    private final int mX;
    private final int mY;
    private final float mWidth;
    private final float mHeight;

    public d_2(org.andengine.opengl.c.h.c.a_2 atlas, int x, int y, float width, float height) {
        mAtlas = atlas;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    protected org.andengine.opengl.c.h.c.a_2 getAtlas() { return mAtlas; }
    protected int getX() { return mX; }
    protected int getY() { return mY; }

    /** deepCopy. */
    public d_2 h() {
        return new d_2(mAtlas, mX, mY, mWidth, mHeight);
    }

    /** The file of the atlas source covering the region's origin (follows reloads of the atlas). */
    public String getAssetPath() {
        return mAtlas.getAssetPathAt(mX, mY);
    }
}
