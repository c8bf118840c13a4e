// Stand-in for the 2D engine: Entity (obfuscated d.a.c.a_2).
package d.a.c;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene tree: position (top-left, y down), scale about a scale centre, rotation
 * about a rotation centre (degrees, clockwise on screen), colour, alpha, visibility and z index,
 * plus the entity modifiers and update handlers advanced on every update.
 * All fields are private: an inherited field named d, org or com would hide those packages.
 */
public class a_2 implements b_2 {
    private float mX;
    private float mY;
    private float mRotation;
    private float mScale = 1;
    private float mScaleCenterX = Float.NaN;
    private float mScaleCenterY = Float.NaN;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private volatile a_2 mParent;
    private final CopyOnWriteArrayList<b_2> mChildren = new CopyOnWriteArrayList<b_2>();
    private final CopyOnWriteArrayList<d.a.c.d.f> mModifiers = new CopyOnWriteArrayList<d.a.c.d.f>();
    private final CopyOnWriteArrayList<d.a.b.d.IUpdateHandler> mHandlers = new CopyOnWriteArrayList<d.a.b.d.IUpdateHandler>();

    public a_2() {
        this(0, 0);
    }

    public a_2(float x, float y) {
        mX = x;
        mY = y;
    }

    // ---- visibility, position, rotation, scale, colour ----

    public void setVisible(boolean visible) { mVisible = visible; }
    public boolean G() { return mVisible; }

    public boolean isVisibleInTree() {
        for (a_2 e = this; e != null; e = e.mParent) {
            if (!e.mVisible) return false;
        }
        return true;
    }

    public float r() { return mX; }
    public float u() { return mY; }

    public void d(float x, float y) {
        mX = x;
        mY = y;
    }

    public void d(b_2 other) { d(other.r(), other.u()); }

    public float o() { return mRotation; }
    public void setRotation(float degrees) { mRotation = degrees; }

    public void a(float alpha) { mAlpha = alpha; }
    public float y() { return mAlpha; }

