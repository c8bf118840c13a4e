// Stand-in for the 2D engine: VertexBufferObjectManager (obfuscated org.andengine.opengl.d.e); nothing to manage without OpenGL.
package org.andengine.opengl.d;

public class e {
}
