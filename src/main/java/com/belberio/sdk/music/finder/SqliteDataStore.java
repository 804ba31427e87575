/*
 * Keeps queued items as rows of JSON text in one SQLite table, with their data id in its own
 * column for deletion. add writes a row and then trims the oldest rows down to maxRecords. peek
 * reads rows oldest first by _id without removing them, and remove deletes by data id once an
 * upload succeeds. Every method synchronizes on the store, so a trim cannot interleave with a peek
 * or remove from another thread.
 */
package com.belberio.sdk.music.finder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The upload queue in SQLite. Past maxRecords items, the oldest ones are dropped. Items are read
 * back with their content as a JSON tree, so they upload exactly as they were written.
 */
class SqliteDataStore implements DataStore {

    /**
     * The TypeToken keeps the generic type at runtime, so Gson reads each content back as a
     * JsonElement tree instead of needing the original class.
     */
    private static final Type WRAPPER_TYPE = new TypeToken<DataWrapper<JsonElement>>() {
    }.getType();

    private final DataDbHelper helper;
    private final Gson gson;
    private final int maxRecords;

    SqliteDataStore(DataDbHelper helper, Gson gson, int maxRecords) {
        Preconditions.requireNonNull(helper);
        Preconditions.requireNonNull(gson);
        this.helper = helper;
        this.gson = gson;
        this.maxRecords = maxRecords;
    }

    @Override
    public synchronized void add(DataWrapper data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DataDbHelper.COLUMN_DATA_ID, data.getDataId());
        values.put(DataDbHelper.COLUMN_JSON, gson.toJson(data));
        db.insert(DataDbHelper.TABLE, null, values);

        // Example: with maxRecords 100 and 101 rows after the insert, excess is 1 and the single
        // lowest _id row goes. With maxRecords 0, excess equals the count, so every row is
        // deleted, including the new one.
        long excess = count() - maxRecords;
        if (excess > 0) {
            db.execSQL("DELETE FROM " + DataDbHelper.TABLE + " WHERE _id IN (SELECT _id FROM "
                    + DataDbHelper.TABLE + " ORDER BY _id LIMIT ?)", new Object[]{excess});
        }
    }

    @Override
    public synchronized long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DataDbHelper.TABLE);
    }

    @Override
    public synchronized List<DataWrapper> peek(int max) {
        List<DataWrapper> datas = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(DataDbHelper.TABLE,
                new String[]{DataDbHelper.COLUMN_JSON}, null, null, null, null, "_id", String.valueOf(max));
        try {
            while (cursor.moveToNext()) {
                datas.add(gson.fromJson(cursor.getString(0), WRAPPER_TYPE));
            }
        } finally {
            cursor.close();
        }
        return datas;
    }

    @Override
    public synchronized void remove(List<DataWrapper> datas) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (DataWrapper data : datas) {
            // The match is on the data id column, not on _id, so every row sharing that id is
            // removed by one delete.
            db.delete(DataDbHelper.TABLE, DataDbHelper.COLUMN_DATA_ID + " = ?", new String[]{data.getDataId()});
        }
    }
}
