/*
 * Splits the engine's three setup steps, loading resources, creating the scene and populating it,
 * into background tasks. Each override posts to the UI thread and calls runInBackground, which
 * counts the step and starts a LoadResourcesTask. Each step reports 100 and then calls its engine
 * callback. The counters, progress slots and startTime are shared with LoadResourcesTask and
 * LoadProgressCallback, and onGameReady runs after all taskCount steps finish.
 */
package com.tallevel.connect4baviux.activities;

import d.a.c.f.e;
import d.a.f.a_2;

import java.io.IOException;
import java.util.Calendar;

import org.andengine.ui.activity.LayoutGameActivity;

public abstract class SimpleAsyncLayoutGameActivity extends LayoutGameActivity {

    protected int startedTasks = 0;
    protected int finishedTasks = 0;
    /**
     * There is one slot per setup step, and taskCount takes the array's length, 3, so adding a
     * step needs another slot.
     */
    protected int[] progress = {0,0,0};
    protected int taskCount = progress.length;
    protected boolean loaded = false;

    protected Calendar startTime;

    public abstract void loadResources(d.a.g.n.a_2 pProgressCallback) throws IOException;
    public abstract e createScene(d.a.g.n.a_2 pProgressCallback) ;
    public abstract void populateScene(e pScene, d.a.g.n.a_2 pProgressCallback);
    public abstract void onGameReady();

    @Override
    public void a(final a_2.a_3 pOnCreateResourcesCallback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runInBackground(new d.a.g.n.b_2<Void>() {
                    @Override
                    public Void a(d.a.g.n.a_2 pProgressCallback) throws IOException {
                        // A new e is configured and passed to b.a before loadResources runs.
                        e mainScene = new e();
                        mainScene.d(true);
                        mainScene.a(new d.a.c.f.f.a_2(0.0f, 0.0f, 0.0f));
                        SimpleAsyncLayoutGameActivity.this.b.a(mainScene);

                        SimpleAsyncLayoutGameActivity.this.loadResources(pProgressCallback);

                        pProgressCallback.a(100);
                        pOnCreateResourcesCallback.a();
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void a(final a_2.b_2 pOnCreateScenesCallback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runInBackground(new d.a.g.n.b_2<Void>() {
                    @Override
                    public Void a(d.a.g.n.a_2 pProgressCallback) {
                        e mainScene = SimpleAsyncLayoutGameActivity.this.createScene(pProgressCallback);
                        pProgressCallback.a(100);
                        pOnCreateScenesCallback.a(mainScene);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void a(e pScene, final a_2.c_2 pOnPopulateSceneCallback) {
        runOnUiThread(new PopulateSceneRunnable(this, pScene, pOnPopulateSceneCallback));
    }

    public <T> void runInBackground(d.a.g.n.b_2<T> call) {
        // Incremented before execute, so onPreExecute, which runs on this thread, already counts
        // this task.
        startedTasks++;
        new LoadResourcesTask(this, call).execute((Void[]) null);
    }
}
