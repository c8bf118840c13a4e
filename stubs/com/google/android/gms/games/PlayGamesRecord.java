// Stand-in for Google Play Games services: the server side (scores and achievements), kept in memory; see README.
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the games calls store, per player id, for the whole process. Tests read it, may seed other
 * players' scores with submitScore, and clear it between runs.
 */
public final class PlayGamesRecord {
    /** leaderboard id -> player id -> best score */
    private static final Map<String, Map<String, Long>> scores = new HashMap<>();
    /** player id -> unlocked achievement ids */
    private static final Map<String, Set<String>> unlocked = new HashMap<>();
    /** player id -> achievement id -> steps */
    private static final Map<String, Map<String, Integer>> steps = new HashMap<>();

    private PlayGamesRecord() {
    }

    /** Keeps the highest score submitted per player and leaderboard. */
    public static synchronized void submitScore(String playerId, String leaderboardId, long score) {
        Map<String, Long> board = scores.get(leaderboardId);
        if (board == null) {
            board = new HashMap<>();
            scores.put(leaderboardId, board);
        }
        Long best = board.get(playerId);
        if (best == null || score > best) {
            board.put(playerId, score);
        }
    }

    /** The best score submitted, or -1 when the player has none on that leaderboard. */
    public static synchronized long getScore(String playerId, String leaderboardId) {
        Map<String, Long> board = scores.get(leaderboardId);
        Long best = board == null ? null : board.get(playerId);
        return best == null ? -1L : best;
    }

    /** Every player's best score on the leaderboard (a copy). */
    public static synchronized Map<String, Long> getScores(String leaderboardId) {
        Map<String, Long> board = scores.get(leaderboardId);
        return board == null ? new HashMap<String, Long>() : new HashMap<>(board);
    }

    public static synchronized void unlock(String playerId, String achievementId) {
        Set<String> ids = unlocked.get(playerId);
        if (ids == null) {
            ids = new HashSet<>();
            unlocked.put(playerId, ids);
        }
        ids.add(achievementId);
    }

    public static synchronized boolean isUnlocked(String playerId, String achievementId) {
        Set<String> ids = unlocked.get(playerId);
        return ids != null && ids.contains(achievementId);
    }

    /**
     * Adds to the steps. Step totals are not known here, so increments never unlock an
     * achievement by themselves.
     */
    public static synchronized void increment(String playerId, String achievementId, int numSteps) {
        Map<String, Integer> counts = steps.get(playerId);
        if (counts == null) {
            counts = new HashMap<>();
            steps.put(playerId, counts);
        }
        Integer current = counts.get(achievementId);
        counts.put(achievementId, (current == null ? 0 : current) + numSteps);
    }

    /** The sum of all increments, 0 when none. */
    public static synchronized int getSteps(String playerId, String achievementId) {
        Map<String, Integer> counts = steps.get(playerId);
        Integer current = counts == null ? null : counts.get(achievementId);
        return current == null ? 0 : current;
    }

    public static synchronized void clear() {
        scores.clear();
        unlocked.clear();
        steps.clear();
    }
}
