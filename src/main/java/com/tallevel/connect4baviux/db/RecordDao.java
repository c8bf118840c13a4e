/*
 * Stores and reads Achievement records in table c, one row per pair of player id and achievement
 * id. Each method borrows the shared connection from DatabaseManager and releases it before
 * returning. toValues and fromCursor convert between rows and Achievement objects, with four of
 * the fields passed through the Achievement's encrypt methods on write and its load methods on
 * read.
 */
package com.tallevel.connect4baviux.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallevel.connect4baviux.achievements.Achievement;

import java.util.ArrayList;

public class RecordDao {
	/**
	 * fromCursor looks columns up by name, so this order only sets the query's projection.
	 */
	private static final String[] columns = {"a","i","g","u","s","m","e"};
	
	private static ContentValues toValues(final Context context, final Achievement record) {
		ContentValues values = new ContentValues();
        values.put("a", record.getPlayerId());
        values.put("i", record.getAchievementId());
        values.put("g", record.getLastSource());
        values.put("u", record.encryptUnlocked(context));
        values.put("s", record.encryptSynced(context));
        values.put("m", record.encryptIncremental(context));
        values.put("e", record.encryptValue(context));
        
		return values;
	}
	
	public static ArrayList<Achievement> findAll(final Context context, final String playerId) {
		ArrayList<Achievement> records = new ArrayList<Achievement>();
		
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		Cursor c = db.query("c", columns, "a = ?", new String[] {playerId}, null, null, null);
		
		while(c.moveToNext()) {
			records.add(fromCursor(context, c));
		}
		
		c.close();
		
		DatabaseManager.release();
		
		return records;
	}
	
	public static boolean insert(final Context context, final Achievement record) {
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		// CONFLICT_REPLACE turns an insert for an existing (a, i) pair into a replacement of that
		// row, so this method also serves as an update.
		long id = db.insertWithOnConflict("c", null, toValues(context,record), SQLiteDatabase.CONFLICT_REPLACE);
		
		DatabaseManager.release();
		
		// insertWithOnConflict returns -1 when the row could not be written.
		return id != -1;
	}
	
	private static Achievement fromCursor(final Context context, final Cursor c) {
		Achievement record = new Achievement(
				c.getString(c.getColumnIndex("a")),
				c.getString(c.getColumnIndex("i")));
		
		record.setLastSource(c.getString(c.getColumnIndex("g")));
		record.loadUnlocked(context, c.getString(c.getColumnIndex("u")));
		record.loadSynced(context, c.getString(c.getColumnIndex("s")));
		record.loadIncremental(context, c.getString(c.getColumnIndex("m")));
		record.loadValue(context, c.getString(c.getColumnIndex("e")));
		
		return record;
	}	
	
	public static Achievement find(final Context context, final String playerId, final String achievementId, final boolean createIfNotFound) {
		Achievement record = null;
		
		// With createIfNotFound a new record is the fallback; without it the method returns null
		// when no row matches.
		if(createIfNotFound) {
			record = new Achievement(playerId, achievementId);
		}
		
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		Cursor c = db.query("c", columns, "a = ? AND i = ?", new String[] {playerId, achievementId}, null, null, null);
		
        // The primary key on (a, i) allows at most one matching row, so only the first is read.
        if(c.moveToNext()) {
        	record = fromCursor(context, c);
        }
        
        c.close();
        
        DatabaseManager.release();
        
        return record;
	}
	
	public static int delete(Context context, String playerId) {
		SQLiteDatabase db = DatabaseManager.getDatabase(context);
		// Removes every achievement row of the player and returns how many rows were deleted.
		int rows = db.delete("c", "a = ?", new String[] {playerId});
		DatabaseManager.release();
		
		return rows;
	}
}
