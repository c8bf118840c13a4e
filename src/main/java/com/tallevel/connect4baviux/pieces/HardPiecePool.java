/*
 * Makes this pool allocate RightPiece objects; recycling and team setup stay in PieceEntityPool.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.RightPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "maviux" skin, built as RightPiece.
 */
public class HardPiecePool extends PieceEntityPool {

    public HardPiecePool() {
    }

    /**
     * Receives the pool's textureRegion and sharedWorld from onAllocatePoolItem, which then sets
     * the team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new RightPiece(region, world);
    }
}
