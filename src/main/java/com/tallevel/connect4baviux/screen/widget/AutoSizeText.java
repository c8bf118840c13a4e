package com.tallevel.connect4baviux.screen.widget;

import com.tallevel.connect4baviux.GameConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that can wrap its words to a width and fit a maximum height, either by scaling down or by
 * trimming the last words. Wrapping and fitting are applied again on every a(CharSequence).
 */
public class AutoSizeText extends d.a.c.Text {

    /** Nothing is done when the text is taller than the maximum height. */
    public static final int FIT_DEFAULT = 0;
    /** The text is scaled down (f(float)) until its height fits. */
    public static final int FIT_SCALE = 1;
    /** Trailing words are dropped, ending with "...", until the height fits. */
    public static final int FIT_TRIM = 2;

    private static final String ELLIPSIS = "...";

    // No field initializers: the engine constructor may already call a(CharSequence).
    protected CharSequence rawText;
    protected float wrapWidth;
    protected float maxHeight;
    protected int fitMode;

    public AutoSizeText(float x, float y, org.andengine.opengl.a.a_2 font, String text, d.a.g.b_2 align, int maxChars) {
        super(x, y, font, text, maxChars, align, GameConfig.activity.h());
        if (rawText == null) {
            rawText = text == null ? "" : text;
        }
    }

    /**
     * Words are wrapped onto lines no wider than width (a word wider than that keeps its own
     * line). 0 or less turns wrapping off.
     */
    public void setWrapWidth(float width) {
        this.wrapWidth = width;
        reapply();
    }

    public void setFit(float maxHeight, int mode) {
        this.maxHeight = maxHeight;
        this.fitMode = mode;
        reapply();
    }

    /** Places the text with its centre on centreX and its top on topY. */
    public void alignAt(float centreX, float topY) {
        d(centreX - getWidth() * 0.5f, topY);
    }

    /**
     * Sets the text keeping the anchor of the alignment: the left edge for LEFT, the right edge
     * for RIGHT, the centre for CENTER.
     */
    public void setTextAligned(String text) {
        final float left = r();
        final float right = r() + getWidth();
        final float centre = r() + getWidth() * 0.5f;
        a((CharSequence) text);
        if (getHorizontalAlign() == d.a.g.b_2.LEFT) {
            d(left, u());
        } else if (getHorizontalAlign() == d.a.g.b_2.RIGHT) {
            d(right - getWidth(), u());
        } else {
            d(centre - getWidth() * 0.5f, u());
        }
    }

    @Override
    public void a(CharSequence text) {
        this.rawText = text == null ? "" : text;
        String shown = wrap(rawText.toString());

        if (fitMode == FIT_TRIM && maxHeight > 0 && heightOf(shown) > maxHeight) {
            shown = trim(rawText.toString());
        }

        super.a(shown);

        if (fitMode == FIT_SCALE && maxHeight > 0) {
            f(getHeight() > maxHeight ? maxHeight / getHeight() : 1f);
        }
    }

    protected void reapply() {
        if (rawText != null) {
            a(rawText);
        }
    }

    /** Drops words from the end, adding "...", until the wrapped text fits maxHeight. */
    protected String trim(String text) {
        final String[] words = text.trim().split("\\s+");
        for (int count = words.length - 1; count > 0; count--) {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (i > 0) sb.append(' ');
                sb.append(words[i]);
            }
            final String candidate = wrap(sb.append(ELLIPSIS).toString());
            if (heightOf(candidate) <= maxHeight) {
                return candidate;
            }
        }
        return ELLIPSIS;
    }

    /** Greedy word wrap; existing line breaks are kept. */
    protected String wrap(String text) {
        if (wrapWidth <= 0) {
            return text;
        }
        final org.andengine.opengl.a.a_2 font = getFont();
        final List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            final String[] words = paragraph.split(" ");
            StringBuilder line = null;
            for (String word : words) {
                if (word.isEmpty()) continue;
                if (line == null) {
                    line = new StringBuilder(word);
                } else if (font.measureText(line + " " + word) <= wrapWidth) {
                    line.append(' ').append(word);
                } else {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                }
            }
            lines.add(line == null ? "" : line.toString());
        }
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) out.append('\n');
            out.append(lines.get(i));
        }
        return out.toString();
    }

    /** Height the text would take: one font line per line. */
    protected float heightOf(String text) {
        int lines = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') lines++;
        }
        return lines * getFont().getLineHeight();
    }
}
