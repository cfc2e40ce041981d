/*
 * Plain serializable data holders that carry device identity, placement, time settings, login
 * values, coordinates and several version strings, plus two inner records: an envelope of code,
 * msg and a nested Data record, and a smaller record with its own name, time, coordinate and token
 * fields. All state sits in package-visible fields reached through getters and setters, and
 * nothing is validated. The only conversions are the double overloads of setLatitude and
 * setLongitude, which turn 0 into null. The inner classes are non-static, so each instance needs
 * an enclosing DeviceAddBean, as in outer.new AddToken(), and they do not declare Serializable
 * themselves.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Fields that are never set keep Java defaults: 0 for the numbers, false for notice, null for the
 * Strings and for dev_func_ex.
 */
public class DeviceAddBean implements Serializable{
	int family_id;
	String name;
	int type;
	String location;
	boolean notice;
	int time_diff;
	int enable_dst;
	String device_uid;
	String icc_id;
	String belong;
	int dev_type;
	String model_num;
	/**
	 * Kept as a 64-bit long and stored unchanged; dev_func_ex holds further integers as a separate
	 * list, and nothing in this class combines the two.
	 */
	long dev_func;
	private List<Integer> dev_func_ex;
	String login_id;
	String login_pwd;
	/**
	 * Coordinates are stored as text, either taken as given by the String setters or produced from
	 * a double by the overloads further down.
	 */
	String latitude;
	String longitude;
	String token;
    String imei;// 4G当前序列号

    String version;
    String ver_firmware;
    String ver_m4g;
    String ver_mcu;
    String ver_mwifi;
    String iccid_1;
    String iccid_2;
    
