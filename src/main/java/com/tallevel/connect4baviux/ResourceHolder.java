/*
 * Holds shared textures, fonts, music tracks and sound effects in public static fields. Nothing in
 * this class assigns them, so each stays null until code outside sets it. releaseAll stops only
 * the six music tracks.
 */
package com.tallevel.connect4baviux;

import org.andengine.opengl.a.a_2;

import com.tallevel.connect4baviux.graphics.MusicFader;

public class ResourceHolder {

    public static org.andengine.opengl.c.j.d_2 aboutTexture;
    public static org.andengine.opengl.c.j.d_2 yesTexture;
    public static org.andengine.opengl.c.j.d_2 noTexture;
    public static org.andengine.opengl.c.j.d_2 achievementsTexture;
    public static org.andengine.opengl.c.j.d_2 backTexture;
    public static org.andengine.opengl.c.j.d_2 badge;
    public static org.andengine.opengl.c.j.d_2 createTexture;
    public static org.andengine.opengl.c.j.d_2 customizeTexture;
    public static org.andengine.opengl.c.j.d_2 cycleTexture;
    public static org.andengine.opengl.c.j.d_2 exitTexture;
    public static org.andengine.opengl.c.j.d_2 moreTexture;
    public static org.andengine.opengl.c.j.d_2 gameModeTexture;
    public static org.andengine.opengl.c.j.d_2 iconTexture;
    public static org.andengine.opengl.c.j.d_2 joinTexture;
    public static org.andengine.opengl.c.j.d_2 leaderboardTexture;
    public static org.andengine.opengl.c.j.d_2 menuTexture;
    public static org.andengine.opengl.c.j.d_2 musicOffTexture;
    public static org.andengine.opengl.c.j.d_2 musicOnTexture;
    public static org.andengine.opengl.c.j.d_2 onlineTexture;
    public static org.andengine.opengl.c.j.d_2 openUrlTexture;
    public static org.andengine.opengl.c.j.d_2 removeAdsTexture;
    public static org.andengine.opengl.c.j.d_2 replayTexture;
    /**
     * An array kept next to the single texture fields; nothing here fills it or links it to them.
     */
    public static org.andengine.opengl.c.j.d_2[] textures;

    public static org.andengine.opengl.c.j.f fontX;
    public static org.andengine.opengl.c.j.f fontY;
    public static org.andengine.opengl.c.j.f buttonTexture;

    public static a_2 messageFont;
    public static a_2 gameMessageFont;
    public static a_2 font;
    public static a_2 labelFont;
    public static a_2 titleFont;

    /**
     * The six tracks below are the only fields that releaseAll touches.
     */
    public static MusicFader defeatLoopMusic;
    public static MusicFader defeatMusic;
    public static MusicFader gameMusic;
    public static MusicFader victoryLoopMusic;
    public static MusicFader victoryMusic;
    public static MusicFader trackI;

    /**
     * Sound effects of the same type that AudioManager.init accepts; releaseAll does not stop
     * them.
     */
    public static d.a.a.f.a_2 dropSound;
    public static d.a.a.f.a_2 loseSound;
    public static d.a.a.f.a_2 panelInSound;
    public static d.a.a.f.a_2 releaseSound;
    public static d.a.a.f.a_2 panelOutSound;
    public static d.a.a.f.a_2 winSound;
    public static d.a.a.f.a_2 soundP;
    public static d.a.a.f.a_2 soundQ;

    public static org.andengine.opengl.c.j.d_2 gameBackTexture;
    public static org.andengine.opengl.c.j.d_2 selectTexture;
    public static org.andengine.opengl.c.j.d_2 settingsTexture;
    public static org.andengine.opengl.c.j.d_2 soundOffTexture;
    public static org.andengine.opengl.c.j.d_2 soundOnTexture;
    public static org.andengine.opengl.c.j.d_2 titleTexture;
    public static org.andengine.opengl.c.j.d_2 toggleTexture;
    public static org.andengine.opengl.c.j.d_2 undoTexture;
    public static org.andengine.opengl.c.j.d_2 signInTexture;

    /**
     * Fields are not set back to null, so a second call stops the same objects again.
     */
    public static void releaseAll() {
        releaseTrack(defeatLoopMusic);
        releaseTrack(defeatMusic);
        releaseTrack(gameMusic);
        releaseTrack(victoryLoopMusic);
        releaseTrack(victoryMusic);
        releaseTrack(trackI);
    }

    /**
     * Skips null tracks and catches any exception per track, so one failing stop() does not
     * prevent the tracks after it from being stopped.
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
