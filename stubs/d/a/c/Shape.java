// Stand-in for the 2D engine: Shape, the sized, touchable base of sprites, rectangles, meshes and text (name not referenced by the game).
package d.a.c;

public abstract class Shape extends a_2 implements d.a.c.f.d_2 {
    private float mWidth;
    private float mHeight;

    protected Shape(float x, float y, float width, float height) {
        super(x, y);
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    /** Height times scale. */
    public float c() { return getHeight() * D(); }

    /** Width times scale. */
    public float p() { return getWidth() * D(); }

    protected void setShapeSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    /** Shapes scale and rotate about their centre unless a scale centre was set. */
    @Override
    float defaultCenterX() { return getWidth() * 0.5f; }

    @Override
    float defaultCenterY() { return getHeight() * 0.5f; }

    /** Whether the scene point lies on this shape, through every parent's transform. */
    public boolean contains(float sceneX, float sceneY) {
        float[] p = convertSceneToLocalCoordinates(sceneX, sceneY);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    /** onAreaTouched: not handled unless a subclass says so. */
    public boolean a(d.a.e.b.a_2 event, float localX, float localY) {
        return false;
    }
}
