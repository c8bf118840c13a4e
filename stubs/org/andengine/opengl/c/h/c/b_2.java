// Stand-in for the 2D engine: BitmapTextureAtlasTextureRegionFactory (obfuscated org.andengine.opengl.c.h.c.b_2).
package org.andengine.opengl.c.h.c;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Places asset images on atlases; sizes are read from the PNG header (IHDR). */
public final class b_2 {
    private static String sAssetBasePath = "";

    private b_2() {
    }

    /** getAssetBasePath. */
    public static String a() { return sAssetBasePath; }

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** createFromAsset. */
    public static org.andengine.opengl.c.j.d_2 a(a_2 atlas, Context context, String assetPath, int x, int y) {
        AssetSource source = new AssetSource(context, sAssetBasePath + assetPath);
        atlas.a(source, x, y);
        return new org.andengine.opengl.c.j.d_2(atlas, x, y, source.getWidth(), source.getHeight());
    }

    /** createTiledFromAsset: the image split into columns x rows tiles. */
    public static org.andengine.opengl.c.j.f a(a_2 atlas, Context context, String assetPath, int x, int y,
            int columns, int rows) {
        AssetSource source = new AssetSource(context, sAssetBasePath + assetPath);
        atlas.a(source, x, y);
        return new org.andengine.opengl.c.j.f(atlas, x, y, source.getWidth(), source.getHeight(), columns, rows);
    }

    /** An atlas source for an asset PNG: its path and the size in its header. */
    private static final class AssetSource implements org.andengine.opengl.c.h.c.d.c_2 {
        private final String mPath;
        private final int mWidth;
        private final int mHeight;

        AssetSource(Context context, String path) {
            mPath = path;
            byte[] header = new byte[24];
            try (InputStream in = context.getAssets().open(path)) {
                new DataInputStream(in).readFully(header);
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot read asset image " + path, e);
            }
            // Only PNG files are accepted here, sized from the width and height in their IHDR
            // header; AndEngine's asset source instead reads the bounds with Android's
            // BitmapFactory, so it also takes other image formats.
            boolean png = (header[0] & 0xff) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G'
                    && header[12] == 'I' && header[13] == 'H' && header[14] == 'D' && header[15] == 'R';
            if (!png) throw new IllegalArgumentException("Not a PNG image: " + path);
            mWidth = bigEndianInt(header, 16);
            mHeight = bigEndianInt(header, 20);
        }

        private static int bigEndianInt(byte[] bytes, int offset) {
            return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                    | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
        }

        public int getWidth() { return mWidth; }
        public int getHeight() { return mHeight; }
        public String getAssetPath() { return mPath; }
    }
}
