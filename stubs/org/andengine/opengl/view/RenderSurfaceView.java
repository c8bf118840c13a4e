// Stand-in for the 2D engine: RenderSurfaceView (org.andengine.opengl.view), the view that hands touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Converts touches from view coordinates to camera coordinates and gives them to the engine. */
public class RenderSurfaceView extends View {
    private d.a.b.Engine mEngine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEngine(d.a.b.Engine engine) {
        mEngine = engine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        d.a.b.Engine engine = mEngine;
        if (engine == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) action = MotionEvent.ACTION_UP;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return false;
        }
        // A view not laid out yet has no size; its coordinates are taken as camera coordinates.
        float x = getWidth() > 0 ? event.getX() * engine.getCameraWidth() / getWidth() : event.getX();
        float y = getHeight() > 0 ? event.getY() * engine.getCameraHeight() / getHeight() : event.getY();
        return engine.onTouch(action, x, y);
    }
}
