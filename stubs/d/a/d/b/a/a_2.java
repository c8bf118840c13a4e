// Stand-in for the 2D engine: FixedStepPhysicsWorld (obfuscated d.a.d.b.a.a_2).
package d.a.d.b.a;

import com.badlogic.gdx.math.Vector2;

/** Steps the world in fixed steps of 1/stepsPerSecond for the time that has passed. */
public class a_2 extends e {
    private static final int MAX_STEPS_PER_UPDATE = 10;
    private final float mStep;
    private float mAccumulated;

    public a_2(int stepsPerSecond, Vector2 gravity, boolean allowSleep) {
        super(gravity, allowSleep);
        mStep = 1f / stepsPerSecond;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        mAccumulated += secondsElapsed;
        int steps = 0;
        while (mAccumulated >= mStep && steps < MAX_STEPS_PER_UPDATE) {
            step(mStep);
            mAccumulated -= mStep;
            steps++;
        }
        if (steps == MAX_STEPS_PER_UPDATE) mAccumulated = 0;
    }

    @Override
    public void reset() {
        mAccumulated = 0;
    }
}
