package com.tallevel.connect4baviux;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and records the first launch time in the "apprater" preferences file to decide
 * when to ask for a rating. Once "dontshowagain" is set, nothing more is counted and no prompt is
 * shown.
 */
public class AppRaterHelper {
	
	public static String getRateMessage(final Context context){
		return context.getString(R.string.rate_app_petition) + "\n\n" + context.getString(R.string.rate_app_question);
	}

	private static SharedPreferences getPrefs(Context context){
		return context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}
	
	public static void incrementLaunchCount(Context context) {
		final SharedPreferences prefs = getPrefs(context);
		
		//Get 'don't show again' checkbox value
		final boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		if (dontShowAgain) {
			return;
		}
		
		// Increment launch counter
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("launch_count", prefs.getLong("launch_count", 0) + 1);
		
		// Get date of first launch
		final long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means the first launch has not been recorded yet, so only the first counted
		// launch gets a timestamp.
		if (firstLaunch == 0) {
			editor.putLong("date_firstlaunch", System.currentTimeMillis());
		}
		editor.commit();
	}
	
	public static void disableRatePrompt(Context context){
		final SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean("dontshowagain", true);
		editor.commit();
	}
	
	public static void openMarketRating(Context context){
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		// Opening the store page counts as answering the prompt, so it is switched off afterwards.
		disableRatePrompt(context);
	}
	
	/**
	 * True only after at least 7 counted launches and 259200000 ms (3 × 86400000) since the first
	 * launch. With no first launch recorded, "now" is used, so this returns false.
	 */
	public static boolean shouldShowRatePrompt(Context context){
		final SharedPreferences prefs = getPrefs(context);
		
		//Get 'don't show again' checkbox value
		final boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		if (dontShowAgain) {
			return false;
		}
		
		// Number of launches so far
		final long launchCount = prefs.getLong("launch_count", 0);
		
		// Wait at least n days before opening
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		
		// at least 7 launches and 3 days (in milliseconds) since the first launch
		return launchCount >= 7L && System.currentTimeMillis() >= firstLaunch + 259200000L;
	}
	
}
