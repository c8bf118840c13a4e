/*
 * A SkinEntry that also carries a Difficulty value. SkinRegistry tells these entries apart by
 * their class: findNextSkinKey can skip every entry that is not a DifficultySkinEntry.
 */
package com.tallevel.connect4baviux.skins;

import com.tallevel.connect4baviux.GameConfig.Difficulty;
import com.tallevel.connect4baviux.pool.PieceEntityPool;

public class DifficultySkinEntry extends SkinEntry {
	protected Difficulty difficulty;
	
	public DifficultySkinEntry(String fileName, String previewFileName, PieceEntityPool player1Model,
			PieceEntityPool player2Model, Difficulty difficulty) {
		super(fileName, previewFileName, player1Model, player2Model);
		
		this.difficulty = difficulty;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}
}
