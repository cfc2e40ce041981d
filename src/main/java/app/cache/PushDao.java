/*
 * Stores OamPushAckBean.ListBean entries in the Push table of Ubox.db and reads them back. The
 * constructor creates the table if it is missing. Each method opens a new UboxOpenHelper and
 * database for one operation and closes it. Entries go in one at a time through addPushInfo and
 * come out all together from getAllPushInfo, which rebuilds ListBean objects from the stored
 * columns.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.bean.json.OamPushAckBean.ListBean;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushDao {
	private Context context;

	public PushDao(Context context) {
		this.context = context;
		if (context != null) {
			SQLiteDatabase db = null;
			UboxOpenHelper uboxOpenHelper = null;
			try {
				uboxOpenHelper = new UboxOpenHelper(context, null);
				db = uboxOpenHelper.getWritableDatabase();
				// The bean's device_uid, event_time and type are stored as dev_uid, time and
				// event. getAllPushInfo reads the columns back by positions 1 to 6, so their order
				// here matters.
				String sql1 = "CREATE TABLE IF NOT EXISTS Push("
						+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
						+ "dev_uid VARCHAR(20) NULL,"
						+ "time VARCHAR(30) NULL,"
						+ "event VARCHAR(2) NULL,"
						+ "channel VARCHAR(2) NULL,"
						+ "account VARCHAR(64) NULL,"
						+ "uuid VARCHAR(64) NULL"
						+");";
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
	
	/**
	 * Returns the new _id, or -1 when opening the database or the insert throws. The log line runs
	 * before the try, so a null info throws there instead of returning -1.
	 */
	public long addPushInfo(ListBean info) {
		LogUtils.dTag("dev..db", "addPushInfo：" + info.getDevice_uid());
		SQLiteDatabase db = null;
		UboxOpenHelper uboxOpenHelper = null;
		try {
			ContentValues values = new ContentValues();
			values.put("dev_uid", info.getDevice_uid());
			values.put("time", info.getEvent_time());
			values.put("event", info.getType());
			values.put("channel", info.getChannel());
			values.put("account", info.getAccount());
			values.put("uuid", info.getUuid());

			uboxOpenHelper = new UboxOpenHelper(context, null);
			db = uboxOpenHelper.getWritableDatabase();
			return db.insertOrThrow("Push", null, values);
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
	
	public void deleteAllPushInfo() {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getWritableDatabase();
		// A null where clause clears every row of Push.
		db.delete("Push", null, null);
		db.close();
	}
	
	public List<ListBean> getAllPushInfo() {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getReadableDatabase();
		// There is no selection or order, so every stored entry is returned in whatever order
		// SQLite yields.
		Cursor cursor = db.query("Push", null, null, null, null, null, null);
		List<ListBean> list = new ArrayList<ListBean>();
		while (cursor.moveToNext()) {
			long _id = cursor.getLong(0); //0是_id
			String device_uid = cursor.getString(1); //1是uid
			// time and channel are read with getInt to suit the int setters below, while type is
			// read with getString.
			int event_time = cursor.getInt(2);
			String type = cursor.getString(3);
			int channel = cursor.getInt(4);
			String account = cursor.getString(5);
			String uuid = cursor.getString(6);
			
			// ListBean is an inner class, so each row creates a new OamPushAckBean just to
			// construct it.
			ListBean info = new OamPushAckBean().new ListBean();
			info.setDevice_uid(device_uid);
			info.setEvent_time(event_time);
			info.setType(type);
			info.setChannel(channel);
			info.setAccount(account);
			info.setUuid(uuid);
			
			list.add(info);
		}
		cursor.close();
		db.close();
		uboxOpenHelper.close();
		return list;
	}


}
