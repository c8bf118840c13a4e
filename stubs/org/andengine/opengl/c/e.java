// Stand-in for the 2D engine: TextureManager (obfuscated org.andengine.opengl.c.e); textures need no managing without OpenGL.
package org.andengine.opengl.c;

public class e {
}
