package com.elvazo.ltsdk.utils.kv.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvazo.ltsdk.utils.AppContext;

/**
 * String key-value store of the SDK in its own SQLite database.
 */
public final class KvStore extends SQLiteOpenHelper {
    private static volatile KvStore instance;

    private KvStore() {
        super(AppContext.context, "ltmb_kv.db", null, 1);
    }

    public static KvStore getInstance() {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kv (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        getWritableDatabase().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getString(String key, String defValue) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT v FROM kv WHERE k = ?", new String[]{key})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : defValue;
        }
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasOaid() {
        return !getString("oaid", "").isEmpty();
    }
}
