/*
 * Shows a modal message panel with up to two round buttons, animated in over 0.25 s and animated
 * back out before the chosen callback runs. show lays out the label, background and buttons for a
 * mode, stores the current scene in M and starts the opening modifier. dismiss disables the
 * buttons, plays the closing modifier and then runs the action. The opening, closing and visible
 * flags guard both paths. A show that arrives while a different message is up first dismisses and
 * then re-shows, and back presses are ignored mid-animation. Button clicks end in dismiss with the
 * left or right action, and onBackPressed forwards to a button's click.
 */
package com.tallevel.connect4baviux.menu;

import java.util.Locale;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.screen.widget.AutoSizeText;
import com.tallevel.connect4baviux.screen.widget.PressableButton;

public class MessageDialog extends BaseScene {
    protected d.a.c.e.c_2 background;
    protected AutoSizeText messageLabel;
    protected PressableButton leftButton;
    protected PressableButton rightButton;

    /**
     * Mode from the last show: 1 shows only the right button, 2 both, 4 only the left; any other
     * value shows neither.
     */
    protected int buttonMode = 0;
    /**
     * leftAction and rightAction are what the buttons hand to dismiss. closeAction is whatever the
     * current close will run, and every dismiss call overwrites it.
     */
    protected Runnable rightAction;
    protected Runnable leftAction;
    protected Runnable closeAction;
    /**
     * Run from e after super.e while non-null; dismiss clears it, so it stops as soon as a close
     * begins.
     */
    protected Runnable frameAction;
    /**
     * opening and closing are true only while their modifier runs; visible stays true from show
     * until the close modifier finishes.
     */
    protected boolean opening = false;
    protected boolean closing = false;
    protected boolean visible = false;

