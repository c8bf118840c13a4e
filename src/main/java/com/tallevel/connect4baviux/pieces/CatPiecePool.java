/*
 * Makes this pool allocate ReactivePiece objects; recycling and team setup come from
 * PieceEntityPool.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.ReactivePiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "cat" skin, built as ReactivePiece.
 */
public class CatPiecePool extends PieceEntityPool {

    public CatPiecePool() {
    }

    /**
     * Receives the pool's textureRegion and sharedWorld from onAllocatePoolItem, which then sets
     * the team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new ReactivePiece(region, world);
    }
}
