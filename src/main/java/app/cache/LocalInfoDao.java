/*
 * Keeps location records (country, province, city, two address lines, zip code, names, ids,
 * coordinates and an lbs_code) in the u_local_1 table of Ubox.db. The constructor creates the
 * table if it is missing. Every other method opens its own UboxOpenHelper and database for one
 * operation and then closes it. Records are added and read back as LocalInfo objects, while the
 * delete-by-id and update methods select rows by the id column rather than by the autoincrement
 * _id key.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.sylato.bean.LocalInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalInfoDao {
	private Context context;

	public LocalInfoDao(Context context) {
		this.context = context;
		if (context != null) {
			SQLiteDatabase db = null;
			UboxOpenHelper uboxOpenHelper = null;
			try {
				uboxOpenHelper = new UboxOpenHelper(context, null);
				db = uboxOpenHelper.getWritableDatabase();
				// The column order here fixes the positions getAllLocalInfo reads by index (0 =
				// _id through 13 = lbs_code). Because the statement is IF NOT EXISTS, editing it
				// does not change a table that already exists on the device.
				String sql1 = "CREATE TABLE IF NOT EXISTS u_local_1("
						+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
						+ "country_code VARCHAR(8) NULL,"
						+ "province VARCHAR(20) NULL,"
						+ "city VARCHAR(30) NULL,"
						+ "addr_1 VARCHAR(128) NULL,"
						+ "addr_2 VARCHAR(128) NULL,"
						+ "zip_code VARCHAR(30) NULL,"
						+ "local_name VARCHAR(30) NULL,"
						+ "country_name VARCHAR(30) NULL,"
						+ "id INTEGER(30) NULL,"
						+ "zone_id INTEGER(30) NULL,"
						+ "latitude INTEGER(30) NULL,"
						+ "longitude INTEGER(30) NULL,"
						+ "lbs_code INTEGER(30) NULL"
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
	 * Writes all thirteen data columns from info while SQLite assigns _id. Returns that new _id,
	 * or -1 when opening the database or the insert throws.
	 */
	public long addLocalInfo(LocalInfo info) {
		SQLiteDatabase db = null;
		UboxOpenHelper uboxOpenHelper = null;
		try {
			ContentValues values = new ContentValues();
			values.put("country_code", info.getCountry_code());
			values.put("province", info.getProvince());
			values.put("city", info.getCity());
			values.put("addr_1", info.getAddr_1());
			values.put("addr_2", info.getAddr_2());
			values.put("zip_code", info.getZip_code());
			values.put("local_name", info.getLocalName());
			values.put("country_name", info.getCountryName());
			values.put("id", info.getId());
			values.put("zone_id", info.getZoneId());
			values.put("latitude", info.getLatitude());
			values.put("longitude", info.getLongitude());
			values.put("lbs_code", info.getLbsCode());

			uboxOpenHelper = new UboxOpenHelper(context, null);
			db = uboxOpenHelper.getWritableDatabase();
			return db.insertOrThrow("u_local_1", null, values);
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
	
	public void deleteAllLocalInfo() {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getWritableDatabase();
		// A null where clause deletes every row of u_local_1.
		db.delete("u_local_1", null, null);
		db.close();
	}
	
	public List<LocalInfo> getAllLocalInfo() {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getReadableDatabase();
		// The order-by argument also carries a LIMIT, so at most 50 rows come back, in ascending
		// _id.
		Cursor cursor = db.query("u_local_1", null, null, null, null, null, "_id LIMIT 50");
		List<LocalInfo> list = new ArrayList<LocalInfo>();
		while (cursor.moveToNext()) {
			long _id = cursor.getLong(0); //0是_id
			// Columns are read by position, which matches the CREATE order. latitude and longitude
			// are read as double, and id, zone_id and lbs_code as int.
			String country_code = cursor.getString(1);
			String province = cursor.getString(2);
			String city = cursor.getString(3);
			String addr_1 = cursor.getString(4);
			String addr_2 = cursor.getString(5);
			String zip_code = cursor.getString(6);
			String local_name = cursor.getString(7);
			String country_name = cursor.getString(8);
			int id_2 = cursor.getInt(9);
			int zone_id = cursor.getInt(10);
			double latitude = cursor.getDouble(11);
			double longitude = cursor.getDouble(12);
			int lbs_code = cursor.getInt(13);
			
			// The table's _id goes in as the first argument, separately from the id column value
			// held in id_2.
			LocalInfo localInfo = new LocalInfo(_id,country_code,province,city,addr_1,
					addr_2,zip_code,local_name, country_name, id_2, zone_id, latitude, longitude,lbs_code);
			list.add(localInfo);
		}
		cursor.close();
		db.close();
		uboxOpenHelper.close();
		return list;
	}
	
	public void deleteLocalInfoById(int id) {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getWritableDatabase();
		// This matches the id column, not the _id primary key, so every row sharing that id is
		// removed. The id is concatenated into the where clause as a quoted literal.
		db.delete("u_local_1", "id = '" + id + "'", null);
		db.close();
		uboxOpenHelper.close();
	}

	/**
	 * Rewrites only country_code, local_name, province, city, addr_1, addr_2, zip_code, latitude
	 * and longitude, so country_name, zone_id and lbs_code keep their stored values. Every row
	 * whose id column equals info.getId() is changed, and none if no row matches.
	 */
	public void updateLocalInfo(LocalInfo info) {
		UboxOpenHelper uboxOpenHelper = new UboxOpenHelper(context, null);
		SQLiteDatabase db = uboxOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("country_code", info.getCountry_code());
		values.put("local_name", info.getLocalName());
		values.put("province", info.getProvince());
		values.put("city", info.getCity());
		values.put("addr_1", info.getAddr_1());
		values.put("addr_2", info.getAddr_2());
		values.put("zip_code", info.getZip_code());
		values.put("latitude", info.getLatitude());
		values.put("longitude", info.getLongitude());
		db.update("u_local_1", values, "id = '" + info.getId() + "'", null);
		db.close();
		uboxOpenHelper.close();
	}


}
