/*
 * Merges progress reports from the loading steps into one overall value. A report below the final
 * one is stored in the slot of the most recently started step and averaged over taskCount. The
 * final 100 from the last step is forwarded, and outside debug mode the calling background thread
 * then sleeps until at least 3000 ms have passed since startTime.
 */
package com.tallevel.connect4baviux.activities;

import com.tallevel.connect4baviux.GameConfig;

import d.a.g.n.a_2;

import java.util.Calendar;

class LoadProgressCallback implements a_2 {

    final LoadResourcesTask task;

    LoadProgressCallback(LoadResourcesTask task) {
        this.task = task;
    }

    @Override
    public void a(int pProgress) {
        // Reports that arrive after more than taskCount steps have started are ignored.
        if (task.activity.startedTasks > task.activity.taskCount)
            return;
        if (task.activity.startedTasks == task.activity.taskCount && pProgress == 100) {
            task.onProgressUpdate(pProgress);
            if (!GameConfig.debugMode) {
                //If not in debug mode, make loading last at least 3 seconds
                long timeElapsed = Calendar.getInstance().getTimeInMillis() - task.activity.startTime.getTimeInMillis();
                if (timeElapsed < 3000) {
                    try {
                        Thread.sleep(3000 - timeElapsed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            task.activity.progress[task.activity.startedTasks - 1] = pProgress;
            int overallProgress = 0;
            for (int i=0; i< task.activity.progress.length; i++) {
                // Each slot is divided before summing, so with three tasks and slots {100, 50, 0}
                // the total is 33 + 16 + 0 = 49.
                overallProgress += task.activity.progress[i] / task.activity.taskCount;
            }
            task.onProgressUpdate(overallProgress);
        }
    }
}
