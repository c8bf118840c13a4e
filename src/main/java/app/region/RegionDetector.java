package app.region;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Guesses whether the user is in the region covered by the consent rules, from the country of
 * the SIM, else of the network, else of the default locale.
 */
public final class RegionDetector {

    /** EU 27, plus IS, LI, NO (EEA), plus GB and CH. */
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO",
            "GB", "CH"));

    private RegionDetector() {
    }

    public static boolean isEeaUser(Context context) {
        String country = null;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return !isEmpty(country) && CONSENT_COUNTRIES.contains(country.trim().toUpperCase(Locale.US));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
