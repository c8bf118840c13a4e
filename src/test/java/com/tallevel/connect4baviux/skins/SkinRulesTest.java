/*
 * Checks how skin keys resolve, fall back to defaults, step through the list and pair up when both
 * players pick the same skin. It also checks how stored board and background indexes are validated
 * on launch and advanced by the async loaders.
 */
package com.tallevel.connect4baviux.skins;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.GameConfig.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Skin keys and the board and background indexes. */
@RunWith(RobolectricTestRunner.class)
public class SkinRulesTest {

    @Before
    public void region() {
        Device.setSimCountry("us");
    }

    @Test
    public void skinKeysResolveCycleAndSetPlayerTwoApartOnTheSameSkin() {
        // An unknown stored key for player 1 gives way to "tallevel" once the app has launched.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString("sd1", "gone").commit();
        Device device = new Device().launch();
        assertEquals("tallevel", SkinRegistry.getSkinKey(Player.PLAYER_1));
        // resolveSkinKey gives player 2's default for null but returns an unknown non-null key
        // unchanged.
        assertEquals("yellux", SkinRegistry.resolveSkinKey(null, Player.PLAYER_2));
        assertEquals("cat", SkinRegistry.resolveSkinKey("cat", Player.PLAYER_2));

        // Steps +1 and -1 from player 2's current skin. The same +1 step from player 1 gives
        // "lady" with false but "waviux" with true, so the boolean changes which skins are stepped
        // through.
        assertEquals("maviux", SkinRegistry.findNextSkinKey(Player.PLAYER_2, 1, true));
        assertEquals("waviux", SkinRegistry.findNextSkinKey(Player.PLAYER_2, -1, true));
        assertEquals("lady", SkinRegistry.findNextSkinKey(Player.PLAYER_1, 1, false));
        assertEquals("evil_maviux", SkinRegistry.findNextSkinKey(Player.PLAYER_1, -1, false));
        assertEquals("waviux", SkinRegistry.findNextSkinKey(Player.PLAYER_1, 1, true));
        // After player 2 takes "evil_maviux", its +1 step with true lands on "waviux".
        SkinRegistry.selectSkin(Player.PLAYER_2, "evil_maviux", false, null);
        assertEquals("waviux", SkinRegistry.findNextSkinKey(Player.PLAYER_2, 1, true));

        // Player 1 now takes the skin player 2 already has. Player 2's preview switches to the
        // _alt image, player 1 keeps the plain one, and player 1's choice is stored under "sd1".
        SkinRegistry.selectSkin(Player.PLAYER_1, "evil_maviux", true, null);
        device.waitUntil(() -> SkinRegistry.getPreviewRegion(Player.PLAYER_2).getAssetPath().endsWith("/evilMaviux_preview_alt.png"), 5);
        assertEquals("gfx/evilMaviux_preview.png", SkinRegistry.getPreviewRegion(Player.PLAYER_1).getAssetPath());
        assertEquals("evil_maviux", PreferenceManager.getDefaultSharedPreferences(Device.app()).getString("sd1", ""));
    }

    @Test
    public void boardAndBackgroundIndexesWrapAndFallBackToTheFirst() {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putInt("sbrd", 5).putInt("sbg", 9).commit();
        Device device = new Device().launch();
        // Stored board 5 is used as is, while background 9 falls back to 1.
        assertEquals("gfx/board_5.png", BoardTextures.boardRegion.getAssetPath());
        assertEquals("gfx/background_1.png", BoardTextures.backgroundRegion.getAssetPath());

        // Array cells are used because the lambdas may only change effectively final locals.
        boolean[] done = new boolean[2];
        BoardTextures.loadBoardAsync(() -> done[0] = true);
        BoardTextures.loadBackgroundAsync(() -> done[1] = true);
        device.waitUntil(() -> done[0] && done[1], 5);
        // Each load advances one step: board 5 wraps to 1 and the panel follows it, while
        // background 1 goes to 2.
        assertEquals("gfx/board_1.png", BoardTextures.boardRegion.getAssetPath());
        assertEquals("gfx/control_panel_1.png", BoardTextures.panelRegion.getAssetPath());
        assertEquals("gfx/background_2.png", BoardTextures.backgroundRegion.getAssetPath());
    }
}
