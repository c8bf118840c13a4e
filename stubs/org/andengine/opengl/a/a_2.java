// Stand-in for the 2D engine: Font (obfuscated org.andengine.opengl.a.a_2), measuring text with android.graphics.Paint.
package org.andengine.opengl.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Each glyph, the first time it is needed, has its bounds taken with a(ch) (into n) and is drawn
 * onto the canvas m with a(ch, x, y); its advance is then cached. Subclasses may override both.
 * Where Paint measures nothing real (Robolectric's legacy graphics give zero bounds and one unit
 * per character), a glyph is as wide as its bounds or 0.6 of the font size, whichever is more,
 * and a line is 1.2 sizes high.
 */
public class a_2 {
    private static final int MAX_CANVAS_SIZE = 1024;

    protected final Canvas m;
    protected final Rect n = new Rect();

    private final org.andengine.opengl.c.a_2 mTexture;
    private final Paint mPaint;
    private final float mSize;
    private final boolean mRealMetrics;
    private final float mLineHeight;
    private final int mCanvasWidth;
    private final int mCanvasHeight;
    private final HashMap<Character, Float> mAdvances = new HashMap<Character, Float>();
    private int mCursorX;
    private int mCursorY;
    private int mRowHeight;

    public a_2(c_2 fontManager, org.andengine.opengl.c.a_2 texture, Typeface typeface, float size,
            boolean antiAlias, int color) {
        mTexture = texture;
        mSize = size;
        mPaint = new Paint();
        mPaint.setTypeface(typeface);
        mPaint.setTextSize(size);
        mPaint.setAntiAlias(antiAlias);
        mPaint.setColor(color);
        mCanvasWidth = texture != null && texture.getWidth() > 0 ? Math.min(texture.getWidth(), MAX_CANVAS_SIZE) : 256;
        mCanvasHeight = texture != null && texture.getHeight() > 0 ? Math.min(texture.getHeight(), MAX_CANVAS_SIZE) : 256;
        m = new Canvas(Bitmap.createBitmap(mCanvasWidth, mCanvasHeight, Bitmap.Config.ARGB_8888));
        mRealMetrics = mPaint.measureText("MMMM") > 4f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        mLineHeight = lineHeight > 0 ? lineHeight : size * 1.2f;
    }

    /** updateTextBounds: the bounds of the first character of ch, into n. */
    protected void a(String ch) {
        mPaint.getTextBounds(ch, 0, 1, n);
    }

    /** drawLetter: draws ch onto the canvas m at (x, y) (text origin, baseline). */
    protected void a(String ch, float x, float y) {
        m.drawText(ch, x, y, mPaint);
    }

    /** Width of one line of text. */
    public float measureText(CharSequence text) {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch != '\n' && ch != '\r') width += advance(ch);
        }
        return width;
    }

    public float getLineHeight() { return mLineHeight; }

    /** Loads the font's texture. */
    public void load() {
        if (mTexture != null) mTexture.c();
    }

    private synchronized float advance(char ch) {
        Float cached = mAdvances.get(ch);
        if (cached != null) return cached;
        String letter = String.valueOf(ch);
        // Emptied first: where getTextBounds leaves the Rect alone, a subclass that grows n
        // (a stroke inset) would otherwise grow it again with every glyph.
        n.setEmpty();
        a(letter);
        float advance = mRealMetrics ? mPaint.measureText(letter) : Math.max(n.width(), mSize * 0.6f);
        if (!Character.isWhitespace(ch)) {
            int width = n.width(), height = n.height();
            if (mCursorX + width > mCanvasWidth) {
                mCursorX = 0;
                mCursorY += mRowHeight + 1;
                mRowHeight = 0;
            }
            if (mCursorY + height > mCanvasHeight) {
                mCursorY = 0;
            }
            a(letter, mCursorX - n.left, mCursorY - n.top);
            mCursorX += width + 1;
            mRowHeight = Math.max(mRowHeight, height);
        }
        mAdvances.put(ch, advance);
        return advance;
    }
}
