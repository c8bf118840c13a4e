package app.consent;

/**
 * Style resource ids, taken from R.style.
 */
public final class StyleIds {
    /** Theme of the consent AlertDialog. */
    public static final int GdprConsentDialogStyle = R.style.GdprConsentDialogStyle;
}
