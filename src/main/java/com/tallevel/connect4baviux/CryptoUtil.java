/*
 * Builds a 16-byte AES key and uses it to turn strings into Base64 ciphertext and back. The key
 * comes from a caller seed followed by one of two cached base strings. Both base strings are built
 * on the first call from the device ANDROID_ID and the app signature, and then kept for the rest
 * of the process. PrefsHelper uses this to hide preference names and values.
 */
package com.tallevel.connect4baviux;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	private static String primarySeed;
	private static String secondarySeed;
	
	/**
	 * sequenceType 1 selects the base string that starts with the ANDROID_ID; any other value
	 * selects the signature-only base string. A null seed counts as empty.
	 */
	private static byte[] buildKeyBytes(final Context context, final String seed, final int sequenceType){
		final String s = seed == null ? "" : seed;
		if ((primarySeed == null) || (secondarySeed == null)){
			final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			String signatureCharsString = "nosig";
			
			try
			{
				// Package info is read through GameConfig.activity, not through context. A null
				// activity or null result throws here and is caught, which keeps "nosig".
				PackageInfo pInfo = GameConfig.getPackageInfo2(GameConfig.activity, PackageManager.GET_SIGNATURES);
				Signature[] sigs = pInfo.signatures;
				if (sigs.length == 1){
					signatureCharsString = sigs[0].toCharsString();
				}
			} 
			catch (Exception e)
			{
				// keep "nosig"
			}
			
			primarySeed = (androidId == null ? "noid" : androidId) + signatureCharsString;
			secondarySeed = signatureCharsString;
			// Pads to at least 16 chars by appending the current length. For example, "nosig" (5
			// chars) grows to "nosig5", then "nosig56", and so on until "nosig5678910" (12), then
			// "nosig567891012" (14), then "nosig56789101214" (16).
			while (primarySeed.length() < 16){
				primarySeed += String.valueOf(primarySeed.length());
			}
			while (secondarySeed.length() < 16){
				secondarySeed += String.valueOf(secondarySeed.length());
			}
		}
		
		final String baseString = sequenceType == 1 ? primarySeed : secondarySeed;
		final String interlackedString = s + baseString;
		// The key is the first 16 chars of seed followed by base. A seed of 16 or more chars
		// therefore fixes the key alone. With "appOfTheDay" (11 chars), 5 chars come from the
		// base.
		final byte[] keyBytes = interlackedString.substring(0, 16).getBytes();
		
		return keyBytes;
	}

	public static String encrypt(final Context context, String plainText, final String seed, final int sequenceType) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		// When debugMode is on and GameConfig.soundEnabled is off, encrypt and decrypt pass text
		// through unchanged.
		if (GameConfig.debugMode && !GameConfig.soundEnabled){
			return plainText;
		}
		
		final byte[] keyBytes = buildKeyBytes(context, seed, sequenceType);
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
		// Base64.DEFAULT wraps lines and ends the output with a newline, so the result contains
		// line breaks.
		String encryptedString = Base64.encodeToString(cipherText, Base64.DEFAULT);
		return encryptedString;
	}
	
	public static String decrypt(final Context context, String encryptedString, final String seed, final int sequenceType) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		if (GameConfig.debugMode && !GameConfig.soundEnabled){
			return encryptedString;
		}
		
		final byte[] keyBytes = buildKeyBytes(context, seed, sequenceType);
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// A wrong key or changed text makes doFinal throw; callers catch this.
		byte[] encryptedBytes = Base64.decode(encryptedString.getBytes("UTF-8"), Base64.DEFAULT);
        String plainText = new String(cipher.doFinal(encryptedBytes), "UTF-8");
		return plainText;
	}
	
}
