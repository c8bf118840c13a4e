/*
 * Controls one music object through two values: a logical volume and an on/off factor. setEnabled,
 * setVolume and fadeTo each send volume times that factor to the audio. fadeTo fades gradually by
 * rescheduling itself on a fresh Timer. setVolume and stop cancel any fade in progress, so a
 * pending step cannot overwrite their result. Most calls to the audio are skipped while audio.e()
 * returns true.
 */
package com.tallevel.connect4baviux.graphics;

import java.util.Timer;
import java.util.TimerTask;

public class MusicFader {
	/**
	 * Holds 1 or 0. setEnabled(false) sends 0 to the audio but keeps volume, so re-enabling
	 * restores the earlier level.
	 */
	private int volumeFactor = 1;
	private float volume = 1;
	
	private d.a.a.e.a_2 audio; 
	
	private Timer fadeTimer;

	public MusicFader(d.a.a.e.a_2 audio) {
		this.audio = audio;
	}
	
	public void pause() {
		if (!audio.e()) {
			if (audio.i()) {
				audio.f();
			}
		}
	}
	
	public void play() {
		if (!audio.e()) {
			audio.g();
		}
	}
	
	public void stop() {
		if (fadeTimer != null) {
			fadeTimer.cancel();
		}
		
		if (!audio.e()) {
			audio.c();
		}
	}
	
	public void setEnabled(boolean value) {
		volumeFactor = value ? 1 : 0;
		
		if (!audio.e()) {
			audio.a(volume * volumeFactor);
		}
	}
	
	public void setLooping(boolean value) {
		audio.a(value);
	}
	
	public void setVolume(float value) {
		if (fadeTimer != null) {
			fadeTimer.cancel();
		}
		
		volume = value;
		if (!audio.e()) {
			audio.a(volume * volumeFactor);
		}
	}
	
	public void seekTo(int millis) {
		audio.a(millis);
	}
	
	// Steps the volume by 0.08 every 50 ms towards 1 (newVolume == 1) or 0
	public void fadeTo(final int newVolume, final Runnable onFinished) {
		if (this.audio == null || audio.e()) {
			return;
		}
		
		if (fadeTimer != null) {
			fadeTimer.cancel();
		}
		
		// Any newVolume other than 1 counts as a fade to 0. Once the target is reached, a fade to
		// 0 also calls audio.f() when audio.i() is true. Then onFinished runs once and no timer is
		// scheduled.
		if (this.volume == (newVolume == 1 ? 1 : 0)) {
			if (newVolume == 0 && !this.audio.e() && this.audio.i()) {
				this.audio.f();
			}
			
			if (onFinished != null) {
				onFinished.run();
			}
			return;
		}
		
		this.volume = d.a.g.l.a_2.a(0f, 1f, this.volume + (newVolume == 1 ? 0.08f : -0.08f));
		this.audio.a(this.volume * this.volumeFactor);
		
		// Each step creates a new Timer, and the next fadeTo runs on that timer's thread 50 ms
		// later; the cancel above stops the previous timer.
		fadeTimer = new Timer();
		fadeTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				fadeTo(newVolume, onFinished);				
			}
			
		}, 50);
	}
}
