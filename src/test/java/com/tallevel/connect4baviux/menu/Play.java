package com.tallevel.connect4baviux.menu;

import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.ai.MinimaxSearcher;
import com.tallevel.connect4baviux.game.GameScreen;

/**
 * Plays games on the game scene by tapping the board's columns.
 */
public class Play {
    public final Device device;

    public Play(Device device) {
        this.device = device;
    }

    public GameScreen board() {
        return ((GameScene) BaseScene.getCurrentScene()).board;
    }

    /** Opens the play popup and picks the CPU (create) or a second player (join). */
    public Play start(boolean againstCpu) {
        device.tapOn("Play");
        device.tapOn(againstCpu ? "create.png" : "join.png");
        device.waitUntil(() -> BaseScene.getCurrentScene() instanceof GameScene && board().getState() == GameScreen.GameState.PLAYING, 20);
        return this;
    }

    /** Drops a disk in the column and waits until the next human turn or the end of the game. */
    public Play drop(int column) {
        GameScreen board = board();
        int moves = board.getMoveCount();
        device.tap(board.r() + (board.getWidth() - 448) * 0.5f + column * 64 + 32, board.u() + 200);
        device.waitUntil(() -> board.getMoveCount() > moves && (board.getState() == GameScreen.GameState.FINISHED
                || board.getState() == GameScreen.GameState.PLAYING && (board.getOpponentType() == GameConfig.OpponentType.HUMAN_OFFLINE
                || board.getCurrentPlayer() == GameConfig.Player.PLAYER_1)), 20);
        return this;
    }

    public Play drops(int... columns) {
        for (int column : columns) {
            drop(column);
        }
        return this;
    }

    /** Plays player 1 with a deep search until the game ends. */
    public Play playToEnd() {
        MinimaxSearcher searcher = new MinimaxSearcher();
        while (board().getState() != GameScreen.GameState.FINISHED) {
            drop(searcher.search(-1, 0, 6, board().getBoardState(), 1, 2, 5).column);
        }
        return this;
    }
}
