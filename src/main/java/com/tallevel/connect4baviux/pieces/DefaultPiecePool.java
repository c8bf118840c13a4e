/*
 * Makes this pool allocate BasePiece objects; PieceEntityPool still handles recycling and team
 * setup.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.BasePiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "tallevel" skin, built as BasePiece.
 */
public class DefaultPiecePool extends PieceEntityPool {

    public DefaultPiecePool() {
    }

    /**
     * Gets the region and world from onAllocatePoolItem, which sets this pool as the new piece's
     * team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new BasePiece(region, world);
    }
}
