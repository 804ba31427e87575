/*
 * Creates the SQLite table behind the upload queue and rebuilds it on any schema version change.
 */
package com.belberio.sdk.music.finder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the upload queue: one row per item, its id and its JSON.
 */
class DataDbHelper extends SQLiteOpenHelper {

    static final String TABLE = "data_queue";
    static final String COLUMN_DATA_ID = "data_id";
    static final String COLUMN_JSON = "json";

    DataDbHelper(Context context) {
        // Version 1. Raising it triggers onUpgrade.
        super(context, "music_finder_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id grows with each insert, which gives the order that oldest-first
        // reads can sort by.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DATA_ID + " TEXT NOT NULL, " + COLUMN_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every item still queued when the version changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
