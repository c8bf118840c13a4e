/*
 * Concrete AbstractPiece that passes its texture and world straight to the parent constructor.
 */
package com.tallevel.connect4baviux.game;

public class BasePiece extends AbstractPiece {


    public BasePiece(org.andengine.opengl.c.j.f tex, d.a.d.b.a.e physicsWorld) {
        super(tex, physicsWorld);
    }

}
