package com.tallevel.connect4baviux.screen.widget;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ResourceHolder;

/**
 * Sign-in bar near the bottom of the menu. It also keeps the back state: the request (1 or 2)
 * that is waiting for a sign-in, 0 when none is.
 */
public class SignInPanel extends d.a.c.h.d_2 {

    protected Runnable onClick;
    protected int state;
    protected boolean pressed;

    public SignInPanel(org.andengine.opengl.d.e vbom) {
        super((GameConfig.baseWidth - ResourceHolder.signInTexture.getWidth()) * 0.5f, 720f, ResourceHolder.signInTexture, vbom);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    public int getState() {
        return state;
    }

    /** Stores the waiting request; animated, a short bounce draws attention to the panel. */
    public void setState(boolean animated, int state) {
        this.state = state;
        if (animated) {
            v();
            f(1f);
            a(new d.a.c.d.m(
                    new d.a.c.d.l(0.15f, 1f, 1.2f, d.a.g.m.j.e.a()),
                    new d.a.c.d.l(0.15f, 1.2f, 1f, d.a.g.m.j.d_2.a())));
        }
    }

    /**
     * Clears the waiting request and, with runNow, runs the action (after clearing, so the action
     * may store a new request).
     */
    public void setAction(boolean runNow, Runnable action) {
        state = 0;
        if (runNow && action != null) {
            action.run();
        }
    }

    @Override
    public boolean a(d.a.e.b.a_2 event, float localX, float localY) {
        if (!isVisibleInTree()) {
            return false;
        }
        if (event.g()) {
            pressed = true;
            return true;
        } else if (event.i()) {
            if (!pressed) {
                return false;
            }
            pressed = false;
            if (localX >= 0 && localY >= 0 && localX <= getWidth() && localY <= getHeight()) {
                onClick.run();
            }
            return true;
        }
        return pressed;
    }
}
