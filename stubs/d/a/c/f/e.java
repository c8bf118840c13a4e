// Stand-in for the 2D engine: Scene (obfuscated d.a.c.f.e).
package d.a.c.f;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An entity at the root of a tree, with an optional child scene shown over it, a background,
 * registered touch areas and a scene touch listener.
 */
public class e extends d.a.c.a_2 {
    /** The scene this one is shown over (set by setChildScene on the child). */
    protected e M;

    private volatile e mChildScene;
    private boolean mChildModalDraw;
    private boolean mChildModalUpdate;
    private boolean mChildModalTouch;
    private d.a.c.f.f.a_2 mBackground;
    private boolean mBackgroundEnabled = true;
    private final CopyOnWriteArrayList<d_2> mTouchAreas = new CopyOnWriteArrayList<d_2>();
    private c_2 mTouchListener;
    private boolean mBindOnDown;
    private boolean mBindOnMove;
    private d_2 mBoundArea;

    public e() {
    }

    // ---- child scene ----

    public void a(e child) {
        a(child, false, false, false);
    }

    public void a(e child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        child.M = this;
        mChildModalDraw = modalDraw;
        mChildModalUpdate = modalUpdate;
        mChildModalTouch = modalTouch;
        mChildScene = child;
    }

    /** getChildScene. */
    public e K() { return mChildScene; }

    /** clearChildScene. */
    public void J() { mChildScene = null; }

    /** Whether the child scene hides this one (modal draw). */
    public boolean isChildSceneModalDraw() { return mChildScene != null && mChildModalDraw; }

    // ---- background ----

    public void a(d.a.c.f.f.a_2 background) { mBackground = background; }

    /** setBackgroundEnabled. */
    public void d(boolean enabled) { mBackgroundEnabled = enabled; }

    // ---- touch ----

    public void a(d_2 area) { mTouchAreas.add(area); }

    public void a(c_2 listener) { mTouchListener = listener; }

    /** setTouchAreaBindingOnActionDownEnabled: the area that took DOWN gets the following MOVE/UP. */
    public void e(boolean enabled) { mBindOnDown = enabled; }

    /** setTouchAreaBindingOnActionMoveEnabled: an area that took a MOVE gets the following MOVE/UP. */
    public void f(boolean enabled) { mBindOnMove = enabled; }

    /**
     * Dispatches a touch in scene coordinates: first to the child scene (which keeps it when it
     * handles it or is modal for touch), then to the area bound by an earlier DOWN/MOVE, then to
     * the touch areas containing the point, in the order they were registered, then to the scene
     * listener.
     */
    public boolean onSceneTouchEvent(d.a.e.b.a_2 event) {
        if (event.g()) mBoundArea = null;
        d_2 bound = mBoundArea;
        if (event.i()) mBoundArea = null;
        e child = mChildScene;
        if (child != null) {
            boolean handled = child.onSceneTouchEvent(event);
            if (handled || mChildModalTouch) return handled;
        }
        if (bound != null && !event.g()) {
            if (deliver(bound, event)) return true;
        }
        for (d_2 area : mTouchAreas) {
            if (area == bound || !area.contains(event.d(), event.e())) continue;
            if (deliver(area, event)) {
                if ((event.g() && mBindOnDown) || (event.h() && mBindOnMove)) mBoundArea = area;
                return true;
            }
        }
        c_2 listener = mTouchListener;
        return listener != null && listener.a(this, event);
    }

    private static boolean deliver(d_2 area, d.a.e.b.a_2 event) {
        float[] local = area.convertSceneToLocalCoordinates(event.d(), event.e());
        return area.a(event, local[0], local[1]);
    }

    // ---- update ----

    /** Updates the child scene first, then this scene unless the child scene is modal for updates. */
    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        e child = mChildScene;
        boolean modal = mChildModalUpdate;
        if (child != null) child.onUpdate(secondsElapsed);
        if (child == null || !modal) super.onManagedUpdate(secondsElapsed);
    }
}
