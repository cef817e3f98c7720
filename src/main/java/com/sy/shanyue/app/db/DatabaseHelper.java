/*
 * Opens the app's SQLite database file and builds the search history table the first time the
 * database is created. Its column names come from UserSearchHistoryDBManager.
 */
package com.sy.shanyue.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    //数据库名称
    public static final String DB_NAME = "kyd.db";
    //数据库版本
    public static final int VERSION = 1;
    /**
     * A public static holder, lazily filled by getInstance and shared by every caller.
     */
    public static DatabaseHelper databaseHelper;
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the first helper ever built; the context passed on later calls is ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSearchHistoryTable(db);//创建搜索历史表
    }

    /**
     * Left empty, so raising VERSION would run this method and leave the existing tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 创建搜索历史表
     */
    private void createSearchHistoryTable(SQLiteDatabase db){
        // IF NOT EXISTS makes a repeat run harmless. content has no declared type, so SQLite
        // stores values as given. The LONG type gets NUMERIC affinity, so numeric strings bound
        // later are stored as numbers. There is no key, so uniqueness depends on the manager.
        String sql = "CREATE TABLE IF NOT EXISTS " + UserSearchHistoryDBManager.TABLE_NAME + " ("
                + UserSearchHistoryDBManager.CONTENT + " NOT NULL , "
                + UserSearchHistoryDBManager.CREATE_TIME + " LONG NOT NULL)";
        db.execSQL(sql);
    }


}
