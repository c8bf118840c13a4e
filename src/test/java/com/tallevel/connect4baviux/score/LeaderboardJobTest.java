/*
 * Checks that a win against the CPU is counted offline first and moved to the in-memory Play Games
 * record on sign-in. It also checks that pending offline points are added to the player's server
 * score once per round. The GoogleApiClient used here signs in the player id "Player" by default.
 */
package com.tallevel.connect4baviux.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.google.android.gms.games.PlayGamesRecord;
import com.google.android.gms.games.e.k;
import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.tallevel.connect4baviux.menu.Play;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 9 and the score sums. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardJobTest {
    private static final String EASY = "leaderboard_easy";

    @Before
    public void setUp() {
        Device.setSimCountry("us");
    }

    @Test
    public void aWinCountsOfflineAndReachesTheLeaderboardAfterSignIn() {
        // With player 2's skin set to "waviux", the CPU win counts on the easy leaderboard.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString("sd2", "waviux").commit();
        Device device = new Device().launch();
        new Play(device).start(true).playToEnd();
        // The win is kept offline first, since no player is signed in yet.
        device.waitUntil(() -> ScoreStore.getOfflineScore(Device.app(), EASY) == 1, 5);

        device.back();
        device.tapOn("yes.png");
        device.advance(1);
        device.tapOn("online.png");
        device.tapOn("leaderboard.png");
        device.tapOn("sign_in.png");
        // Signing in uploads the offline point, so the server score for the default player reaches
        // 1 and the offline count drops to 0.
        device.waitUntil(() -> PlayGamesRecord.getScore("Player", EASY) == 1, 10);
        device.advance(0.5f);
        assertEquals(0, ScoreStore.getOfflineScore(Device.app(), EASY));
        // Once signed in, the leaderboard button starts the leaderboard screen for a result with
        // request code 100.
        ShadowActivity.IntentForResult screen = shadowOf(device.activity).getNextStartedActivityForResult();
        assertEquals(k.SHOW_LEADERBOARDS, screen.intent.getAction());
        assertEquals(100, screen.requestCode);
    }

    @Test
    public void pendingScoreIsAddedToTheServerScoreAndANewRoundCountsOnce() {
        Device device = new Device();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper helper = device.signIn(activity);

        // The server already holds 40 and 2 points wait offline.
        PlayGamesRecord.submitScore("Player", "leaderboard_hard", 40);
        ScoreStore.addOfflineScore(activity, "leaderboard_hard", 2);
        ScoreManager scores = new ScoreManager(helper);
        // The same round is set twice but counts once: 40 + 2 pending + 1 for round1 = 43.
        scores.setUser(activity, "round1", "leaderboard_hard");
        scores.setUser(activity, "round1", "leaderboard_hard");
        device.waitUntil(() -> PlayGamesRecord.getScore("Player", "leaderboard_hard") == 43, 5);
        assertEquals(0, ScoreStore.getOfflineScore(activity, "leaderboard_hard"));

        // Signed out, new rounds only add up offline.
        helper.onStop();
        // Two distinct rounds give 2 offline points while the server stays at 43.
        scores.setUser(activity, "round2", "leaderboard_hard");
        scores.setUser(activity, "round3", "leaderboard_hard");
        device.advance(0.5f);
        assertEquals(2, ScoreStore.getOfflineScore(activity, "leaderboard_hard"));
        assertEquals(43, PlayGamesRecord.getScore("Player", "leaderboard_hard"));
    }
}
