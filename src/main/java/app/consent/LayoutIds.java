package app.consent;

/**
 * Layout resource ids of the consent dialog, taken from R.layout.
 */
public final class LayoutIds {
    /** Message with agree and no-agree buttons (dataUsageTextView, agreeButton, noAgreeButton). */
    public static final int consent_dialog_2_buttons = R.layout.consent_dialog_2_buttons;
    /** Message, policy text and one agree button (dataUsageTextView, acceptPrivacyPolicyTextView, agreeButton). */
    public static final int consent_dialog_1_button = R.layout.consent_dialog_1_button;
}
