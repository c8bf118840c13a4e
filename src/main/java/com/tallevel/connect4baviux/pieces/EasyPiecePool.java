/*
 * Makes this pool allocate SlowPiece objects; recycling and team setup stay in PieceEntityPool.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.SlowPiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "waviux" skin, built as SlowPiece.
 */
public class EasyPiecePool extends PieceEntityPool {

    public EasyPiecePool() {
    }

    /**
     * Receives the pool's textureRegion and sharedWorld from onAllocatePoolItem, which then sets
     * the team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new SlowPiece(region, world);
    }
}
