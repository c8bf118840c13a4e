// Stand-in for the 2D engine: TiledSprite (the code never names it), showing one tile of a tiled region.
package d.a.c.h;

public class TiledSprite extends d_2 {
    private int mTileIndex;

    public TiledSprite(float x, float y, org.andengine.opengl.c.j.f region, org.andengine.opengl.d.e vbom) {
        super(x, y, region, vbom);
    }

    /** setCurrentTileIndex. */
    public void c(int tileIndex) {
        mTileIndex = tileIndex;
    }

    public int getCurrentTileIndex() { return mTileIndex; }
}
