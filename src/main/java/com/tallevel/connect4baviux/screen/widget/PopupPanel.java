package com.tallevel.connect4baviux.screen.widget;

/**
 * Dark translucent panel that a PressableButton opens and closes (setPopup). It starts hidden and
 * swallows the touches that reach it while shown, so the scene behind does not get them.
 */
public class PopupPanel extends d.a.c.e.c_2 {

    protected static final float PANEL_ALPHA = 0.7f;
    protected static final float HIDE_DURATION = 0.15f;

    protected boolean closeOnClick;
    protected boolean hiding;

    public PopupPanel(float x, float y, float width, float height, org.andengine.opengl.d.e vbom) {
        super(x, y, width, height, vbom);
        a(0f, 0f, 0f);
        a(PANEL_ALPHA);
        setVisible(false);
    }

    /**
     * Spreads the buttons evenly across the panel width (one equal slot each) and attaches them;
     * centred puts them in the middle of the panel height. With closeOnClick the panel hides when
     * one of them is clicked.
     */
    public void setButtons(d.a.c.h.d_2[] buttons, boolean centred, boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
        final float slot = getWidth() / buttons.length;
        for (int i = 0; i < buttons.length; i++) {
            final d.a.c.h.d_2 button = buttons[i];
            button.d(slot * i + slot * 0.5f - button.getWidth() * 0.5f,
                    centred ? (getHeight() - button.getHeight()) * 0.5f : button.u());
            if (button.getParent() != this) {
                if (button.getParent() != null) {
                    button.x();
                }
                c(button);
            }
        }
    }

    public float getPanelWidth() {
        return getWidth();
    }

    public float getPanelHeight() {
        return getHeight();
    }

    /** True while shown and not on its way out. */
    public boolean isShown() {
        return G() && !hiding;
    }

    public void show() {
        v();
        hiding = false;
        a(PANEL_ALPHA);
        f(1f);
        setVisible(true);
    }

    /**
     * Hides the panel, with a quick fade and shrink when animated. Returns true if it was showing
     * (a panel already on its way out does not count).
     */
    public boolean hide(boolean animated) {
        final boolean wasShown = isShown();
        if (!G() || (hiding && animated)) {
            return false;
        }
        v();
        if (animated) {
            hiding = true;
            // Scale first, so the fade's end (finishHide) comes after the scale's last step.
            a(new d.a.c.d.l(HIDE_DURATION, 1f, 0.8f, d.a.g.m.j.d_2.a()));
            a(new d.a.c.d.m(new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item) {
                    finishHide();
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item) {
                }
            }, new d.a.c.d.a_2(HIDE_DURATION, y(), 0f)));
        } else {
            finishHide();
        }
        return wasShown;
    }

    protected void finishHide() {
        hiding = false;
        setVisible(false);
        a(PANEL_ALPHA);
        f(1f);
    }

    /** Called by a PressableButton attached to this panel after its click. */
    void onButtonClicked(PressableButton button) {
        if (closeOnClick) {
            hide(true);
        }
    }

    /**
     * Swallows every touch while shown; the scene asks the panel's buttons first, as they are
     * registered before it.
     */
    @Override
    public boolean a(d.a.e.b.a_2 event, float localX, float localY) {
        return isVisibleInTree();
    }
}
