/*
 * Background step that populates the scene, reports 100 and only then invokes the populate
 * callback.
 */
package com.tallevel.connect4baviux.activities;

import d.a.g.n.a_2;
import d.a.g.n.b_2;

class PopulateSceneCallback implements b_2<Void> {

    final PopulateSceneRunnable runnable;

    PopulateSceneCallback(PopulateSceneRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void a(a_2 pProgressCallback) {
        runnable.activity.populateScene(runnable.scene, pProgressCallback);
        pProgressCallback.a(100);
        runnable.callback.a();
        return null;
    }
}
