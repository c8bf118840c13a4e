/*
 * Opens the app's SQLite database and, when it does not exist yet, creates its one table c, keyed
 * by the pair (a, i) with every column stored as text. Upgrades between versions only log and
 * leave the schema as it is.
 */
package com.tallevel.connect4baviux.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallevel.connect4baviux.GameConfig;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String databaseName = "C4B";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; onCreate
	 * runs only when no database file exists yet.
	 */
	private static int databaseVersion = 9;
	
	public DatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		GameConfig.logDebug("C4BOpenHelper -> onCreate");
        db.execSQL("CREATE TABLE IF NOT EXISTS "
        		+"c(a TEXT,"
                    +"i TEXT, "
                    +"g TEXT, "
                    +"u TEXT, "
                    +"s TEXT, "
                    +"m TEXT, "
                    +"e TEXT,"
                    +"PRIMARY KEY (a, i)"
                    + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GameConfig.logDebug("C4BOpenHelper -> onUpgrade: "+oldVersion+" -> "+newVersion);
	}

}
