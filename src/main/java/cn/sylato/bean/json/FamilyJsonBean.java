/*
 * Groups two request-and-reply pairs for family locations. Family is filled through setters with a
 * token, geo info, address parts and codes, and its Result reads back a zone id and a location id.
 * FamilyList sends only a token, and its Result returns a code, a message and a list of stored
 * families. The spellings differ between the two (addr1 against addr_1, zoneId against zone_id),
 * so a value copied from one to the other has to be mapped by hand.
 */
package cn.sylato.bean.json;

import cn.sylato.bean.GeoInfo;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.addFamilyLocation, ApiClient.getFamilies,
 * ApiClient.sendFamilyRequest.
 */
public class FamilyJsonBean {
	/**
	 * Inner class of FamilyJsonBean, and Result is in turn an inner class of Family, so a Result
	 * can only be created with new through a Family instance.
	 */
	public class Family {
		String token;
		GeoInfo geo_info;
		int type;
		String name;
		String country_code;
		String province;
		String city;
		String addr1;
		String addr2;
		String zip_code;
		int lbs_code;
		int id;
		public void setToken(String token) {
			this.token = token;
		}
		public void setGeo_info(GeoInfo geo_info) {
			this.geo_info = geo_info;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setCountry_code(String country_code) {
			this.country_code = country_code;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public void setAddr1(String addr1) {
			this.addr1 = addr1;
		}
		public void setAddr2(String addr2) {
			this.addr2 = addr2;
		}
		public void setZip_code(String zip_code) {
			this.zip_code = zip_code;
		}
		public void setLbs_code(int lbs_code) {
			this.lbs_code = lbs_code;
		}
		public void setId(int id) {
			this.id = id;
		}
		public class Result {
			Family.Result.DataBean data;
			public Family.Result.DataBean getData() {
				return data;
			}
			public class DataBean {
				/**
				 * Named in camelCase, unlike location_id beside it and zone_id in
				 * FamilyList.Result.Data.
				 */
				int zoneId;
				int location_id;
				public int getZoneId() {
					return zoneId;
				}
				public int getLocation_id() {
					return location_id;
				}
			}
		}
	}
	public class FamilyList {
		String token;
		public void setToken(String token) {
			this.token = token;
		}
		public class Result {
			int code;
			String msg;
			/**
			 * Null rather than empty when no list was assigned, since nothing here initializes it.
			 */
			List<FamilyList.Result.Data> data;
			public int getCode() {
				return code;
			}
			public String getMsg() {
				return msg;
			}
			public List<FamilyList.Result.Data> getData() {
				return data;
			}
			public class Data {
				String country_code;
				GeoInfo geo_info;
				int id;
				String name;
				String province;
				String city;
				String addr_1;
				String addr_2;
				String zip_code;
				int zone_id;
				int lbs_code;
				public String getCountry_code() {
					return country_code;
				}
				public GeoInfo getGeo_info() {
					return geo_info;
				}
				public int getId() {
					return id;
				}
				public String getName() {
					return name;
				}
				public String getProvince() {
					return province;
				}
				public String getCity() {
					return city;
				}
				public String getAddr_1() {
					return addr_1;
				}
				public String getAddr_2() {
					return addr_2;
				}
				public String getZip_code() {
					return zip_code;
				}
				public int getZone_id() {
					return zone_id;
				}
				public int getLbs_code() {
					return lbs_code;
				}
			}
		}
	}
}
