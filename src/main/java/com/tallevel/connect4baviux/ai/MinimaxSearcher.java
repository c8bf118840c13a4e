/*
 * Picks a Connect Four column by depth-limited negamax on a 6-by-7 board where 1 and -1 are the
 * two players' pieces, 0 is empty and row 0 is the top. search drops each piece into the shared
 * field, scores it with evaluate from the mover's side, recurses with the sign flipped and then
 * undoes the drop, so the field ends as it started. Win scores are reduced by depth so that faster
 * wins rank higher. The root move order is shuffled to vary choices between equal moves, and a
 * cancel flag stops the search.
 */
package com.tallevel.connect4baviux.ai;

import java.util.Arrays;
import java.util.Collections;

import com.tallevel.connect4baviux.GameConfig;

public class MinimaxSearcher {

    /**
     * Checked at the start of each search call; once it is true, every call returns score 0 and
     * column -1.
     */
    protected boolean cancelled = false;

    /**
     * Integer rather than int, so Arrays.asList gives a list backed by this array and the shuffle
     * reorders it in place; the order persists between searches.
     */
    protected Integer[] moveOrder = new Integer[7];

    public MinimaxSearcher() {
        for (int i=0; i<moveOrder.length; i++) {
            moveOrder[i] = i;
        }
    }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public SearchResult search(int player, int depth, int maxDepth, int[][] field, int eval1, int eval2, int eval3) {
        if (cancelled) {
            return new SearchResult(0, -1);
        }

        // Recursion stops at maxDepth-1, so this branch is reached only when search is called with
        // depth already equal to maxDepth.
        if (depth == maxDepth) {
            int evaluation = evaluate(field, player, eval1, eval2, eval3);
            return new SearchResult(evaluation, -1);
        }

        int bestColumn = -1;
        int bestScore = -1000000;
        boolean gameIsTied = true;

        if (depth == 0) {
            //Randomize move order
            int times = GameConfig.randomInt(1,7);
            for (int t=0; t<times; t++) {
                Collections.shuffle(Arrays.asList(moveOrder));
            }
        }

        for (int i = 0; i<moveOrder.length; i++) {
            int c = moveOrder[i];

            if (field[0][c] != 0) {
                continue;
            }

            int r = dropPiece(field, c, player);

            int score = evaluate(field, player, eval1, eval2, eval3);
            // Example: a win found at depth 2 becomes 999998, and a loss at depth 1 becomes
            // -999999.
            if (score == 1000000 || score == -1000000) {
                score += score > 0 ? -depth : depth;
            }

            // An immediate win is taken at once, and the remaining columns are not tried.
            if (score == (1000000-depth)) //We have a winner
            {
                field[r][c] = 0;

                if (GameConfig.debugMode && depth == 0) {
                    GameConfig.logDebug(String.valueOf(c) + ": " + String.valueOf(score));
                }

                bestColumn = c;
                bestScore = score;
                gameIsTied = false;
                break;
            }

            // Moves at depth maxDepth-1 keep their static score, and a move already scored as a
            // loss is not searched deeper. Example: if every root move lets the opponent win next
            // turn, depth 1 returns 999999 and the root score is -999999.
            if (depth < maxDepth-1 && score != depth - 1000000) {
                score = -search(-player, depth+1, maxDepth, field, eval1, eval2, eval3).score;
            }

            field[r][c] = 0;

            if (GameConfig.debugMode && depth == 0) {
                GameConfig.logDebug(String.valueOf(c) + ": " + String.valueOf(score));
            }

            gameIsTied = false;

            // The strict comparison keeps the first of equal scores in the shuffled order.
            if (score > bestScore) {
                bestColumn = c;
                bestScore = score;
            }
        }

        // Still true only when every column was full.
        if (gameIsTied) {
            return new SearchResult(0, -1);
        }

        if (depth == 0 && bestScore == -999999) {
            //If we are going to lose, try to prolong the life of the game with a safe column
            int scoreSafetyCheck = -1000001;
            for (int i = 0; i<moveOrder.length; i++) {
                int c = moveOrder[i];
                if (field[0][c] != 0) {
                    continue;
                }
                final int player2 = -player;
                int r = dropPiece(field, c, player2);
                int score2 = evaluate(field, player2, eval1, eval2, eval3);
                field[r][c] = 0;
                // Picks the column that scores highest for the opponent, for example one where the
                // opponent would complete four and score 1000000; bestScore stays -999999.
                if (score2 > scoreSafetyCheck) {
                    scoreSafetyCheck = score2;
                    bestColumn = c;
                }
            }
        }

        return new SearchResult(bestScore, bestColumn);
    }

    /**
     * Fills from row 5 upward and returns the row used, or -1 when the column is full; search
     * checks row 0 first, so it only drops into open columns.
     */
    protected static int dropPiece(int[][] field, int column, int player) {
        for (int r = 5; r >= 0; r--) {
            if (field[r][column] == 0) {
                field[r][column] = player;
                return r;
            }
        }
        return -1;
    }

    /**
     * Counts all 69 four-cell windows (24 horizontal, 21 vertical, 24 diagonal) by their sum from
     * -4 to 4, stored at index sum+4. Four pieces of -1 or four of 1 decide the result, with -1
     * checked first. Otherwise the weighted counts for max minus those for min are multiplied by
     * player. Example: 1,1,1,0 sums to 3 and adds eval3, while a mixed 1,1,-1,0 sums to 1 and
     * counts like a lone piece.
     */
    public static int evaluate(int[][] field, int player, int eval1, int eval2, int eval3) {
        int[] countArray = {0,0,0,0,0,0,0,0,0};
        int evaluation = 0;
        int sum;
        for (int r = 0; r < 6; r++) {
            // Sliding sum: it starts with the first three cells, adds the fourth, records the
            // window, then drops the leftmost cell.
            sum = field[r][0] + field[r][1] + field[r][2];
            for (int c = 3; c < 7; c++) {
                sum += field[r][c];
                countArray[sum + 4]++;
                sum -= field[r][c - 3];
            }
        }
        for (int c = 0; c < 7; c++) {
            sum = field[0][c] + field[1][c] + field[2][c];
            for (int r = 3; r < 6; r++) {
                sum += field[r][c];
                countArray[sum + 4]++;
                sum -= field[r - 3][c];
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                sum = 0;
                for (int i = 0; i < 4; i++) {
                    sum += field[r + i][c + i];
                }
                countArray[sum + 4]++;
            }
        }
        for (int r = 3; r < 6; r++) {
            for (int c = 0; c < 4; c++) {
                sum = 0;
                for (int i = 0; i < 4; i++) {
                    sum += field[r - i][c + i];
                }
                countArray[sum + 4]++;
            }
        }
        if (countArray[0] != 0) //Minus four:Win for min
        {
            return player == -1 ? 1000000 : -1000000;
        }
        if (countArray[8] != 0) //four:Win for max
        {
            return player == 1 ? 1000000 : -1000000;
        }
        evaluation += countArray[5] * eval1; //eval1:Windows summing to 1, good for max
        evaluation += countArray[6] * eval2; //eval2:Windows summing to 2, good for max
        evaluation += countArray[7] * eval3; //eval3:Windows summing to 3, close to complete a row for max
        evaluation -= countArray[3] * eval1; //eval1:Windows summing to -1, good for min
        evaluation -= countArray[2] * eval2; //eval2:Windows summing to -2, good for min
        evaluation -= countArray[1] * eval3; //eval3:Windows summing to -3, close to complete a row for min
        evaluation *= player;

        return evaluation;
    }

}
