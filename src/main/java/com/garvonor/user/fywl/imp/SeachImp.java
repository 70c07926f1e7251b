/*
 * Keeps the search history in the SQLite table "content". It can read the five newest entries, add
 * a name only if it is not already stored, and delete every entry. Each method opens its own
 * database handle from the helper and closes it before returning, so callers never hold a
 * connection.
 */
package com.garvonor.user.fywl.imp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garvonor.user.fywl.db.DataBaseHelper;
import com.garvonor.user.fywl.interf.SeachView;

import java.util.ArrayList;

public class SeachImp implements SeachView {


    @Override
    public void initHistoryCity(ArrayList<String> city_history, DataBaseHelper helper) {
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        // Ordering by id descending with limit 0, 5 returns at most the five newest rows, newest
        // first. Column index 1 is read as the name.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from content order by id desc limit 0, 5", null);
        while (cursor.moveToNext()) {
            city_history.add(cursor.getString(1));
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    @Override
    public void insterHitoryCity(String name, DataBaseHelper helper) {
        boolean have = false;
        SQLiteDatabase db = null;
        long state = 0;
        try {
            db = helper.getWritableDatabase();
            // A stored name is found first, so searching the same name again neither adds a row
            // nor moves it to the top of the history.
            Cursor cursor = db.query("content", null, "name=?", new String[]{name}, null, null, null);
            while (cursor.moveToNext()) {
                have = true;
            }
            cursor.close();
            if (!have) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", name);
                // The log line records insert's result, which is the new row id or -1 on failure.
                state = db.insert("content", null, contentValues);
                Log.d("db", "插入状态:" + state);
            }

        } catch (Exception e) {
            Log.d("db", "==插入错误:" + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void clearHistory(DataBaseHelper helper) {
        SQLiteDatabase db = null;
        int state = 0;
        try {
            db = helper.getWritableDatabase();
            // An empty where clause deletes every row, and state holds the number of rows removed.
            state = db.delete("content", "", null);
            Log.d("db", "==清空状态:" + state);

        } catch (Exception e) {
            Log.d("db", "==插入错误:" + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
