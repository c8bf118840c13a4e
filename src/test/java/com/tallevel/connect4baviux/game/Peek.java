package com.tallevel.connect4baviux.game;

import com.tallevel.connect4baviux.GameConfig;

/** Reads the game state that GameScreen keeps to itself. */
public class Peek {
    public static GameConfig.Difficulty difficulty(GameScreen board) {
        return board.difficulty;
    }

    public static int wins(GameScreen board, GameConfig.Player player) {
        return player == GameConfig.Player.PLAYER_1 ? board.player1Wins : board.player2Wins;
    }
}
