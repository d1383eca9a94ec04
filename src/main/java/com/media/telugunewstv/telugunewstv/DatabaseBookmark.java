/*
 * Opens the bookmark database for DatabaseAdapter. On first open it creates the radio and video
 * tables from DatabaseAdapter's SQL. When the requested version is higher than the stored one, it
 * drops both tables and creates them again, so every stored bookmark is lost.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseBookmark extends SQLiteOpenHelper {


	public DatabaseBookmark(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DatabaseAdapter.DATABASE_CREATE);
		db.execSQL(DatabaseAdapter.DATABASE_CREATE_VIDEO);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


		// Both tables are dropped, so onCreate can create them again.
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");


		// IF EXISTS keeps the drop from failing when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS " + "radio");
		db.execSQL("DROP TABLE IF EXISTS " + "video");


		onCreate(db);

	}
}
