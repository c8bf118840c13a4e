// Stand-in for the 2D engine: DrawType (obfuscated org.andengine.opengl.d.a_2).
package org.andengine.opengl.d;

public enum a_2 {
    STATIC
}
