/*
 * Robolectric tests of the consent rules. The EEA check takes the SIM country first, then the
 * network country, then the default locale. A choice already stored is reported without a region
 * lookup. An EEA user whose listener forbids a dialog is reported and stored as a refusal. The
 * tests read and write the "GdprConsent" preferences, and one of them changes the default locale.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import app.region.RegionDetector;

import com.tallevel.connect4baviux.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The consent rules: where the region comes from, and what is stored. */
@RunWith(RobolectricTestRunner.class)
public class ConsentRulesTest {
    /**
     * JUnit builds a new instance for each test, so this holds the locale from before that test.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Puts the default locale back so a later test does not inherit UK or US.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void regionComesFromTheSimThenTheNetworkThenTheLocale() {
        // Each step blanks the source just used, so the next one in the order decides. With SIM
        // "us" the network's "fr" is ignored, with no SIM "fr" counts, and with neither the locale
        // decides.
        ShadowTelephonyManager phone = shadowOf(Device.app().getSystemService(TelephonyManager.class));
        phone.setSimCountryIso("us");
        phone.setNetworkCountryIso("fr");
        assertFalse(RegionDetector.isEeaUser(Device.app()));

        phone.setSimCountryIso("");
        assertTrue(RegionDetector.isEeaUser(Device.app()));

        phone.setNetworkCountryIso("");
        Locale.setDefault(Locale.US);
        assertFalse(RegionDetector.isEeaUser(Device.app()));
        Locale.setDefault(Locale.UK);
        assertTrue(RegionDetector.isEeaUser(Device.app()));
    }

    /** Records the choices reported; a dialog is allowed only when asked for. */
    private static class Recorder implements ConsentManager.ConsentFormListener {
        /**
         * Choices in the order the manager reported them; the tests expect exactly one.
         */
        final List<UserChoice> choices = new ArrayList<>();
        final boolean dialogAllowed;

        Recorder(boolean dialogAllowed) {
            this.dialogAllowed = dialogAllowed;
        }

        @Override
        public void onChoice(UserChoice choice) {
            choices.add(choice);
        }

        @Override
        public boolean canShowDialog() {
            return dialogAllowed;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onFinished() {
        }
    }

    @Test
    public void storedChoiceIsReportedWithoutAskingOrLookingUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit writes synchronously, so the stored value 2 is in place before init and
        // requestConsent read it.
        Device.app().getSharedPreferences("GdprConsent", 0).edit().putInt("GdprAdMobConsent", 2).commit();
        ConsentManager.init(activity, DialogType.YES_AND_NO, "http://policy.example", "pub-1", "App");
        Recorder recorder = new Recorder(true);
        ConsentManager.getInstance().requestConsent(activity, recorder);
        assertEquals(List.of(UserChoice.USER_SAID_NO), recorder.choices);
        // With no "GdprIsEeaUser" key written, the test shows that the region lookup was skipped.
        assertFalse(Device.app().getSharedPreferences("GdprConsent", 0).contains("GdprIsEeaUser"));
    }

    @Test
    public void eeaUserWhoMayNotBeAskedCountsAsNo() {
        // The ISO code "it" is an EEA country, so this user has to be asked for consent.
        Device.setSimCountry("it");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.init(activity, DialogType.YES_ONLY, "http://policy.example", "pub-1", "App");
        Recorder recorder = new Recorder(false);
        ConsentManager.getInstance().requestConsent(activity, recorder);
        // Runs any tasks queued on the main looper before the assertions check the result.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(List.of(UserChoice.USER_SAID_NO), recorder.choices);
        // The refusal is stored as 2, the same value the previous test stores in advance and sees
        // reported as USER_SAID_NO.
        assertEquals(2, Device.app().getSharedPreferences("GdprConsent", 0).getInt("GdprAdMobConsent", 0));
        assertTrue(Device.app().getSharedPreferences("GdprConsent", 0).getBoolean("GdprIsEeaUser", false));
    }
}
