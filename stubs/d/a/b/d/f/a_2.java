// Stand-in for the 2D engine: PhysicsHandler (obfuscated d.a.b.d.f.a_2).
package d.a.b.d.f;

/** Moves its entity by a velocity each update; the game never gives it one, so it stays put. */
public class a_2 implements d.a.b.d.IUpdateHandler {
    private final d.a.c.b_2 mEntity;
    private float mVelocityX;
    private float mVelocityY;

    public a_2(d.a.c.b_2 entity) {
        mEntity = entity;
    }

    public void onUpdate(float secondsElapsed) {
        if (mVelocityX != 0 || mVelocityY != 0) {
            mEntity.d(mEntity.r() + mVelocityX * secondsElapsed, mEntity.u() + mVelocityY * secondsElapsed);
        }
    }

    public void reset() {
        mVelocityX = 0;
        mVelocityY = 0;
    }
}
