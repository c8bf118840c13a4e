/*
 * Holds the scene and callback, and when run starts populating as a background task through
 * runInBackground, so the step counts as a started task.
 */
package com.tallevel.connect4baviux.activities;

import d.a.c.f.e;
import d.a.f.a_2;

class PopulateSceneRunnable implements Runnable {

    final SimpleAsyncLayoutGameActivity activity;
    final e scene;
    final a_2.c_2 callback;

    PopulateSceneRunnable(SimpleAsyncLayoutGameActivity activity, e scene, a_2.c_2 callback) {
        this.activity = activity;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.runInBackground(new PopulateSceneCallback(this));
    }
}
