/*
 * Runs one loading step as an AsyncTask and updates the activity's shared task counters. The first
 * step to start records startTime and shows the loading layout. The step that brings finishedTasks
 * up to taskCount switches to the game layout and passes a FinishLoadRunnable to
 * GameConfig.activity.a.
 */
package com.tallevel.connect4baviux.activities;

import android.os.AsyncTask;
import android.view.View;

import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.GameConfig;

import d.a.g.j.a_2;
import d.a.g.n.b_2;

import java.util.Calendar;

class LoadResourcesTask extends AsyncTask<Void, Integer, Object> {

    final SimpleAsyncLayoutGameActivity activity;
    final b_2 callable;

    LoadResourcesTask(SimpleAsyncLayoutGameActivity activity, b_2 callable) {
        super();
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public Object doInBackground(Void... params) {
        try {
            // A step that throws is passed to a_2.a and yields null, yet onPostExecute still
            // counts it as finished.
            return callable.a(new LoadProgressCallback(this));
        } catch (Exception e) {
            a_2.a(e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            activity.finishedTasks++;
            if (activity.finishedTasks == activity.taskCount) {
                activity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
                activity.findViewById(R.id.gameLayout).setVisibility(View.VISIBLE);
                GameConfig.activity.a(new FinishLoadRunnable(this));
            }
        } catch (Exception e) {
            a_2.a("Error", e);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        // runInBackground increments startedTasks before execute, so the first task sees 1 here.
        if (activity.startedTasks == 1) {
            activity.startTime = Calendar.getInstance();
            activity.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.gameLayout).setVisibility(View.GONE);
        }
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }
}
