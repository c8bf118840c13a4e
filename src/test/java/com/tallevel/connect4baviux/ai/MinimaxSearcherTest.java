/*
 * Checks the Connect Four search and scoring on 6-by-7 grids built with dropPiece. The search must
 * complete its own four, block the other side's, and on a full board report no move and a score of
 * 0. A four in any direction must score plus or minus 1000000, depending on which side is asked
 * about.
 */
package com.tallevel.connect4baviux.ai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The search and the board evaluation: rows are top to bottom, 1 and -1 are the two players. */
public class MinimaxSearcherTest {

    /**
     * Replays {column, player} pairs in order; dropPiece stacks each disk, so the order decides
     * which row every disk lands in.
     */
    private static int[][] board(int[][] drops) {
        int[][] field = new int[6][7];
        for (int[] drop : drops) {
            MinimaxSearcher.dropPiece(field, drop[0], drop[1]);
        }
        return field;
    }

    @Test
    public void takesTheWinningMove() {
        // Player 1 holds columns 0 to 2 on the bottom row, so only column 3 completes its four.
        int[][] field = board(new int[][] {{0, 1}, {0, -1}, {1, 1}, {1, -1}, {2, 1}, {6, -1}});
        assertEquals(3, new MinimaxSearcher().search(1, 0, 4, field, 1, 2, 5).column);
    }

    @Test
    public void blocksTheOpponentsFour() {
        // -1 holds columns 1 to 3 on the bottom row and the last drop puts 1 in column 0, so
        // column 4 is the only square that stops -1's four.
        int[][] field = board(new int[][] {{1, -1}, {6, 1}, {2, -1}, {6, 1}, {3, -1}, {5, 1}, {0, 1}});
        assertEquals(4, new MinimaxSearcher().search(1, 0, 4, field, 1, 2, 5).column);
    }

    @Test
    public void aFullBoardLeavesNoMove() {
        // The 42 alternating drops fill the grid; the single 4 among the 3s changes which player
        // owns cells in columns 3 and 4, and the game test with the same order expects a draw.
        int[] columns = {0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 4, 3, 3, 3, 3, 3, 3,
                4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6};
        int[][] field = new int[6][7];
        for (int i = 0; i < columns.length; i++) {
            MinimaxSearcher.dropPiece(field, columns[i], i % 2 == 0 ? 1 : -1);
        }
        SearchResult result = new MinimaxSearcher().search(1, 0, 4, field, 1, 2, 5);
        assertEquals(-1, result.column);
        assertEquals(0, result.score);
        // A full column makes dropPiece return -1.
        assertEquals(-1, MinimaxSearcher.dropPiece(field, 3, 1));
    }

    @Test
    public void evaluationSeesFourInEveryDirection() {
        // A bottom-row four, a four in column 6, and two diagonals built on stairs of 1 disks, one
        // rising and one falling.
        int[][][] fours = {
                board(new int[][] {{2, -1}, {3, -1}, {4, -1}, {5, -1}}),
                board(new int[][] {{6, -1}, {6, -1}, {6, -1}, {6, -1}}),
                board(new int[][] {{0, -1}, {1, 1}, {1, -1}, {2, 1}, {2, 1}, {2, -1}, {3, 1}, {3, 1}, {3, 1}, {3, -1}}),
                board(new int[][] {{6, -1}, {5, 1}, {5, -1}, {4, 1}, {4, 1}, {4, -1}, {3, 1}, {3, 1}, {3, 1}, {3, -1}}),
        };
        for (int[][] field : fours) {
            assertEquals(1000000, MinimaxSearcher.evaluate(field, -1, 1, 2, 5));
            assertEquals(-1000000, MinimaxSearcher.evaluate(field, 1, 1, 2, 5));
        }
        int[][] three = board(new int[][] {{2, -1}, {3, -1}, {4, -1}});
        // Three in a row scores the same size with the opposite sign for the two sides.
        assertEquals(-MinimaxSearcher.evaluate(three, 1, 1, 2, 5), MinimaxSearcher.evaluate(three, -1, 1, 2, 5));
    }
}
