package com.tallevel.connect4baviux.pool;

import com.tallevel.connect4baviux.game.AbstractPiece;

/**
 * Pool of one skin's pieces for one player. Pieces are built with the player's tiled region and
 * the shared physics world, and belong to this pool (their team) for life.
 */
public abstract class PieceEntityPool extends d.a.g.GenericPool<AbstractPiece> {

    /** Physics world used to build every piece; set by the game scene before the first obtain. */
    protected static d.a.d.b.a.e sharedWorld;

    protected org.andengine.opengl.c.j.f textureRegion;

    public static void setSharedContext(d.a.d.b.a.e world) {
        sharedWorld = world;
    }

    public void setTextureRegion(org.andengine.opengl.c.j.f region) {
        this.textureRegion = region;
    }

    public AbstractPiece obtain() {
        return obtainPoolItem();
    }

    protected abstract AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world);

    @Override
    protected AbstractPiece onAllocatePoolItem() {
        final AbstractPiece piece = createPiece(textureRegion, sharedWorld);
        piece.setTeam(this);
        return piece;
    }

    /** Leaves a returned piece as a new one: still, unlinked, hidden, body off, scale 1. */
    @Override
    protected void onHandleRecycleItem(AbstractPiece piece) {
        piece.v();
        piece.U();
        for (AbstractPiece.Direction direction : AbstractPiece.Direction.values()) {
            piece.setNeighbor(direction, null);
        }
        piece.setVisible(false);
        // A piece that landed may have turned kinematic (fall); make it dynamic again.
        piece.resetBody();
        piece.getBody().setActive(false);
        piece.f(1f);
    }
}
