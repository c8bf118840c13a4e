package com.tallevel.connect4baviux.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image in the assets used as a bitmap atlas source. Only its size is read when loaded; the
 * atlas reads the file itself through getAssetPath().
 */
public class BitmapAsset implements org.andengine.opengl.c.h.c.d.c_2 {

    protected final String assetPath;
    protected final int width;
    protected final int height;
    protected Bitmap.Config config = Bitmap.Config.ARGB_8888;

    protected BitmapAsset(String assetPath, int width, int height) {
        this.assetPath = assetPath;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the size of the image at path: from the PNG header, or for other formats by decoding
     * the bounds only. A missing or unreadable file throws IllegalArgumentException.
     */
    public static BitmapAsset load(AssetManager assets, String path) {
        final byte[] data;
        try {
            data = readAll(assets.open(path));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + path, e);
        }

        int w;
        int h;
        if (isPng(data)) {
            // 8-byte signature, then the IHDR chunk: length, "IHDR", width, height.
            w = readInt(data, 16);
            h = readInt(data, 20);
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            w = options.outWidth;
            h = options.outHeight;
        }
        if (w <= 0 || h <= 0) {
            throw new IllegalArgumentException("Cannot read the size of asset " + path);
        }
        return new BitmapAsset(path, w, h);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static boolean isPng(byte[] data) {
        return data.length >= 24 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
                && data[12] == 'I' && data[13] == 'H' && data[14] == 'D' && data[15] == 'R';
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }
}
