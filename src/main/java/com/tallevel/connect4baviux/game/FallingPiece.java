/*
 * Piece with fastIdle set that, when the WINNER sequence calls onFallComplete, gives a() frames 26
 * and 27 with equal timings.
 */
package com.tallevel.connect4baviux.game;

public class FallingPiece extends AbstractPiece {

    public FallingPiece(org.andengine.opengl.c.j.f tex, d.a.d.b.a.e physicsWorld) {
        super(tex, physicsWorld);
        fastIdle = true;
    }

    @Override
    protected void onFallComplete() {
        super.onFallComplete();
        // 1000 / 2.8 * 1.2 is about 428.57, and the cast truncates it to 428.
        long frameMillis = (long)(1000f / 2.8f * 1.2f);
        a(new long[] {frameMillis, frameMillis}, new int[] {26, 27}, -1);
    }
}
