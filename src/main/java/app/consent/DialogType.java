/*
 * Selects the consent layout: one accept button, or accept and decline.
 */
package app.consent;

public enum DialogType {
    YES_ONLY,
    YES_AND_NO
}
