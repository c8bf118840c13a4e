/*
 * Exercises the menu and game-scene controls end to end through Device: each test launches with a
 * US SIM so no consent question shows, taps images by file name and checks preferences,
 * AudioManager, ResourceHolder, the engine's render text and Intents sent out of the app. Billing
 * and Play Games are steered by InAppBilling.setPurchased and the playgames.player system
 * property, and unpaid() resets both after each test so a purchase or a player does not carry into
 * the next one.
 */
package com.tallevel.connect4baviux.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.vending.billing.InAppBilling;
import com.tallevel.connect4baviux.AudioManager;
import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.game.TokenSprite;
import com.tallevel.connect4baviux.graphics.MusicFader;
import com.tallevel.connect4baviux.menu.Play;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/** Jobs 2, 6, 10 to 14: loading, the menu's switches, sign-in, rating, ads, privacy, about and exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Before
    public void region() {
        Device.setSimCountry("us");
    }

    @After
    public void unpaid() {
        InAppBilling.setPurchased("remove_ads", false);
        System.clearProperty("playgames.player");
    }

    @Test
    public void loadingFillsTheResourcesAndTheMenuShowsWithItsTokens() throws Exception {
        Device device = new Device().launch();
        // Four seconds of frames let loading finish before the resources are checked.
        device.advance(4);

        // Fields that no code reads stay empty.
        List<String> unread = List.of("textures", "fontX", "fontY", "trackI", "soundP", "soundQ");
        for (Field field : ResourceHolder.class.getFields()) {
            // Every public static field of ResourceHolder outside the listed names must be set
            // after loading.
            if (Modifier.isStatic(field.getModifiers()) && !unread.contains(field.getName())) {
                assertNotNull(field.getName(), field.get(null));
            }
        }
        assertNotNull(device.find("title.png"));
        assertNotNull(device.find("Play"));
        assertNotNull(device.find("sign_in.png"));
        int tokens = 0;
        for (String line : device.engine().render().split("\n")) {
            if (line.trim().startsWith("TokenSprite")) {
                tokens++;
                // Each TokenSprite line of render() holds "(x,y)", and the regex keeps the second
                // number: for "(40,200)" it yields 200, which passes the check of more than 130.
                assertTrue(line, Integer.parseInt(line.replaceAll(".*\\(-?\\d+,(-?\\d+)\\).*", "$1")) > 130);
            }
        }
        assertEquals(4, tokens);
        // The preview image itself is drawn by a TokenSprite.
        assertEquals(TokenSprite.class, device.find("tallevel_preview.png").getClass());
    }

    @Test
    public void soundAndMusicSwitchesAreKeptAcrossLaunches() {
        Device device = new Device().launch();
        // settings.png is tapped before each switch and again afterwards to see both switches
        // showing their off images.
        device.tapOn("settings.png");
        device.tapOn("sound_on.png");
        device.tapOn("settings.png");
        device.tapOn("music_on.png");

        assertFalse(AudioManager.isSoundEnabled());
        assertFalse(AudioManager.isMusicEnabled());
        device.tapOn("settings.png");
        assertNotNull(device.find("sound_off.png"));
        assertNotNull(device.find("music_off.png"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Device.app());
        // The switches are stored as snd and msc, both read with a default of true.
        assertFalse(prefs.getBoolean("snd", true));
        assertFalse(prefs.getBoolean("msc", true));

        // The next launch's new sounds start muted.
        new Device().launch();
        assertFalse(AudioManager.isSoundEnabled());
        assertFalse(AudioManager.isMusicEnabled());
        // The second launch reads the stored false, so the newly loaded drop sound has volume 0.
        assertEquals(0f, ResourceHolder.dropSound.getVolume(), 0f);
    }

    @Test
    public void gameSceneSwitchesAndMusicFollowingTheActivity() throws Exception {
        Device device = new Device().launch();
        new Play(device).start(false);
        device.tapOn("menu.png");
        device.tapOn("music_on.png");
        assertFalse(AudioManager.isMusicEnabled());
        assertTrue(AudioManager.isSoundEnabled());
        assertNotNull(device.find("music_off.png"));
        assertNotNull(device.find("sound_on.png"));
        device.tapOn("sound_on.png");
        assertFalse(AudioManager.isSoundEnabled());
        assertNotNull(device.find("sound_off.png"));

        Field audio = MusicFader.class.getDeclaredField("audio");
        audio.setAccessible(true);
        // MusicFader keeps its player in the private field audio, read here by reflection.
        d.a.a.e.a_2 music = (d.a.a.e.a_2) audio.get(ResourceHolder.gameMusic);
        assertTrue(music.i());

        // The test expects i() to follow the activity even with music switched off: true while
        // running, false after pause, true again after resume.
        device.controller.pause();
        assertFalse(music.i());
        device.controller.resume();
        assertTrue(music.i());
    }

    @Test
    public void signInPanelSignsInAndAFailedSignInLeavesTheGameGoing() {
        Device device = new Device().launch();
        GameHelperOf helper = new GameHelperOf(device);

        // An empty playgames.player makes the sign-in fail, yet the menu keeps showing.
        System.setProperty("playgames.player", "");
        device.tapOn("sign_in.png");
        device.advance(0.5f);
        assertFalse(helper.signedIn());
        assertTrue(device.menuShown());

        // With "Ana" set, the same tap signs in and the current player id becomes that name.
        System.setProperty("playgames.player", "Ana");
        device.tapOn("sign_in.png");
        device.advance(0.5f);
        assertTrue(helper.signedIn());
        assertEquals("Ana", com.google.android.gms.games.Games.Players.getCurrentPlayerId(helper.activity.getApiClient()));
    }

    /** Reads the activity's Play Games helper. */
    static class GameHelperOf {
        /**
         * Cast from Device's current activity so its gameHelper field can be read; the cast fails
         * if another activity is showing.
         */
        final Connect4TallevelActivity activity;

        GameHelperOf(Device device) {
            activity = (Connect4TallevelActivity) device.activity;
        }

        boolean signedIn() {
            return activity.gameHelper.isSignedIn();
        }
    }

    @Test
    public void ratePromptAfterSevenLaunchesAndThreeDaysOpensTheStore() {
        // Launch count 6 and a first launch at 1 ms since the epoch: this launch is the seventh
        // and three days have long passed.
        Device.app().getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
        Device device = new Device().launch();
        assertNotNull(device.find("yes.png"));

        device.tapOn("yes.png");
        device.advance(0.5f);
        // An outside Intent is recorded in lastIntent rather than started: here, a view of the
        // store page, with dontshowagain set.
        assertEquals(Intent.ACTION_VIEW, device.lastIntent.getAction());
        assertEquals("market://details?id=com.tallevel.connect4baviux", device.lastIntent.getDataString());
        assertTrue(Device.app().getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }

    @Test
    public void removeAdsAsksBillingAndOnlyAPurchaseTurnsAdsOff() {
        Device device = new Device().launch();
        // Without a purchase, the remove-ads tap leaves ads on and toggle.png still showing.
        device.tapOn("toggle.png");
        device.tapOn("remove_ads.png");
        assertTrue(PrefsHelper.areAdsEnabled(Device.app()));
        assertNotNull(device.find("toggle.png"));

        InAppBilling.setPurchased("remove_ads", true);
        // After the purchase the same taps turn ads off and remove toggle.png, while open_url.png
        // can still be found.
        device.tapOn("toggle.png");
        device.tapOn("remove_ads.png");
        assertFalse(PrefsHelper.areAdsEnabled(Device.app()));
        assertNull(device.find("toggle.png"));
        assertNotNull(device.find("open_url.png"));
    }

    @Test
    public void privacyPolicyOpensItsAddress() {
        Device device = new Device().launch();
        device.tapOn("toggle.png");
        device.tapOn("open_url.png");
        device.advance(0.2f);

        // The policy address leaves the app as an ACTION_VIEW Intent carrying
        // GameConfig.privacyPolicyUrl.
        assertEquals(Intent.ACTION_VIEW, device.lastIntent.getAction());
        assertEquals(GameConfig.privacyPolicyUrl, device.lastIntent.getDataString());
    }

    @Test
    public void aboutShowsNameAndVersionAndExitFinishesOnYes() {
        Device device = new Device().launch();
        device.tapOn("more.png");
        device.tapOn("about.png");
        // find matches the whole text, with line breaks read as spaces.
        assertNotNull(device.find("Four in a Row v1"));
        device.tapOn("no.png");

        device.tapOn("more.png");
        device.tapOn("exit.png");
        assertNotNull(device.find(Device.app().getString(com.tallevel.connect4baviux.R.string.exit_confirm)));
        // The exit question alone does not finish the activity; only yes.png does.
        assertFalse(device.activity.isFinishing());
        device.tapOn("yes.png");
        assertTrue(device.activity.isFinishing());
    }
}
