/*
 * Static registry of all piece skins keyed by name, holding each player's current key and one
 * SkinTextures per player. registerSkins must run first: it fills the map, reads both saved keys
 * from preferences, builds both players' textures and binds every pool to its player's board
 * region. selectSkin later changes one player's key, optionally saves it, and reloads textures
 * asynchronously. Player 2 gets the _alt images whenever both players share a key. Until
 * registerSkins runs, getSkinCount returns 0 and methods that read the map throw.
 */
package com.tallevel.connect4baviux.skins;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.GameConfig.Difficulty;
import com.tallevel.connect4baviux.GameConfig.Player;
import com.tallevel.connect4baviux.PrefsHelper;
import com.tallevel.connect4baviux.pieces.CatPiecePool;
import com.tallevel.connect4baviux.pieces.DefaultPiecePool;
import com.tallevel.connect4baviux.pieces.EasyPiecePool;
import com.tallevel.connect4baviux.pieces.ExtraHardPiecePool;
import com.tallevel.connect4baviux.pieces.HardPiecePool;
import com.tallevel.connect4baviux.pieces.LadyPiecePool;
import com.tallevel.connect4baviux.pieces.MediumPiecePool;
import com.tallevel.connect4baviux.pool.PieceEntityPool;
import com.tallevel.connect4baviux.pieces.PumpkinPiecePool;
import com.tallevel.connect4baviux.pieces.SantaClausPiecePool;
import com.tallevel.connect4baviux.pieces.ZombiePiecePool;

import java.util.LinkedHashMap;

public class SkinRegistry {
	/**
	 * Insertion order is kept, which fixes the order findNextSkinKey cycles through.
	 */
	private static LinkedHashMap<String, SkinEntry> skins;
	private static String player1Key, player2Key;
	
	private static SkinTextures player1Textures, player2Textures;
	
	public static int getSkinCount() {
		return skins == null ? 0 : skins.size();
	}
	
	public static void registerSkins() {
		// Running this again replaces the map and creates new pools and new SkinTextures for both
		// players.
		skins = new LinkedHashMap<String, SkinEntry>();
		
		skins.put("tallevel", new SkinEntry("tallevel.png", "tallevel_preview.png",
				new DefaultPiecePool(), new DefaultPiecePool()));
		skins.put("lady", new SkinEntry("extra_disk_lady.png", "extra_disk_lady_preview.png",
				new LadyPiecePool(), new LadyPiecePool()));
		skins.put("cat", new SkinEntry("extra_disk_cat.png", "extra_disk_cat_preview.png",
				new CatPiecePool(), new CatPiecePool()));
		skins.put("zombie", new SkinEntry("extra_disk_zombie.png", "extra_disk_zombie_preview.png",
				new ZombiePiecePool(), new ZombiePiecePool()));
		skins.put("pumpkin", new SkinEntry("extra_disk_halloween.png", "extra_disk_halloween_preview.png",
				new PumpkinPiecePool(), new PumpkinPiecePool()));
		skins.put("santa_claus", new SkinEntry("extra_disk_christmas.png", "extra_disk_christmas_preview.png",
				new SantaClausPiecePool(), new SantaClausPiecePool()));
		
		skins.put("waviux", new DifficultySkinEntry("waviux.png", "waviux_preview.png",
				new EasyPiecePool(), new EasyPiecePool(), Difficulty.EASY));
		skins.put("yellux", new DifficultySkinEntry("yellux.png", "yellux_preview.png",
				new MediumPiecePool(), new MediumPiecePool(), Difficulty.MEDIUM));
		skins.put("maviux", new DifficultySkinEntry("maviux.png", "maviux_preview.png",
				new HardPiecePool(), new HardPiecePool(), Difficulty.HARD));
		skins.put("evil_maviux", new DifficultySkinEntry("evilMaviux.png", "evilMaviux_preview.png",
				new ExtraHardPiecePool(), new ExtraHardPiecePool(), Difficulty.EXTRA_HARD));
		
		// A saved key that no longer matches a registered skin falls back to the player's default,
		// tallevel or yellux.
		player1Key = resolveSkinKey(
				getSavedSkinKey(Player.PLAYER_1), 
				Player.PLAYER_1
		);
		
		player2Key = resolveSkinKey(
				getSavedSkinKey(Player.PLAYER_2), 
				Player.PLAYER_2
		);		
		
		// Player 1 never gets the _alt files; only player 2 switches to them, and only when both
		// keys are equal.
		String player1Asset = skins.get(player1Key).getFileName(false);
		String player1Preview = skins.get(player1Key).getPreviewFileName(false);
		
		player1Textures = new SkinTextures(player1Asset, player1Preview);
		
		String player2Asset = skins.get(player2Key).getFileName(player1Key.equals(player2Key));
		String player2Preview = skins.get(player2Key).getPreviewFileName(player1Key.equals(player2Key));
		player2Textures = new SkinTextures(player2Asset, player2Preview);
		
		// Every registered pool, selected or not, is bound to its player's board region here.
		// selectSkin never calls setTextureRegion, so later skin changes reach the pools only
		// through the textures behind these regions.
		for (String key : skins.keySet()) {
			SkinEntry skinEntry = skins.get(key);
			
			skinEntry.getModel(Player.PLAYER_1).setTextureRegion(player1Textures.getBoardRegion());
			skinEntry.getModel(Player.PLAYER_2).setTextureRegion(player2Textures.getBoardRegion());
		}
	}
	
