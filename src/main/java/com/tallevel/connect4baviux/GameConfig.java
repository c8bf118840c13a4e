/*
 * Holds the app-wide settings and layout numbers as mutable statics, plus the Player, OpponentType
 * and Difficulty enums. It also keeps a static reference to the running activity, which its string
 * lookups and CryptoUtil rely on. Small helpers handle debug logging, pixel-to-physics conversion,
 * random numbers and package info.
 */
package com.tallevel.connect4baviux;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tallevel.connect4baviux.activities.Connect4TallevelOnlineActivity;

public class GameConfig {
	
	/**
	 * 1000 * 60 = 60000 ms, one minute.
	 */
	public static long timeLimitMillis = 1000 * 60;
	
	public static boolean autoPlayOpening = false;
	public static boolean physicsDebugDraw = false;
	public static boolean debugMode = false;
	
	public static boolean soundEnabled = true;
	public static boolean sendScoresEnabled = true;
	
	public static float baseWidth = 480;
	public static float contentWidth = 458;	
	public static float screenHeight = 800;	
	public static float adBannerHeight;
	
	public static float aspectRatio = 1.78f;
	public static int fps = 60;
	
	public static String privacyPolicyUrl = "http://app-developer.example/four-in-a-row-privacy";
	
	public static String adPublisherId = "pub-0000000000000000";
	
	/**
	 * Must be assigned before getLeaderboardName, getDifficultyName or CryptoUtil key building
	 * runs. getLeaderboardName and getDifficultyName dereference it directly.
	 */
	public static Connect4TallevelOnlineActivity activity;
	
	public static void logDebug(final String message){
		if (debugMode){
			// Logs only in debugMode; a null message is written as the text "NULL".
			Log.v("GAME", message == null ? "NULL" : message);
		}
	}
	
	/**
	 * 32 pixels per physics unit, e.g. 96 px gives 3.0.
	 */
	public static float toPhysicsUnits(float pixels){
		return (pixels / 32.0F);
	}
	
	public static int randomInt(int min, int max) {
		// Delegates entirely; whether max is inclusive is decided by that call.
		return d.a.g.l.a_2.a(min, max);
	}
	
	public static enum Player{
		PLAYER_1, PLAYER_2
	};
	
	public static enum OpponentType{
		HUMAN_OFFLINE, ANDROID_CPU
	};
	
	public static enum Difficulty{
		EASY, MEDIUM, HARD, EXTRA_HARD
	};
	
	public static String getLeaderboardName(Difficulty difficulty){
		if (difficulty == Difficulty.EASY){
			return activity.getString(R.string.leaderboard_easy);
		}else if (difficulty == Difficulty.MEDIUM){
			return activity.getString(R.string.leaderboard_normal);
		}else if (difficulty == Difficulty.HARD){
			return activity.getString(R.string.leaderboard_hard);
		}else if (difficulty == Difficulty.EXTRA_HARD){
			return activity.getString(R.string.leaderboard_very_hard);
		}
		// Reached for a null difficulty, since no comparison matches.
		return "";
	}
	
	public static String getDifficultyName(Difficulty difficulty){
		if (difficulty == Difficulty.EASY){
			return activity.getString(R.string.easy);
		}else if (difficulty == Difficulty.MEDIUM){
			return activity.getString(R.string.medium);
		}else if (difficulty == Difficulty.HARD){
			return activity.getString(R.string.hard);
		}else if (difficulty == Difficulty.EXTRA_HARD){
			return activity.getString(R.string.extra_hard);
		}
		return "";
	}
	
	public static int versionCode;
	
	/**
	 * Returns null when the package cannot be found, after printing the stack trace; callers must
	 * handle null.
	 */
	public static PackageInfo getPackageInfo2(Context context, int flags){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
