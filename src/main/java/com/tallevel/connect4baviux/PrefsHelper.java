/*
 * Wraps the default SharedPreferences with typed getters and setters that save through commit().
 * Each call writes to disk before it returns. The ads and app-of-the-day flags are stored in
 * encrypted form. Both the preference name and the value pass through CryptoUtil.encrypt with seed
 * "ads" or "appOfTheDay" and sequence type 1. Reading them back works only because encrypting the
 * same name again gives the same stored key.
 */
package com.tallevel.connect4baviux;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsHelper {
    public static boolean getBoolean(Context context, final String key, final boolean defaultValue){
    	return getPrefs(context).getBoolean(key, defaultValue);
    }
    
    private static SharedPreferences getPrefs(Context context){
    	return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    public static boolean isAppOfTheDayEnabled(final Context context){
    	try{
	    	final String key = "aod";
	    	// Looks the entry up under the encrypted form of "aod". If it is missing, it looks
	    	// again with the Base64 line breaks turned into spaces, so an entry saved under either
	    	// form is found.
	    	String se = getString2(context, CryptoUtil.encrypt(context, key, "appOfTheDay", 1), "");
	    	if ("".equals(se)){
	    		// retry with line breaks of the encrypted key replaced by spaces
	    		se = getString2(context, CryptoUtil.encrypt(context, key, "appOfTheDay", 1).replace("\n", " "), "");
	    	}
	    	// A missing entry means disabled; nothing in this class writes this entry.
	    	if ("".equals(se)){
	    		return false;
	    	}
	    	
	    	final String enabledStr = CryptoUtil.decrypt(context, se, "appOfTheDay", 1);
	    	return Boolean.parseBoolean(enabledStr);
    	}catch(Exception ex){
    		//ignore, default value = false
    	}
    	return false;
    }
    
    public static boolean areAdsEnabled(final Context context){
    	try{
	    	final String key = "sad";
	    	String encryptedEnabledStr = getString2(context, CryptoUtil.encrypt(context, key, "ads", 1), "");
	    	if ("".equals(encryptedEnabledStr)){
	    		// retry with line breaks of the encrypted key replaced by spaces
	    		encryptedEnabledStr = getString2(context, CryptoUtil.encrypt(context, key, "ads", 1).replace("\n", " "), "");
	    	}
	    	// A missing entry, or any failure in encrypting or decrypting, means ads are on.
	    	if ("".equals(encryptedEnabledStr)){
	    		return true;
	    	}
	    	final String enabledStr = CryptoUtil.decrypt(context, encryptedEnabledStr, "ads", 1);
	    	return Boolean.parseBoolean(enabledStr);
    	}catch(Exception ex){
    		//ignore, default value = true
    	}
    	return true;
    }
    
    public static void setAdsEnabled(final Context context, final boolean enabled){
    	final String key = "sad";
    	
    	try {
			// The stored value is the encrypted "true" or "false", which areAdsEnabled decrypts
			// and parses. A failure only prints the stack trace, so the flag may stay unchanged.
			putString2(context, CryptoUtil.encrypt(context, key, "ads", 1), CryptoUtil.encrypt(context, String.valueOf(enabled), "ads", 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static boolean getBooleanDefaultTrue(Context context, final String key){
    	return getPrefs(context).getBoolean(key, true);
    }
    
    /**
     * Returns the value passed in, whatever commit() reports.
     */
    public static boolean putBoolean(Context context, final String key, final boolean value){
    	getPrefs(context).edit().putBoolean(key, value).commit();
    	return value;
    }
    
    public static String getString2(Context context, final String key, final String defaultValue){
    	return getPrefs(context).getString(key, defaultValue);
    }
    
    public static String putString2(Context context, final String key, final String value){
    	getPrefs(context).edit().putString(key, value).commit();
    	return value;
    }
    
    public static int getInt(Context context, final String key, final int defaultValue){
    	return getPrefs(context).getInt(key, defaultValue);
    }
    
    public static int putInt(Context context, final String key, final int value){
    	getPrefs(context).edit().putInt(key, value).commit();
    	return value;
    }
    
}
