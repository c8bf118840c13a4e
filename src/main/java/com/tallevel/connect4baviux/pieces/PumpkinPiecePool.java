/*
 * Makes this pool allocate FallingPiece objects; PieceEntityPool still handles recycling and team
 * setup.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.FallingPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "pumpkin" skin, built as FallingPiece.
 */
public class PumpkinPiecePool extends PieceEntityPool {

    public PumpkinPiecePool() {
    }

    /**
     * Gets the region and world from onAllocatePoolItem, which sets this pool as the new piece's
     * team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new FallingPiece(region, world);
    }
}
