/*
 * Stores camera and box device records in a local SQLite database and keeps device snapshots in a
 * two-level memory and disk cache. The constructor creates the tables if they are absent. Every
 * SQL method then opens its own UboxOpenHelper and database for one insert, query, update or
 * delete, and closes them before returning. Query methods read rows by column position and rebuild
 * CameraDevice objects whose DeviceInfo carries the stored fields, and the country code comes from
 * preferences. The add and update methods write the same column set in the same order the readers
 * expect.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PreferenceUtil;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.EventNotify;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceDatabase {
	/**
	 * Column names
	 */
	static final String[] columnNames = new String[] { "Devid","UserName"  };

	/**
	 * Falls back to UbiaApplication.context when a null context is passed. Most methods hand it
	 * straight to UboxOpenHelper; only the two clear methods check it for null again.
	 */
	private Context context;
	public DeviceDatabase(Context context) {
		if(context == null){
			// The fallback can itself be null, in which case no tables are created and the
			// instance is left with a null context.
			context = UbiaApplication.context;
		}
		this.context = context;
		SQLiteDatabase dba = null;
		//得到一个可读写的SQLiteDatabase对象
		if (context != null) {
		    SQLiteOpenHelper helper = null;
			try {
				helper = new UboxOpenHelper(this.context, null);
				dba = helper.getWritableDatabase();
				// IF NOT EXISTS leaves an existing table untouched, so its column order is
				// whatever it was created with. getDevices and getDevice read columns by index (0
				// is _id, 1 dev_nickname, 2 dev_uid, up to 39 devicetype), so a new column must be
				// appended at the end and the readers extended. Declared types such as INTEGER(30)
				// give INTEGER affinity, so a non-whole latitude like 31.5 is kept as REAL and
				// getDouble returns it unchanged.
				dba.execSQL("CREATE TABLE IF NOT EXISTS ubox_device_21(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_nickname VARCHAR(30) NULL,dev_uid VARCHAR(20) NULL,dev_name VARCHAR(30) NULL,dev_pwd VARCHAR(30) NULL,view_acc VARCHAR(30) NULL,view_pwd VARCHAR(30) NULL,event_notification INTEGER,ask_format_sdcard INTEGER,camera_channel INTEGER,snapshot BLOB,camera_public INTEGER,installmode INTEGER,hardware_pkg INTEGER,owner INTEGER,permissions VARCHAR(30),role_name VARCHAR(30),belong VARCHAR(30),status INTEGER(30),zoneid INTEGER(30),iccid VARCHAR(30),modelnum INTEGER(30),familyId INTEGER(30),bind INTEGER(30),dev_func INTEGER(64),import INTEGER(2),workmodecur INTEGER(2),workmodenew INTEGER(2),alexastatus INTEGER(2),ourSim INTEGER(2),notice INTEGER(2),time_diff INTEGER(2),enable_dst INTEGER(2),product_id VARCHAR(30),cloud INTEGER(2),vrexttype INTEGER(2),latitude INTEGER(30) NULL,longitude INTEGER(30) NULL,dev_func_ex INTEGER(30) NULL,devicetype INTEGER(30) NULL);");
				dba.execSQL("CREATE TABLE IF NOT EXISTS ubox_box_device_1(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, dev_box_uid VARCHAR(20) NULL,dev_box_name VARCHAR(20) NULL,dev_box_pwd VARCHAR(20) NULL,dev_box_location VARCHAR(10) NULL,dev_box_familyid INTEGER(10) NULL,dev_box_zoneid INTEGER(10) NULL);");
				dba.execSQL("CREATE TABLE IF NOT EXISTS snapshot(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_uid VARCHAR(20) NULL,snapshot Blob);");
				dba.execSQL("CREATE TABLE IF NOT EXISTS thum(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name VARCHAR(20) NULL,thum Blob);");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (dba != null) {
					dba.close();
				}
                if (helper != null) {
                    helper.close();
                }
			}
		}
	}
	
	/**
	 * Inserts one box device row and returns its new _id, or -1 if building the row or the insert
	 * throws. Nothing stops a second row with the same dev_box_uid.
	 */
	public long addBoxDevice(String name, String UID, String password,String location, int zoneId, int familyId) {
		    LogUtils.dTag("zed..","addBoxDevice:"+name);
			SQLiteOpenHelper dbh = null;
			SQLiteDatabase dba = null;
			try {
				ContentValues values = new ContentValues();
				values.put("dev_box_uid", UID);
				values.put("dev_box_name", name);
				values.put("dev_box_pwd", password);
				values.put("dev_box_location", location);
				values.put("dev_box_familyid", familyId);
				values.put("dev_box_zoneid", zoneId);
				dbh = new UboxOpenHelper(this.context, null);
				dba = dbh.getWritableDatabase();
				// insertOrThrow raises on constraint errors rather than returning -1 itself; the
				// catch below turns that into the -1 result after the finally block closes the
				// connection.
				return dba.insertOrThrow("ubox_box_device_1", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dba != null) {
					dba.close();
				}
	            if (dbh != null) {
	                dbh.close();
	            }
			}
			return -1;
	}
	
	

	/**
	 * Adds a camera device with fixed defaults for the fields it does not take: bind 1, dev_func
	 * 0, import true, both work modes 0, alexa status 0, ourSim 1, notice 1, empty product id, and
	 * zero for vrexttype, coordinates, dev_func_ex and devicetype. The time difference is taken
	 * from DateUtil.getTimeDiff() at the moment of the call. Returns whatever addDevice returns.
	 */
	public long addDeviceSimple(String nickName, String UID, String belong, String viewAcc, String viewPassword,
			int event_notification,
			int installmode,
			int hardware_pkg,
			int ownerx,
			String permissions,
			String roleName,
			int status,
			int zoneid,
			String iccid,
			int modelnum,
			int familyId,
			int enableDST){
		return addDevice(nickName, UID,   belong,  viewAcc,  viewPassword,
				 event_notification,
				 installmode,
				 hardware_pkg,
				 ownerx,
				 permissions,
				 roleName,
				 status,
				 zoneid,
				 iccid,
				 modelnum,
				 familyId,
				1,
				0,
				true,
				0,
				0,
				0,
				1,
				1,
				DateUtil.getTimeDiff(),
				enableDST,
				"",
				0, 0, 0, 0, 0);
		
		}

	/**
	 * Writes one full ubox_device_21 row and returns the new _id, or -1 on any exception. dev_name
	 * and dev_pwd are always stored as empty strings. The flag for import is stored as 1 or 0, and
	 * the readers turn it back into a boolean with ==1.
	 */
	public long addDevice(String nickName, String UID, String belong, String viewAcc, String viewPassword,
						  int event_notification,
						  int installmode,
						  int hardware_pkg,
						  int ownerx,
						  String permissions,
						  String roleName,
						  int status,
						  int zoneid,
						  String iccid,
						  int modelnum,
						  int familyId,
						  int bind,
						  long dev_func,
						  boolean isimport,
						  int uConWorkModeCur,
						  int uConWorkModeNew,
						  int alexaStatus,
						  int ourSim,
						  int notice,
						  int timeDiff,
						  int enableDst,
						  String productId,
						  int vrexttype,
						  double latitude,
						  double longitude,
						  int devFuncEx,
						  int devicetype
							) {
		    LogUtils.dTag("zed..","addDevice:"+nickName);
			SQLiteOpenHelper dbh = null;
			SQLiteDatabase dba = null;
			try {
				ContentValues values = new ContentValues();
				values.put("dev_nickname", nickName);
				values.put("dev_uid", UID);
				values.put("dev_name", "");
				values.put("dev_pwd", "");
				values.put("view_acc", viewAcc);
				values.put("view_pwd", viewPassword);
				values.put("event_notification", event_notification);
				values.put("installmode", installmode);
				values.put("hardware_pkg", hardware_pkg);
				values.put("owner", ownerx);
				values.put("permissions", permissions);
				values.put("role_name", roleName);
				values.put("belong", belong);
				values.put("status", status);
				values.put("zoneid", zoneid);
				values.put("iccid", iccid);
				values.put("modelnum", modelnum);
				values.put("familyId", familyId);
				values.put("bind", bind);
				values.put("dev_func", dev_func);
				values.put("import", isimport?1:0);
				values.put("workmodecur", uConWorkModeCur);
				values.put("workmodenew", uConWorkModeNew);
				values.put("alexaStatus", alexaStatus);
				values.put("ourSim", ourSim);
				values.put("notice", notice);
				values.put("time_diff", timeDiff);
				values.put("enable_dst", enableDst);
				values.put("product_id", productId);
				values.put("vrexttype", vrexttype);
				values.put("latitude", latitude);
				values.put("longitude", longitude);
				values.put("dev_func_ex", devFuncEx);
				values.put("devicetype", devicetype);
				// The helper and database are opened only after all values are prepared, so a
				// failure while filling values leaves nothing to close.
				dbh = new UboxOpenHelper(this.context, null);
				dba = dbh.getWritableDatabase();
				return dba.insertOrThrow("ubox_device_21", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (dba != null) {
					dba.close();
				}
	            if (dbh != null) {
	                dbh.close();
	            }
			}
			return -1;
	}

	/**
	 * Same as addDevice with every field passed through except bind, which is fixed at 1.
	 */
	public long addDeviceWithFlags(String nickName, String UID, String belong, String viewAcc, String viewPassword,
								   int event_notification,
								   int installmode,
								   int hardware_pkg,
								   int ownerx,
								   String permissions,
								   String roleName,
								   int status,
								   int zoneid,
								   String iccid,
								   int modelnum,
								   int familyId,
								   long dev_func,
								   boolean isimport,
								   int uConWorkModeCur,
								   int uConWorkModeNew,
								   int alexaStatus,
								   int ourSim,
								   int notice,
								   int timeDiff,
								   int enableDst,
								   String productId,
								   int vrexttype,
								   double latitude,
								   double longitude,
								   int devFuncEx,
								   int devicetype
	) {
		return addDevice(nickName, UID,   belong,  viewAcc,  viewPassword,
				event_notification,
				installmode,
				hardware_pkg,
				ownerx,
				permissions,
				roleName,
				status,
				zoneid,
				iccid,
				modelnum,
				familyId,
				1,
				dev_func,
				isimport,
				uConWorkModeCur,
				uConWorkModeNew,
				alexaStatus,
				ourSim,
				notice,
				timeDiff,
				enableDst,
				productId,
				vrexttype,
				latitude,
				longitude,
				devFuncEx,
				devicetype
		);
	}

	/**
	 * Stores the bytes under the uid key in both the memory and the "snapshot" disk cache,
	 * overwriting any earlier snapshot for that uid. The result is true whatever the cache does.
	 */
	public boolean saveSnapshot(String uid, byte[] snapshot) {
		CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(),CacheDiskUtils.getInstance("snapshot")).put(uid,snapshot);

        return true;
	}

    /**
     * Deletes every row of ubox_box_device_1, because a null where clause matches all rows. Does
     * nothing if no context can be found.
     */
    public void clearBoxDevices() {
        LogUtils.dTag("zed..cleanBoxDevice","context="+context);
		if(context == null){
			// Unlike the constructor, this stores the fallback context in the field, so later
			// calls on this instance use it too.
			context = UbiaApplication.context;
		}
        if (context != null) {
            SQLiteDatabase dba = new UboxOpenHelper(context, null).getWritableDatabase();
            dba.delete("ubox_box_device_1", null, null);
            dba.close();
        }
    }
    
    
	/**
	 * Deletes every camera device row; snapshots in the cache are left alone and need
	 * clearSnapshots.
	 */
	public void clearDevices() {
		LogUtils.dTag("zed..cleanDevice","context="+context);
		if(context == null){
			context = UbiaApplication.context;
		}
		if (context != null) {
			SQLiteDatabase dba = new UboxOpenHelper(context, null).getWritableDatabase();
			dba.delete("ubox_device_21", null, null);
			dba.close();
		}
	}

	/**
	 * Empties both cache levels for the "snapshot" store that saveSnapshot and getSnapshot use.
	 */
	public void clearSnapshots() {
		LogUtils.dTag("zed..cleanSnap","context="+context);
		CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(),CacheDiskUtils.getInstance("snapshot")).clear();
	}
	
	/**
	 * Returns the _id of the first row whose dev_uid equals IOTID exactly, or 0 when none matches.
	 * String.valueOf turns a null IOTID into the text "null", which then only matches that literal
	 * value.
	 */
	public long getDeviceId(String IOTID) {
		 SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
	        SQLiteDatabase dba = dbh.getReadableDatabase();
	        
	        // The limit is appended to the order-by text, so rows are sorted by ascending _id and
	        // at most 128 are read; the loop returns on its first row, giving the lowest matching
	        // _id.
	        Cursor cursor = dba.query("ubox_device_21", new String[] {"_id"}, "dev_uid = ?", new String[] {String.valueOf(IOTID)}, null, null, "_id LIMIT 128");
	        while (cursor.moveToNext()) {
	        	long res = cursor.getLong(0);
        		dba.close();
        		cursor.close();
        		dbh.close();
        		return res;
	        }
        	dba.close();
        	cursor.close();
        return 0;
		
	}
	
	/**
	 * Builds a CameraDevice for each stored camera row, newest first (descending _id), capped at
	 * 128 rows by the limit argument. An empty table gives an empty list, not null.
	 */
	public  List<CameraDevice> getDevices() {
		 SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
	        SQLiteDatabase dba = dbh.getReadableDatabase();
	        
	        Cursor cursor = dba.query("ubox_device_21", null,null, null, null, null, "_id desc", "128");
	        List<CameraDevice> res = new ArrayList<CameraDevice>();
	        while (cursor.moveToNext()) {
	        	// Index positions follow the CREATE TABLE order; indexes 3, 4 and 9 are not read
	        	// here.
	        	long id = cursor.getLong(0);
	        	String nickName = cursor.getString(1);
	        	String UID = cursor.getString(2);
	        	String viewAcc = cursor.getString(5);
	        	String viewPassword = cursor.getString(6);
	        	int event_notification = cursor.getInt(7);
	        	int snapshot = cursor.getInt(8);
	        	int showTips = cursor.getInt(10);
	        	int public_camera = cursor.getInt(11);
	        	int installmode = cursor.getInt(12);
	        	int hardware_pkg = cursor.getInt(13);
	        	int ownerx = cursor.getInt(14);
	        	String permissions = cursor.getString(15);
	        	String roleName = cursor.getString(16);
	        	String belong = cursor.getString(17);
	        	int status = cursor.getInt(18);
	        	int zoneid = cursor.getInt(19);
	        	String iccid = cursor.getString(20);
	        	int modelnum = cursor.getInt(21);
				int familyId = cursor.getInt(22);
				int bind = cursor.getInt(23);
				long dev_func = cursor.getLong(24);
				boolean isimport = cursor.getInt(25)==1;
				
				int workmodecur = cursor.getInt(26);
				int workmodenew = cursor.getInt(27);
				int alexaStatus = cursor.getInt(28);
				int ourSim = cursor.getInt(29);
				int notice = cursor.getInt(30);
				int timeDiff = cursor.getInt(31);
				int enableDst = cursor.getInt(32);
				String productId = cursor.getString(33);
				int cloud = cursor.getInt(34);
				int vrexttype = cursor.getInt(35);
				double latitude = cursor.getDouble(36);
				double longitude = cursor.getDouble(37);
				int dev_ex_func_1 = cursor.getInt(38);
				int devicetype = cursor.getInt(39);

				CameraDevice device = new CameraDevice(context);
				device.setUid(UID);
				device.deviceInfo = new DeviceInfo(id,UID, nickName, UID, viewAcc, viewPassword, "", event_notification, snapshot, null, ownerx, roleName, permissions);
				device.deviceInfo.setDBID(id);
				device.deviceInfo.installmode = installmode;
				device.deviceInfo.hardware_pkg = hardware_pkg;
				// The country code is not kept in this table; it is looked up under "COUNTRYCODE"
				// plus the upper-cased UID, so a uid stored as "abc1" reads the key
				// "COUNTRYCODEABC1".
				device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE"+device.deviceInfo.UID.toUpperCase());
				device.deviceInfo.isPublic = public_camera == 1;
				device.deviceInfo.ShowTipsForFormatSDCard = showTips==1;
				device.deviceInfo.belong = belong;
				device.deviceInfo.status = status;
				device.deviceInfo.zoneid = zoneid;
				device.deviceInfo.iccid = iccid;
				device.deviceInfo.modelNum = modelnum;
				device.deviceInfo.familyId = familyId;
				device.deviceInfo.bind = bind;
				device.deviceInfo.dev_func = dev_func;
				device.deviceInfo.isImport = isimport;
				device.deviceInfo.uConWorkModeCur = workmodecur;
				device.deviceInfo.uConWorkModeNew = workmodenew;
				// uConWorkMode starts equal to the stored current mode, so both fields agree right
				// after loading.
				device.deviceInfo.uConWorkMode = workmodecur;
				device.deviceInfo.alexaStatus = alexaStatus;
				device.deviceInfo.ourSim = ourSim;
				device.deviceInfo.notice = notice;
				device.deviceInfo.timeDiff = timeDiff;
		        device.deviceInfo.enableDST = enableDst;
		        device.deviceInfo.productId = productId;
		        device.deviceInfo.cloud = cloud;
		        device.deviceInfo.vrexttype = vrexttype;

					device.deviceInfo.latitude = latitude;
					device.deviceInfo.longitude = longitude;

					device.deviceInfo.dev_ex_func_1 = dev_ex_func_1;

					device.deviceInfo.deviceType = devicetype;

				res.add(device);


	        }
        	// All rows are copied into the list before the database, helper and cursor are closed,
        	// so the returned devices do not depend on the cursor.
        	dba.close();
        	dbh.close();
        	cursor.close();
        return res;
		
	}
	
	/**
	 * Returns the first box device row whose uid equals endID ignoring case, or null when none
	 * matches among the first 128 rows by ascending _id. A null endID never matches and gives
	 * null. For example a stored "AB12cd" is returned for endID "ab12CD".
	 */
	public CameraDevice getBoxDevice(String endID) {
        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getReadableDatabase();
        
        Cursor cursor = dba.query("ubox_box_device_1", null,null, null, null, null,  "_id LIMIT 128");
		LogUtils.dTag("zed..getLocalBoxDevice",""+cursor.getCount());
        while (cursor.moveToNext()) {
        	
        	// Column 0 (_id) is not read, so the returned DeviceInfo holds no database id.
        	String UID = cursor.getString(1);
        	LogUtils.dTag("zed..getLocalBoxDevice","dev_uid="+UID);
			String nickName = cursor.getString(2);
        	String viewPassword = cursor.getString(3);
        	String location = cursor.getString(4);
			int familyId = cursor.getInt(5);
			int zoneId = cursor.getInt(6);

			// A CameraDevice is built for every scanned row, and only the one that matches is
			// returned.
			CameraDevice device = new CameraDevice(UID,context);
			device.setUid(UID);
			device.deviceInfo = new DeviceInfo();
			device.deviceInfo.UID = UID;
			device.deviceInfo.nickName = nickName;
			device.deviceInfo.viewPassword = viewPassword;
			device.deviceInfo.location = location;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.zoneid = zoneId;
			if(UID.equalsIgnoreCase(endID)){
				dba.close();
	        	dbh.close();
	        	cursor.close();
				return device;
			}
        }
    	dba.close();
    	dbh.close();
    	cursor.close();
    return null;
	}
	
	/**
	 * Looks up a camera device by scanning the first 128 rows in ascending _id order and comparing
	 * uids without regard to case, unlike deleteDevice and the update methods, which match dev_uid
	 * exactly in SQL. A device stored after the 128th row is not found, and null is returned when
	 * nothing matches.
	 */
	public CameraDevice getDevice(String endID) {
        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getReadableDatabase();
        
        Cursor cursor = dba.query("ubox_device_21", null,null, null, null, null,  "_id LIMIT 128");
        while (cursor.moveToNext()) {
        	long id = cursor.getLong(0);
        	String nickName = cursor.getString(1);
        	String UID = cursor.getString(2);
        	String viewAcc = cursor.getString(5);
        	String viewPassword = cursor.getString(6);
			int event_notification = cursor.getInt(7);
			int snapshot = cursor.getInt(8);
			int showTips = cursor.getInt(10);
			int public_camera = cursor.getInt(11);
			int installmode = cursor.getInt(12);
			int hardware_pkg = cursor.getInt(13);
			int ownerx = cursor.getInt(14);
			String permissions = cursor.getString(15);
			String roleName = cursor.getString(16);
			String belong = cursor.getString(17);
			int status = cursor.getInt(18);
			int zoneid = cursor.getInt(19);
			String iccid = cursor.getString(20);
			int modelnum = cursor.getInt(21);
			int familyId = cursor.getInt(22);
			int bind = cursor.getInt(23);
			long dev_func = cursor.getLong(24);
			boolean isimport = cursor.getInt(25)==1;
			int workmodecur = cursor.getInt(26);
			int workmodenew = cursor.getInt(27);
			int alexaStatus = cursor.getInt(28);
			int ourSim = cursor.getInt(29);
			int notice = cursor.getInt(30);
			int timeDiff = cursor.getInt(31);
			int enableDst = cursor.getInt(32);
			int cloud = cursor.getInt(34);
			int vrexttype = cursor.getInt(35);
			int deviceType = cursor.getInt(39);


			CameraDevice device = new CameraDevice(context);
			device.setUid(UID);
			// owner, role name, nick name and permissions go into the constructor and are then
			// assigned again below.
			device.deviceInfo = new DeviceInfo(id,UID, nickName, UID, viewAcc, viewPassword, "", event_notification, snapshot, null, ownerx, roleName, permissions);
			device.deviceInfo.setDBID(id);
			device.deviceInfo.installmode = installmode;
			device.deviceInfo.hardware_pkg = hardware_pkg;
			device.deviceInfo.country = PreferenceUtil.getInstance().getInt("COUNTRYCODE"+device.deviceInfo.UID.toUpperCase());
			device.deviceInfo.isPublic = public_camera==1;
			device.deviceInfo.owner = ownerx;
			device.deviceInfo.role_name = roleName;
			device.deviceInfo.nickName = nickName;
			device.deviceInfo.permissions = permissions;
			device.deviceInfo.belong = belong;
			// Rows from this table are marked with type 0.
			device.deviceInfo.type = 0;
			device.deviceInfo.status = status;
			device.deviceInfo.zoneid = zoneid;
			device.deviceInfo.iccid = iccid;
			device.deviceInfo.modelNum = modelnum;
			device.deviceInfo.familyId = familyId;
			device.deviceInfo.bind = bind;
			device.deviceInfo.dev_func = dev_func;
			device.deviceInfo.isImport = isimport;
			device.deviceInfo.uConWorkModeCur = workmodecur;
			device.deviceInfo.uConWorkModeNew = workmodenew;
			device.deviceInfo.alexaStatus = alexaStatus;
			device.deviceInfo.ourSim = ourSim;
			device.deviceInfo.notice = notice;
			device.deviceInfo.timeDiff = timeDiff;
			device.deviceInfo.enableDST = enableDst;
			device.deviceInfo.cloud = cloud;
			device.deviceInfo.vrexttype = vrexttype;

			device.deviceInfo.ShowTipsForFormatSDCard = showTips==1;
			device.deviceInfo.deviceType = deviceType;
			if(device.deviceInfo.UID.equalsIgnoreCase(endID)){
				dba.close();
	        	dbh.close();
	        	cursor.close();
				return device;
			}
        }
    	dba.close();
    	dbh.close();
    	cursor.close();
    return null;
	}
	
	
	/**
	 * Reads the bytes saved by saveSnapshot for the same key, checking the memory level before the
	 * disk level.
	 */
	public byte[] getSnapshot(String IOTID) {
		return CacheDoubleUtils.getInstance(CacheMemoryUtils.getInstance(),CacheDiskUtils.getInstance("snapshot")).getBytes(IOTID);
	}
	
	/**
	 * Unsubscribes the uid from event notifications before deleting its box row, so the
	 * unsubscribe happens even when no row matches. The delete compares dev_box_uid exactly, so
	 * case must match what was stored.
	 */
	public void deleteBoxDevice(String UID) {
		EventNotify.UBIE_UnSubscribe(UID);

        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getWritableDatabase();
        dba.delete("ubox_box_device_1", "dev_box_uid = ?", new String[] {String.valueOf(UID)});
    	dba.close();
    	dbh.close();
	}
	
	/**
	 * Same order as deleteBoxDevice: unsubscribe first, then delete every camera row whose dev_uid
	 * equals UID exactly.
	 */
	public void deleteDevice(String UID) {
		EventNotify.UBIE_UnSubscribe(UID);

        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getWritableDatabase();
        dba.delete("ubox_device_21", "dev_uid = ?", new String[] {String.valueOf(UID)});
    	dba.close();
    	dbh.close();
	}
	/**
	 * Overwrites all columns of each box row whose dev_box_uid equals UID, writing the same uid
	 * back. If no row matches, nothing is inserted and the logged count is 0.
	 */
	public void updateBoxDevice(String name, String UID,String password,String location,int zoneId,int familyId) {
        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getWritableDatabase();
        ContentValues values = new ContentValues();
		values.put("dev_box_uid", UID);
		values.put("dev_box_name", name);
		values.put("dev_box_pwd", password);
		values.put("dev_box_location", location);
		values.put("dev_box_familyid", familyId);
		values.put("dev_box_zoneid", zoneId);
        int res = dba.update("ubox_box_device_1", values, "dev_box_uid = ?", new String[] {String.valueOf(UID)});
		LogUtils.eTag(this.getClass().getName(), "zed..修改名称结果："+res+",dev_box_uid="+UID);

    	dba.close();
    	dbh.close();
	}

	/**
	 * Overwrites the camera row(s) with dev_uid equal to UID and returns the number of rows
	 * changed, 0 when none match, or -1 on an exception. dev_func_ex and devicetype are not in the
	 * value set, so they keep their stored values.
	 */
	public long updateDevice(String nickName, String UID, String belong, String viewAcc, String viewPassword,
							 int event_notification,
							 int installmode,
							 int hardware_pkg,
							 int ownerx,
							 String permissions,
							 String roleName,
							 int status,
							 int zoneid,
							 String iccid,
							 int modelnum,
							 int familyId,
							 int bind,
							 long dev_func,
							 boolean isimport,
							 int uConWorkModeCur,
							 int uConWorkModeNew,
							 int alexaStatus,
							 int ourSim,
							 int notice,
							 int timeDiff,
							 int enableDst,
							 String productId,
							 int vrexttype,
							 double latitude,
							 double longitude
	) {

		SQLiteOpenHelper dbh = null;
		SQLiteDatabase dba = null;
		try {
			ContentValues values = new ContentValues();
			values.put("dev_uid", UID);
			values.put("dev_nickname", nickName);
			values.put("dev_name", "");
			values.put("dev_pwd", "");
			values.put("view_acc", viewAcc);
			values.put("view_pwd", viewPassword);
			values.put("event_notification", event_notification);
			values.put("installmode", installmode);
			values.put("hardware_pkg", hardware_pkg);
			values.put("owner", ownerx);
			values.put("permissions", permissions);
			values.put("role_name", roleName);
			values.put("belong", belong);
			values.put("status", status);
			values.put("zoneid", zoneid);
			values.put("iccid", iccid);
			values.put("modelnum", modelnum);
			values.put("familyId", familyId);
			values.put("bind", bind);
			values.put("dev_func", dev_func);
			values.put("import", isimport?1:0);
			values.put("workmodecur", uConWorkModeCur);
			values.put("workmodenew", uConWorkModeNew);
			values.put("alexaStatus", alexaStatus);
			values.put("ourSim", ourSim);
			values.put("notice", notice);
			values.put("time_diff", timeDiff);
			values.put("enable_dst", enableDst);
			values.put("product_id", productId);
			values.put("vrexttype", vrexttype);
			values.put("latitude", latitude);
			values.put("longitude", longitude);
			dbh = new UboxOpenHelper(this.context, null);
			dba = dbh.getWritableDatabase();
			return dba.update("ubox_device_21", values,"dev_uid = ?", new String[] {String.valueOf(UID)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dba != null) {
				dba.close();
			}
			if (dbh != null) {
				dbh.close();
			}
		}
		return -1;
	}


	/**
	 * Changes only the named columns of the matching camera row and leaves the rest as stored.
	 * view_pwd is written only when viewAcc is non-null, so passing null keeps the stored value.
	 */
	public void updateDeviceInfo(String UID, String nickName, String viewAcc, int status, int zoneid, String belong,
								 boolean isimport) {
		SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
		SQLiteDatabase dba = dbh.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dev_nickname", nickName);
		values.put("status", status);
		values.put("zoneid", zoneid);
		values.put("iccid", belong);
		// A Boolean in ContentValues is bound as 1 or 0, the same form addDevice writes with its
		// ternary, so readers still see true as 1.
		values.put("import", isimport);
		if(viewAcc!=null)
			values.put("view_pwd", viewAcc);

		int res = dba.update("ubox_device_21", values, "dev_uid = ?", new String[] {String.valueOf(UID)});
		LogUtils.eTag(this.getClass().getName(), "zed..修改名称结果："+res+",dev_uid="+UID);

		dba.close();
		dbh.close();
	}
	/**
	 * Updates only modelnum for rows with an exact dev_uid match; the update count is not checked,
	 * so a uid that matches nothing passes silently.
	 */
	public void updateModelNum(String UID, int modelnum) {
        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getWritableDatabase();
        ContentValues values = new ContentValues();
		values.put("modelnum", modelnum);
        dba.update("ubox_device_21", values, "dev_uid = ?", new String[] {String.valueOf(UID)});
		LogUtils.eTag(this.getClass().getName(), "zed..modelnum："+"dev_uid="+UID+",modelnum="+modelnum);

    	dba.close();
    	dbh.close();
	}
	/**
	 * Writes the online status into the same status column that addDevice fills and getDevices
	 * reads back into deviceInfo.status. The logged count shows whether any row matched.
	 */
	public void updateOnlineStatus(String UID,int onlineStatus) {
        SQLiteOpenHelper dbh = new UboxOpenHelper(this.context, null);
        SQLiteDatabase dba = dbh.getWritableDatabase();
        ContentValues values = new ContentValues();
		values.put("status", onlineStatus);
        int res = dba.update("ubox_device_21", values, "dev_uid = ?", new String[] {String.valueOf(UID)});
		LogUtils.eTag(this.getClass().getName(), "zed..修改在线状态："+res+",dev_uid="+UID+",status="+onlineStatus);

    	dba.close();
    	dbh.close();
	}
	
}
