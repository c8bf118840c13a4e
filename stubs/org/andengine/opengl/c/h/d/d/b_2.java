// Stand-in for the 2D engine: ITextureAtlasBuilder (obfuscated org.andengine.opengl.c.h.d.d.b_2) with its exception a_2.
package org.andengine.opengl.c.h.d.d;

public interface b_2<S, T> {

    /** TextureAtlasBuilderException. */
    class a_2 extends Exception {
        private static final long serialVersionUID = 1L;

        public a_2(String message) {
            super(message);
        }
    }
}