    public MessageDialog(){
        super("");

        background = new d.a.c.e.c_2(0,0,0,0, GameConfig.activity.h());
        background.a(0,0,0);
        background.a(0.9f);

        c(background);

        messageLabel = new AutoSizeText(0, 0, ResourceHolder.messageFont, "abcdefghijklmn?opqrstuvwxyzABCDEFGHIJKLMN?OPQRSTUVWXYZ0123456789?!??", d.a.g.b_2.CENTER, 200);
        messageLabel.a((CharSequence) "");
        // Leaves 20 on each side of the background and 20 inside it, so a baseWidth of 480 gives a
        // wrap width of 400.
        messageLabel.setWrapWidth(GameConfig.baseWidth - 2 * 20 - 2 * 20);
        // Height limit is the screen minus the ad banner, three 20-unit gaps and one button
        // texture height, fitted with FIT_SCALE.
        messageLabel.setFit(GameConfig.screenHeight - GameConfig.adBannerHeight - 2 * 20 - 20 - ResourceHolder.buttonTexture.getHeight(), AutoSizeText.FIT_SCALE);
        c(messageLabel);

        leftButton = new PressableButton(0,
                0,
                new d.a.c.h.d_2(0,0, ResourceHolder.noTexture, GameConfig.activity.h()),
                PressableButton.ButtonShape.CIRCLE);

        rightButton = new PressableButton(0,
                0,
                new d.a.c.h.d_2(0,0, ResourceHolder.yesTexture, GameConfig.activity.h()),
                PressableButton.ButtonShape.CIRCLE);
        rightButton.r();

        // Both buttons go through dismiss, so their action runs only after the close modifier, or
        // at once if the dialog is already hidden.
        rightButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                dismiss(rightAction);
            }
        });

        leftButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                dismiss(leftAction);
            }
        });

        c(rightButton);
        a((d.a.c.f.d_2) rightButton);
        c(leftButton);
        a((d.a.c.f.d_2) leftButton);

        f(GameConfig.baseWidth * 0.5f, GameConfig.screenHeight * 0.5f);
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();

        // Back does nothing while hidden or animating. The left button is chosen when its G()
        // check and isEnabled both pass, and the right one is tried only when the left fails G().
        if (visible && (!opening && !closing)) {
            boolean enabledLeftButton = leftButton.G() && leftButton.isEnabled();
            boolean enabledRightButton = !leftButton.G() && rightButton.G() && rightButton.isEnabled();

            if (enabledLeftButton) {
                leftButton.click();
            } else if (enabledRightButton) {
                rightButton.click();
            }
        }
    }

    public float getBackgroundHeight(){
        return background.getHeight();
    }

    public int getMode(){
        // Reports 0 when hidden, even though buttonMode keeps the last value.
        return (visible ? buttonMode : 0);
    }

    /**
     * closeAction is set before the closing check. A second dismiss during a close therefore
     * replaces the action that the running close will run, because the finish listener reads the
     * field, not a captured value.
     */
    public synchronized void dismiss(Runnable closeAction){
        this.closeAction = closeAction;
        frameAction = null;

        // A dismiss during the opening calls v() and clears opening, so the close can start at
        // once.
        if (opening) {
            v();
            opening = false;
        }

        if (closing) return;

        // Already hidden: the action runs synchronously on the caller's thread.
        if (!visible){
            if (this.closeAction != null) this.closeAction.run();
        } else {
            closing = true;
            // The buttons stay disabled until a later show finishes opening, so no second click
            // lands mid-close.
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);

            // The finish listener repeats the end position with d, clears both flags and only then
            // runs the action, so that action can call show and get the full open path.
            a(new d.a.c.d.h(0.25f, r(), r(), u(), GameConfig.screenHeight, new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pEntity) {
                    d(r(), GameConfig.screenHeight);
                    M.J();

                    closing = false;
                    visible = false;

                    Runnable action = MessageDialog.this.closeAction;
                    if (action != null) action.run();
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pEntity) {

                }
            }, d.a.g.m.j.d_2.a()));

        }
    }

    @Override
    protected void e(float pSecondsElapsed) {
        super.e(pSecondsElapsed);

        if (frameAction != null) frameAction.run();
    }

    @Override
    public void reset() {
        // Returns to the hidden state without running closeAction, unlike dismiss.
        v();
        if (M != null) M.J();
        visible = false;
        opening = false;
        closing = false;
        closeAction = null;
    }

    protected synchronized void show(final String message,
                                     final int mode,
                                     final Runnable frame,
                                     final Runnable rightAction,
                                     final Runnable leftAction) {
        // Matching ignores case, outer whitespace and newlines (read as spaces): "Quit?" and
        // "QUIT? " match. Same text and mode while not closing only swaps the callbacks and keeps
        // the dialog up.
        if (visible) {
            if (!closing && mode == buttonMode && message.replace("\n", " ").toUpperCase(Locale.getDefault()).trim().equals(messageLabel.U().toString().replace("\n", " ").toUpperCase(Locale.getDefault()).trim())){
                frameAction = frame;
                this.rightAction = rightAction;
                this.leftAction = leftAction;
            } else {
                // Anything else closes the current message and re-enters show from the close
                // action, once visible is false. If a close is already running, dismiss just
                // replaces that close's action.
                if (opening) {
                    v();
                    opening = false;
                }

                dismiss(new Runnable() {
                    @Override
                    public void run() {
                        show(message, mode, frame, rightAction, leftAction);
                    }
                });
            }

            return;
        }

        // The flags are set before layout, so a dismiss arriving during the open sees opening.
        opening = true;
        visible = true;
        M = BaseScene.getCurrentScene();
        frameAction = frame;
        this.rightAction = rightAction;
        this.leftAction = leftAction;

        messageLabel.a((CharSequence) message);
        buttonMode = mode;
        leftButton.setVisible(mode == 2 || mode == 4);
        rightButton.setVisible(mode == 2 || mode == 1);

        // Background width is baseWidth minus 40, centred by the d call below.
        background.j(GameConfig.baseWidth - 2 * 20);
        // Height is label c() plus 20 above and below, plus button height + 20 when any button
        // shows, plus GameConfig.adBannerHeight with ads. For example, c() = 100 with 80-high buttons and
        // no ads gives 100 + 40 + 100 = 240.
        background.i(messageLabel.c()
                + 2 * 20
                + (rightButton.G() || leftButton.G() ? rightButton.getHeight() + 20 : 0)
                + (PrefsHelper.areAdsEnabled(GameConfig.activity) ? GameConfig.adBannerHeight : 0));

        background.d(GameConfig.baseWidth * 0.5f - background.getWidth() * 0.5f, 0);
        messageLabel.d(GameConfig.baseWidth * 0.5f - messageLabel.getWidth() * 0.5f, background.u() + 20 - (messageLabel.getHeight() - messageLabel.c()) * 0.5f);

        // The left button's centre is at 80% of the background width and the right's at 20%. When
        // the left fails G(), the right takes leftButton.r(). A width of 440 starting at r() = 20
        // gives centres at 372 and 108.
        if (leftButton.G() || rightButton.G()) {
            leftButton.d(background.r() + background.getWidth() * 0.8f - leftButton.getWidth() * 0.5f,
                    background.u() + 20 + messageLabel.c() + 20);
            rightButton.d(!leftButton.G() ? leftButton.r() : background.r() + background.getWidth() * 0.2f - rightButton.getWidth() * 0.5f,
                    leftButton.u());
        }

        // Opening goes from GameConfig.screenHeight to screenHeight minus the background height, the
        // reverse of dismiss.
        d(r(), GameConfig.screenHeight);

        // The finish listener enables both buttons and clears opening; buttons disabled by an
        // earlier dismiss become usable only here.
        a(new d.a.c.d.h(0.25f, r(), r(), u(), GameConfig.screenHeight - background.getHeight(), new d.a.c.d.f.a_2() {
            @Override
            public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pEntity) {
                leftButton.setEnabled(true);
                rightButton.setEnabled(true);

                opening = false;
            }

            @Override
            public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pEntity) {
            }
        }, d.a.g.m.j.e.a()));

        GameConfig.activity.a(new Runnable() {
            @Override
            public void run() {
                M.a(MessageDialog.this, false, false, false);
            }
        });
    }

    /**
     * Both buttons show: yesAction goes on the right button, noAction on the left, and there is no
     * frame callback.
     */
    public void showQuestion(final String message,
                                      final Runnable yesAction,
                                      final Runnable noAction) {

        show(message, 2, null, yesAction, noAction);
    }
}
