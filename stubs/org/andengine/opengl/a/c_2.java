// Stand-in for the 2D engine: FontManager (obfuscated org.andengine.opengl.a.c_2); fonts need no managing without OpenGL.
package org.andengine.opengl.a;

public class c_2 {
}
