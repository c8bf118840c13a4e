/*
 * Makes this pool allocate ReservePiece objects; recycling and team setup stay in the
 * PieceEntityPool base.
 */
package com.tallevel.connect4baviux.pieces;

import com.tallevel.connect4baviux.game.AbstractPiece;
import com.tallevel.connect4baviux.game.ReservePiece;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

/**
 * Pieces of the "santa_claus" skin, built as ReservePiece.
 */
public class SantaClausPiecePool extends PieceEntityPool {

    public SantaClausPiecePool() {
    }

    /**
     * Receives the pool's textureRegion and sharedWorld from onAllocatePoolItem, which then sets
     * the team.
     */
    @Override
    protected AbstractPiece createPiece(org.andengine.opengl.c.j.f region, d.a.d.b.a.e world) {
        return new ReservePiece(region, world);
    }
}
