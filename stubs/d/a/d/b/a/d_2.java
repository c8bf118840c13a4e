// Stand-in for the 2D engine: PhysicsFactory (obfuscated d.a.d.b.a.d_2).
package d.a.d.b.a;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/** Creates fixtures and box bodies; sizes and positions in pixels, bodies in metres (/32). */
public final class d_2 {
    private d_2() {
    }

    /** createFixtureDef(density, elasticity, friction). */
    public static FixtureDef a(float density, float elasticity, float friction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = elasticity;
        fixtureDef.friction = friction;
        return fixtureDef;
    }

    /** createBoxBody for a shape: its box in its parent's coordinates and its rotation. */
    public static Body a(e world, d.a.c.Shape shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
        float width = shape.getWidth(), height = shape.getHeight();
        return a(world, shape.r() + width * 0.5f, shape.u() + height * 0.5f, width, height, shape.o(), type, fixtureDef);
    }

    /** createBoxBody around a centre; a box with no width or no height becomes a line. */
    public static Body a(e world, float centerX, float centerY, float width, float height, float rotation,
            BodyDef.BodyType type, FixtureDef fixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        bodyDef.position.set(centerX / e.PIXELS_PER_METRE, centerY / e.PIXELS_PER_METRE);
        bodyDef.angle = (float) Math.toRadians(rotation);
        float halfWidth = width * 0.5f / e.PIXELS_PER_METRE;
        float halfHeight = height * 0.5f / e.PIXELS_PER_METRE;
        Shape boxShape;
        if (width == 0 || height == 0) {
            EdgeShape edge = new EdgeShape();
            edge.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
            boxShape = edge;
        } else {
            PolygonShape polygon = new PolygonShape();
            polygon.setAsBox(halfWidth, halfHeight);
            boxShape = polygon;
        }
        synchronized (world.mWorld) {
            Body body = world.mWorld.createBody(bodyDef);
            Shape previous = fixtureDef.shape;
            fixtureDef.shape = boxShape;
            body.createFixture(fixtureDef);
            fixtureDef.shape = previous;
            boxShape.dispose();
            return body;
        }
    }
}
