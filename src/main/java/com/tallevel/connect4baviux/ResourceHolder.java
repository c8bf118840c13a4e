package com.tallevel.connect4baviux;

import org.andengine.opengl.a.a_2;

import com.tallevel.connect4baviux.graphics.MusicFader;

/**
 * Static holders for loaded assets, shared across the process. No field has an initializer, so
 * each stays null until assigned.
 */
public class ResourceHolder {

    public static org.andengine.opengl.c.j.d_2 textureA;
    public static org.andengine.opengl.c.j.d_2 textureB;
    public static org.andengine.opengl.c.j.d_2 textureC;
    public static org.andengine.opengl.c.j.d_2 textureD;
    public static org.andengine.opengl.c.j.d_2 textureE;
    public static org.andengine.opengl.c.j.d_2 textureF;
    public static org.andengine.opengl.c.j.d_2 textureG;
    public static org.andengine.opengl.c.j.d_2 textureH;
    public static org.andengine.opengl.c.j.d_2 textureI;
    public static org.andengine.opengl.c.j.d_2 textureJ;
    public static org.andengine.opengl.c.j.d_2 textureK;
    public static org.andengine.opengl.c.j.d_2 textureL;
    public static org.andengine.opengl.c.j.d_2 textureM;
    public static org.andengine.opengl.c.j.d_2 textureN;
    public static org.andengine.opengl.c.j.d_2 textureO;
    public static org.andengine.opengl.c.j.d_2 textureP;
    public static org.andengine.opengl.c.j.d_2 textureQ;
    public static org.andengine.opengl.c.j.d_2 textureR;
    public static org.andengine.opengl.c.j.d_2 textureS;
    public static org.andengine.opengl.c.j.d_2 textureT;
    public static org.andengine.opengl.c.j.d_2 textureU;
    public static org.andengine.opengl.c.j.d_2 textureV;
    public static org.andengine.opengl.c.j.d_2[] textures;

    public static org.andengine.opengl.c.j.f fontX;
    public static org.andengine.opengl.c.j.f fontY;
    public static org.andengine.opengl.c.j.f fontZ;

    public static a_2 optionsA;
    public static a_2 optionsB;
    public static a_2 optionsC;

    /**
     * These six tracks are the only resources releaseAll touches.
     */
    public static MusicFader trackD;
    public static MusicFader trackE;
    public static MusicFader trackF;
    public static MusicFader trackG;
    public static MusicFader trackH;
    public static MusicFader trackI;

    public static d.a.a.f.a_2 soundJ;
    public static d.a.a.f.a_2 soundK;
    public static d.a.a.f.a_2 soundL;
    public static d.a.a.f.a_2 soundM;
    public static d.a.a.f.a_2 soundN;
    public static d.a.a.f.a_2 soundO;
    public static d.a.a.f.a_2 soundP;
    public static d.a.a.f.a_2 soundQ;

    public static org.andengine.opengl.c.j.d_2 textureR2;
    public static org.andengine.opengl.c.j.d_2 textureS2;
    public static org.andengine.opengl.c.j.d_2 textureT2;
    public static org.andengine.opengl.c.j.d_2 textureU2;
    public static org.andengine.opengl.c.j.d_2 textureV2;
    public static org.andengine.opengl.c.j.d_2 textureW2;
    public static org.andengine.opengl.c.j.d_2 textureX2;
    public static org.andengine.opengl.c.j.d_2 textureY2;
    public static org.andengine.opengl.c.j.d_2 textureZ2;

    /**
     * Only stops the six tracks. Textures, fonts, options and sounds are left alone, and no field
     * is cleared, so the references stay reachable.
     */
    public static void releaseAll() {
        releaseTrack(trackD);
        releaseTrack(trackE);
        releaseTrack(trackF);
        releaseTrack(trackG);
        releaseTrack(trackH);
        releaseTrack(trackI);
    }

    /**
     * Null tracks are skipped. An exception from stop is printed and swallowed, so the remaining
     * tracks still get stopped.
     */
    private static void releaseTrack(MusicFader m) {
        try {
            if (m != null) {
                m.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
