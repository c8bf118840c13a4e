/*
 * Search outcome holding a score and a column, where column -1 means none.
 */
package com.tallevel.connect4baviux.ai;

public class SearchResult {
    public int score;
    public int column;

    public SearchResult(int score, int column) {
        this.score = score;
        this.column = column;
    }
}
