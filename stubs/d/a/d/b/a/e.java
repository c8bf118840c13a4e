// Stand-in for the 2D engine: PhysicsWorld (obfuscated d.a.d.b.a.e), handing on to gdx-box2d's World.
package d.a.d.b.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Steps the Box2D world by each update's elapsed time (metres; 32 pixels to the metre), then
 * moves the connected entities to their bodies. Body creation and stepping are synchronized on
 * the world, since scenes are built on background threads.
 */
public class e implements d.a.b.d.IUpdateHandler {
    static final float PIXELS_PER_METRE = 32f;

    // The Box2D natives are loaded once by gdx-box2d's World class itself: its static initializer
    // runs new SharedLibraryLoader().load("gdx-box2d") (SharedLibraryLoader lives in
    // gdx-jnigen-loader). Every body and shape here is made after a World, so they are loaded.

    final World mWorld;
    private final CopyOnWriteArrayList<b_2> mConnectors = new CopyOnWriteArrayList<b_2>();

    public e(Vector2 gravity, boolean allowSleep) {
        mWorld = new World(gravity, allowSleep);
    }

    /** registerPhysicsConnector. */
    public void a(b_2 connector) { mConnectors.add(connector); }

    /** setContactListener. */
    public void a(ContactListener listener) {
        synchronized (mWorld) {
            mWorld.setContactListener(listener);
        }
    }

    public void onUpdate(float secondsElapsed) {
        if (secondsElapsed > 0) step(secondsElapsed);
    }

    /** One world step, then the connectors follow their bodies. */
    void step(float seconds) {
        synchronized (mWorld) {
            mWorld.step(seconds, 8, 8);
        }
        for (b_2 connector : mConnectors) connector.update();
    }

    public void reset() {
    }
}
