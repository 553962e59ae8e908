/*
 * Stores favourite lessons in a private SQLite database, one row per topic name. Each call opens
 * the database, creates the table if it is absent, runs one statement and closes the database, so
 * no connection is held between calls.
 */
package com.pelneto.sample.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelneto.sample.gallery.model.Topic;

/** The saved (favourite) lessons, keyed by the topic's name. */
public class DatabaseHelper {
    private static final DatabaseHelper INSTANCE = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("lessons.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS favourite (name TEXT PRIMARY KEY)");
        return db;
    }

    public boolean checkFavouriteLesson(Context context, Topic topic) {
        try (SQLiteDatabase db = open(context);
             Cursor cursor = db.rawQuery("SELECT 1 FROM favourite WHERE name = ?", new String[]{topic.name})) {
            // True when a row exists. Only the name is compared, so two topics that share a name
            // count as one favourite.
            return cursor.moveToFirst();
        }
    }

    public void insertLesson(Context context, Topic topic) {
        try (SQLiteDatabase db = open(context)) {
            // INSERT OR IGNORE turns saving an already-saved name into a no-op instead of a
            // primary-key error.
            db.execSQL("INSERT OR IGNORE INTO favourite (name) VALUES (?)", new Object[]{topic.name});
        }
    }

    public void deleteLesson(Context context, Topic topic) {
        try (SQLiteDatabase db = open(context)) {
            db.execSQL("DELETE FROM favourite WHERE name = ?", new Object[]{topic.name});
        }
    }
}
