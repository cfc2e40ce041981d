package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表结构定义接口。
 *
 */
public interface TableSchema {

    /**
     * 创建表。
     */
    void createTable(SQLiteDatabase mSQLiteDatabase);

    /**
     * 获取表名。
     *
     */
    String getTableName();

}
