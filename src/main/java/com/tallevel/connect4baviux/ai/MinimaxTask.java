/*
 * Runs one MinimaxSearcher search from depth 0 off the calling thread and returns the chosen
 * column, or -1 when none was chosen.
 */
package com.tallevel.connect4baviux.ai;

import android.os.AsyncTask;

import com.tallevel.connect4baviux.GameConfig;

public class MinimaxTask extends AsyncTask<Object, Integer, Integer> {

    MinimaxSearcher engine = new MinimaxSearcher();

    @Override
    protected void onCancelled() {
        engine.setCancelled(true);
        super.onCancelled();
    }

    @Override
    protected Integer doInBackground(Object... params) {
        int player = (Integer) params[0];
        int maxDepth = (Integer) params[1];
        int[][] field = (int[][]) params[2];
        int eval1 = (Integer) params[3];
        int eval2 = (Integer) params[4];
        int eval3 = (Integer) params[5];
        GameConfig.logDebug("Minimax MaxDepth: "+String.valueOf(maxDepth) + ", evaluation " + eval1 + ", " + eval2 + ", " + eval3);
        engine.setCancelled(false);
        return engine.search(player, 0, maxDepth, field, eval1, eval2, eval3).column;
    }

}
