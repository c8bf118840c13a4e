// Stand-in for the 2D engine: TouchEvent (obfuscated d.a.e.b.a_2), in scene (camera) coordinates.
package d.a.e.b;

import android.view.MotionEvent;

public class a_2 {
    private final int mAction;
    private final float mX;
    private final float mY;

    /** action is MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP. */
    public a_2(int action, float x, float y) {
        mAction = action;
        mX = x;
        mY = y;
    }

    public float d() { return mX; }
    public float e() { return mY; }
    public boolean g() { return mAction == MotionEvent.ACTION_DOWN; }
    public boolean h() { return mAction == MotionEvent.ACTION_MOVE; }
    public boolean i() { return mAction == MotionEvent.ACTION_UP; }
}
