/*
 * Wires the menu's online events to the sign-in-aware game helper: two events start an intent for
 * a result, and a third initializes or refreshes on the UI thread. A request made while signed out
 * sends the menu back and stores a backState of 1 or 2, and onSignInSucceeded turns that value
 * into a back action that resends event 4 or 5. The score and achievement managers share
 * gameHelper, and each score the score manager reports as sent is forwarded to the achievements
 * manager. A failed sign-in closes only dialog mode 3, and response 10001 for either request makes
 * the helper reconnect.
 */
package com.tallevel.connect4baviux.activities;

import android.content.Intent;
import android.os.Bundle;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.achievements.AchievementsManager;
import com.tallevel.connect4baviux.menu.BaseScene;
import com.tallevel.connect4baviux.score.ScoreManager;

public class Connect4TallevelOnlineActivity extends Connect4TallevelActivity {

    /**
     * Created in onCreate after super.onCreate, so it is null before then; the score listener and
     * onSignInSucceeded both rely on it.
     */
    protected AchievementsManager achievementsManager;
    protected ScoreManager scoreManager;

    @Override
    protected void setupGameServiceListener() {
        menuScene.addSceneListener(new BaseScene.SceneEventListener() {
            @Override
            public void handleEvent(int eventCode, Object data) {
                switch (eventCode) {
                    // Events 5 and 4 both run on the UI thread (threadMode 0), and their backState
                    // values 2 and 1 are the ones onSignInSucceeded maps back to these events.
                    case 5:
                        runWhenConnected(new Runnable() {
                            @Override
                            public void run() {
                                // Request code 100 is one of the two codes onActivityResult checks
                                // before reconnecting.
                                startIntentForResult(com.google.android.gms.games.a_2.i.a(getApiClient()), 100);
                            }
                        }, 0, 2);
                        break;
                    case 4:
                        runWhenConnected(new Runnable() {
                            @Override
                            public void run() {
                                startIntentForResult(com.google.android.gms.games.a_2.h.a(getApiClient()), 500);
                            }
                        }, 0, 1);
                        break;
                    case 14:
                        // Posted to the UI thread; the first event 14 initializes and calls
                        // onInitialized, and each later one calls refresh instead.
                        GameConfig.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isInitialized()) {
                                    initialize();
                                    onInitialized();
                                } else {
                                    refresh();
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    public AchievementsManager getAchievementsManager() {
        return achievementsManager;
    }

    public ScoreManager getScoreManager() {
        return scoreManager;
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        if (GameConfig.debugMode) {
            GameConfig.logDebug("OnlineActivity -> onActivityResult. Request: " + request + ". Response: " + response);
        }
        // The superclass always sees the result before the reconnect check runs.
        super.onActivityResult(request, response, data);
        // Only requests 100 and 500 with response 10001 reconnect; any other result is left to the
        // superclass alone.
        if ((request == 500 || request == 100) && response == 10001) {
            gameHelper.reconnect();
        }
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Both GameConfig values are set before super.onCreate runs.
        GameConfig.activity = this;
        GameConfig.versionCode = GameConfig.getPackageInfo2(this, 0).versionCode;
        super.onCreate(pSavedInstanceState);
        gameHelper.enableDebugLog(GameConfig.debugMode);
        achievementsManager = new AchievementsManager(gameHelper);
        scoreManager = new ScoreManager(gameHelper);
        scoreManager.setListener(new ScoreManager.ScoreListener() {
            @Override
            public void onScoreSent(String leaderboardKey, long score) {
                achievementsManager.onNewScoreRegistered(Connect4TallevelOnlineActivity.this, leaderboardKey, score);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The helper is stopped after the activity's own onStop has run.
        gameHelper.onStop();
    }

    /**
     * threadMode 0 posts the runnable to the UI thread, and any other value runs it on the
     * caller's thread. When signed out nothing runs: the menu comes back and backState is stored for
     * replay after sign-in.
     */
    public void runWhenConnected(Runnable runnable, int threadMode, int backState) {
        // Example: runWhenConnected(r, 0, 2) while signed in posts r to the UI thread; while
        // signed out, r never runs, the menu switches BACK and then stores 2.
        if (gameHelper.isSignedIn()) {
            if (threadMode == 0) {
                GameConfig.activity.runOnUiThread(runnable);
            } else {
                runnable.run();
            }
        } else {
            BaseScene.switchSceneWithCallback(menuScene, BaseScene.BACK, new Runnable() {
                @Override
                public void run() {
                    menuScene.setBackState(backState);
                }
            });
        }
    }

    @Override
    public void onSignInFailed() {
        if (GameConfig.debugMode) {
            GameConfig.logDebug("Google+ login failed");
        }
        // Any other dialog mode is left open.
        if (BaseScene.getDialogMode() == 3) {
            BaseScene.dismissDialog(null);
        }
    }

    @Override
    public void onSignInSucceeded() {
        if (GameConfig.debugMode) {
            GameConfig.logDebug("Google+ login success!");
        }
        if (menuScene != null) {
            // Read once here, so the back action replays the state that was stored when sign-in
            // succeeded; values other than 1 and 2 replay nothing.
            final int backState = menuScene.getBackState();
            menuScene.setBackAction(new Runnable() {
                @Override
                public void run() {
                    // Repeat the event that was waiting for the sign-in
                    switch (backState) {
                        case 1:
                            menuScene.sendEvent(4);
                            break;
                        case 2:
                            menuScene.sendEvent(5);
                            break;
                    }
                }
            });
        }
        // Pending scores and achievements are sent on every successful sign-in, even when
        // menuScene is null.
        scoreManager.sendPendingScores(this);
        achievementsManager.claimPendingAchievements(this);
    }
}
