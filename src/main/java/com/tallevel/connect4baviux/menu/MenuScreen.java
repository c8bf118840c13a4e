/*
 * Builds the main menu scene: a title, a text play button, a row of round buttons spread across
 * the content width, and five popups holding round buttons that report presses through numeric
 * event codes. Each button and popup is attached with c(...) and later passed to a(...). Four
 * tokens drop in on staggered timers, and their second timer sets animationsDone, which
 * updateBalls waits for. refreshVisibility shows toggleButton only when ads are enabled and sets
 * alternateButton against it. The back-state and back-action methods pass straight through to the
 * sign-in panel.
 */
package com.tallevel.connect4baviux.menu;

import com.tallevel.connect4baviux.AudioManager;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.game.TokenSprite;
import com.tallevel.connect4baviux.screen.widget.PopupPanel;
import com.tallevel.connect4baviux.screen.widget.PressableButton;
import com.tallevel.connect4baviux.screen.widget.SignInPanel;

import d.a.c.d.m;

public class MenuScreen extends BaseScene {
    protected SignInPanel signInPanel;
    /**
     * Always four tokens, filled left to right by the constructor loop; updateBalls walks every
     * slot, so the loop must fill the whole array.
     */
    protected TokenSprite[] balls;
    protected PressableButton toggleButton;
    protected PressableButton alternateButton;
    protected PopupPanel optionsPanel;
    /**
     * Stays false until a token's 3.2-second timer fires; until then updateBalls does nothing, so
     * the drop animation is never interrupted.
     */
    protected boolean animationsDone;