	public String getBelong() {
		return belong;
	}
	public long getDev_func() {
		return dev_func;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this bean; null until setDev_func_ex is called.
	 */
	public List<Integer> getDev_func_ex() {
		return dev_func_ex;
	}
	public int getDev_type() {
		return dev_type;
	}
	public String getDevice_uid() {
		return device_uid;
	}
	public int getEnable_dst() {
		return enable_dst;
	}
	public int getFamily_id() {
		return family_id;
	}
	public String getIcc_id() {
		return icc_id;
	}
	public String getIccid_1() {
		return iccid_1;
	}
	public String getIccid_2() {
		return iccid_2;
	}
	public String getImei() {
		return imei;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLocation() {
		return location;
	}
	public String getLogin_id() {
		return login_id;
	}
	public String getLogin_pwd() {
		return login_pwd;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getModel_num() {
		return model_num;
	}
	public String getName() {
		return name;
	}
	public int getTime_diff() {
		return time_diff;
	}
	public String getToken() {
		return token;
	}
	public int getType() {
		return type;
	}
	public String getVer_firmware() {
		return ver_firmware;
	}
	public String getVer_m4g() {
		return ver_m4g;
	}
	public String getVer_mcu() {
		return ver_mcu;
	}
	public String getVer_mwifi() {
		return ver_mwifi;
	}
	public String getVersion() {
		return version;
	}
	public boolean isNotice() {
		return notice;
	}
	public void setBelong(String belong) {
		this.belong = belong;
	}
	public void setDev_func(long dev_func) {
		this.dev_func = dev_func;
	}
	public void setDev_func_ex(List<Integer> dev_func_ex) {
		this.dev_func_ex = dev_func_ex;
	}
	public void setDev_type(int dev_type) {
		this.dev_type = dev_type;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setEnable_dst(int enable_dst) {
		this.enable_dst = enable_dst;
	}
	public void setFamily_id(int family_id) {
		this.family_id = family_id;
	}
	public void setIcc_id(String icc_id) {
		this.icc_id = icc_id;
	}
	public void setIccid_1(String iccid_1) {
		this.iccid_1 = iccid_1;
	}
	public void setIccid_2(String iccid_2) {
		this.iccid_2 = iccid_2;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * The String overload stores its argument unchanged, null included, with none of the zero
	 * check the double overload applies.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}
	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setModel_num(String model_num) {
		this.model_num = model_num;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNotice(boolean notice) {
		this.notice = notice;
	}
	public void setTime_diff(int time_diff) {
		this.time_diff = time_diff;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVer_firmware(String ver_firmware) {
		this.ver_firmware = ver_firmware;
	}
	public void setVer_m4g(String ver_m4g) {
		this.ver_m4g = ver_m4g;
	}
	public void setVer_mcu(String ver_mcu) {
		this.ver_mcu = ver_mcu;
	}
	public void setVer_mwifi(String ver_mwifi) {
		this.ver_mwifi = ver_mwifi;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * A latitude equal to 0 stores null, and -0.0 counts too since -0.0 == 0 is true; any other
	 * value is stored via String.valueOf, e.g. 31.5 becomes "31.5" and 0.00001 becomes "1.0E-5".
	 * NaN is not equal to 0, so it becomes "NaN".
	 */
	public void setLatitude(double latitude) {
		if (latitude == 0) {
			this.latitude = null;
		}else {
			this.latitude = String.valueOf(latitude);
		}
	}
	/**
	 * Same rule as setLatitude(double). Java picks this overload for a double argument and
	 * setLongitude(String) for a String or a literal null, because null cannot bind to a primitive
	 * double.
	 */
	public void setLongitude(double longitude) {
		if (longitude == 0) {
			this.longitude = null;
		}else {
			this.longitude = String.valueOf(longitude);
		}
		
	}
	/**
	 * Envelope of an integer code, a msg string and one Data record. All three stay at their
	 * defaults (0, null, null) until set.
	 */
	public class AddTokenRequst {
		int code;
		String msg;
		Data data;
		public int getCode() {
			return code;
		}
		public Data getData() {
			return data;
		}
		public String getMsg() {
			return msg;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public void setData(Data data) {
			this.data = data;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		/**
		 * Inner class of AddTokenRequst, so a Data instance needs an AddTokenRequst to enclose it.
		 * Its fields default to 0 or null like the others.
		 */
		public class Data {
			String alexa_is_bound;
			String alexa_service;
			String app;
			/**
			 * Declared long like the outer dev_func, so a value can be copied between the two
			 * without narrowing.
			 */
			long dev_func;
			String device_uid;
			int family_id;
			String name;
			String request_id;
			int status;
			String temp_token;
			String user_uuid;
			int zone_id;
			public String getAlexa_is_bound() {
				return alexa_is_bound;
			}
			public String getAlexa_service() {
				return alexa_service;
			}
			public String getApp() {
				return app;
			}
			public long getDev_func() {
				return dev_func;
			}
			public String getDevice_uid() {
				return device_uid;
			}
			public int getFamily_id() {
				return family_id;
			}
			public String getName() {
				return name;
			}
			public String getRequest_id() {
				return request_id;
			}
			public int getStatus() {
				return status;
			}
			public String getTemp_token() {
				return temp_token;
			}
			public String getUser_uuid() {
				return user_uuid;
			}
			public int getZone_id() {
				return zone_id;
			}
			public void setAlexa_is_bound(String alexa_is_bound) {
				this.alexa_is_bound = alexa_is_bound;
			}
			public void setAlexa_service(String alexa_service) {
				this.alexa_service = alexa_service;
			}
			public void setApp(String app) {
				this.app = app;
			}
			public void setDev_func(long dev_func) {
				this.dev_func = dev_func;
			}
			public void setDevice_uid(String device_uid) {
				this.device_uid = device_uid;
			}
			public void setFamily_id(int family_id) {
				this.family_id = family_id;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setRequest_id(String request_id) {
				this.request_id = request_id;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public void setTemp_token(String temp_token) {
				this.temp_token = temp_token;
			}
			public void setUser_uuid(String user_uuid) {
				this.user_uuid = user_uuid;
			}
			public void setZone_id(int zone_id) {
				this.zone_id = zone_id;
			}
		}
	}
	/**
	 * Declares summer_time where the outer class declares enable_dst, and only String setters
	 * exist for latitude and longitude. A caller holding doubles must convert them itself, since
	 * the zero-to-null rule of the outer class does not apply here.
	 */
	public class AddToken {
		int family_id;
		String name;
		boolean notice;
		int time_diff;
		int summer_time;
		String latitude;
		String longitude;
		String token;
		String request_id;
		public int getFamily_id() {
			return family_id;
		}
		public String getLatitude() {
			return latitude;
		}
		public String getLongitude() {
			return longitude;
		}
		public String getName() {
			return name;
		}
		public String getRequest_id() {
			return request_id;
		}
		public int getSummer_time() {
			return summer_time;
		}
		public int getTime_diff() {
			return time_diff;
		}
		public String getToken() {
			return token;
		}
		public boolean isNotice() {
			return notice;
		}
		public void setFamily_id(int family_id) {
			this.family_id = family_id;
		}
		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}
		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setNotice(boolean notice) {
			this.notice = notice;
		}
		public void setRequest_id(String request_id) {
			this.request_id = request_id;
		}
		public void setSummer_time(int summer_time) {
			this.summer_time = summer_time;
		}
		public void setTime_diff(int time_diff) {
			this.time_diff = time_diff;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
}
