/*
 * Runs one Connect Four round on a 7-column by 6-row board, where each disk is a physics body
 * dropped between static column walls. A turn goes from startTurn to a column choice (a touch, a
 * scheduled move or a MinimaxTask result through scheduleDrop), then dropDisk, then resolveDrop,
 * which either finishes the round or switches player and calls startTurn again. The board array,
 * moveHistory, currentDisk and dropRequested are shared by all of these steps, and state decides
 * which inputs still take effect. startGame must run first to set the pools and opponent;
 * beginRound and resetBoard restart the board, and undo takes moves back.
 */
package com.tallevel.connect4baviux.game;

import android.annotation.SuppressLint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.tallevel.connect4baviux.AudioManager;
import com.tallevel.connect4baviux.GameConfig;
import com.tallevel.connect4baviux.R;
import com.tallevel.connect4baviux.ResourceHolder;
import com.tallevel.connect4baviux.ai.MinimaxSearcher;
import com.tallevel.connect4baviux.ai.MinimaxTask;
import com.tallevel.connect4baviux.graphics.MusicFader;
import com.tallevel.connect4baviux.screen.widget.AutoSizeText;
import com.tallevel.connect4baviux.pool.PieceEntityPool;
import com.tallevel.connect4baviux.skins.BoardTextures;
import com.tallevel.connect4baviux.skins.SkinRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Stack;

/**
 * Implements CollisionCallback so that the CollisionDispatcher registered in the constructor
 * reports disk hits to onCollision.
 */
public class GameScreen extends d.a.c.h.d_2 implements CollisionDispatcher.CollisionCallback {
    /**
     * NONE covers resets, PLAYING means a disk waits for a column, DISK_FALLING lasts from
     * dropDisk to resolveDrop, FINISHED follows a win or a full board, and UNDOING lasts while
     * undo removes disks.
     */
    public enum GameState { NONE, PLAYING, DISK_FALLING, FINISHED, UNDOING }

    /**
     * Holds the onDone most recently passed to slidePanel. A call made during a running slide
     * overwrites it, so only the latest callback runs when that slide ends.
     */
    protected Runnable pendingCallback = null;
    /**
     * True while a slide of messageText runs; further animated slides return at once.
     */
    protected boolean panelAnimating = false;

    /**
     * The pools also identify the teams: playerOf and getBoardState compare each disk's getTeam()
     * against these references.
     */
    protected PieceEntityPool player1Pool;
    protected PieceEntityPool player2Pool;
    protected GameConfig.OpponentType opponentType;
    protected GameConfig.Difficulty difficulty;
    /**
     * Whose turn it is; after a win it still names the player who made the winning move, which
     * setState, resolveDrop and undo rely on.
     */
    protected GameConfig.Player currentPlayer;
    protected GameConfig.Player startingPlayer;
    /**
     * When true and lastStarter is set, beginRound gives the first move to the player who did not
     * start the previous round.
     */
    protected boolean alternateStart;
    protected GameConfig.Player lastStarter;
    /**
     * Win counts that choose the EASY weights and feed the score panel; undo lowers them again
     * when it reverses a win.
     */
    protected int player1Wins;
    protected int player2Wins;
    protected int gamesPlayed;
    /**
     * "g" plus the current time in milliseconds, renewed on each reset; a CPU result is used only
     * if this still matches the value captured when the search began.
     */
    protected String roundId;

    /**
     * The CPU search in progress, or null; resetBoard cancels it and onPostExecute clears it.
     */
    protected MinimaxTask minimaxTask;
    /**
     * The disk waiting above the board for the current player; dropDisk sets it to null so that
     * the next startTurn obtains a new one.
     */
    protected AbstractPiece currentDisk;
    /**
     * Set by selectColumn; dropDisk and getPendingDisk require it, so a drop needs a column to
     * have been chosen first.
     */
    protected boolean dropRequested;
    protected GameState state;
    /**
     * Indexed [column][row], with row 0 at the top and row 5 at the bottom, which is why canDrop
     * checks row 0 and findDropRow fills from row 5 upward.
     */
    protected AbstractPiece[][] board;
    /**
     * Disks in drop order, so its size is the move count and 42 means the board is full.
     */
    protected Stack<AbstractPiece> moveHistory;

    /**
     * Each triple is passed to MinimaxTask as its last three arguments; EASY uses easyAheadWeights
     * when player 1 leads or ties on wins.
     */
    protected int[] easyAheadWeights = new int[]{1, 10, 20};
    protected int[] easyBehindWeights = new int[]{1, 10, 10};
    protected int[] mediumWeights = new int[]{0, 1, 0};
    protected int[] hardWeights = new int[]{1, 2, 5};
    protected int[] extraHardWeights = new int[]{1, 2, 5};

    protected d.a.d.b.a.e world;
    protected ScorePanel scorePanel;
    protected FadePanel fadePanel;
    protected AutoSizeText messageText;
    protected ColumnListener columnListener;
    protected Runnable onBeforeResolve;
    protected Runnable onBeforeNewTurn;
    protected Runnable onTurnStarted;
    protected Runnable onStateChanged;
    /**
     * Replaced each time FINISHED is entered; setState passes it to b on every state change before
     * doing anything else.
     */
    protected d.a.c.d.b_2 gameOverTimer;

