/*
 * AbstractPiece that sets fastIdle, which zeroes one pause in its LOOKING and LOOK_AROUND timings.
 */
package com.tallevel.connect4baviux.game;

public class SlowPiece extends AbstractPiece {

    public SlowPiece(org.andengine.opengl.c.j.f tex, d.a.d.b.a.e physicsWorld) {
        super(tex, physicsWorld);
        fastIdle = true;
    }

}
