/*
 * Consent outcome; UNKNOWN is the start state and is never persisted.
 */
package app.consent;

public enum UserChoice {
    UNKNOWN,
    USER_SAID_YES,
    USER_SAID_NO,
}