    /**
     * Builds the board sprite, walls, score panel, fade panel and hidden message text, and starts
     * in NONE; no pools or opponent exist until startGame.
     */
    public GameScreen(float width, float height, d.a.d.b.a.e world) {
        super(width, height, ResourceHolder.gameBackTexture, GameConfig.activity.h());

        d.a.c.a_2 boardSprite = new d.a.c.h.d_2(0, 0, BoardTextures.boardRegion, GameConfig.activity.h());
        boardSprite.b(true);
        c(boardSprite);
        boardSprite.b(10);

        onStateChanged = null;
        currentDisk = null;
        dropRequested = false;
        // Seven columns of six rows, holding null where there is no disk.
        board = new AbstractPiece[7][6];
        moveHistory = new Stack<AbstractPiece>();
        this.world = world;

        // The dispatcher gets this screen as its callback, so collisions in the world reach
        // onCollision.
        CollisionDispatcher collisionDispatcher = new CollisionDispatcher(this);
        this.world.a(collisionDispatcher);

        // The physics debug view is added only when both debug flags are set.
        if(GameConfig.debugMode && GameConfig.physicsDebugDraw) {
            d.a.c.a_2 debugDraw = new d.a.d.a.a_2(this.world, GameConfig.activity.h());
            debugDraw.b(9999);
            c(debugDraw);
        }

        // one static wall on each column border (8 walls for 7 columns)
        for(int k=0; k<=7; k++) {
            // 448 is 7 columns of 64 each, centred on the board. Example: a width of 480 puts the
            // left edge at 16 and the eight zero-width walls at 16, 80, ..., 464.
            d.a.c.e.c_2 wall = new d.a.c.e.c_2((getWidth() - 448.0f) * 0.5f + k * 64.0f, 0, 0, getHeight(), GameConfig.activity.h());
            d.a.d.b.a.d_2.a(this.world, wall, BodyDef.BodyType.StaticBody, d.a.d.b.a.d_2.a(0.1f, 0.1f, 0.1f));
            c(wall);
        }

        // Sized from the width left over beside the 448 taken by the columns.
        scorePanel = new ScorePanel(0, c(), getWidth() - 448.0f, getHeight() - 10, this.world);
        c(scorePanel);

        fadePanel = new FadePanel(0, 0);
        fadePanel.d(75.0f, -105.0f);
        // Starts faded out with false as the first argument, as resetBoard also does.
        fadePanel.fadeOut(false,null);
        c(fadePanel);

        messageText = new AutoSizeText(0, 0, ResourceHolder.gameMessageFont, "", d.a.g.b_2.CENTER, 100);
        messageText.setVisible(false);
        messageText.b(100);
        c(messageText);

        // Stays NONE until startGame leads to startTurn, so touches are ignored until then.
        state = GameState.NONE;
    }

    /**
     * Called from dropDisk with the mover and column once the disk is placed in board.
     */
    public interface ColumnListener { void onColumnDrop(GameConfig.Player player, int column); }

    /**
     * Lets undo chain removals; the argument is the removed disk, or null when nothing was
     * removed.
     */
    protected interface DiskCallback { void onDiskDone(AbstractPiece disk); }

    public void setOnBeforeResolve(Runnable r) { onBeforeResolve = r; }
    public void setOnTurnStarted(Runnable r) { onTurnStarted = r; }
    public void setOnStateChanged(Runnable r) { onStateChanged = r; }

    /**
     * Any disk that is not from player1Pool counts as PLAYER_2.
     */
    public GameConfig.Player playerOf(AbstractPiece disk) {
        return disk.getTeam() == player1Pool ? GameConfig.Player.PLAYER_1 : GameConfig.Player.PLAYER_2;
    }

    /**
     * Transposes board[column][row] into state[row][column], with -1 for player 1, 1 for player 2
     * and 0 for empty, the same signs later passed as the player to evaluate and MinimaxTask.
     * Example: player 1's disk at the bottom-left, board[0][5], becomes state[5][0] = -1.
     */
    public int[][] getBoardState() {
        int[][] state = new int[6][7];
        for(int r=0; r<6; r++) {
            for(int c=0; c<7; c++) {
                if(board[c][r] == null) {
                    state[r][c] = 0;
                } else if(board[c][r].getTeam() == player1Pool) {
                    state[r][c] = -1;
                } else if(board[c][r].getTeam() == player2Pool) {
                    state[r][c] = 1;
                }
            }
        }
        return state;
    }

    /**
     * Counts every dropped disk of both players; the waiting currentDisk is not in moveHistory.
     */
    public int getMoveCount() { return moveHistory.size(); }
    public Stack<AbstractPiece> getMoveHistory() { return moveHistory; }
    /**
     * Non-null only after selectColumn has chosen a column for the waiting disk.
     */
    protected AbstractPiece getPendingDisk() { return dropRequested ? currentDisk : null; }
    public GameState getState() { return state; }
    public GameConfig.Player getCurrentPlayer() { return currentPlayer; }
    public GameConfig.OpponentType getOpponentType() { return opponentType; }

    /**
     * Returns the weight arrays themselves, not copies, so a caller that changes one changes it
     * for later turns. For EASY, ties in wins choose easyAheadWeights.
     */
    public int[] getMoveWeights(GameConfig.Difficulty diff) {
        switch(diff) {
            case EASY: return (player1Wins >= player2Wins) ? easyAheadWeights : easyBehindWeights;
            case MEDIUM: return mediumWeights;
            case HARD: return hardWeights;
            case EXTRA_HARD: return extraHardWeights;
            default: return new int[]{1, 2, 5};
        }
    }

