/*
 * Sprite built from the player 1 preview region of SkinRegistry. startIdle and startBlink swap
 * between an endless swinging modifier and a single step back to zero. A touch starts a bounce,
 * unless one is already marked as running by animating. After the bounce, setExpression schedules
 * a change of expression, and timedModifier holds any pending delayed expression so that a newer
 * call can replace it.
 */
package com.tallevel.connect4baviux.game;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.skins.SkinRegistry;

public class TokenSprite extends d.a.c.h.a_2 {


    protected d.a.c.d.f blinkModifier;
    /**
     * True from the bounce's b callback to its a callback. playBounce does nothing while it is
     * set.
     */
    protected boolean animating = false;
    /**
     * Every duration is divided by speed. With 2.4, idle and blink steps take 1 / 2.4 * 2 / 3,
     * about 0.278, and each bounce half takes about 0.208.
     */
    protected float speed = 2.4f;

    public TokenSprite(float x, float y, org.andengine.opengl.d.e spriteGroup) {
        super(x, y, SkinRegistry.getPreviewRegion(GameConfig.Player.PLAYER_1).h(), spriteGroup);
    }

    /**
     * After startIdle or startBlink, at most one of idleModifier and blinkModifier is non-null.
     */
    protected d.a.c.d.f idleModifier = null, timedModifier = null;

    protected d.a.c.d.f createIdleModifier() {
        // The swing values are 12, 6, 12, -12, -6 and -12, at about 0.278 each, or about 1.667 per
        // pass. The first pass starts from the current o() value rather than a fixed one. The
        // repeated pass starts at -12 to continue from where the previous pass ended.
        float duration = 1f / speed * 2f / 3f;
        return new d.a.c.d.g(
                new d.a.c.d.j(
                        new d.a.c.d.m(
                                new d.a.c.d.k(duration, o(), 1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 10f, 1.2f * 5f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 5f, 1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 10f, -1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, -1.2f * 10f, -1.2f * 5f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, -1.2f * 5f, -1.2f * 10f, d.a.g.m.j.b_2.a())
                        ),
                        new d.a.c.d.g(new d.a.c.d.m(
                                new d.a.c.d.k(duration, -1.2f * 10f, 1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 10f, 1.2f * 5f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 5f, 1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, 1.2f * 10f, -1.2f * 10f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, -1.2f * 10f, -1.2f * 5f, d.a.g.m.j.b_2.a()),
                                new d.a.c.d.k(duration, -1.2f * 5f, -1.2f * 10f, d.a.g.m.j.b_2.a())
                        )
                        )
                )
        );
    }

    protected d.a.c.d.f createBlinkModifier() {
            float duration = 1f / speed * 2f / 3f;
            // A single step from the current o() value to 0, lasting about 0.278 at the default
            // speed.
            d.a.c.d.k rotation = new d.a.c.d.k(duration, o(), 0, d.a.g.m.j.b_2.a());
            rotation.a(false);
            return rotation;
    }

    public void playBounce() {
        if (!animating) {
            // y is captured so that the a callback can put the sprite back at exactly its starting
            // height.
            float y = u();
            d.a.c.d.f.a_2 listener = new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pItem) {
                    // Snaps back to the captured y and asks for expression 1 after the delay.
                    // animating is cleared only here, which allows the next bounce.
                    d(r(), y);
                    // 1 / speed * 4 is about 1.667 with a speed of 2.4.
                    setExpression(1, 1f / speed * 4f);
                    animating = false;
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pItem) {
                    setExpressionNow(2);
                    animating = true;
                }
            };

            // Two legs, each 1 / speed * 0.5: from y to y - 200 with one easing, then back with
            // another. That is about 0.417 in total at a speed of 2.4.
            d.a.c.d.m sequence = new d.a.c.d.m(listener,
                    new d.a.c.d.h(1f / speed * 0.5f, r(), r(),
                            y, y - 200, d.a.g.m.j.e.a()),
                    new d.a.c.d.h(1f / speed * 0.5f, r(), r(),
                            y - 200, y, d.a.g.m.j.d_2.a())
            );
            a(sequence);
        }
    }

    public void startIdle() {
        // Drops any blink first. The null check on idleModifier stops a second call from stacking
        // another idle modifier.
        if (blinkModifier != null) {
            b(blinkModifier);
            blinkModifier = null;
        }
        if (idleModifier == null) {
            a(idleModifier = createIdleModifier());
        }
    }

    public void startBlink() {
        // Acts only while idle is running, so a second startBlink in a row does nothing. A later
        // startIdle builds a fresh idle modifier.
        if (idleModifier != null) {
            b(idleModifier);
            idleModifier = null;
            a(blinkModifier = createBlinkModifier());
        }
    }

    public void setExpression(final int expression, float duration) {
        // Any call, delayed or immediate, first drops the pending delayed expression, so the
        // latest call wins.
        if (timedModifier != null) {
            b(timedModifier);
            timedModifier = null;
        }
        if (duration > 0) {
            // With a positive duration, the expression is deferred. The callback re-enters with a
            // duration of 0, which also clears timedModifier.
            timedModifier = new d.a.c.d.b_2(duration, new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 item) {
                    setExpression(expression, 0f);
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> pModifier, d.a.c.b_2 pItem) {

                }

            });
            timedModifier.a(false);
            a(timedModifier);
        } else {
            U();
            // Only expressions 1 and 2 are handled. Any other value only runs U().
            switch (expression) {
                case 1:
                    // Two values come from the ranges 2800 to 3200 and 180 to 220.
                    a(new long[]{d.a.g.l.a_2.a(2800, 3200), d.a.g.l.a_2.a(180, 220)}, true);
                    break;
                case 2:
                    c(2);
                    break;
            }
        }
    }

    public void setExpressionNow(int expression) {
        setExpression(expression, 0f);
    }

    @Override
    public boolean a(d.a.e.b.a_2 touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        // When touchEvent.g() is true, the touch starts a bounce and is consumed. Otherwise the
        // parent class handles it.
        if (touchEvent.g()) {
            playBounce();
            return true;
        } else {
            return super.a(touchEvent, touchAreaLocalX, touchAreaLocalY);
        }
    }

}