    public MenuScreen() {
        super(true);
        this.animationsDone = false;
        this.balls = new TokenSprite[4];
        final d.a.c.h.d_2 titleSprite = new d.a.c.h.d_2((GameConfig.baseWidth - ResourceHolder.titleTexture.getWidth()) * 0.5f, 30.0f, ResourceHolder.titleTexture, GameConfig.activity.h());
        c(titleSprite);
        final PressableButton playButton = new PressableButton(0.0f, 470.0f, GameConfig.activity.getString(R.string.play));
        centerEntity(playButton);
        this.toggleButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.toggleTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        final PressableButton openUrlButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.openUrlTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        // openUrlButton and alternateButton both use event code 9, so the popup button and the row
        // button reach the same handler.
        openUrlButton.setEventCode(9);
        final PressableButton removeAdsBtn = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.removeAdsTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        removeAdsBtn.setEventCode(10);
        this.alternateButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.openUrlTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        this.alternateButton.setEventCode(9);
        final PressableButton onlineButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.onlineTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        final PressableButton settingsButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.settingsTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        final PressableButton moreButton = new PressableButton(0.0f, 618.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.moreTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        // The four row buttons are spread across the middle contentWidth; the popups
        // below are positioned from the buttons' values after this call, so it must come first.
        layoutEntities(new d.a.c.h.d_2[] { this.alternateButton, onlineButton, settingsButton, moreButton }, GameConfig.baseWidth - GameConfig.contentWidth);
        // toggleButton is left out of the laid-out row, and this call runs only after
        // layoutEntities has placed alternateButton. refreshVisibility later shows alternateButton
        // only as the opposite of toggleButton.G().
        this.toggleButton.d((d.a.c.b_2) this.alternateButton);
        c(this.toggleButton);
        // Spans from baseWidth/2 - contentWidth/2 to baseWidth/2, mirroring the exit/about popup,
        // which spans from baseWidth/2 to baseWidth/2 + contentWidth/2; e.g. with 480 and 458
        // that is 11..240 and 240..469.
        this.optionsPanel = new PopupPanel(GameConfig.baseWidth * 0.5f - GameConfig.contentWidth * 0.5f, this.toggleButton.u() - 120.0f, GameConfig.contentWidth * 0.5f, 120.0f, GameConfig.activity.h());
        this.optionsPanel.b(1);
        this.toggleButton.setPopup(this.optionsPanel);
        c(this.optionsPanel);
        this.optionsPanel.setButtons(new d.a.c.h.d_2[] { openUrlButton, removeAdsBtn }, true, true);
        // The play popup has a fixed width of 240, centred, e.g. x = 120 on a 480-wide base, and
        // sits 120 above the play button.
        final PopupPanel playPopup = new PopupPanel((GameConfig.baseWidth - 240.0f) * 0.5f, playButton.u() - 120.0f, 240.0f, 120.0f, GameConfig.activity.h());
        playPopup.b(1);
        playButton.setPopup(playPopup);
        c(playPopup);
        final PressableButton joinButton = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.joinTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        joinButton.setEventCode(2);
        final PressableButton createButton = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.createTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        createButton.setEventCode(1);
        playPopup.setButtons(new d.a.c.h.d_2[] { joinButton, createButton }, true, true);
        // Shifted left by contentWidth*0.25, half of its own contentWidth*0.5 width, so it shares a
        // centre with the point half a button-width past onlineButton.r().
        final PopupPanel onlinePopup = new PopupPanel(onlineButton.r() + onlineButton.getWidth() * 0.5f - GameConfig.contentWidth * 0.25f, onlineButton.u() - 120.0f, GameConfig.contentWidth * 0.5f, 120.0f, GameConfig.activity.h());
        onlineButton.setPopup(onlinePopup);
        c(onlinePopup);
        final PressableButton leaderboard = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.leaderboardTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        leaderboard.setEventCode(5);
        final PressableButton achievements = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.achievementsTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        achievements.setEventCode(4);
        onlinePopup.setButtons(new d.a.c.h.d_2[] { leaderboard, achievements }, true, true);
        // The only popup with four buttons, so it gets the full contentWidth, centred.
        final PopupPanel prefsPopup = new PopupPanel((GameConfig.baseWidth - GameConfig.contentWidth) * 0.5f, settingsButton.u() - 120.0f, GameConfig.contentWidth, 120.0f, GameConfig.activity.h());
        settingsButton.setPopup(prefsPopup);
        c(prefsPopup);
        final d.a.c.h.d_2 soundOnRegion = new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.soundOnTexture, GameConfig.activity.h());
        final d.a.c.h.d_2 soundOffRegion = new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.soundOffTexture, GameConfig.activity.h());
        // The starting icon comes from AudioManager, but the click handler below reads the "snd"
        // preference, which counts as on when unset.
        final PressableButton soundButton = new PressableButton(0.0f, 0.0f, AudioManager.isSoundEnabled() ? soundOnRegion : soundOffRegion, PressableButton.ButtonShape.CIRCLE);
        soundButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // fireEvent runs before the icon update, so the icon reflects whatever the event
                // handler changed, not the state before the press.
                MenuScreen.this.fireEvent(6);
                soundButton.setIcon(PrefsHelper.getBoolean(GameConfig.activity, "snd", true) ? soundOnRegion : soundOffRegion);
            }
        });
        final d.a.c.h.d_2 musicOnRegion = new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.musicOnTexture, GameConfig.activity.h());
        final d.a.c.h.d_2 musicOffRegion = new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.musicOffTexture, GameConfig.activity.h());
        final PressableButton musicButton = new PressableButton(0.0f, 0.0f, AudioManager.isMusicEnabled() ? musicOnRegion : musicOffRegion, PressableButton.ButtonShape.CIRCLE);
        musicButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                MenuScreen.this.fireEvent(7);
                musicButton.setIcon(AudioManager.isMusicEnabled() ? musicOnRegion : musicOffRegion);
            }
        });
        final PressableButton gamePlaysMode = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.gameModeTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        gamePlaysMode.setEventCode(8);
        final PressableButton customize = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.customizeTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        customize.setEventCode(11);
        prefsPopup.setButtons(new d.a.c.h.d_2[] { soundButton, musicButton, gamePlaysMode, customize }, true, true);
        // Each press on the settings button sets both icons again from AudioManager, so they match
        // the current state even if it changed after they were built.
        settingsButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                soundButton.setIcon(AudioManager.isSoundEnabled() ? soundOnRegion : soundOffRegion);
                musicButton.setIcon(AudioManager.isMusicEnabled() ? musicOnRegion : musicOffRegion);
            }
        });
        // Starts at the screen centre and spans half the content width to the right, mirroring
        // optionsPanel on the left.
        final PopupPanel morePopup = new PopupPanel(GameConfig.baseWidth * 0.5f, moreButton.u() - 120.0f, GameConfig.contentWidth * 0.5f, 120.0f, GameConfig.activity.h());
        moreButton.setPopup(morePopup);
        c(morePopup);
        final PressableButton exitButton = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.exitTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        exitButton.setEventCode(13);
        final PressableButton aboutButton = new PressableButton(0.0f, 0.0f, new d.a.c.h.d_2(0.0f, 0.0f, ResourceHolder.aboutTexture, GameConfig.activity.h()), PressableButton.ButtonShape.CIRCLE);
        aboutButton.setEventCode(12);
        morePopup.setButtons(new d.a.c.h.d_2[] { exitButton, aboutButton }, true, true);
        (this.signInPanel = new SignInPanel(GameConfig.activity.h())).setOnClick(new Runnable() {
            @Override
            public void run() {
                MenuScreen.this.fireEvent(14);
            }
        });
        this.signInPanel.b(1);
        c(this.signInPanel);
        // Every button and popup built above is passed to a(...) here, from signInPanel to
        // moreButton. The title is not, and each token is passed only from its drop callback.
        a((d.a.c.f.d_2) this.signInPanel);
        a((d.a.c.f.d_2) aboutButton);
        a((d.a.c.f.d_2) exitButton);
        a((d.a.c.f.d_2) morePopup);
        a((d.a.c.f.d_2) musicButton);
        a((d.a.c.f.d_2) soundButton);
        a((d.a.c.f.d_2) gamePlaysMode);
        a((d.a.c.f.d_2) customize);
        a((d.a.c.f.d_2) prefsPopup);
        a((d.a.c.f.d_2) joinButton);
        a((d.a.c.f.d_2) createButton);
        a((d.a.c.f.d_2) playPopup);
        a((d.a.c.f.d_2) leaderboard);
        a((d.a.c.f.d_2) achievements);
        a((d.a.c.f.d_2) onlinePopup);
        a((d.a.c.f.d_2) openUrlButton);
        a((d.a.c.f.d_2) removeAdsBtn);
        a((d.a.c.f.d_2) this.optionsPanel);
        a((d.a.c.f.d_2) playButton);
        a((d.a.c.f.d_2) this.alternateButton);
        a((d.a.c.f.d_2) this.toggleButton);
        a((d.a.c.f.d_2) onlineButton);
        a((d.a.c.f.d_2) settingsButton);
        a((d.a.c.f.d_2) moreButton);
        // Tokens share a strip contentWidth wide, centred on screen, one quarter each; with
        // contentWidth 458 their centres fall about 57, 172, 286 and 401 into the strip. They start one
        // token height above zero.
        final float ballWidthHeight = GameConfig.contentWidth / 4.0f;
        for (int i = 0; i < 4; ++i) {
            final TokenSprite ball = new TokenSprite(0.0f, 0.0f, GameConfig.activity.h());
            ball.f(0.75f);
            ball.d((GameConfig.baseWidth - GameConfig.contentWidth) * 0.5f + i * ballWidthHeight + ballWidthHeight * 0.5f - ball.getWidth() * 0.5f, -ball.getHeight());
            ball.b(0);
            c(ball);
            // Drop the token in after a staggered delay; it becomes touchable once the drop starts
            ball.a(new m(new d.a.c.d.f.a_2() {
                @Override
                public void a(final d.a.g.m.e<d.a.c.b_2> pMoveModifier, final d.a.c.b_2 pEntity) {
                    MenuScreen.this.a((d.a.c.f.d_2) ball);
                }

                @Override
                public void b(final d.a.g.m.e<d.a.c.b_2> pMoveModifier, final d.a.c.b_2 pEntity) {
                }
            }, new d.a.c.d.b_2((i + 1) * 0.41666666f), new d.a.c.d.h(0.5f, ball.r(), ball.r(), ball.u(), titleSprite.getHeight() + 10.0f + (playButton.u() - titleSprite.u() - titleSprite.getHeight()) * 0.5f - ball.c() * 0.5f, d.a.g.m.j.d_2.a())));
            // After 3.2 s: with music on the token idles, shows expression 2 at once and switches
            // to 1 after a random 3.5 to 4.5 s; with music off it only shows expression 1. Unlike
            // updateBalls, this branch never starts blinking.
            ball.a(new m(new d.a.c.d.b_2(3.2f, new d.a.c.d.f.a_2() {
                @Override
                public void a(final d.a.g.m.e<d.a.c.b_2> pMoveModifier, final d.a.c.b_2 pEntity) {
                    if (AudioManager.isMusicEnabled()) {
                        ball.startIdle();
                        ball.setExpressionNow(2);
                        ball.setExpression(1, d.a.g.l.a_2.a(3.5f, 4.5f));
                    } else {
                        ball.setExpressionNow(1);
                    }
                    MenuScreen.this.animationsDone = true;
                }

                @Override
                public void b(final d.a.g.m.e<d.a.c.b_2> pMoveModifier, final d.a.c.b_2 pEntity) {
                }
            })));
            this.balls[i] = ball;
        }
        // refreshVisibility runs last, after I(), because it reads toggleButton and optionsPanel,
        // which are both fully built by now.
        I();
        this.refreshVisibility();
    }

    /**
     * Returns the sign-in panel's state unchanged; the menu keeps no back state of its own.
     */
    public int getBackState() {
        return this.signInPanel.getState();
    }

    /**
     * Gives the tokens the same styling as their 3.2-second timer, but when music is off it also
     * calls startBlink. Before animationsDone is set it does nothing, so calling it during the
     * drop leaves the tokens untouched.
     */
    public void updateBalls() {
        if (this.animationsDone) {
            for (final TokenSprite ball : this.balls) {
                if (AudioManager.isMusicEnabled()) {
                    ball.startIdle();
                    ball.setExpressionNow(2);
                    ball.setExpression(1, d.a.g.l.a_2.a(3.5f, 4.5f));
                } else {
                    ball.startBlink();
                    ball.setExpressionNow(1);
                }
            }
        }
    }

    /**
     * optionsPanel is hidden on every call, so a change to the ads preference never leaves that
     * popup open. alternateButton takes the opposite of toggleButton.G(), so the value depends on
     * the visibility set on the line before.
     */
    public void refreshVisibility() {
        this.optionsPanel.hide(true);
        this.toggleButton.setVisible(PrefsHelper.areAdsEnabled(GameConfig.activity));
        this.alternateButton.setVisible(!this.toggleButton.G());
    }

    /**
     * Passes the action to the sign-in panel with true as its first argument; the menu keeps no
     * copy of it.
     */
    public void setBackAction(final Runnable action) {
        this.signInPanel.setAction(true, action);
    }

    /**
     * Sets the sign-in panel's state with true as its first argument, the counterpart of
     * getBackState.
     */
    public void setBackState(final int backState) {
        this.signInPanel.setState(true, backState);
    }
}