    public void a(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    public void f(float scale) { mScale = scale; }
    public float D() { return mScale; }

    /** Scale centre in local coordinates. */
    public void f(float centerX, float centerY) {
        mScaleCenterX = centerX;
        mScaleCenterY = centerY;
    }

    public void b(int zIndex) { mZIndex = zIndex; }

    /** setCullingEnabled: nothing is drawn here, so there is nothing to cull. */
    public void b(boolean cullingEnabled) { }

    /** Centre used for scaling and rotation when none was set: the origin for plain entities. */
    float defaultCenterX() { return 0; }
    float defaultCenterY() { return 0; }

    private float scaleCenterX() { return Float.isNaN(mScaleCenterX) ? defaultCenterX() : mScaleCenterX; }
    private float scaleCenterY() { return Float.isNaN(mScaleCenterY) ? defaultCenterY() : mScaleCenterY; }

    // ---- tree ----

    public b_2 getParent() { return mParent; }

    /** attachChild. A child that still has a parent is detached from it first. */
    public void c(b_2 child) {
        if (child == null) return;
        a_2 entity = (a_2) child;
        if (entity.mParent != null) entity.x();
        entity.mParent = this;
        mChildren.add(entity);
    }

    /** detachSelf. */
    public boolean x() {
        a_2 parent = mParent;
        if (parent == null) return false;
        mParent = null;
        return parent.mChildren.remove(this);
    }

    /** detachChildren: used as the clean-up after x() on a replaced piece (C5). */
    public void a0() {
        for (b_2 child : mChildren) {
            child.x();
        }
    }

    /** dispose: the clean-up after x() on a replaced sprite (C5); there are no GPU buffers to free here. */
    public void f() { }

    public b_2 a(int index) { return mChildren.get(index); }
    public int z() { return mChildren.size(); }
    public int getChildCount() { return mChildren.size(); }

    /** sortChildren: stable sort by z index. */
    public void I() {
        mChildren.sort((p, q) -> Integer.compare(((a_2) p).mZIndex, ((a_2) q).mZIndex));
    }

    // ---- modifiers and update handlers ----

    public void a(d.a.c.d.f modifier) { if (modifier != null) mModifiers.add(modifier); }
    public boolean b(d.a.c.d.f modifier) { return mModifiers.remove(modifier); }
    public void a(d.a.b.d.IUpdateHandler handler) { if (handler != null) mHandlers.add(handler); }
    public boolean b(d.a.b.d.IUpdateHandler handler) { return mHandlers.remove(handler); }
    public void v() { mModifiers.clear(); }
    public void w() { mHandlers.clear(); }

    // ---- coordinates ----

    /** This entity's local point in its parent's coordinates: scale, then rotate, then translate. */
    private void toParent(float[] p) {
        if (mScale != 1) {
            float cx = scaleCenterX(), cy = scaleCenterY();
            p[0] = cx + (p[0] - cx) * mScale;
            p[1] = cy + (p[1] - cy) * mScale;
        }
        if (mRotation != 0) {
            float cx = defaultCenterX(), cy = defaultCenterY();
            double rad = Math.toRadians(mRotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float dx = p[0] - cx, dy = p[1] - cy;
            p[0] = cx + dx * cos - dy * sin;
            p[1] = cy + dx * sin + dy * cos;
        }
        p[0] += mX;
        p[1] += mY;
    }

    private void fromParent(float[] p) {
        p[0] -= mX;
        p[1] -= mY;
        if (mRotation != 0) {
            float cx = defaultCenterX(), cy = defaultCenterY();
            double rad = Math.toRadians(-mRotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float dx = p[0] - cx, dy = p[1] - cy;
            p[0] = cx + dx * cos - dy * sin;
            p[1] = cy + dx * sin + dy * cos;
        }
        if (mScale != 1) {
            float cx = scaleCenterX(), cy = scaleCenterY();
            p[0] = cx + (p[0] - cx) / mScale;
            p[1] = cy + (p[1] - cy) / mScale;
        }
    }

    public float[] convertLocalToSceneCoordinates(float x, float y) {
        float[] p = {x, y};
        for (a_2 e = this; e != null; e = e.mParent) {
            e.toParent(p);
        }
        return p;
    }

    public float[] convertSceneToLocalCoordinates(float x, float y) {
        java.util.ArrayList<a_2> chain = new java.util.ArrayList<a_2>();
        for (a_2 e = this; e != null; e = e.mParent) {
            chain.add(e);
        }
        float[] p = {x, y};
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).fromParent(p);
        }
        return p;
    }

    // ---- update ----

    public void onUpdate(float secondsElapsed) {
        e(secondsElapsed);
    }

    /** Per-frame hook; calls onManagedUpdate exactly once. */
    protected void e(float secondsElapsed) {
        onManagedUpdate(secondsElapsed);
    }

    /**
     * Advances the entity modifiers, then the update handlers, then the children. Each list is
     * walked over a snapshot; an item removed by an earlier callback in the same pass is skipped.
     */
    protected void onManagedUpdate(float secondsElapsed) {
        for (d.a.c.d.f modifier : mModifiers) {
            if (!mModifiers.contains(modifier)) continue;
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                mModifiers.remove(modifier);
            }
        }
        for (d.a.b.d.IUpdateHandler handler : mHandlers) {
            if (mHandlers.contains(handler)) handler.onUpdate(secondsElapsed);
        }
        for (b_2 child : mChildren) {
            if (child.getParent() == this) child.onUpdate(secondsElapsed);
        }
    }

    /** Resets the entity's modifiers and update handlers. */
    public void reset() {
        for (d.a.c.d.f modifier : mModifiers) modifier.reset();
        for (d.a.b.d.IUpdateHandler handler : mHandlers) handler.reset();
    }
}