    /**
     * EASY searches 2 plies for its first five moves and 1 after that; for example a move count of
     * 6 gives 1.
     */
    public int getSearchDepth(GameConfig.Difficulty diff) {
        switch(diff) {
            case EASY: return getMoveCount() > 5 ? 1 : 2;
            case MEDIUM: return 4;
            case HARD: return 4;
            case EXTRA_HARD: return 6;
            default: return 0;
        }
    }

    /**
     * Scans from row 0 downward, so it returns the highest disk in the column, or null for an
     * empty column.
     */
    protected AbstractPiece getTopDisk(int col) {
        for(int r=0; r<6; r++) {
            if(board[col][r] != null) return board[col][r];
        }
        return null;
    }

    /**
     * Counts from moveHistory, so only disks already dropped are counted.
     */
    public int countDisks(GameConfig.Player player) {
        int count = 0;
        for(AbstractPiece disk : moveHistory) {
            if(playerOf(disk) == player) count++;
        }
        return count;
    }

    /**
     * Every layout calculation here, from walls to columnAt, uses these board texture dimensions.
     */
    @Override
    public float getWidth() { return BoardTextures.boardRegion.getWidth(); }
    @Override
    public float getHeight() { return BoardTextures.boardRegion.getHeight(); }

    /**
     * A touch counts only while PLAYING, and only on player 1's turn unless both players are human
     * on the same device.
     */
    public void onTouchDown(float x) {
        if(state == GameState.PLAYING && (currentPlayer == GameConfig.Player.PLAYER_1 || opponentType == GameConfig.OpponentType.HUMAN_OFFLINE)) {
            selectColumn(columnAt(x));
        }
    }

    /**
     * Drops only when a column was already selected and still has room; otherwise the disk stays
     * where it is.
     */
    public void onTouchUp(float x) {
        if(state == GameState.PLAYING && (currentPlayer == GameConfig.Player.PLAYER_1 || opponentType == GameConfig.OpponentType.HUMAN_OFFLINE)) {
            int col = columnAt(x);
            if(getPendingDisk() != null && canDrop(col)) {
                dropDisk(col);
            }
        }
    }

    @SuppressLint("FloatMath")
    protected int columnAt(float x) {
        float boardLeft = (getWidth() - 448.0f) * 0.5f;
        return (int) Math.floor((x - boardLeft) / 64.0f);
    }

    /**
     * dropRequested is set before snapping so that snapDiskToColumn also turns the column's top
     * disk to look up.
     */
    protected void selectColumn(int col) {
        if(state == GameState.PLAYING && currentDisk != null) {
            dropRequested = true;
            snapDiskToColumn(currentDisk, col);
        }
    }

    /**
     * The target is the centre of the column, 32 above the board top, converted to physics units;
     * for example a left edge of 16 and column 2 give 16 + 128 + 32 = 176. The body moves only for
     * a valid column and a changed position, so repeated touches on one column do nothing more.
     */
    protected void snapDiskToColumn(AbstractPiece disk, int col) {
        float boardLeft = (getWidth() - 448.0f) * 0.5f;
        Vector2 target = new Vector2(
                GameConfig.toPhysicsUnits(boardLeft + col * 64.0f + 32.0f),
                GameConfig.toPhysicsUnits(-32.0f)
        );
        Vector2 pos = (disk != null && disk.getBody() != null) ? disk.getBody().getPosition() : null;
        if(pos != null && col >= 0 && col < 7 && (pos.x != target.x || pos.y != target.y)) {
            disk.getBody().setTransform(target, 0);
            if(dropRequested) {
                AbstractPiece topDisk = getTopDisk(col);
                if(topDisk != null) topDisk.lookAt(AbstractPiece.Direction.UP);
            }
        }
    }

    /**
     * Coordinates off the board give a null neighbour, so edge disks get null links in those
     * directions.
     */
    protected void linkNeighborAt(AbstractPiece disk, AbstractPiece.Direction dir, int col, int row) {
        AbstractPiece neighbor = (col >= 0 && row >= 0 && col < 7 && row < 6) ? board[col][row] : null;
        disk.setNeighbor(dir, neighbor);
    }

    /**
     * Hook for subclasses; resolveDrop calls it after onBeforeResolve and before the board is
     * evaluated.
     */
    protected void onDropResolved() {}

    @Override
    public void onCollision(AbstractPiece disk) {
        if(state == GameState.DISK_FALLING && disk != null && disk.getBody().getLinearVelocity().y > 6) {
            disk.setMood(AbstractPiece.Mood.LOOK_SOMEBODY);
            AbstractPiece.playLoseSound();
            disk.fall(1.5f);
        }
    }

    /**
     * A column has room while its top row, row 0, is empty; any column outside 0..6 gives false.
     */
    protected boolean canDrop(int col) {
        return (col >= 0 && col < 7) ? (board[col][0] == null) : false;
    }

    /**
     * Writes the disk into the lowest empty row and returns it, for example 5 in an empty column;
     * a full column gives -1, which is why callers check canDrop first.
     */
    protected int findDropRow(AbstractPiece disk, GameConfig.Player player, int col) {
        for(int row=5; row>=0; row--) {
            if(board[col][row] == null) {
                board[col][row] = disk;
                return row;
            }
        }
        return -1;
    }

