package com.tallevel.connect4baviux.game;

import com.tallevel.connect4baviux.GameConfig;

/**
 * Black 312 x 100 box over the board that darkens while the CPU thinks. It starts transparent;
 * each call replaces the fade that is running.
 */
public class FadePanel extends d.a.c.e.c_2 {

    protected static final float DURATION = 0.3f;

    public FadePanel(float x, float y) {
        super(x, y, 312, 100, GameConfig.activity.h());
        a(0f, 0f, 0f);
        a(0f);
    }

    /** Fades from the current alpha to the given one in 0.3 s. */
    public void fadeTo(float alpha) {
        v();
        a(new d.a.c.d.a_2(DURATION, y(), alpha));
    }

    /**
     * Animated: fades to 0 in 0.3 s, then runs onDone. Otherwise alpha 0 and onDone at once.
     * onDone may be null.
     */
    public void fadeOut(boolean animated, final Runnable onDone) {
        v();
        if (animated) {
            a(new d.a.c.d.m(new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item) {
                    if (onDone != null) onDone.run();
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> modifier, d.a.c.b_2 item) {
                }
            }, new d.a.c.d.a_2(DURATION, y(), 0f)));
        } else {
            a(0f);
            if (onDone != null) onDone.run();
        }
    }
}
