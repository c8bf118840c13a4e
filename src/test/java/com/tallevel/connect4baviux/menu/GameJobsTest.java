/*
 * Drives the whole app under Robolectric through Device taps on image names and the Play helper,
 * then reads GameScreen state directly or through Peek. The tests cover a CPU game, the game-mode
 * setting, turn order, undo, replay, the exit prompts, a win, a draw and the customize screen.
 * Settings are read back from the default shared preferences, where "sd2" holds player 2's skin
 * and "sbrd" and "sbg" hold the board and background indexes.
 */
package com.tallevel.connect4baviux.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.tallevel.connect4baviux.Device;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.game.GameScreen;
import com.tallevel.connect4baviux.game.Peek;
import com.tallevel.connect4baviux.skins.SkinRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3, 4, 5 and 7, and the game's win, draw and undo rules. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @Before
    public void region() {
        // Each test runs with the SIM country set to "us", so every test sees the same region.
        Device.setSimCountry("us");
    }

    private static String text(int id) {
        // Looks up a string resource, so finds compare against the text the screens show.
        return Device.app().getString(id);
    }

    @Test
    public void cpuAnswersEveryDiskAndLosesToFourInARow() {
        // Set before launch; the game-mode test below ties this key to the CPU's difficulty.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putString("sd2", "waviux").commit();
        Play play = new Play(new Device().launch()).start(true);
        assertEquals(GameConfig.OpponentType.ANDROID_CPU, play.board().getOpponentType());

        play.drop(3);
        // One tap gives two moves because Play.drop waits until the CPU has answered and it is
        // player 1's turn again; history index 1 is that answer.
        assertEquals(2, play.board().getMoveCount());
        assertEquals(GameConfig.Player.PLAYER_2, play.board().playerOf(play.board().getMoveHistory().get(1)));

        // The deep search plays player 1 against the CPU, and after one second the win screen and
        // a win count of 1 are expected.
        play.playToEnd();
        play.device.advance(1);
        assertNotNull(play.device.find(text(R.string.you_win)));
        assertNotNull(play.device.find("1"));
    }

    @Test
    public void gameModeMovesPlayerTwoToTheNextDifficulty() {
        Device device = new Device().launch();
        device.tapOn("settings.png");
        device.tapOn("game_mode.png");

        // The skin and its stored value change as soon as game mode is tapped, before yes; the
        // prompt shows the HARD label.
        assertEquals("maviux", SkinRegistry.getSkinKey(GameConfig.Player.PLAYER_2));
        assertEquals("maviux", PreferenceManager.getDefaultSharedPreferences(Device.app()).getString("sd2", ""));
        assertNotNull(device.find(text(R.string.hard)));
        device.tapOn("yes.png");

        Play play = new Play(device).start(true);
        play.drop(3);
        // The difficulty is read only after a drop, once a game with the new setting is under way.
        assertEquals(GameConfig.Difficulty.HARD, Peek.difficulty(play.board()));
        assertNotNull(device.find("maviux.png"));
    }

    @Test
    public void twoPlayersTakeTurns() {
        Play play = new Play(new Device().launch()).start(false);
        assertEquals(GameConfig.OpponentType.HUMAN_OFFLINE, play.board().getOpponentType());

        play.drop(0);
        assertEquals(GameConfig.Player.PLAYER_2, play.board().getCurrentPlayer());
        play.drop(1);
        assertEquals(GameConfig.Player.PLAYER_1, play.board().getCurrentPlayer());
        // Row 5 is the bottom row; player 1's disk is stored as -1 and player 2's as 1.
        assertArrayEquals(new int[] {-1, 1, 0, 0, 0, 0, 0}, play.board().getBoardState()[5]);
    }

    @Test
    public void undoReplayAndLeavingAskFirst() {
        Play play = new Play(new Device().launch()).start(false);
        Device device = play.device;
        play.drops(0, 1);
        // In a two-player game undo takes back one move, leaving 1 move and player 2 to move
        // again.
        device.tapOn("undo.png");
        device.waitUntil(() -> play.board().getState() == GameScreen.GameState.PLAYING, 5);
        assertEquals(1, play.board().getMoveCount());
        assertEquals(GameConfig.Player.PLAYER_2, play.board().getCurrentPlayer());

        // With player 1's disk already in column 0, these six drops give player 1 four in column 0
        // on the seventh move.
        play.drops(1, 0, 1, 0, 1, 0);
        assertEquals(GameScreen.GameState.FINISHED, play.board().getState());
        // Replay starts a fresh game with no moves.
        device.tapOn("replay.png");
        device.waitUntil(() -> play.board().getState() == GameScreen.GameState.PLAYING, 10);
        assertEquals(0, play.board().getMoveCount());

        // Back asks before leaving the game; yes returns to the menu, and back with yes there
        // finishes the activity.
        device.back();
        assertNotNull(device.find(text(R.string.exit_confirm)));
        device.tapOn("yes.png");
        device.advance(1);
        assertTrue(BaseScene.getCurrentScene() instanceof MenuScreen);

        device.back();
        device.tapOn("yes.png");
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void fourInARowWinsAndUndoTakesTheWinBack() {
        Play play = new Play(new Device().launch()).start(false);
        // Player 1 stacks column 0 four times while player 2 stacks column 1 three times.
        play.drops(0, 1, 0, 1, 0, 1, 0);
        play.device.advance(1);
        assertEquals(GameScreen.GameState.FINISHED, play.board().getState());
        assertNotNull(play.device.find(String.format(text(R.string.player_x_wins), "1")));
        assertEquals(1, Peek.wins(play.board(), GameConfig.Player.PLAYER_1));

        // Undo after a win reopens the game, removes the winning move and takes the win off the
        // count, leaving 6 moves and player 1 to move.
        play.device.tapOn("undo.png");
        play.device.waitUntil(() -> play.board().getState() == GameScreen.GameState.PLAYING, 5);
        assertEquals(0, Peek.wins(play.board(), GameConfig.Player.PLAYER_1));
        assertEquals(6, play.board().getMoveCount());
        assertEquals(GameConfig.Player.PLAYER_1, play.board().getCurrentPlayer());
    }

    @Test
    public void aFullBoardWithoutFourInARowIsADraw() {
        Play play = new Play(new Device().launch()).start(false);
        // These 41 drops fill all cells but one in column 6, in the same order as the full-board
        // search test, which expects no four.
        play.drops(0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 4, 3, 3, 3, 3, 3, 3,
                4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6);
        assertEquals(GameScreen.GameState.PLAYING, play.board().getState());
        // The 42nd disk fills the grid and ends the game as a draw, with no win counted for either
        // player.
        play.drop(6);
        play.device.advance(1);
        assertEquals(GameScreen.GameState.FINISHED, play.board().getState());
        assertNotNull(play.device.find(text(R.string.draw_game)));
        assertEquals(0, Peek.wins(play.board(), GameConfig.Player.PLAYER_1) + Peek.wins(play.board(), GameConfig.Player.PLAYER_2));
    }

    @Test
    public void undoAgainstTheCpuTakesBackItsAnswerToo() {
        Play play = new Play(new Device().launch()).start(true);
        play.drop(3);
        // Against the CPU one undo removes both the human's disk and the CPU's answer, leaving no
        // moves and player 1 to move.
        play.device.tapOn("undo.png");
        play.device.waitUntil(() -> play.board().getState() == GameScreen.GameState.PLAYING && play.board().getMoveCount() == 0, 5);
        assertEquals(GameConfig.Player.PLAYER_1, play.board().getCurrentPlayer());
    }

    @Test
    public void customizeChangesTheBoardAndTheBackground() {
        Device device = new Device().launch();
        device.tapOn("settings.png");
        device.tapOn("customize.png");
        device.advance(1);
        assertTrue(BaseScene.getCurrentScene() instanceof CustomizeScreen);
        CustomizeScreen customize = (CustomizeScreen) BaseScene.getCurrentScene();
        // Board 1 is shown before any change.
        assertNotNull(device.find("board_1.png"));

        // Select moves to board 2 and its matching control panel; the wait also needs the button
        // enabled again before the next tap.
        device.tapOn("select.png");
        device.waitUntil(() -> customize.selectButton.isEnabled() && device.find("board_2.png") != null, 5);
        assertNotNull(device.find("control_panel_2.png"));

        device.tapOn("cycle.png");
        device.waitUntil(() -> customize.cycleButton.isEnabled() && device.find("background_2.png") != null, 5);
        // Each tap moved its index from 1 to 2 and stored it.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Device.app()).getInt("sbrd", 0));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Device.app()).getInt("sbg", 0));
    }
}
