/*
 * Holds a list of countries, each with names in two languages, codes and a list of divisions that
 * carry their own names and lbs_code.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getLocationCodes.
 */
public class LocalCodeInfo implements Serializable {
	List<ItemsBean> items;
	public List<ItemsBean> getItems() {
		return items;
	}
	/**
	 * Every class here implements Serializable; because they are inner classes, an ItemsBean or
	 * DivisionsBean written with Java serialization also writes the object enclosing it.
	 */
	public class ItemsBean implements Serializable {
		String country_name_zh;
		String country_name_en;
		String country_code_hex;
		/**
		 * Country-level lbs_code; each division carries its own.
		 */
		int lbs_code;
		List<ItemsBean.DivisionsBean> divisions;
		String country_short_code;
		public String getCountry_name_zh() {
			return country_name_zh;
		}
		public String getCountry_name_en() {
			return country_name_en;
		}
		public String getCountry_code_hex() {
			return country_code_hex;
		}
		public int getLbs_code() {
			return lbs_code;
		}
		public List<ItemsBean.DivisionsBean> getDivisions() {
			return divisions;
		}
		public String getCountry_short_code() {
			return country_short_code;
		}
		public class DivisionsBean implements Serializable {
			String name_zh;
			String name_en;
			int lbs_code;
			public String getName_zh() {
				return name_zh;
			}
			public String getName_en() {
				return name_en;
			}
			public int getLbs_code() {
				return lbs_code;
			}
		}
	}
}
