/*
 * Setters fill a flat request of ids and version strings; two reply shapes follow, Result with one
 * Data package and ResultV3 with one FirmwareBean per part. Only _$4G carries Gson's
 * SerializedName, so every other field is matched to JSON by its own Java name, and renaming one
 * stops it from parsing.
 */
package cn.sylato.bean.json;

import com.google.gson.annotations.SerializedName;

/**
 * Firmware version check: the request carries the device's current versions, the reply the newest
 * package for the host, the Wi-Fi module and the 4G module.
 */
public class CheckVerJsonBean {
	String token;
	String pkid;
	String host_version;
	String wifi_version;
	String version_4g;
	String device_uid;
	/**
	 * zone_id and product_id are ints, so when never set they still hold 0 instead of being absent
	 * like a null String.
	 */
	int zone_id;
	int product_id;
	public void setToken(String token) {
		this.token = token;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public void setHost_version(String host_version) {
		this.host_version = host_version;
	}
	public void setWifi_version(String wifi_version) {
		this.wifi_version = wifi_version;
	}
	public void setVersion_4g(String version_4g) {
		this.version_4g = version_4g;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setZone_id(int zone_id) {
		this.zone_id = zone_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	/**
	 * Reply of checkVersion: one package.
	 */
	public class Result {
		Data data;
		public Data getData() {
			return data;
		}
		public class Data {
			String version;
			String dsc;
			String md5;
			String filename;
			int file_type;
			/**
			 * An int, so sizes cap at 2147483647.
			 */
			int file_size;
			boolean is_required;
			public String getVersion() {
				return version;
			}
			public String getDsc() {
				return dsc;
			}
			public String getMd5() {
				return md5;
			}
			/**
			 * These getters are lower-case (getfilename, getfile_type, getfile_size), unlike the
			 * FirmwareBean ones; callers must use them as spelled.
			 */
			public String getfilename() {
				return filename;
			}
			public int getfile_type() {
				return file_type;
			}
			public int getfile_size() {
				return file_size;
			}
			public boolean isIs_required() {
				return is_required;
			}
		}
	}
	/**
	 * Reply of checkVersionV3: one package per part, null for a part with nothing newer.
	 */
	public class ResultV3 {
		ResultBean result;
		public ResultBean getResult() {
			return result;
		}
		public class ResultBean {
			FirmwareBean host;
			FirmwareBean wifi;
			/**
			 * A Java field name cannot begin with a digit, so the JSON key 4G is mapped onto _$4G.
			 */
			@SerializedName("4G")
			FirmwareBean _$4G;
			public FirmwareBean getHost() {
				return host;
			}
			public FirmwareBean getWifi() {
				return wifi;
			}
			public FirmwareBean get_$4G() {
				return _$4G;
			}
			public class FirmwareBean {
				String version;
				String dsc;
				String md5;
				String filename;
				int file_type;
				int file_size;
				boolean is_required;
				/**
				 * Spelled is_newer_verison; the JSON key must match that spelling for the flag to
				 * parse, otherwise it stays false.
				 */
				boolean is_newer_verison;
				public String getVersion() {
					return version;
				}
				public String getDsc() {
					return dsc;
				}
				public String getMd5() {
					return md5;
				}
				public String getFilename() {
					return filename;
				}
				public int getFile_type() {
					return file_type;
				}
				public int getFile_size() {
					return file_size;
				}
				public boolean isIs_required() {
					return is_required;
				}
				public boolean isIs_newer_verison() {
					return is_newer_verison;
				}
			}
		}
	}
}
