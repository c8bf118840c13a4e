// Stand-in for Google Play Games services: LeaderboardScoreBuffer (what a load result's W1() returns); see README.
package com.google.android.gms.games.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<e> {
    private final List<e> scores;

    LeaderboardScoreBuffer(List<e> scores) {
        this.scores = new ArrayList<>(scores);
    }

    @Override
    public Iterator<e> iterator() {
        return scores.iterator();
    }

    /** release: the buffer is empty afterwards. */
    public void d() {
        scores.clear();
    }
}