	public static PieceEntityPool getPieceModel(Player player) {
		return getSkinEntry(player).getModel(player);
	}

	public static org.andengine.opengl.c.j.f getPreviewRegion(Player player) {
		return (player == Player.PLAYER_1) ? player1Textures.getPreviewRegion() : player2Textures.getPreviewRegion();
	}
	
	public static String getSavedSkinKey(Player player) {
		// The preference keys are sd1 and sd2. With nothing saved, the defaults are tallevel and
		// yellux, the same keys resolveSkinKey falls back to.
		return PrefsHelper.getString2(GameConfig.activity, player == Player.PLAYER_1 ? "sd1" : "sd2", 
				player == Player.PLAYER_1 ? "tallevel" : "yellux");
	}
	
	public static String resolveSkinKey(String skinKey, Player player) {
		// Any key missing from the map, null included, is replaced by the player's default.
		if (findSkinEntry(skinKey) == null) {
			return player == GameConfig.Player.PLAYER_1 ? "tallevel" : "yellux";
		}
		else {
			return skinKey;
		}
	}
	
	public static SkinEntry getSkinEntry(Player player) {
		// Both stored keys always pass through resolveSkinKey, so after registerSkins this finds
		// an entry.
		return findSkinEntry(getSkinKey(player));
	}
	
	public static SkinEntry findSkinEntry(String skinKey) {
		if (skins.containsKey(skinKey)) {
			return skins.get(skinKey);
		}
		else {
			return null;
		}
	}
	
	public static SkinEntry selectSkin(Player player, String skinKey, boolean save, final Runnable onDone) {
		// Resolving first means an unknown key selects the default skin instead of failing, and
		// the resolved key is the one stored and saved.
		skinKey = resolveSkinKey(skinKey, player);
		SkinEntry skinEntry = findSkinEntry(skinKey);
		
		if (player == Player.PLAYER_1) {
			player1Key = skinKey;
		}
		else {
			player2Key = skinKey;
		}
		
		if (save) {
			saveSkinKey(player, skinKey);
		}
		
		// Computed after the key update, so it compares the new key with the other player's
		// current key.
		boolean repeated = player1Key.equals(player2Key);

		// Loads into the player's existing texture objects; onDone runs at once if these files are
		// already loaded.
		SkinTextures skinTextures = player == Player.PLAYER_1 ? player1Textures : player2Textures;
		
		skinTextures.loadAssetsAsync(
				skinEntry.getFileName(player == Player.PLAYER_2 && repeated), 
				skinEntry.getPreviewFileName(player == Player.PLAYER_2 && repeated), 
				onDone);
		
		// Changing player 1 can make the keys equal or unequal, so player 2's textures are
		// reloaded to match. For example, with both players on cat, player 2 loads
		// extra_disk_cat_alt.png. Changing player 2 never reloads player 1's textures.
		if (player == Player.PLAYER_1 && getSkinEntry(Player.PLAYER_2) != null) {
			player2Textures.loadAssetsAsync(
					getSkinEntry(Player.PLAYER_2).getFileName(repeated),
					getSkinEntry(Player.PLAYER_2).getPreviewFileName(repeated),
					null);
		}
		
		return skinEntry;
	}
	
	public static SkinEntry selectDefaultSkin(Player player, Runnable onDone) {
		// Reapplies the saved key without writing it back.
		return selectSkin(player, getSavedSkinKey(player), false, onDone);
	}
	
	public static void saveSkinKey(Player player, String skinKey) {
		// Ensures only registered keys are written to preferences.
		skinKey = resolveSkinKey(skinKey, player);
		PrefsHelper.putString2(GameConfig.activity, player == Player.PLAYER_1 ? "sd1" : "sd2", skinKey);
	}
	
	// Returns the key delta steps away from the player's current skin, wrapping around
	public static String findNextSkinKey(Player player, int delta, boolean filterDifficultySkins) {
		// Trace with the ten registered skins: for a player on pumpkin (index 4) with delta 1 and
		// filtering, santa_claus (5) is skipped and waviux (6) is returned. With delta -1 from
		// tallevel (index 0), the index wraps to 9 and evil_maviux is returned.
		int skinCount = skins.size();
		String[] keyArray = new String[skinCount];
		skins.keySet().toArray(keyArray);
		
		for (int i = 0; i < skinCount; i++) {
			if (findSkinEntry(keyArray[i]) == getSkinEntry(player)) {
				do {
					i += delta;
					
					// Wrapping moves to the first or last slot instead of taking a remainder, so
					// from index 9 of 10 with delta 2 the next index is 0.
					if (i >= skinCount) {
						i = 0;
					}
					else if (i < 0) {
						i = skinCount - 1;
					}
				} while (filterDifficultySkins && !(findSkinEntry(keyArray[i]) instanceof DifficultySkinEntry));
				
				return keyArray[i];
			}
		}
		
		// Reached only when the player's current entry is not found among the map's values.
		return null;
	}
	
	public static String getSkinKey(Player player) {
		return player == Player.PLAYER_1 ? player1Key : player2Key;
	}
}
