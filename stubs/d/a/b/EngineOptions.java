// Stand-in for the 2D engine: EngineOptions (not referenced by name in the first commit): the camera size.
package d.a.b;

public class EngineOptions {
    final float mCameraWidth;
    final float mCameraHeight;

    public EngineOptions(float cameraWidth, float cameraHeight) {
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
    }
}
