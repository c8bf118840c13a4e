/*
 * Requests consent before the game starts and shows a wait dialog between the consent manager's
 * start and finish callbacks. A known choice turns Firebase analytics collection on only for
 * USER_SAID_YES and then opens the online game activity. An UNKNOWN choice closes this activity
 * without opening the game.
 */
package com.tallevel.connect4baviux.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.consent.ConsentManager;
import app.consent.DialogType;
import app.consent.UserChoice;
import app.ui.WaitDialog;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GdprConsentActivity extends Activity {

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Created here, but shown only from onStarted and dismissed from onFinished.
        final WaitDialog dialog = WaitDialog.create(this, R.drawable.icon, null, getString(R.string.app_name), true);

        ConsentManager.init(this, DialogType.YES_AND_NO, GameConfig.privacyPolicyUrl, GameConfig.adPublisherId, getString(R.string.app_name));
        ConsentManager.getInstance().requestConsent(this, new ConsentManager.ConsentFormListener() {
            @Override
            public boolean canShowDialog() {
                return true;
            }

            @Override
            public void onStarted() {
                dialog.show();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }

            @Override
            public void onChoice(UserChoice choice) {
                if (choice == UserChoice.UNKNOWN) {
                    finish();
                } else {
                    FirebaseAnalytics.getInstance(GdprConsentActivity.this).setAnalyticsCollectionEnabled(choice == UserChoice.USER_SAID_YES);
                    startActivity(new Intent(GdprConsentActivity.this, Connect4TallevelOnlineActivity.class));
                    // finish follows startActivity, so this screen leaves the back stack and Back
                    // from the game does not return to it.
                    finish();
                }
            }
        });
    }
}
