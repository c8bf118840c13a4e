/*
 * Makes this pool allocate ExtraPiece objects; recycling and team setup stay in PieceEntityPool.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.ExtraPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "yellux" skin, built as ExtraPiece.
 */
public class MediumPiecePool extends PieceEntityPool {

    public MediumPiecePool() {
    }

    /**
     * Receives the pool's textureRegion and sharedWorld from onAllocatePoolItem, which then sets
     * the team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new ExtraPiece(region, world);
    }
}
