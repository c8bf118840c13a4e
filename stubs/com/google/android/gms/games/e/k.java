// Stand-in for Google Play Games services: the Leaderboards API (obfuscated name games.e.k, used as a_2.i); see README.
package com.google.android.gms.games.e;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayGamesRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Every call throws IllegalStateException when the client is not connected. */
public class k {
    public static final String SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    /** Status code of a load whose client disconnected before the result arrived. */
    private static final int NOT_CONNECTED = 4;

    /** LoadScoresResult */
    public static class a_2 {
        private final Status status;
        private final LeaderboardScoreBuffer scores;

        a_2(Status status, LeaderboardScoreBuffer scores) {
            this.status = status;
            this.scores = scores;
        }

        public Status getStatus() {
            return status;
        }

        /** getScores */
        public LeaderboardScoreBuffer W1() {
            return scores;
        }
    }

    public k() {
    }

    /** getAllLeaderboardsIntent: the leaderboards screen. */
    public Intent a(GoogleApiClient client) {
        client.getPlayerId();
        return new Intent(SHOW_LEADERBOARDS);
    }

    /**
     * loadPlayerCenteredScores: every player's best score on the leaderboard, highest first; past
     * maxResults, the window of maxResults around the current player. Time span and collection
     * are not told apart. The result, read from PlayGamesRecord, arrives on the main looper.
     */
    public PendingResult<a_2> a(final GoogleApiClient client, final String leaderboardId, int span, int collection, final int maxResults) {
        final String playerId = client.getPlayerId();
        return new PendingResult<>(new Supplier<a_2>() {
            @Override
            public a_2 get() {
                if (!client.d()) {
                    return new a_2(new Status(NOT_CONNECTED), new LeaderboardScoreBuffer(new ArrayList<e>()));
                }
                return new a_2(new Status(CommonStatusCodes.SUCCESS),
                        new LeaderboardScoreBuffer(playerCentred(leaderboardId, playerId, maxResults)));
            }
        });
    }

    /** submitScore: kept in PlayGamesRecord at once (the best score per player stays). */
    public void a(GoogleApiClient client, String leaderboardId, long score) {
        PlayGamesRecord.submitScore(client.getPlayerId(), leaderboardId, score);
    }

    private static List<e> playerCentred(String leaderboardId, String playerId, int maxResults) {
        List<Map.Entry<String, Long>> entries = new ArrayList<>(PlayGamesRecord.getScores(leaderboardId).entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> x, Map.Entry<String, Long> y) {
                return Long.compare(y.getValue(), x.getValue());
            }
        });
        int from = 0;
        if (entries.size() > maxResults) {
            int mine = 0;
            for (int n = 0; n < entries.size(); n++) {
                if (entries.get(n).getKey().equals(playerId)) {
                    mine = n;
                    break;
                }
            }
            from = Math.max(0, Math.min(mine - maxResults / 2, entries.size() - maxResults));
        }
        List<e> scores = new ArrayList<>();
        for (int n = from; n < Math.min(entries.size(), from + maxResults); n++) {
            scores.add(new e(new Player(entries.get(n).getKey()), entries.get(n).getValue()));
        }
        return scores;
    }
}
