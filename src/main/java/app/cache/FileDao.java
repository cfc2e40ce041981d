/*
 * Stores pairs of a file key and a name in the file table of Ubox.db and looks them up. The
 * constructor creates the table if it is missing. Each later method opens its own UboxOpenHelper
 * and database, runs one statement and closes both, so no connection is held between calls.
 * Lookups go either by exact file key plus a name-suffix match, or in bulk from a list of keys
 * into a map.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDao {
    /**
     * Used to open a new UboxOpenHelper on every call, since no helper or database is kept in a
     * field.
     */
    private Context context;

    public FileDao(Context context) {
        this.context = context;
        // With a null context no table is created, but the object is still built and later calls
        // still pass the stored context on.
        if (context != null) {
            SQLiteDatabase db = null;
            UboxOpenHelper uboxOpenHelper = null;
            try {
                uboxOpenHelper = new UboxOpenHelper(context, null);
                db = uboxOpenHelper.getWritableDatabase();
                String sql1 = "CREATE TABLE IF NOT EXISTS file(" +
                        "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                        + "file VARCHAR(20) NULL,"
                        + "name VARCHAR(128) NULL"
                        + ");";
                db.execSQL(sql1);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (uboxOpenHelper != null) {
                    uboxOpenHelper.close();
                }
            }
        }
    }

    public long addFile(String file, String name) {
        SQLiteDatabase db = null;
        UboxOpenHelper uboxOpenHelper = null;
        try {
            ContentValues values = new ContentValues();
            values.put("file", file);
            values.put("name", name);
            uboxOpenHelper = new UboxOpenHelper(context, null);
            db = uboxOpenHelper.getWritableDatabase();
            // insertOrThrow returns the new row's _id. Any exception, including one from opening
            // the database, is printed and turned into -1, so callers must treat -1 as failure.
            return db.insertOrThrow("file", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (db != null) {
                db.close();
            }
            if (uboxOpenHelper != null) {
                uboxOpenHelper.close();
            }
        }
    }

    public void deleteFile(String name) {
        UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
        SQLiteDatabase db = uboxOpenHelper.getWritableDatabase();
        // Removes every row whose name equals the argument exactly, whatever its file value. The
        // name is bound as a parameter rather than concatenated.
        db.delete("file", "name = ?", new String[]{name});
        db.close();
        uboxOpenHelper.close();
    }

    /**
     *  按 file 查找 name 以给定字符串结尾的记录，没有则返回 null
     */
    public String findFileName(String file,String name) {
        UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
        SQLiteDatabase db = uboxOpenHelper.getReadableDatabase();
        // No order is given, so with several matching rows the name returned is whichever the
        // cursor reaches first. Example: rows (f1, a/x.jpg) and (f1, b/y.jpg) searched with file
        // f1 and name "y.jpg" give "b/y.jpg".
        Cursor cursor = db.query("file", null, "file = ?",
                new String[]{file }, null,
                null,
                null,
                null);
        if (cursor.getCount()>0){
            while (cursor.moveToNext()) {
                String findName = cursor.getString(cursor.getColumnIndex("name"));
                // This is a suffix test, not equality: "photo.jpg" also matches a stored
                // "old_photo.jpg".
                if (findName.endsWith(name)){
                    // Everything is closed here because this early return skips the close calls
                    // after the loop.
                    db.close();
                    uboxOpenHelper.close();
                    cursor.close();
                    return findName;
                }
            }
        }
        db.close();
        uboxOpenHelper.close();
        cursor.close();
        return null;
    }

    /**
     * Returns a map from file key to name for the given keys. Keys with no row are absent from the
     * map, and if several rows share a key, the last one read wins.
     */
    public Map<String, String> getFileMap(List<String> fileList) {
        Map<String, String> map = new HashMap<>();
        UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
        SQLiteDatabase db = uboxOpenHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM file WHERE file IN ").append("(");

        // One ? placeholder per list element, separated by commas, with the values bound through
        // args. For ["a","b","c"] the SQL becomes SELECT * FROM file WHERE file IN (?,?,?), and an
        // empty list leaves IN ().
        String[] args = new String[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            args[i] = fileList.get(i);
            if (i == fileList.size() - 1) {
                sb.append("?");
            } else {
                sb.append("?,");
            }
        }
        sb.append(")");
        LogUtils.dTag("getFileList ", " sql " + sb.toString());
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sb.toString(), args);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String locationName = cursor.getString(cursor.getColumnIndex("file"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    map.put(locationName, name);
                }

            }
        } finally {
            db.close();
            uboxOpenHelper.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

}
