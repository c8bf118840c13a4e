// Stand-in for the 2D engine: TiledTextureRegion (obfuscated org.andengine.opengl.c.j.f): cols x rows tiles; its size is one tile's.
package org.andengine.opengl.c.j;

public class f extends d_2 {
    private final float mTotalWidth;
    private final float mTotalHeight;
    private final int mColumns;
    private final int mRows;

    /** width and height are those of the whole tiled area. */
    public f(org.andengine.opengl.c.h.c.a_2 atlas, int x, int y, float width, float height, int columns, int rows) {
        super(atlas, x, y, width / columns, height / rows);
        mTotalWidth = width;
        mTotalHeight = height;
        mColumns = columns;
        mRows = rows;
    }

    public int getTileCount() { return mColumns * mRows; }

    /** deepCopy. */
    @Override
    public f h() {
        return new f(getAtlas(), getX(), getY(), mTotalWidth, mTotalHeight, mColumns, mRows);
    }
}
