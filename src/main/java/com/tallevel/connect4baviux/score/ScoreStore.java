/*
 * Persists two longs per leaderboard: an offline increment and the last known server score. Both
 * are stored as CryptoUtil-encrypted strings through PrefsHelper, under keys built from a prefix
 * and the leaderboard's hashCode. Reads return 0 when nothing is stored or when decrypting or
 * parsing throws.
 */
package com.tallevel.connect4baviux.score;

import android.content.Context;

import com.tallevel.connect4baviux.CryptoUtil;
import com.tallevel.connect4baviux.PrefsHelper;

public class ScoreStore {
    /**
     * Adds a signed delta and returns the new total, and a delta of 0 only reads; a stored 5 with
     * delta -3 saves and returns 2. Being static synchronized, two adds cannot interleave their
     * read and write.
     */
    public static synchronized long addOfflineScore(Context context, String leaderboard, long offlineScore) {
        long currentOfflineScore = getOfflineScore(context, leaderboard);

        if (offlineScore != 0) {
            currentOfflineScore += offlineScore;
            saveOfflineScore(context, leaderboard, currentOfflineScore);
        }

        return currentOfflineScore;
    }

    public static long getOfflineScore(Context context, String leaderboard) {
        String offlineScoreStr = PrefsHelper.getString2(context, "offsc" + String.valueOf(leaderboard.hashCode()), "");

        if (offlineScoreStr == null || offlineScoreStr.length() == 0) {
            return 0;
        } else {
            try {
                // The hash string is also passed to decrypt, so a value reads back only under the
                // leaderboard it was saved with.
                return Long.parseLong(CryptoUtil.decrypt(context, offlineScoreStr, String.valueOf(leaderboard.hashCode()), 1));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private static void saveOfflineScore(Context context, String leaderboard, long offlineScore) {
        String str;
        try {
            str = CryptoUtil.encrypt(context, String.valueOf(offlineScore), String.valueOf(leaderboard.hashCode()), 1);
        } catch (Exception e) {
            // An encryption failure still overwrites the stored value, with the #ERROR text.
            str = "#ERROR";
        }

        PrefsHelper.putString2(context, "offsc" + String.valueOf(leaderboard.hashCode()), str);
    }

    public static long getServerScore(Context context, String leaderboard) {
        String serverScoreStr = PrefsHelper.getString2(context, "srvsc" + String.valueOf(leaderboard.hashCode()), "");

        if (serverScoreStr == null || serverScoreStr.length() == 0) {
            return 0;
        } else {
            try {
                return Long.parseLong(CryptoUtil.decrypt(context, serverScoreStr, String.valueOf(leaderboard.hashCode()), 1));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static void saveServerScore(Context context, String leaderboard, long serverScore) {
        String str;
        try {
            str = CryptoUtil.encrypt(context, String.valueOf(serverScore), String.valueOf(leaderboard.hashCode()), 1);
        } catch (Exception e) {
            str = "#ERROR";
        }

        PrefsHelper.putString2(context, "srvsc" + String.valueOf(leaderboard.hashCode()), str);
    }
}
