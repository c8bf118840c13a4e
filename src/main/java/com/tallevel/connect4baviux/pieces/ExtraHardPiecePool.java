/*
 * Makes this pool allocate LeftPiece objects; PieceEntityPool still handles recycling and team
 * setup.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.LeftPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "evil_maviux" skin, built as LeftPiece.
 */
public class ExtraHardPiecePool extends PieceEntityPool {

    public ExtraHardPiecePool() {
    }

    /**
     * Gets the region and world from onAllocatePoolItem, which sets this pool as the new piece's
     * team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new LeftPiece(region, world);
    }
}