    /**
     * Compares by reference and clears only the first cell holding the disk.
     */
    protected void removeFromBoard(AbstractPiece disk) {
        for(int c=0; c<7; c++) {
            for(int r=0; r<6; r++) {
                if(board[c][r] == disk) {
                    board[c][r] = null;
                    GameConfig.logDebug("Disco eliminado de la posición: [" + String.valueOf(r+1) + "," + String.valueOf(c+1) + "]");
                    return;
                }
            }
        }
    }

    /**
     * All four conditions must hold; otherwise nothing changes and currentDisk is returned as it
     * is, possibly null.
     */
    protected AbstractPiece dropDisk(final int col) {
        final AbstractPiece disk = currentDisk;
        if(state == GameState.PLAYING && disk != null && dropRequested && canDrop(col)) {
            // Switching to DISK_FALLING first makes touches and scheduled drops ignore this turn
            // from here on.
            setState(GameState.DISK_FALLING);
            AbstractPiece.playWinSound();
            currentDisk = null;
            dropRequested = false;


            // The disk goes into the board before the neighbours are linked, so getBoardState and
            // getTopDisk already include it.
            final int row = findDropRow(disk, currentPlayer, col);
            moveHistory.push(disk);

            // Rows above are row-1 because row 0 is the top; each of the eight directions is
            // linked, null where the cell is empty or off the board.
            linkNeighborAt(disk, AbstractPiece.Direction.UP, col, row-1);
            linkNeighborAt(disk, AbstractPiece.Direction.UP_RIGHT, col+1, row-1);
            linkNeighborAt(disk, AbstractPiece.Direction.RIGHT, col+1, row);
            linkNeighborAt(disk, AbstractPiece.Direction.DOWN_RIGHT, col+1, row+1);
            linkNeighborAt(disk, AbstractPiece.Direction.DOWN, col, row+1);
            linkNeighborAt(disk, AbstractPiece.Direction.DOWN_LEFT, col-1, row+1);
            linkNeighborAt(disk, AbstractPiece.Direction.LEFT, col-1, row);
            linkNeighborAt(disk, AbstractPiece.Direction.UP_LEFT, col-1, row-1);

            // The disk it lands on, if any, turns to look up at it.
            if(disk.getNeighbor(AbstractPiece.Direction.DOWN) != null) {
                disk.getNeighbor(AbstractPiece.Direction.DOWN).lookAt(AbstractPiece.Direction.UP);
            }
            snapDiskToColumn(disk, col);
            disk.setMood(AbstractPiece.Mood.FALLING);
            // Activating the body hands the disk over to physics, so it falls into the column.
            disk.getBody().setActive(true);
            if(columnListener != null) columnListener.onColumnDrop(currentPlayer, col);

            // The handler passed here calls resolveDrop with this disk; resolveDrop checks
            // DISK_FALLING again, so it does nothing if a reset or undo came first.
            a(new d.a.b.d.h.b_2(1.3f, new d.a.b.d.h.a_2() {

                @Override
                public void a(d.a.b.d.h.b_2 timerHandler) {
                     resolveDrop(disk);
                }
            }));
        }

        return disk;
    }

    /**
     * A score of 1000000 from evaluate counts as a win for the mover, which highlights the line,
     * reports it and finishes the round; a full board with no win is a draw; any other result
     * switches player and starts the next turn.
     */
    protected void resolveDrop(AbstractPiece disk) {
        if(state == GameState.DISK_FALLING) {
            if(onBeforeResolve != null) onBeforeResolve.run();
            onDropResolved();

            int[][] s = getBoardState();
            AbstractPiece.Mood newMood = null;
            // -1 for player 1 matches the sign used by getBoardState; the three zero weights leave
            // only the win check meaningful.
            int eval = MinimaxSearcher.evaluate(s, currentPlayer == GameConfig.Player.PLAYER_1 ? -1 : 1, 0, 0, 0);
            if(eval == 1000000) {
                // Only player 1 beating the CPU sends the round to the score manager, under the
                // leaderboard for the current difficulty, on the UI thread.
                if(currentPlayer == GameConfig.Player.PLAYER_1 && opponentType == GameConfig.OpponentType.ANDROID_CPU) {
                    GameConfig.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GameConfig.activity.getScoreManager().setUser(GameConfig.activity, roundId, GameConfig.getLeaderboardName(difficulty));
                        }
                    });
                }

                // connectedCount is one more than the longest neighbour list of size 3 or more, and
                // never below 4. Example: a horizontal list of 5 gives 6.
                int connectedCount = 4;
                // Starts with the dropped disk; each direction adds its list only when it holds 3
                // or more disks, that is when it makes four in a row with the new disk.
                ArrayList<AbstractPiece> winningDisks = new ArrayList<AbstractPiece>();
                winningDisks.add(disk);

                ArrayList<AbstractPiece> horizontals = disk.getHorizontalNeighbors(true);
                if(horizontals.size() >= 3) {
                    winningDisks.addAll(horizontals);
                    connectedCount = Math.max(connectedCount, horizontals.size() + 1);
                }

                ArrayList<AbstractPiece> verticals = disk.getVerticalNeighbors(true);
                if(verticals.size() >= 3) {
                    winningDisks.addAll(verticals);
                    connectedCount = Math.max(connectedCount, verticals.size() + 1);
                }

                ArrayList<AbstractPiece> antiDiagonals = disk.getAntiDiagonalNeighbors(true);
                if(antiDiagonals.size() >= 3) {
                    winningDisks.addAll(antiDiagonals);
                    connectedCount = Math.max(connectedCount, antiDiagonals.size() + 1);
                }

