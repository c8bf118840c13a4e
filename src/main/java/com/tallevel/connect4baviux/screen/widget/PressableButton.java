package com.tallevel.connect4baviux.screen.widget;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.menu.BaseScene;

/**
 * Round button over the ResourceHolder.buttonTexture frames (tile 0 normal, 1 pressed, 2 disabled) with
 * an icon or a text centred on it. A click runs the onClick runnable, sends the event code to the
 * scene that holds the button and toggles its popup.
 */
public class PressableButton extends d.a.c.h.TiledSprite {

    public enum ButtonShape {
        CIRCLE
    }

    protected static final int TILE_NORMAL = 0;
    protected static final int TILE_PRESSED = 1;
    protected static final int TILE_DISABLED = 2;

    protected ButtonShape shape;
    protected d.a.c.h.d_2 icon;
    protected d.a.c.Text label;
    protected Runnable onClick;
    protected int eventCode = -1;
    protected PopupPanel popup;
    protected boolean enabled = true;
    /** A press started on this button and not yet released. */
    protected boolean pressed;
    protected d.a.c.d.f vibrateModifier;
    protected long vibratePeriod;

    public PressableButton(float x, float y, d.a.c.h.d_2 iconSprite, ButtonShape shape) {
        super(x, y, ResourceHolder.buttonTexture, GameConfig.activity.h());
        this.shape = shape;
        setIcon(iconSprite);
        c(TILE_NORMAL);
    }

    public PressableButton(float x, float y, String text) {
        super(x, y, ResourceHolder.buttonTexture, GameConfig.activity.h());
        this.label = new d.a.c.Text(0, 0, ResourceHolder.labelFont, text, Math.max(text.length(), 1), d.a.g.b_2.CENTER, GameConfig.activity.h());
        this.label.d((getWidth() - this.label.getWidth()) * 0.5f, (getHeight() - this.label.getHeight()) * 0.5f);
        c(this.label);
        c(TILE_NORMAL);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    /** Event sent to the holding BaseScene on click; -1 sends none. */
    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setPopup(PopupPanel popup) {
        this.popup = popup;
    }

    /** Replaces the icon shown on the button, centred on it. */
    public void setIcon(d.a.c.h.d_2 iconSprite) {
        if (this.icon == iconSprite) {
            return;
        }
        if (this.icon != null) {
            this.icon.x();
        }
        this.icon = iconSprite;
        if (iconSprite != null) {
            if (iconSprite.getParent() != null) {
                iconSprite.x();
            }
            iconSprite.d((getWidth() - iconSprite.getWidth()) * 0.5f, (getHeight() - iconSprite.getHeight()) * 0.5f);
            c(iconSprite);
        }
    }

    /** A disabled button shows tile 2 and ignores touches. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.pressed = false;
        c(enabled ? TILE_NORMAL : TILE_DISABLED);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** While on, the button pulses (scale 1 to 1.1 and back, once per periodMillis). */
    public void setVibrate(boolean vibrate, long periodMillis) {
        if (vibrate) {
            if (vibrateModifier != null && vibratePeriod == periodMillis) {
                return;
            }
            stopVibrate();
            final float half = periodMillis / 2000f;
            vibratePeriod = periodMillis;
            vibrateModifier = new d.a.c.d.g(new d.a.c.d.m(
                    new d.a.c.d.l(half, 1f, 1.1f, d.a.g.m.j.b_2.a()),
                    new d.a.c.d.l(half, 1.1f, 1f, d.a.g.m.j.b_2.a())));
            a(vibrateModifier);
        } else {
            stopVibrate();
        }
    }

    protected void stopVibrate() {
        if (vibrateModifier != null) {
            b(vibrateModifier);
            vibrateModifier = null;
        }
        f(1f);
    }

    /** Back to the normal (or disabled) tile, and closes the popup. */
    public void release(boolean animated) {
        pressed = false;
        c(enabled ? TILE_NORMAL : TILE_DISABLED);
        if (popup != null) {
            popup.hide(animated);
        }
    }

    /**
     * The click: runs onClick, sends the event code, toggles the popup, and then tells the panel
     * holding the button (if any) that it was clicked.
     */
    public void click() {
        if (onClick != null) {
            onClick.run();
        }
        if (eventCode != -1) {
            final BaseScene scene = findScene();
            if (scene != null) {
                scene.sendEvent(eventCode);
            }
        }
        if (popup != null) {
            if (popup.isShown()) {
                popup.hide(true);
            } else {
                popup.show();
            }
        }
        if (getParent() instanceof PopupPanel) {
            ((PopupPanel) getParent()).onButtonClicked(this);
        }
    }

    /** First BaseScene up the parent chain. */
    protected BaseScene findScene() {
        d.a.c.b_2 parent = getParent();
        while (parent != null && !(parent instanceof BaseScene)) {
            parent = parent instanceof d.a.c.a_2 ? ((d.a.c.a_2) parent).getParent() : null;
        }
        return (BaseScene) parent;
    }

    protected boolean isInside(float localX, float localY) {
        if (localX < 0 || localY < 0 || localX > getWidth() || localY > getHeight()) {
            return false;
        }
        if (shape == ButtonShape.CIRCLE) {
            final float radius = Math.min(getWidth(), getHeight()) * 0.5f;
            final float dx = localX - getWidth() * 0.5f;
            final float dy = localY - getHeight() * 0.5f;
            return dx * dx + dy * dy <= radius * radius;
        }
        return true;
    }

    @Override
    public boolean a(d.a.e.b.a_2 event, float localX, float localY) {
        if (!enabled || !isVisibleInTree()) {
            return false;
        }
        final boolean inside = isInside(localX, localY);
        if (event.g()) {
            if (!inside) {
                return false;
            }
            pressed = true;
            c(TILE_PRESSED);
            return true;
        } else if (event.h()) {
            // Only a press that started here is followed; the tile shows whether it is inside.
            if (!pressed) {
                return false;
            }
            c(inside ? TILE_PRESSED : TILE_NORMAL);
            return true;
        } else if (event.i()) {
            if (!pressed) {
                return false;
            }
            pressed = false;
            c(TILE_NORMAL);
            if (inside) {
                click();
            }
            return true;
        }
        return false;
    }
}
