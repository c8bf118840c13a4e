/*
 * Describes one piece skin as a board image file, a preview image file and a separate piece pool
 * per player. When both players use the same skin, the file getters return an alternate image name
 * with _alt inserted before .png.
 */
package com.tallevel.connect4baviux.skins;

import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

public class SkinEntry {
	protected String fileName;
	protected String previewFileName;
	protected PieceEntityPool player1Model, player2Model;
	
	public SkinEntry(String fileName, String previewFileName, 
			PieceEntityPool player1Model, PieceEntityPool player2Model) {
		this.fileName = fileName;
		this.previewFileName = previewFileName;
		this.player1Model = player1Model;
		this.player2Model = player2Model;
	}
	
	public String getPreviewFileName(boolean sameSkins) {
		if (sameSkins) {
			// replace changes every .png occurrence: cat.png becomes cat_alt.png, and a name
			// without .png comes back unchanged.
			return previewFileName.replace(".png", "_alt.png");
		}
		else {
			return previewFileName;
		}
	}

	public String getFileName(boolean sameSkins) {
		if (sameSkins) {
			return fileName.replace(".png", "_alt.png");
		}
		else {
			return fileName;
		}
	}
	
	public PieceEntityPool getModel(GameConfig.Player player) {
		// Any player other than PLAYER_1, null included, gets player2Model.
		return (player == GameConfig.Player.PLAYER_1) ? player1Model : player2Model;
	}
}
