// Stand-in for the 2D engine: Engine (name not referenced by the game; setScene keeps its obfuscated name a).
package d.a.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * While started, every 1/60 s on the main looper: runs the runnables queued for the update
 * thread, then updates the scene by the time elapsed (SystemClock.uptimeMillis).
 * Touches are queued the same way and reach the scene at the next update.
 */
public class Engine {
    private static final double FRAME_MILLIS = 1000.0 / 60;

    private final EngineOptions mOptions;
    private final org.andengine.opengl.c.e mTextureManager = new org.andengine.opengl.c.e();
    private final org.andengine.opengl.d.e mVertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.a.c_2 mFontManager = new org.andengine.opengl.a.c_2();
    private final ConcurrentLinkedQueue<Runnable> mUpdateThreadQueue = new ConcurrentLinkedQueue<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile d.a.c.f.e mScene;
    private volatile boolean mRunning;
    private long mLastMillis;
    private double mNextTickMillis;

    private final Runnable mTick = new Runnable() {
        public void run() {
            if (!mRunning) return;
            long now = SystemClock.uptimeMillis();
            mNextTickMillis += FRAME_MILLIS;
            if (mNextTickMillis < now) mNextTickMillis = now + FRAME_MILLIS;
            mHandler.postAtTime(this, (long) Math.ceil(mNextTickMillis));
            float seconds = (now - mLastMillis) / 1000f;
            mLastMillis = now;
            onUpdate(seconds);
        }
    };

    public Engine(EngineOptions options) {
        mOptions = options;
    }

    /** setScene. */
    public void a(d.a.c.f.e scene) { mScene = scene; }

    public d.a.c.f.e getScene() { return mScene; }

    /** Runs r before the next update, on the thread that updates the scene. */
    public void runOnUpdateThread(Runnable r) {
        mUpdateThreadQueue.add(r);
    }

    public synchronized void start() {
        if (mRunning) return;
        mRunning = true;
        mLastMillis = SystemClock.uptimeMillis();
        mNextTickMillis = mLastMillis + FRAME_MILLIS;
        mHandler.postAtTime(mTick, (long) Math.ceil(mNextTickMillis));
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(float seconds) {
        // Only what was queued before this update; runnables queued meanwhile wait for the next.
        for (int i = mUpdateThreadQueue.size(); i > 0; i--) {
            Runnable r = mUpdateThreadQueue.poll();
            if (r == null) break;
            r.run();
        }
        d.a.c.f.e scene = mScene;
        if (scene != null) scene.onUpdate(seconds);
    }

    /** A touch in scene (camera) coordinates; action is MotionEvent.ACTION_DOWN, _MOVE or _UP. */
    public boolean onTouch(int action, float sceneX, float sceneY) {
        final d.a.e.b.a_2 event = new d.a.e.b.a_2(action, sceneX, sceneY);
        runOnUpdateThread(new Runnable() {
            public void run() {
                d.a.c.f.e scene = mScene;
                if (scene != null) scene.onSceneTouchEvent(event);
            }
        });
        return true;
    }

    public org.andengine.opengl.c.e getTextureManager() { return mTextureManager; }
    public org.andengine.opengl.d.e getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public org.andengine.opengl.a.c_2 getFontManager() { return mFontManager; }
    public float getCameraWidth() { return mOptions.mCameraWidth; }
    public float getCameraHeight() { return mOptions.mCameraHeight; }

    /**
     * The visible scene as text, one line per visible entity (visible with every ancestor, alpha
     * above 0), indented by depth: kind, scene position, scaled size, then the text of a Text or
     * the asset file of a Sprite's region. The root scene first, then its child scene chain.
     */
    public String render() {
        StringBuilder out = new StringBuilder();
        for (d.a.c.f.e scene = mScene; scene != null; scene = scene.K()) {
            if (!scene.isChildSceneModalDraw()) render(scene, 0, out);
        }
        return out.toString();
    }

    /** Readable kinds for the engine's own classes, whose names are obfuscated. */
    private static final java.util.Map<Class<?>, String> KINDS = new java.util.HashMap<Class<?>, String>();
    static {
        KINDS.put(d.a.c.a_2.class, "Entity");
        KINDS.put(d.a.c.f.e.class, "Scene");
        KINDS.put(d.a.c.h.d_2.class, "Sprite");
        KINDS.put(d.a.c.h.a_2.class, "AnimatedSprite");
        KINDS.put(d.a.c.e.c_2.class, "Rectangle");
        KINDS.put(d.a.c.e.b_2.class, "Mesh");
        KINDS.put(d.a.d.a.a_2.class, "DebugRenderer");
    }

    private static void render(d.a.c.b_2 entity, int depth, StringBuilder out) {
        if (!entity.G()) return;
        // Shapes with no area (the board's physics walls) draw nothing.
        boolean empty = entity instanceof d.a.c.Shape && (((d.a.c.Shape) entity).getWidth() == 0 || ((d.a.c.Shape) entity).getHeight() == 0);
        if (entity.y() > 0 && !empty) {
            for (int i = 0; i < depth; i++) out.append("  ");
            Class<?> kind = entity.getClass();
            while (kind.isAnonymousClass()) kind = kind.getSuperclass();
            float[] at = entity.convertLocalToSceneCoordinates(0, 0);
            out.append(KINDS.containsKey(kind) ? KINDS.get(kind) : kind.getSimpleName()).append(" (").append(Math.round(at[0])).append(',')
                    .append(Math.round(at[1])).append(')');
            if (entity instanceof d.a.c.Shape) {
                d.a.c.Shape shape = (d.a.c.Shape) entity;
                out.append(' ').append(Math.round(shape.p())).append('x').append(Math.round(shape.c()));
            }
            if (entity instanceof d.a.c.Text) {
                out.append(" \"").append(String.valueOf(((d.a.c.Text) entity).U()).replace("\n", "\\n")).append('"');
            } else if (entity instanceof d.a.c.h.d_2) {
                org.andengine.opengl.c.j.d_2 region = ((d.a.c.h.d_2) entity).getTextureRegion();
                String asset = region == null ? null : region.getAssetPath();
                if (asset != null) out.append(' ').append(asset);
            }
            out.append('\n');
        }
        for (int i = 0; i < entity.z(); i++) {
            d.a.c.b_2 child;
            try {
                child = entity.a(i);
            } catch (IndexOutOfBoundsException detached) {
                break;
            }
            render(child, depth + 1, out);
        }
    }
}
