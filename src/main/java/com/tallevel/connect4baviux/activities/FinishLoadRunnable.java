/*
 * Sets loaded before calling onGameReady, so the flag is already true inside it.
 */
package com.tallevel.connect4baviux.activities;

class FinishLoadRunnable implements Runnable {

    final LoadResourcesTask task;

    FinishLoadRunnable(LoadResourcesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loaded = true;
        task.activity.onGameReady();
    }
}
