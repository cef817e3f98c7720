/*
 * A contract for database managers that can release their connection.
 */
package com.sy.shanyue.app.db;

public interface DBManagerInterface {
    /**关闭数据库*/
    void closeDatabase();
}
