/*
 * Checks, against Robolectric's shared preferences, that the ads switch and offline scores
 * round-trip through PrefsHelper, ScoreStore and CryptoUtil without leaving their plain values in
 * storage, and that AppRaterHelper asks for a rating only after seven launches and three days
 * unless it has been turned off. Both tests share the one application context from Device.app().
 */
package com.tallevel.connect4baviux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tallevel.connect4baviux.score.ScoreStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Encrypted preferences and the rate prompt's thresholds. */
@RunWith(RobolectricTestRunner.class)
public class PrefsRulesTest {
    private final Context context = Device.app();

    @Test
    public void encryptedSwitchesAndScoresRoundTripAndHideTheirValues() throws Exception {
        assertTrue(PrefsHelper.areAdsEnabled(context));
        assertFalse(PrefsHelper.isAppOfTheDayEnabled(context));

        PrefsHelper.setAdsEnabled(context, false);
        assertFalse(PrefsHelper.areAdsEnabled(context));
        PrefsHelper.setAdsEnabled(context, true);
        assertTrue(PrefsHelper.areAdsEnabled(context));

        // Offline scores add up per leaderboard: 5, then -2, gives 3, and a board never written
        // reads 0.
        assertEquals(5, ScoreStore.addOfflineScore(context, "leaderboard_easy", 5));
        assertEquals(3, ScoreStore.addOfflineScore(context, "leaderboard_easy", -2));
        assertEquals(0, ScoreStore.getOfflineScore(context, "leaderboard_hard"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (String key : prefs.getAll().keySet()) {
            // Each stored key and value is scanned: no key may contain "sad", and no value may
            // read as true, false or 3, the plain forms of the switch and the score just written.
            assertFalse(key, key.contains("sad") || prefs.getAll().get(key).toString().matches("true|false|3"));
        }
        // Encrypting and decrypting with the same seed and number must give back the same text.
        assertEquals("17", CryptoUtil.decrypt(context, CryptoUtil.encrypt(context, "17", "seed", 2), "seed", 2));

        // A value that does not decrypt reads as the default.
        prefs.edit().putString("offsc" + "leaderboard_easy".hashCode(), "garbage").commit();
        // The key written above is "offsc" plus the board name's hashCode, so it overwrites the
        // stored 3, and 0 shows the fallback.
        assertEquals(0, ScoreStore.getOfflineScore(context, "leaderboard_easy"));
    }

    @Test
    public void ratePromptNeedsSevenLaunchesAndThreeDaysUnlessTurnedOff() {
        SharedPreferences rater = context.getSharedPreferences("apprater", 0);
        for (int i = 0; i < 6; i++) {
            AppRaterHelper.incrementLaunchCount(context);
        }
        long first = rater.getLong("date_firstlaunch", 0);
        // 259200000 ms is three days, so after six launches only the launch count is short.
        rater.edit().putLong("date_firstlaunch", first - 259200000L).commit();
        assertFalse(AppRaterHelper.shouldShowRatePrompt(context));

        AppRaterHelper.incrementLaunchCount(context);
        // The seventh launch must not move the first-launch date, and with both thresholds met the
        // prompt is due.
        assertEquals(first - 259200000L, rater.getLong("date_firstlaunch", 0));
        assertTrue(AppRaterHelper.shouldShowRatePrompt(context));

        rater.edit().putLong("date_firstlaunch", first - 259200000L + 60000).commit();
        // One minute short of three days fails again.
        assertFalse(AppRaterHelper.shouldShowRatePrompt(context));

        rater.edit().putLong("date_firstlaunch", first - 259200000L).commit();
        // Turning the prompt off wins even with both thresholds met, while the launch count still
        // rises to 7.
        AppRaterHelper.disableRatePrompt(context);
        AppRaterHelper.incrementLaunchCount(context);
        assertFalse(AppRaterHelper.shouldShowRatePrompt(context));
        assertEquals(7, rater.getLong("launch_count", 0));
    }
}
