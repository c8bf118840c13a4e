/*
 * Drives AchievementsManager through Device and PlayGamesRecord: games finished while nobody is
 * signed in are kept by RecordDao under SIGNED_OUT, a later sign-in claims them on Play Games, and
 * counts are sent by background work. Each test builds a Device first so static state left by an
 * earlier test is dropped. The tests cover the unlock toast and sign-in claim, the streak and
 * addict counters, and a game ending while a count is being sent.
 */
package com.tallevel.connect4baviux.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.games.Achievements;
import com.google.android.gms.games.PlayGamesRecord;
import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.basegameutils.GameHelper;
import com.tallevel.connect4baviux.db.RecordDao;
import com.tallevel.connect4baviux.menu.BaseScene;
import com.tallevel.connect4baviux.menu.MenuScreen;
import com.tallevel.connect4baviux.menu.Play;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 8 and the achievement rules. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsJobTest {
    /**
     * Player id under which RecordDao keeps the records made while nobody is signed in.
     */
    private static final String SIGNED_OUT = "--NOT_LOGGED--";

    @Before
    public void setUp() {
        // A country outside the consent region, so a launch goes straight to the menu.
        Device.setSimCountry("us");
    }

    private static String id(int resource) {
        return Device.app().getString(resource);
    }

    @Test
    public void winSignedOutShowsTheUnlockAndSignInClaimsItAndOpensTheScreen() {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString("sd2", "waviux").commit();
        Device device = new Device().launch();
        new Play(device).start(true).playToEnd();
        // The expected toast is the achievement_unlocked format filled with the first win's text,
        // waited for up to 10 real seconds.
        device.waitUntil(() -> ShadowToast.showedToast(
                String.format(id(R.string.achievement_unlocked), id(R.string.achievement_first_win_text))), 10);

        // Back and then yes.png lead back to the menu, where the online panel's achievements
        // button is tapped while still signed out.
        device.back();
        device.tapOn("yes.png");
        device.advance(1);
        device.tapOn("online.png");
        device.tapOn("achievements.png");
        assertTrue(BaseScene.getCurrentScene() instanceof MenuScreen);
        // The achievements tap leaves the menu as the current scene with back state 1 before any
        // sign-in.
        assertEquals(1, ((MenuScreen) BaseScene.getCurrentScene()).getBackState());

        device.tapOn("sign_in.png");
        // Signing in as the default player "Player" must unlock the first win recorded while
        // signed out.
        device.waitUntil(() -> PlayGamesRecord.isUnlocked("Player", id(R.string.achievement_first_win)), 10);
        device.advance(0.5f);
        // Afterwards the achievements screen is started for a result, with SHOW_ACHIEVEMENTS and
        // request code 500.
        ShadowActivity.IntentForResult screen = shadowOf(device.activity).getNextStartedActivityForResult();
        assertEquals(Achievements.SHOW_ACHIEVEMENTS, screen.intent.getAction());
        assertEquals(500, screen.requestCode);
        // Once claimed, no record is left under the signed-out id.
        assertTrue(RecordDao.findAll(Device.app(), SIGNED_OUT).isEmpty());
    }

    @Test
    public void streaksCountOncePerGameAndALossResetsThem() {
        // Built only so its constructor drops static state and waitUntil can run frames; no
        // activity is launched.
        Device device = new Device();
        // With no helper nobody is signed in, so every record lands under SIGNED_OUT.
        AchievementsManager manager = new AchievementsManager(null);
        String streak = id(R.string.achievement_winning_streak);
        String addict = id(R.string.achievement_addict);
        // g3 comes twice and must count once, so three distinct wins give streak 3 and addict 3.
        for (String game : new String[] {"g1", "g2", "g3", "g3"}) {
            manager.onGameFinished(Device.app(), game, GameConfig.Player.PLAYER_1, 4, 9, "yellux",
                    GameConfig.OpponentType.ANDROID_CPU, GameConfig.Difficulty.EASY);
        }
        device.waitUntil(() -> RecordDao.find(Device.app(), SIGNED_OUT, streak, true).isUnlocked(), 10);
        assertEquals("3", RecordDao.find(Device.app(), SIGNED_OUT, streak, true).getValueOr(""));
        assertEquals("3", RecordDao.find(Device.app(), SIGNED_OUT, addict, true).getValueOr(""));

        // A PLAYER_2 win counts as a loss here: the streak drops to 0 while the addict count goes
        // on to 4.
        manager.onGameFinished(Device.app(), "g4", GameConfig.Player.PLAYER_2, 4, 9, "yellux",
                GameConfig.OpponentType.ANDROID_CPU, GameConfig.Difficulty.EASY);
        device.waitUntil(() -> "0".equals(RecordDao.find(Device.app(), SIGNED_OUT, streak, true).getValueOr("")), 10);
        device.waitUntil(() -> "4".equals(RecordDao.find(Device.app(), SIGNED_OUT, addict, true).getValueOr("")), 10);

        // Games against a person count only toward the addict count.
        manager.onGameFinished(Device.app(), "g5", GameConfig.Player.PLAYER_1, 4, 4, "yellux",
                GameConfig.OpponentType.HUMAN_OFFLINE, null);
        device.waitUntil(() -> "5".equals(RecordDao.find(Device.app(), SIGNED_OUT, addict, true).getValueOr("")), 10);
        // The half second lets pending work finish before checking that the fastest achievement
        // stayed locked.
        device.advance(0.5f);
        assertFalse(RecordDao.find(Device.app(), SIGNED_OUT, id(R.string.achievement_fastest), true).isUnlocked());
    }

    @Test
    public void aGameEndingWhileACountIsSentIsSentToo() {
        Device device = new Device();
        // A plain activity hosts the helper, and signIn waits until it is signed in as the default
        // player.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameHelper helper = device.signIn(activity);
        String addict = id(R.string.achievement_addict);

        // Background work runs only when taken from this list, so the second game ends after the
        // send pass has read the count of the first and before that count is taken off.
        List<Runnable> background = new ArrayList<>();
        // overrideExecutor makes every AsyncTask land in the list instead of running, so the test
        // decides the order.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AchievementsManager manager = new AchievementsManager(helper);
        manager.onGameFinished(activity, "g1", GameConfig.Player.PLAYER_1, 4, 9, "yellux",
                GameConfig.OpponentType.HUMAN_OFFLINE, null);
        // One task, an idle of the main looper, then the next task: g2 is finished only after this
        // point, as described above.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        background.remove(0).run();
        manager.onGameFinished(activity, "g2", GameConfig.Player.PLAYER_1, 4, 9, "yellux",
                GameConfig.OpponentType.HUMAN_OFFLINE, null);
        // Drains the list again after each looper idle, since main-thread steps can queue further
        // tasks.
        do {
            while (!background.isEmpty()) {
                background.remove(0).run();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!background.isEmpty());

        // Two steps on Play Games and a local count back at 0 mean the second game was neither
        // lost nor sent twice.
        assertEquals(2, PlayGamesRecord.getSteps("Player", addict));
        assertEquals("0", RecordDao.find(activity, "Player", addict, true).getValueOr(""));
    }
}
