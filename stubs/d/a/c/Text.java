// Stand-in for the 2D engine: Text (name not referenced by the game), measured with its font.
package d.a.c;

public class Text extends Shape {
    private final org.andengine.opengl.a.a_2 mFont;
    private final d.a.g.b_2 mAlign;
    private final int mMaxChars;
    private CharSequence mText = "";
    /** Left offset of each line inside the text's width, per the horizontal align. */
    private float[] mLineOffsets = new float[0];

    public Text(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxChars,
            d.a.g.b_2 align, org.andengine.opengl.d.e vbom) {
        super(x, y, 0, 0);
        mFont = font;
        mAlign = align;
        mMaxChars = maxChars;
        applyText(text);
    }

    /** setText: width is the widest line, height the line count times the font's line height. */
    public void a(CharSequence text) {
        applyText(text);
    }

    private void applyText(CharSequence text) {
        mText = text == null ? "" : text;
        String[] lines = mText.toString().split("\n", -1);
        float[] widths = new float[lines.length];
        float width = 0;
        for (int i = 0; i < lines.length; i++) {
            widths[i] = mFont.measureText(lines[i]);
            width = Math.max(width, widths[i]);
        }
        float[] offsets = new float[lines.length];
        for (int i = 0; i < lines.length; i++) {
            if (mAlign == d.a.g.b_2.CENTER) {
                offsets[i] = (width - widths[i]) * 0.5f;
            } else if (mAlign == d.a.g.b_2.RIGHT) {
                offsets[i] = width - widths[i];
            }
        }
        mLineOffsets = offsets;
        setShapeSize(width, lines.length * mFont.getLineHeight());
    }

    /** getText. */
    public CharSequence U() { return mText; }

    public org.andengine.opengl.a.a_2 getFont() { return mFont; }

    public d.a.g.b_2 getHorizontalAlign() { return mAlign; }
}
