/*
 * Makes the texture's full area (0, 0, width, height) the argument of the inherited a method right
 * after construction. It also overrides the region call so that a thrown b_2.a_2 is printed and
 * turned into a null return instead of reaching the caller.
 */
package com.tallevel.connect4baviux.graphics;

import org.andengine.opengl.c.e;
import org.andengine.opengl.c.f;

public class ModifiableSprite extends org.andengine.opengl.c.h.c.c_2 {

	public ModifiableSprite(e textureManager, int width, int height,
			f textureOptions) {
		super(textureManager, width, height, textureOptions);
		
		setSize(width, height);
	}

	protected void setSize(int width, int height) {
		a(0, 0, width, height);
	}
	
	@Override
	public org.andengine.opengl.c.h.d.c_2<org.andengine.opengl.c.h.c.d.c_2, org.andengine.opengl.c.h.c.a_2> a(
			org.andengine.opengl.c.h.d.d.b_2<org.andengine.opengl.c.h.c.d.c_2, org.andengine.opengl.c.h.c.a_2> pTextureRegion) {
		try {
			super.a(pTextureRegion);
			return this;
		} catch (org.andengine.opengl.c.h.d.d.b_2.a_2 e) {
			e.printStackTrace();
			return null;
		}
	}
}
