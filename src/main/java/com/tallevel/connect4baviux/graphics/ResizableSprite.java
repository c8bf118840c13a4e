/*
 * Texture subclass that passes its full area (0, 0, width, height) to the inherited a method, both
 * on construction and again after each call to its overridden i().
 */
package com.tallevel.connect4baviux.graphics;

import org.andengine.opengl.c.e;
import org.andengine.opengl.c.f;

public class ResizableSprite extends org.andengine.opengl.c.h.c.a_2 {

	public ResizableSprite(e textureManager, int width, int height,
			f textureOptions) {
		super(textureManager, width, height, textureOptions);
		
		setSize(width, height);
	}

	protected void setSize(int width, int height) {
		a(0, 0, width, height);
	}
	
	@Override
	public void i() {
		super.i();
		setSize(this.getWidth(), this.getHeight());
	}
}
