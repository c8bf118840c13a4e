/*
 * Makes this pool allocate SluggishPiece objects; PieceEntityPool still handles recycling and team
 * setup.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.SluggishPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "zombie" skin, built as SluggishPiece.
 */
public class ZombiePiecePool extends PieceEntityPool {

    public ZombiePiecePool() {
    }

    /**
     * Gets the region and world from onAllocatePoolItem, which sets this pool as the new piece's
     * team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new SluggishPiece(region, world);
    }
}
