/*
 * A progress dialog that cannot be cancelled once shown. create sets the title, icon, message and
 * a neutral cancel button. show() then turns off cancelling, drops any cancel listener and hides
 * that button, so only code can dismiss it.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class WaitDialog extends ProgressDialog {
    private WaitDialog(Context context) {
        super(context);
    }

    public static WaitDialog create(Context context, int icon, String title, String message, boolean indeterminate) {
        WaitDialog dialog = new WaitDialog(context);
        dialog.setTitle(title);
        dialog.setIcon(icon);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    @Override
    public void show() {
        setCancelable(false);
        setOnCancelListener(null);
        super.show();
        // getButton returns the button only after the dialog has been created, which super.show()
        // does, so hiding must come after it.
        Button button = getButton(AlertDialog.BUTTON_NEUTRAL);
        button.setVisibility(View.GONE);
    }
}
