/*
 * Launches the app through Device with different SIM countries and checks the consent step: a
 * German or French SIM gets GdprConsentActivity asking with Agree and Disagree, a US SIM goes
 * straight to the menu, and the answer is kept in the "GdprConsent" preferences under
 * GdprAdMobConsent.
 */
package com.tallevel.connect4baviux.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallevel.connect4baviux.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: launch and consent. */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {

    private static SharedPreferences consent() {
        return Device.app().getSharedPreferences("GdprConsent", 0);
    }

    @Test
    public void eeaUserIsAskedOnceAndTheAnswerIsKept() {
        Device.setSimCountry("de");
        Device device = new Device().launch();
        assertTrue(device.activity instanceof GdprConsentActivity);
        assertTrue(device.screen().contains("Button: Agree"));
        // Disagree is stored as 2 and turns analytics collection off, and the game's menu still
        // follows.
        device.click("Disagree");
        device.settle();

        assertTrue(device.menuShown());
        assertFalse(FirebaseAnalytics.getInstance(Device.app()).isAnalyticsCollectionEnabled());
        assertEquals(2, consent().getInt("GdprAdMobConsent", 0));

        // The next launch goes straight to the game.
        Device again = new Device().launch();
        // The stored answer means a second launch in the same test asks nothing.
        assertTrue(again.menuShown());
    }

    @Test
    public void elsewhereTheAnswerIsYesWithoutAsking() {
        Device.setSimCountry("us");
        Device device = new Device().launch();

        assertTrue(device.menuShown());
        assertTrue(FirebaseAnalytics.getInstance(Device.app()).isAnalyticsCollectionEnabled());
        // Without asking, 1 is stored and analytics collection stays on.
        assertEquals(1, consent().getInt("GdprAdMobConsent", 0));
    }

    @Test
    public void backOnTheDialogStartsNoGameAndStoresNoAnswer() {
        Device.setSimCountry("fr");
        Device device = new Device().launch();
        // Back on the question finishes the activity with nothing stored and no Intent sent out of
        // the app.
        device.back();
        device.settle();

        assertTrue(device.activity instanceof GdprConsentActivity);
        assertTrue(device.activity.isFinishing());
        assertFalse(consent().contains("GdprAdMobConsent"));
        assertNull(device.lastIntent);
    }
}