                ArrayList<AbstractPiece> diagonals = disk.getDiagonalNeighbors(true);
                if(diagonals.size() >= 3) {
                    winningDisks.addAll(diagonals);
                    connectedCount = Math.max(connectedCount, diagonals.size() + 1);
                }

                // Delays grow in board scan order (column by column, top row first), not along the
                // line. Example: 4 winning disks give a step of 5.143 / 5 ≈ 1.029, so the last one
                // starts at ≈ 4.114.
                float delayStep = 5.143f / (winningDisks.size() + 1);
                // Disks that are not in the line get WIN or LOSE according to whether they share
                // the mover's team.
                float delay = 0;
                for(int k=0; k<7; k++) {
                    for(int j=0; j<6; j++) {
                        if(board[k][j] != null) {
                            if(winningDisks.contains(board[k][j])) {
                                delay += delayStep;
                                board[k][j].celebrate(delay);
                            } else {
                                newMood = board[k][j].getTeam() == disk.getTeam() ? AbstractPiece.Mood.WIN : AbstractPiece.Mood.LOSE;
                                board[k][j].setMood(newMood);
                            }
                        }
                    }
                }

                // Reports the mover as winner along with the line length, player 1's disk count
                // and player 1's skin key.
                reportResult(
                    roundId,
                    currentPlayer,
                    connectedCount,
                    countDisks(GameConfig.Player.PLAYER_1),
                    SkinRegistry.getSkinKey(GameConfig.Player.PLAYER_1),
                    opponentType,
                    difficulty
                );
                // Counts the win before FINISHED so that the score panel update just after shows
                // the new totals and the winner.
                if(currentPlayer == GameConfig.Player.PLAYER_1) player1Wins++; else player2Wins++;
                gamesPlayed++;
                setState(GameState.FINISHED);
                scorePanel.setPlayers(player1Pool, player2Pool, player1Wins, player2Wins, currentPlayer);
            } else if(moveHistory.size() == 6 * 7) {
                reportResult(
                    roundId,
                    null,
                    0,
                    countDisks(GameConfig.Player.PLAYER_1),
                    SkinRegistry.getSkinKey(GameConfig.Player.PLAYER_1),
                    opponentType,
                    difficulty
                );
                setState(GameState.FINISHED);
                gamesPlayed++;
            } else {
                // Swaps between the two players and starts the other player's turn.
                currentPlayer = currentPlayer == GameConfig.Player.PLAYER_1 ? GameConfig.Player.PLAYER_2 : GameConfig.Player.PLAYER_1;
                startTurn();
            }
        }
    }

    /**
     * Every value is captured as a final parameter, so later changes to the fields do not affect
     * what is reported; the report itself runs on the UI thread.
     */
    protected void reportResult(final String id, final GameConfig.Player winner, final int connectedCount, final int player1DiskCount, final String skinKey, final GameConfig.OpponentType opponentType, final GameConfig.Difficulty difficulty) {
        GameConfig.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameConfig.activity.getAchievementsManager().onGameFinished(GameConfig.activity, id, winner, connectedCount, player1DiskCount, skinKey, opponentType, difficulty);
            }
        });
    }

    /**
     * Refreshes the score panel, obtains a new disk from the mover's pool only when none is
     * waiting, resets it to column 0 in PLAYING, then lets a debug opening, a CPU opening or a
     * minimax search pick a column if needed.
     */
    public void startTurn() {
        scorePanel.setPlayers(player1Pool, player2Pool, player1Wins, player2Wins, currentPlayer);

        // After a CPU-mode undo the old waiting disk is kept, so it is reused here instead of
        // taking another from the pool.
        if(currentDisk == null) {
            PieceEntityPool team = currentPlayer == GameConfig.Player.PLAYER_1 ? player1Pool : player2Pool;
            final AbstractPiece disk = team.obtain();
            currentDisk = disk;
            dropRequested = false;
            c(disk);
            currentDisk.b(5);

            I();
            currentDisk.f(0);
            currentDisk.a(new d.a.c.d.l(0.5f, 0, 1, d.a.g.m.j.e.a()));
            currentDisk.setVisible(true);
            // The callback turns a NORMAL disk BORED, but only while PLAYING or DISK_FALLING; the
            // value passed comes from randomInt(30, 300).
            currentDisk.a(new d.a.b.d.h.b_2(GameConfig.randomInt(30, 300), true, new d.a.b.d.h.a_2() {
                @Override
                public void a(d.a.b.d.h.b_2 timerHandler) {
                    if((state == GameState.PLAYING || state == GameState.DISK_FALLING) && disk.getMood() == AbstractPiece.Mood.NORMAL) {
                        disk.setMood(AbstractPiece.Mood.BORED);
                    }
                }
            }));
        }
        snapDiskToColumn(currentDisk, 0);
        currentDisk.setMood(AbstractPiece.Mood.NORMAL);
        setState(GameState.PLAYING);

        // Debug auto-play drops the first six disks alternately in column 0 and column 1, chosen
        // by the parity of the move count.
        if(GameConfig.debugMode && GameConfig.autoPlayOpening && getMoveCount() < 6) {
            scheduleDrop(getMoveCount() % 2);
        } else if(currentPlayer == GameConfig.Player.PLAYER_2 && opponentType == GameConfig.OpponentType.ANDROID_CPU) {
            // On EASY and MEDIUM the CPU picks a random column for its first move or for its reply
            // to player 1's first disk; on HARD and EXTRA_HARD it opens in column ceil(6 / 2) = 3,
            // the middle of 0..6.
            if((getMoveCount() == 0 || (getMoveCount() == 1 && playerOf(moveHistory.get(0)) == GameConfig.Player.PLAYER_1)) && (difficulty == GameConfig.Difficulty.EASY || difficulty == GameConfig.Difficulty.MEDIUM)) {
                scheduleDrop(GameConfig.randomInt(0, 6));
            } else if(getMoveCount() == 0 && (difficulty == GameConfig.Difficulty.HARD || difficulty == GameConfig.Difficulty.EXTRA_HARD)) {
                scheduleDrop((int) Math.ceil(6/2d));
            } else {
                // These captures let onPostExecute discard a result from a search that was
                // cancelled, a later turn, another player or a round since reset.
                final String capturedRoundId = roundId;
                final GameConfig.Player player = currentPlayer;
                final GameConfig.Difficulty diff = difficulty;
                // The panel fades to 0.5 while the CPU thinks; scheduleDrop fades it out again
                // before dropping.
                fadePanel.fadeTo(0.5f);
                minimaxTask = new MinimaxTask() {
                    @Override
                    protected void onPostExecute(final Integer result) {
                         minimaxTask = null;
                        if(GameConfig.debugMode) GameConfig.logDebug("El mejor movimiento es: " + result);
                        if(!isCancelled() && state == GameState.PLAYING && currentPlayer == player && capturedRoundId.equals(roundId)) {
                            GameConfig.activity.a(new Runnable() {
                                @Override
                                public void run() {
                                    scheduleDrop(result);
                                }
                            });
                        }
                    }
                };
                final MinimaxTask task = minimaxTask;
                // The task is given, in order, the player sign, search depth, board encoding and
                // three weights; currentPlayer is read when this Runnable runs.
                GameConfig.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] weights = getMoveWeights(diff);
                        task.execute(Integer.valueOf(currentPlayer == GameConfig.Player.PLAYER_1 ? -1 : 1), Integer.valueOf(getSearchDepth(diff)), getBoardState(), Integer.valueOf(weights[0]), Integer.valueOf(weights[1]), Integer.valueOf(weights[2]));
                    }
                });
            }
        }
    }

    /**
     * The drop happens in the fade-out callback, only if the column still has room; dropDisk still
     * needs PLAYING, so a drop scheduled before a state change has no effect.
     */
    public void scheduleDrop(final int col) {
        fadePanel.fadeOut(true, new Runnable() {
            @Override
            public void run() {
                if(canDrop(col)) {
                    selectColumn(col);
                    dropDisk(col);
                }
            }
        });
    }

    /**
     * Once the board is reset, the starter is chosen: with alternateStart and a known lastStarter
     * the other player starts (PLAYER_1 last gives PLAYER_2), otherwise startingPlayer does.
     */
    public void beginRound(boolean skipAnimation) {
        if(onBeforeNewTurn != null) onBeforeNewTurn.run();

        resetBoard(skipAnimation, new Runnable() {
            @Override
            public void run() {
                if (alternateStart && lastStarter != null) {
                    currentPlayer = lastStarter == GameConfig.Player.PLAYER_1 ? GameConfig.Player.PLAYER_2 : GameConfig.Player.PLAYER_1;
                } else {
                    currentPlayer = startingPlayer;
                }
                lastStarter = currentPlayer;
                startTurn();
                if(onTurnStarted != null) onTurnStarted.run();
            }
        });
    }

    /**
     * Resets all counters and lastStarter, then starts the first round with skipAnimation true.
     */
    public void startGame(GameConfig.OpponentType opponentType, GameConfig.Player startingPlayer, boolean alternateStart, GameConfig.Difficulty difficulty, PieceEntityPool player1Pool, PieceEntityPool player2Pool) {
        this.opponentType = opponentType;
        this.difficulty = difficulty;
        this.startingPlayer = startingPlayer;
        this.alternateStart = alternateStart;
        this.player1Pool = player1Pool;
        this.player2Pool = player2Pool;
        player1Wins = player2Wins = gamesPlayed = 0;
        lastStarter = null;
        beginRound(true);
    }

    /**
     * At least one move must be in moveHistory, as pop on an empty Stack throws
     * EmptyStackException. Removals are chained through DiskCallback: the waiting disk (two-human
     * mode only), then the last move, then against the CPU the disk before it when the last one
     * was the CPU's, and finally the turn restarts.
     */
    public void undo() {
        final GameState previousState = state;
        setState(GameState.UNDOING);
        if(previousState == GameState.FINISHED) {
            // The board encoding is taken before the moods are reset, and it is used to lower a
            // win count only when the finished round was a win, not a draw.
            int[][] s = getBoardState();
            for(int k=0; k<7; k++) {
                for(int j=0; j<6; j++) {
                    if(board[k][j] != null) {
                        board[k][j].setMood(AbstractPiece.Mood.NORMAL);
                    }
                }
            }
            slidePanel(true, true);
            int eval = MinimaxSearcher.evaluate(s, currentPlayer == GameConfig.Player.PLAYER_1 ? -1 : 1, 0, 0, 0);
            if(eval == 1000000) {
                if(currentPlayer == GameConfig.Player.PLAYER_1) player1Wins--;
                else player2Wins--;
            }
            gamesPlayed--;
        }

        AbstractPiece disk = (opponentType == GameConfig.OpponentType.HUMAN_OFFLINE) ? currentDisk : null;
        removeWithAnimation(disk, new DiskCallback() {
            @Override
            public void onDiskDone(AbstractPiece p) {
                if(p != null) {
                    currentDisk = null;
                }
                removeWithAnimation(moveHistory.pop(), new DiskCallback() {
                    @Override
                    public void onDiskDone(AbstractPiece p) {
                        AbstractPiece secondDisk = null;
                        // against the CPU its reply is taken back as well
                        if(opponentType == GameConfig.OpponentType.ANDROID_CPU) {
                            secondDisk = p.getTeam() == player2Pool ? moveHistory.pop() : null;
                        }
                        removeWithAnimation(secondDisk, new DiskCallback() {
                            @Override
                            public void onDiskDone(AbstractPiece p) {
                                // Against the CPU it is always player 1's turn. Otherwise a
                                // finished round keeps the winner, whose move was just taken back,
                                // and an unfinished one swaps players; for example PLAYER_2 to
                                // move becomes PLAYER_1.
                                currentPlayer = opponentType != GameConfig.OpponentType.ANDROID_CPU ? (currentPlayer == GameConfig.Player.PLAYER_1 ? (previousState == GameState.FINISHED ? GameConfig.Player.PLAYER_1 : GameConfig.Player.PLAYER_2) : (previousState == GameState.FINISHED ? GameConfig.Player.PLAYER_2 : GameConfig.Player.PLAYER_1)) : GameConfig.Player.PLAYER_1;
                                startTurn();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A null disk calls back at once with null so that undo's chain continues. Otherwise the disk
     * is cleared from board inside the completion handler, and only after that does the callback
     * receive it.
     */
    protected AbstractPiece removeWithAnimation(final AbstractPiece disk, final DiskCallback callback) {
        if (disk != null) {
            disk.a(new d.a.c.d.l(0.5f, 1, 0, d.a.g.m.j.e.a()));
            AbstractPiece.playDropSound();
            a(new d.a.c.d.b_2(0.6f, new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {
                    GameConfig.activity.a(new Runnable() {
                        @Override
                        public void run() {
                            disk.x();
                            disk.notifyTeam();
                            removeFromBoard(disk);
                            if (callback != null) callback.onDiskDone(disk);
                        }
                    });
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {}
            }));
        } else {
            if (callback != null) callback.onDiskDone(null);
        }
        return disk;
    }

    /**
     * Moves to NONE, cancels any pending CPU search and renews roundId before clearing the disks,
     * so nothing from the old round can drop into the new one.
     */
    protected void resetBoard(boolean skipAnimation, final Runnable onDone) {
        setState(GameState.NONE);
        w();
        v();
        fadePanel.fadeOut(false, null);
        slidePanel(!skipAnimation, false);
        if(minimaxTask != null) {
            minimaxTask.cancel(true);
            minimaxTask = null;
        }
        roundId = "g" + Calendar.getInstance().getTimeInMillis();

        // Without animation the disks are disposed at once; otherwise they first get NORMAL moods
        // and reactions after the score panel slides out, and are disposed by a later handler
        // before the panel shows and onDone runs.
        if(skipAnimation) {
            disposeDisks();
            scorePanel.show(onDone, false);
        } else {
            for(int k=0; k<moveHistory.size(); k++) {
                moveHistory.get(k).setMood(AbstractPiece.Mood.NORMAL);
            }
            scorePanel.slideOut(new Runnable() {
                @Override
                public void run() {
                    for(int k=0; k<moveHistory.size(); k++) {
                        // A disk gets a GOOD or BAD reaction, chosen by randomInt(0, 1), only when
                        // randomInt(1, 4) returns 1; the others get NORMAL.
                        int randomNumber = GameConfig.randomInt(1, 4);
                        moveHistory.get(k).lookAt(AbstractPiece.Direction.DOWN, randomNumber == 1 ? (GameConfig.randomInt(0, 1) == 0 ? AbstractPiece.Reaction.GOOD : AbstractPiece.Reaction.BAD) : AbstractPiece.Reaction.NORMAL);
                        moveHistory.get(k).resetBody();
                    }
                    ResourceHolder.releaseSound.g();
                }
            });
            a(new d.a.c.d.b_2(2.0f, new d.a.c.d.f.a_2(){

                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {
                    disposeDisks();
                    scorePanel.show(onDone, true);
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {}
            }));
        }
    }

    /**
     * Clears currentDisk, board and moveHistory right away; each disk's x and notifyTeam calls run
     * later inside Runnables passed to activity.a, which is why the disks are first kept in final
     * locals.
     */
    protected void disposeDisks() {
        if(currentDisk != null) {
            final AbstractPiece disk = currentDisk;
            GameConfig.activity.a(new Runnable() {
                @Override
                public void run() {
                    disk.x();
                    disk.notifyTeam();
                }
            });
            currentDisk = null;
        }
        dropRequested = false;
        for(int k=0; k<7; k++) {
            for(int j=0; j<6; j++) {
                if(board[k][j] != null) {
                    final AbstractPiece boardDisk = board[k][j];
                    GameConfig.activity.a(new Runnable() {
                        @Override
                        public void run() {
                            boardDisk.x();
                            boardDisk.notifyTeam();
                        }
                    });
                    board[k][j] = null;
                }
            }
        }
        moveHistory.clear();
    }

    /**
     * Passing null also replaces any callback still waiting from an earlier slide.
     */
    protected void slidePanel(boolean animate, boolean slideLeft) {
        slidePanel(animate, slideLeft, null);
    }

    /**
     * Returns without running onDone when a slide is already running, since that slide runs the
     * latest pendingCallback, or when messageText.G() is false. Because baseWidth - (baseWidth -
     * r()) equals r(), the left target is -r() minus the text width and the right one is
     * getWidth() + r().
     */
    protected void slidePanel(boolean animate, boolean slideLeft, Runnable onDone) {
        pendingCallback = onDone;
        if(animate && panelAnimating) return;
        if(!messageText.G()) return;
        messageText.v();
        if(animate) {
            panelAnimating = true;
            float targetX = slideLeft
                    ? -(GameConfig.baseWidth - (GameConfig.baseWidth - r())) - messageText.getWidth()
                    : getWidth() + GameConfig.baseWidth - (GameConfig.baseWidth - r());
            messageText.a(new d.a.c.d.h(0.7f, messageText.r(), targetX, messageText.u(), messageText.u(), new d.a.c.d.f.a_2() {
                @Override
                public void a(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {
                    t.setVisible(false);
                    panelAnimating = false;
                    if(pendingCallback != null) pendingCallback.run();
                }

                @Override
                public void b(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {}
            }, d.a.g.m.j.d_2.a()));
        } else {
            messageText.setVisible(false);
            if(pendingCallback != null) pendingCallback.run();
        }
    }

    /**
     * If a different message is showing, it slides it out to the right and then calls itself
     * again; an equal message is left in place.
     */
    protected void showMessage(final String msg) {
        if(messageText.G()) {
            if(!msg.equals(messageText.U())) {
                slidePanel(true, false, new Runnable() {
                    @Override
                    public void run() {
                        showMessage(msg);
                    }
                });
            }
            return;
        }

        messageText.f(1);
        messageText.a(msg);

        // Example: with baseWidth 480 the width limit is 364, so a 455-wide text passes 364 / 455
        // = 0.8 to f.
        float maxWidth = GameConfig.baseWidth - 116.0f;
        if(messageText.getWidth() > maxWidth) messageText.f(maxWidth / messageText.getWidth());
        float maxHeight = u();
        // The height check scales from the current factor, so a text that is too wide and too tall
        // is reduced by both ratios.
        if(messageText.c() > maxHeight) messageText.f(messageText.D() * maxHeight / messageText.c());

        // Places the text off the left edge, centred vertically, and then slides it to the
        // horizontal centre.
        messageText.d(-(GameConfig.baseWidth - (GameConfig.baseWidth - r())) - messageText.getWidth(), -(GameConfig.screenHeight - (GameConfig.screenHeight - u())) * 0.5f - messageText.getHeight() * 0.5f);
        messageText.a(new d.a.c.d.h(0.7f, messageText.r(), (getWidth() - messageText.getWidth()) * 0.5f, messageText.u(), messageText.u(), d.a.g.m.j.e.a()));
        messageText.setVisible(true);
    }

    /**
     * Does nothing when the state stays the same. The field is assigned only after the music and
     * message work, so code run from here still sees the old state.
     */
    protected void setState(GameState newState) {
        if(state != newState) {
            if(gameOverTimer != null) b(gameOverTimer);
            if((newState == GameState.NONE || newState == GameState.UNDOING) && state == GameState.FINISHED) {
                AudioManager.stopCurrentTrack(true);
            }
            if(newState == GameState.PLAYING) {
                AudioManager.playTrack(ResourceHolder.gameMusic, false);
            }
            if(newState == GameState.FINISHED) {
                // currentPlayer still names the last mover here, so a win means that player won;
                // otherwise the round is treated as a draw.
                boolean won = MinimaxSearcher.evaluate(getBoardState(), currentPlayer == GameConfig.Player.PLAYER_1 ? -1 : 1, 0, 0, 0) == 1000000;
                String message;
                if(!won) {
                    message = GameConfig.activity.getString(R.string.draw_game);
                } else if(opponentType != GameConfig.OpponentType.ANDROID_CPU) {
                    message = String.format(GameConfig.activity.getString(R.string.player_x_wins), currentPlayer == GameConfig.Player.PLAYER_1 ? "1" : "2");
                } else {
                    message = GameConfig.activity.getString(currentPlayer == GameConfig.Player.PLAYER_1 ? R.string.you_win : R.string.you_lose);
                }
                showMessage(message);

                // Defeat music plays only when a non-human opponent won against player 1; draws,
                // player 1 wins and any win between two humans on one device get victory music.
                final MusicFader music = (won && opponentType != GameConfig.OpponentType.HUMAN_OFFLINE && currentPlayer != GameConfig.Player.PLAYER_1)
                        ? ResourceHolder.defeatMusic : ResourceHolder.victoryMusic;
                AudioManager.playTrack(music, false);
                // switch to the follow-up track once the result music is over
                gameOverTimer = new d.a.c.d.b_2(18.857f, new d.a.c.d.f.a_2() {
                    @Override
                    public void a(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {
                        AudioManager.playTrack(music == ResourceHolder.victoryMusic ? ResourceHolder.victoryLoopMusic : ResourceHolder.defeatLoopMusic, false);
                    }

                    @Override
                    public void b(d.a.g.m.e<d.a.c.b_2> e, d.a.c.b_2 t) {}
                });
                gameOverTimer.a(false);
                a(gameOverTimer);
            }
            state = newState;
            if(onStateChanged != null) onStateChanged.run();
        }
    }
}
