/*
 * Keeps one shared, process-wide audio state: the music tracks and sound effects passed to init,
 * the music and sound on/off flags saved in preferences, a paused flag, and the track now playing.
 * init must run first, because until then both arrays are empty and the apply loops do nothing.
 * Setters change the in-memory flag, apply it to every item and then save it under "msc" or "snd".
 * pauseAudio and resumeAudio handle a temporary halt without touching the saved flags, and
 * playTrack and stopTrack switch or end the current track.
 */
package com.tallevel.connect4baviux;

import android.content.Context;

import com.tallevel.connect4baviux.graphics.MusicFader;

import d.a.a.f.a_2;

public class AudioManager {
	
	private static boolean musicEnabled = true;
	
	private static boolean soundEnabled = true;
	
	/**
	 * Set by pauseAudio and cleared by resumeAudio; while set, playTrack prepares a new track but
	 * does not start it.
	 */
	private static boolean paused;
	
	/**
	 * The track that resumeAudio restarts; null when nothing is current.
	 */
	private static MusicFader currentMusic;
	
	private static MusicFader[] tracks = new MusicFader[0];
	
	private static a_2[] soundEffects = new a_2[0];
	
	/**
	 * Sets up the arrays, restores both flags from preferences (true when never saved), clears the
	 * current track and pushes the flags to every item.
	 */
	public static void init(Context context, final MusicFader[] tracks, final a_2[] soundEffects){
		AudioManager.tracks = tracks;
		AudioManager.soundEffects = soundEffects;
    	musicEnabled = PrefsHelper.getBooleanDefaultTrue(context, "msc");
    	soundEnabled = PrefsHelper.getBooleanDefaultTrue(context, "snd");
    	currentMusic = null;
    	
    	applyMusicEnabled(musicEnabled);
    	applySoundEnabled(soundEnabled);
	}
	
	public static void toggleSound(Context context){
		setSoundEnabled(context, !soundEnabled);
	}
	
	public static void stopCurrentTrack(final boolean soft){
		stopTrack(currentMusic, soft);
	}
	
	/**
	 * Restarts the current track and reapplies the saved sound flag, undoing the forced mute from
	 * pauseAudio.
	 */
	public static void resumeAudio(){
		paused = false;
		if (currentMusic != null){
			currentMusic.play();
		}
		
    	applySoundEnabled(soundEnabled);
	}
	
	public static void setSoundEnabled(Context context, final boolean enabled){
		soundEnabled = enabled;
		applySoundEnabled(enabled);
		PrefsHelper.putBoolean(context, "snd", enabled);
	}
	
	/**
	 * Mutes effects through applySoundEnabled(false) but leaves soundEnabled unchanged, so
	 * resumeAudio can restore the user's choice.
	 */
	public static void pauseAudio(){
		paused = true;
		if (currentMusic != null){
			currentMusic.pause();
		}
		
		applySoundEnabled(false);
	}
	
	public static boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	/**
	 * Passes 1.0 or 0.0 to a on each non-null element whose e() returns false; other elements are
	 * skipped.
	 */
	private static void applySoundEnabled(final boolean enabled){
		for(d.a.a.a_2 sound : soundEffects)	{
			if ((sound != null) && (!sound.e())){
				sound.a(enabled ? 1.0F : 0.0F);
			}
		}
	}
	
	public static void toggleMusic(Context context){
		setMusicEnabled(context, !musicEnabled);
	}
	
	public static void setMusicEnabled(Context context, final boolean enabled){
		musicEnabled = enabled;
		applyMusicEnabled(enabled);
		PrefsHelper.putBoolean(context, "msc", enabled);
	}
	
	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
	
	private static void applyMusicEnabled(final boolean enabled){
		for(MusicFader track : tracks) {
			track.setEnabled(enabled);
		}
	}
	
	/**
	 * Does nothing when m is already current, so a repeated call never restarts it. With autoFade
	 * the old track fades to 0 and the new one starts from 0 and fades to 1; without it the old
	 * one pauses and the new one plays at full volume from the start.
	 */
	public static synchronized void playTrack(MusicFader m, final boolean autoFade){
		if (m != currentMusic){
			final MusicFader previousMusic = currentMusic;
			currentMusic = m;
			if (previousMusic != null){
				if (!autoFade){
					previousMusic.pause();
				}else{
					previousMusic.fadeTo(0, null);
				}
			}
			
			m.seekTo(0);
			if (!autoFade){
				m.setVolume(1f);
			}else{
				m.setVolume(0f);
				m.fadeTo(1, null);
			}
			// When paused, m is still made current, so resumeAudio starts it later.
			if (!paused){
				m.play();
			}
		}
	}
	
	public static void stopTrack(MusicFader m, final boolean soft){
		if (m != null){
			if (!soft){
				m.pause();
			}else{
				m.fadeTo(0, null);
			}
			
			// Only clears currentMusic when m is that track, so stopping some other track keeps
			// the current one resumable.
			if (currentMusic == m){
				currentMusic = null;
			}
		}
	}
}
