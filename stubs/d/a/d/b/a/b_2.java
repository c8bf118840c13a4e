// Stand-in for the 2D engine: PhysicsConnector (obfuscated d.a.d.b.a.b_2).
package d.a.d.b.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/** After each world step: entity position = body position * 32 minus half the entity's size. */
public class b_2 {
    private final d.a.c.Shape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public b_2(d.a.c.Shape shape, Body body, boolean updatePosition, boolean updateRotation) {
        mShape = shape;
        mBody = body;
        mUpdatePosition = updatePosition;
        mUpdateRotation = updateRotation;
    }

    void update() {
        if (mUpdatePosition) {
            Vector2 position = mBody.getPosition();
            mShape.d(position.x * e.PIXELS_PER_METRE - mShape.getWidth() * 0.5f,
                    position.y * e.PIXELS_PER_METRE - mShape.getHeight() * 0.5f);
        }
        if (mUpdateRotation) {
            mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
        }
    }
}
