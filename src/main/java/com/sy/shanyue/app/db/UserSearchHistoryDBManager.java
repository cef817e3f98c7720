/*
 * Keeps search history in the history table, one row per distinct content string with the time it
 * was last searched. insertData checks for the content with findOneselfData and then either
 * updates its time or inserts a row. findData lists rows newest first, and deleteData removes rows
 * by exact time. One shared instance holds a writable database from construction until
 * closeDatabase, which clears the instance so that the next getInstance opens it again.
 */
package com.sy.shanyue.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sy.shanyue.app.news.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索历史数据库
 */

public class UserSearchHistoryDBManager implements DBManagerInterface{
    //表名称
    public static final String TABLE_NAME = "history";
    //名称
    public static final String CONTENT = "content";
    //创建时间
    public static final String CREATE_TIME = "create_time";

    /**自身实例*/
    private static UserSearchHistoryDBManager mInstance;
    /**上下文环境*/
    private Context mContext;
    /**数据库辅助类*/
    private DatabaseHelper mDBHelp;
    /**SQLite数据库操作类*/
    private SQLiteDatabase mSQLiteDatabase;

    /**获取自身实例*/
    public static UserSearchHistoryDBManager getInstance(Context context) {
        // The first caller's context is the one kept; later contexts are ignored while the
        // instance exists.
        if (mInstance == null){
            mInstance = new UserSearchHistoryDBManager(context);
        }
        return mInstance;
    }

    /**构造函数*/
    private UserSearchHistoryDBManager(Context context){
        mContext = context;
        mDBHelp = DatabaseHelper.getInstance(context);
        // Opening a writable database may create the file and trigger DatabaseHelper.onCreate on
        // first use.
        mSQLiteDatabase = mDBHelp.getWritableDatabase();
    }

    @Override
    public void closeDatabase() {
        mDBHelp.close();
        mDBHelp = null;
        mSQLiteDatabase.close();
        mSQLiteDatabase = null;
        // Clearing the instance makes the next getInstance build a new manager, which asks
        // DatabaseHelper's shared helper for a writable database again.
        mInstance = null;
    }

    /**
     * 插入数据<p/>
     * 如果数据库中不存在这个数据则往数据库添加数据，否则修改数据的创建时间
     */
    public void insertData(SearchHistoryBean data){
        // Checking for the content before inserting keeps one row per content string, since the
        // table itself has no unique constraint.
        if (findOneselfData(data.getContent())){
            //修改数据数据库中的创建时间
            updateDataCreateTime(data);
        } else {
            //插入数据
            String sql = "INSERT INTO " + TABLE_NAME + " VALUES (? , ?)";
            // Values are positional, content then create_time, matching the table's column order.
            // Both are bound as strings, and NUMERIC affinity turns a time of 42 into the integer
            // 42.
            mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(data.getContent()),
                    String.valueOf(data.getCreateTime())});
        }
    }

    /**
     * 修改数据数据库中的创建时间
     */
    public void updateDataCreateTime(SearchHistoryBean data){
        // Sets the new time on every row whose content matches exactly, so a repeated search moves
        // to the top of findData's list.
        String sql = "UPDATE " + TABLE_NAME + " SET " + CREATE_TIME
                + " = ?" + " WHERE "
                + CONTENT+" = ?";
        mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(data.getCreateTime()),
                String.valueOf(data.getContent())});
    }

    /**
     * 根据创建时间删除数据
     */
    public void deleteData(long createTime) {
        // Removes every row with exactly this time, so two entries that share a time are deleted
        // together.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE "+CREATE_TIME+" = ?";
        mSQLiteDatabase.execSQL(sql, new Object[]{String.valueOf(createTime)});
    }

    /**
     * 查询数据库是否存在这个数据
     *
     * @return true存在，false不存在
     */
    public boolean findOneselfData(String content) {
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + CONTENT + " = ?";
        // String.valueOf turns a null content into the text "null", which is what gets matched.
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{String.valueOf(content)});
        // moveToNext is true only if at least one row matched; the cursor is then closed before
        // the result is returned.
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * 删除表里的所有数据
     */
    public void deleteAllData() {
        String sql = "DELETE FROM " + TABLE_NAME;
        mSQLiteDatabase.execSQL(sql);

    }

    /**
     * 查询数据<p/>
     * 查询数据并按照创建时间倒序排序
     */
    synchronized
    public List<SearchHistoryBean> findData() {
        // Only this method is synchronized; the others are not.
        List<SearchHistoryBean> list = new ArrayList<>();
        String sql = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + CREATE_TIME + " DESC";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SearchHistoryBean data = new SearchHistoryBean();
            data.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
            // create_time was stored as a number through NUMERIC affinity, so getLong reads back
            // the value that was inserted.
            data.setCreateTime(cursor.getLong(cursor.getColumnIndex(CREATE_TIME)));
            list.add(data);
        }
        cursor.close();
        return list;
    }

}
