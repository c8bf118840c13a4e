/*
 * Font that draws each glyph twice. First comes an outline, using its own Paint with the stroke
 * width and color plus the same typeface, size and antialiasing. Then, unless strokeOnly is set,
 * the inherited fill drawing goes on top. The measuring override widens each measured box by the
 * stroke width so the outline has room. createFromAsset loads the typeface from an asset path and
 * builds an instance with both outline and fill.
 */
package com.tallevel.connect4baviux.graphics;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

public class StrokedText extends org.andengine.opengl.a.a_2 {
	private final float strokeWidth;
	
	private final boolean strokeOnly;
	
	/**
	 * Kept apart from the inherited paint so the outline style, width and color do not change the
	 * fill pass.
	 */
	private final Paint paint;
	
	public StrokedText(final org.andengine.opengl.a.c_2 pFontManager, final org.andengine.opengl.c.a_2 pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor)
	{
		this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor, false);
	}

	@Override
	@SuppressLint("FloatMath")
	protected void a(final String pString)
	{
		// Measures only the first character into n, so pString must be non-empty.
		this.paint.getTextBounds(pString, 0, 1, n);

		// A negative inset grows the box: strokeWidth 2.5 floors to 2, so inset(-2, -2) adds 2
		// pixels on every side and 4 to both width and height.
		final int growthHorizontal = -(int) Math.floor(this.strokeWidth);
		n.inset(growthHorizontal, growthHorizontal);
	}
	
	public StrokedText(final org.andengine.opengl.a.c_2 pFontManager, final org.andengine.opengl.c.a_2 pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor, final boolean pStrokeOnly)
	{
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);

		this.strokeWidth = pStrokeWidth;
		this.paint = new Paint();
		this.paint.setTypeface(pTypeface);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(pStrokeWidth);
		this.paint.setColor(pStrokeColor);
		this.paint.setTextSize(pSize);
		this.paint.setAntiAlias(pAntiAlias);
		this.strokeOnly = pStrokeOnly;
	}	

	@Override
	protected void a(final String pString, final float pX, final float pY)
	{
		// The outline is drawn first, one pixel right and down, so the fill drawn next by super
		// covers its inner part.
		this.m.drawText(pString, pX + 1, pY + 1, this.paint);
		if (!this.strokeOnly) {
			super.a(pString, pX, pY);
		}
	}
	
	public static StrokedText createFromAsset(org.andengine.opengl.a.c_2 pFontManager, org.andengine.opengl.c.a_2 pTexture,
			AssetManager pAssets, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float strokeSize, int strokeColor) {
		// The path is the string returned by b_2.a() followed by pAssetPath, and strokeOnly is
		// always false for fonts made here.
		return new StrokedText(pFontManager, pTexture, Typeface.createFromAsset(pAssets, org.andengine.opengl.a.b_2.a() + pAssetPath), pSize, pAntiAlias,
				pColor, strokeSize, strokeColor);
	}
}
