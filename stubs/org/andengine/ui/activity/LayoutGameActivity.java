// Stand-in for the 2D engine: LayoutGameActivity (org.andengine.ui.activity), the activity that runs the engine in a layout.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * onCreate: makes the engine, sets the layout and hands the engine to its RenderSurfaceView, then
 * (posted to the main thread) runs the game's three steps in order: onCreateResources, then
 * onCreateScene (whose scene becomes the engine's), then onPopulateScene. Each step's callback
 * may come on a background thread; the next step is posted to the main thread. The engine runs
 * while the activity is resumed.
 */
public abstract class LayoutGameActivity extends Activity implements d.a.f.a_2 {
    protected d.a.b.Engine b;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mResumed;

    public abstract d.a.b.EngineOptions onCreateEngineOptions();

    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = new d.a.b.Engine(onCreateEngineOptions());
        setContentView(getLayoutID());
        ((org.andengine.opengl.view.RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setEngine(b);
        mMainHandler.post(new Runnable() {
            public void run() {
                stepCreateResources();
            }
        });
    }

    private void stepCreateResources() {
        a(new d.a.f.a_2.a_3() {
            public void a() {
                mMainHandler.post(new Runnable() {
                    public void run() {
                        stepCreateScene();
                    }
                });
            }
        });
    }

    private void stepCreateScene() {
        a(new d.a.f.a_2.b_2() {
            public void a(final d.a.c.f.e scene) {
                b.a(scene);
                mMainHandler.post(new Runnable() {
                    public void run() {
                        stepPopulateScene(scene);
                    }
                });
            }
        });
    }

    private void stepPopulateScene(d.a.c.f.e scene) {
        a(scene, new d.a.f.a_2.c_2() {
            public void a() {
                mMainHandler.post(new Runnable() {
                    public void run() {
                        if (mResumed) b.start();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        b.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        b.stop();
    }

    @Override
    protected void onDestroy() {
        b.stop();
        super.onDestroy();
    }

    public d.a.b.Engine getEngine() { return b; }

    /** getVertexBufferObjectManager. */
    public org.andengine.opengl.d.e h() { return b.getVertexBufferObjectManager(); }

    /** getTextureManager. */
    public org.andengine.opengl.c.e g() { return b.getTextureManager(); }

    public org.andengine.opengl.a.c_2 getFontManager() { return b.getFontManager(); }

    /** runOnUpdateThread. */
    public void a(Runnable r) { b.runOnUpdateThread(r); }
}
