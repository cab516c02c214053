/*
 * Key-value settings kept in one SQLite table whose primary key is key, so each key holds one
 * value and one extra. getInstance keeps one helper per application context and closes the old
 * helper when given a different context. Writes replace the whole row, so putting a key without an
 * extra clears the extra stored before.
 */
package com.wellebex.winner.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地设置：SQLite 表 settings(key, value, extra)。全应用一个实例（调用方对它加锁做事务）。
 */
public class LocalSettingsStore extends SQLiteOpenHelper {

    private static LocalSettingsStore instance;

    private final Context appContext;

    LocalSettingsStore(Context appContext) {
        super(appContext, "settings.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized LocalSettingsStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new LocalSettingsStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT, extra TEXT)");
    }

    /**
     * The version is fixed at 1, so this runs only once the version passed to super changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** 没有该键时为 null */
    public String getValue(String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE key = ?", new String[] {key})) {
            // A stored null value and a missing key both come back as null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** 新增或覆盖 */
    public void putValue(String key, String value, String extra) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("extra", extra);
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so insertValue and
        // updateValue behave the same.
        getWritableDatabase().insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertValue(String key, String value, String extra) {
        putValue(key, value, extra);
    }

    public void updateValue(String key, String value, String extra) {
        putValue(key, value, extra);
    }

    public void removeValue(String key) {
        getWritableDatabase().delete("settings", "key = ?", new String[] {key});
    }
}
