/*
 * Keeps one process-wide record of a user's ad consent, whether the user is in the EEA, and
 * whether the consent dialog was shown, persisted in the GdprConsent SharedPreferences file.
 * requestConsent answers from a stored choice if one exists. Otherwise it resolves the EEA flag
 * from cache, then from the consent SDK, then from RegionDetector if the SDK fails. Non-EEA users
 * are recorded as yes. EEA users are either recorded as no when the listener forbids a dialog, or
 * shown a ConsentDialog whose button result is stored. init must run before getInstance.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import app.region.RegionDetector;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentManager {
    /**
     * Null until init runs; each init call replaces it and reloads the stored state.
     */
    private static ConsentManager instance;
    private DialogType dialogType;
    private String privacyPolicyUrl = null;
    private String publisherId = null;
    private String appName = null;
    private UserChoice choice = UserChoice.UNKNOWN;
    /**
     * Null means the EEA status is not known yet, which makes checkEeaUser ask the consent SDK.
     */
    private Boolean isEeaUser = null;
    private boolean dialogShown = false;

    public interface ChoiceCallback {
        void onChoice(UserChoice choice);
    }

    public interface ConsentFormListener {
        void onChoice(UserChoice choice);
        boolean canShowDialog();
        void onStarted();
        void onFinished();
    }

    public interface ConsentCheckListener {
        void onStarted();
        void onResult(boolean isEeaUser);
        void onFinished();
    }

    public interface ConsentInfoListener {
        void onStarted();
        void onResult(Boolean isEeaUser);
        void onFinished();
    }

    private ConsentManager(Context context, DialogType dialogType, String privacyPolicyUrl, String publisherId, String appName) {
        loadState(context.getApplicationContext());
        this.dialogType = dialogType;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.publisherId = publisherId;
        this.appName = appName;
    }

    /**
     * Choice is stored as 1 for yes and 2 for no, matching loadState. An UNKNOWN choice or a null
     * EEA flag writes nothing, so any earlier stored value survives. apply() commits in the
     * background.
     */
    private void saveState(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("GdprConsent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (choice == UserChoice.USER_SAID_YES) {
            editor.putInt("GdprAdMobConsent", 1);
        }
        else if (choice == UserChoice.USER_SAID_NO) {
            editor.putInt("GdprAdMobConsent", 2);
        }
        if (isEeaUser != null) {
            editor.putBoolean("GdprIsEeaUser", isEeaUser);
        }
        editor.putBoolean("GdprDialogShown", dialogShown);
        editor.apply();
    }

    private void markDialogShown(Context context) {
        dialogShown = true;
        saveState(context);
    }

    public static void init(Context context, DialogType dialogType, String privacyPolicyUrl, String publisherId, String appName) {
        instance = new ConsentManager(context.getApplicationContext(), dialogType, privacyPolicyUrl, publisherId, appName);
    }

    /**
     * Only logs when init has not run and still returns null, so callers must call init first.
     */
    public static ConsentManager getInstance() {
        if (instance == null) {
            Log.e("ConsentSDK", "Please call ConsentSDK.init() before call getInstance()");
        }
        return instance;
    }

    public void requestConsent(Activity activity, ConsentFormListener listener) {
        // A stored choice answers at once, with no onStarted or onFinished.
        if (choice != UserChoice.UNKNOWN) {
            if (listener != null) {
                listener.onChoice(choice);
            }
        }
        else {
            Context context = activity.getApplicationContext();
            checkEeaUser(context, new ConsentCheckListener() {
                @Override
                public void onFinished() {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }

                @Override
                public void onStarted() {
                    if (listener != null) {
                        listener.onStarted();
                    }
                }

                @Override
                public void onResult(boolean isEeaUser) {
                    // Outside the EEA, consent is recorded as yes without any dialog.
                    if (!isEeaUser) {
                        setChoice(context, UserChoice.USER_SAID_YES);
                        if (listener != null) {
                            listener.onChoice(UserChoice.USER_SAID_YES);
                        }
                    }
                    else {
                        // A null listener skips this check and reaches the dialog. A listener that
                        // forbids the dialog gets USER_SAID_NO, which is also stored.
                        if (listener != null && !listener.canShowDialog()) {
                            setChoice(context, UserChoice.USER_SAID_NO);
                            listener.onChoice(UserChoice.USER_SAID_NO);
                        }
                        else {
                            // The choice is stored by the dismiss listener in showConsentDialog,
                            // not here.
                            showConsentDialog(activity, new ChoiceCallback() {
                                @Override
                                public void onChoice(UserChoice choice) {
                                    if (listener != null) {
                                        listener.onChoice(choice);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * A cached flag answers at once. Otherwise the listener gets onStarted, onFinished and then
     * onResult, in that order, from updateConsentInfo. Its only caller passes a non-null listener,
     * which the inner calls rely on.
     */
    private void checkEeaUser(Context context, ConsentCheckListener listener) {
        if (isEeaUser != null) {
            if (listener != null) {
                listener.onResult(isEeaUser);
            }
        }
        else {
            updateConsentInfo(context, new ConsentInfoListener() {
                @Override
                public void onStarted() {
                    listener.onStarted();
                }

                @Override
                public void onResult(Boolean isEeaUser) {
                    // Null means the SDK update failed, so RegionDetector decides from the context
                    // instead; the result is then cached and persisted.
                    if (isEeaUser == null) {
                        isEeaUser = RegionDetector.isEeaUser(context);
                    }
                    setEeaUser(context, isEeaUser);
                    listener.onResult(isEeaUser);
                }

                @Override
                public void onFinished() {
                    listener.onFinished();
                }
            });
        }
    }

    public void showConsentDialog(final Activity activity, final ChoiceCallback callback) {
        // With a null or finishing activity nothing is shown and the callback never fires. A
        // back-key close yields UNKNOWN, which setChoice ignores, yet the callback still receives
        // UNKNOWN. The dialog-shown flag is saved right after show().
        if (activity != null && !activity.isFinishing()) {
            final ConsentDialog consentDialog = new ConsentDialog(activity, appName, privacyPolicyUrl, dialogType);
            consentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setChoice(activity, consentDialog.getChoice());
                    if (callback != null) {
                        callback.onChoice(consentDialog.getChoice());
                    }
                }
            });
            consentDialog.show();
            markDialogShown(activity);
        }
    }

    private void loadState(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("GdprConsent", Context.MODE_PRIVATE);
        // 0, a missing key or any other number reads as UNKNOWN.
        int adMobConsent = prefs.getInt("GdprAdMobConsent", 0);
        if (adMobConsent == 1) {
            choice = UserChoice.USER_SAID_YES;
        }
        else if (adMobConsent == 2) {
            choice = UserChoice.USER_SAID_NO;
        }
        else {
            choice = UserChoice.UNKNOWN;
        }
        // contains() keeps isEeaUser null when the key was never written, instead of taking the
        // false default.
        if (prefs.contains("GdprIsEeaUser")) {
            isEeaUser = prefs.getBoolean("GdprIsEeaUser", false);
        }
        dialogShown = prefs.getBoolean("GdprDialogShown", false);
    }

    private void setChoice(Context context, UserChoice choice) {
        // UNKNOWN never overwrites a recorded choice.
        if (choice != UserChoice.UNKNOWN) {
            this.choice = choice;
            saveState(context);
        }
    }

    private void setEeaUser(Context context, Boolean isEeaUser) {
        if (isEeaUser != null) {
            this.isEeaUser = isEeaUser;
            saveState(context);
        }
    }

    /**
     * onStarted fires synchronously, before the request, and the result arrives later through the
     * SDK listener. On success the boolean from d() becomes the EEA flag; on failure the listener
     * gets null. Both paths call onFinished before onResult.
     */
    private void updateConsentInfo(Context context, final ConsentInfoListener listener) {
        if (listener != null) {
            listener.onStarted();
        }
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                boolean isEeaUser = consentInformation.d();
                if (listener != null) {
                    listener.onFinished();
                }
                if (listener != null) {
                    listener.onResult(isEeaUser);
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if (listener != null) {
                    listener.onFinished();
                }
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }
}
