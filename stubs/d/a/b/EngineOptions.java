// Stand-in for the 2D engine: EngineOptions (the code never names it): the camera size.
package d.a.b;

public class EngineOptions {
    final float mCameraWidth;
    final float mCameraHeight;

    public EngineOptions(float cameraWidth, float cameraHeight) {
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
    }
}
