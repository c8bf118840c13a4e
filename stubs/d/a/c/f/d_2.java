// Stand-in for the 2D engine: ITouchArea (obfuscated d.a.c.f.d_2).
package d.a.c.f;

public interface d_2 {
    /** Whether the scene point lies on the area. */
    boolean contains(float sceneX, float sceneY);

    float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);

    /** onAreaTouched, with the point in the area's local coordinates. */
    boolean a(d.a.e.b.a_2 event, float localX, float localY);
}
