/*
 * Opens the shared SQLite database Ubox.db at version 10 for the DAO classes. onCreate and
 * onUpgrade do nothing, so each DAO creates its own table with CREATE TABLE IF NOT EXISTS in its
 * constructor.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UboxOpenHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "Ubox.db";
    final static int DATABASE_VERSION = 10;
	
	public UboxOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DATABASE_NAME, factory, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		
	}

}
