/*
 * Shares one writable database connection through a reference count: each getDatabase call opens
 * or reuses the connection and raises the count, and each release lowers it, closing the
 * connection when the count reaches zero. Callers must pair every getDatabase with exactly one
 * release.
 */
package com.tallevel.connect4baviux.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private static DatabaseHelper helper;
    private static SQLiteDatabase db; 
    private static int openCount;
    
    private enum DbAction{ OPEN, CLOSE };

    private static synchronized DatabaseHelper getHelper(final Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
        return helper;
    }
    
    public static SQLiteDatabase getDatabase(final Context context) {
    	return updateConnection(DbAction.OPEN, context);
    }
    
    /**
     * Both actions run under the class lock, so the count and the cached connection change
     * together.
     */
    private static synchronized SQLiteDatabase updateConnection(final DbAction action, final Context context) {
    	if(action == DbAction.OPEN) {
			// A count of zero means the last user released the connection, so a fresh connection
			// is fetched from the helper.
			if(db==null||!db.isOpen()||openCount==0)
				db = DatabaseManager.getHelper(context).getWritableDatabase();
			
			openCount++;
    	}else{//close
    		openCount--;
    		
    		if(db!=null&&db.isOpen()&&openCount==0){
    			db.close();
    		}
    	}
    	
    	return db;
    }
    
    public static void release() {
    	// No context is needed because closing only touches the cached connection.
    	updateConnection(DbAction.CLOSE, null);
    }
}
