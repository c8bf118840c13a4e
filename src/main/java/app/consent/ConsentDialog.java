/*
 * Builds a consent dialog that shows data-usage text with a tappable privacy policy link and
 * records which button the user pressed. The constructor creates the view and dialog at once.
 * Callers then register a dismiss listener, call show(), and read getChoice() inside that
 * listener. Only the buttons or a back-key release close it, and closing with the back key leaves
 * the choice UNKNOWN.
 */
package app.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class ConsentDialog {
    private String appName;
    private String privacyPolicyUrl;
    private DialogType dialogType;
    private Dialog dialog;
    /**
     * Sets choice before dismissing, so a dismiss listener that calls getChoice() already sees
     * USER_SAID_YES.
     */
    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            choice = UserChoice.USER_SAID_YES;
            dialog.dismiss();
        }
    };
    private View.OnClickListener noAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            choice = UserChoice.USER_SAID_NO;
            dialog.dismiss();
        }
    };
    /**
     * Dismisses only on the key-up of BACK and consumes it. The key-down returns false, but the
     * dialog is not cancelable, so the framework does not cancel it and choice stays as it was.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    return true;
                }
            }
            return false; // pass through
        }
    };
    private UserChoice choice = UserChoice.UNKNOWN;

    public ConsentDialog(Activity activity, String appName, String privacyPolicyUrl, DialogType dialogType) {
        this.appName = appName;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.dialogType = dialogType;
        createDialog(activity);
    }

    private View createView(Activity activity) {
        // Any type other than YES_AND_NO, that is YES_ONLY, falls to the one-button layout, which
        // wires no decline button.
        if (dialogType == DialogType.YES_AND_NO) {
            View view = activity.getLayoutInflater().inflate(LayoutIds.consent_dialog_2_buttons, null);
            // The message and a space come before an HTML anchor: message "App uses data." and
            // link text "Privacy Policy" give App uses data. <a href="url">Privacy Policy</a>. The
            // setMovementMethod call is what makes the link respond to taps.
            String dataUsageMessage = (activity.getString(StringIds.gdpr_data_usage, appName) + " ") +
                    ("<a href=\"" + privacyPolicyUrl + "\">" + activity.getString(StringIds.gdpr_privacy_policy_link) + "</a>");
            TextView dataUsageText = view.findViewById(ViewIds.dataUsageTextView);
            dataUsageText.setText(fromHtml(dataUsageMessage));
            dataUsageText.setMovementMethod(LinkMovementMethod.getInstance());
            view.findViewById(ViewIds.agreeButton).setOnClickListener(agreeListener);
            view.findViewById(ViewIds.noAgreeButton).setOnClickListener(noAgreeListener);
            return view;
        }
        else {
            View view = activity.getLayoutInflater().inflate(LayoutIds.consent_dialog_1_button, null);
            TextView dataUsageText = view.findViewById(ViewIds.dataUsageTextView);
            dataUsageText.setText(activity.getString(StringIds.gdpr_1btn_data_usage, appName));
            String policyText = activity.getString(StringIds.gdpr_1btn_accept_privacy_policy, appName);
            // Turns the [link]...[/link] span into a bold anchor, e.g. "Accept our
            // [link]policy[/link]." becomes Accept our <a href="url"><b>policy</b></a>. The greedy
            // group runs to the last [/link] on the line. Text without the markers stays plain and
            // has no link.
            policyText = policyText.replaceFirst("\\[link](.*)\\[/link]", "<a href=\"" + privacyPolicyUrl + "\"><b>$1</b></a>");
            TextView policyTextView = view.findViewById(ViewIds.acceptPrivacyPolicyTextView);
            policyTextView.setText(fromHtml(policyText));
            policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            view.findViewById(ViewIds.agreeButton).setOnClickListener(agreeListener);
            return view;
        }
    }

    @SuppressWarnings("deprecation")
    private void createDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleIds.GdprConsentDialogStyle);
        View view = createView(activity);
        builder.setView(view);
        // With cancelable false and no touch-outside cancel, the buttons and the key listener are
        // the only ways to close the dialog.
        builder.setCancelable(false);
        dialog = builder.create(); // AlertDialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
    }

    /**
     * API 24 and up use the flagged overload with 0, for legacy parsing; older versions have only
     * the one-argument form.
     */
    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, 0);
        }
        else {
            return Html.fromHtml(source);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public UserChoice getChoice() {
        return choice;
    }

    public void show() {
        dialog.show();
    }
}
