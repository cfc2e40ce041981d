/*
 * Holds the customisation data as one string. Type describes a single item by its type name, a
 * free-form content map and a UI-display flag.
 */
package cn.sylato.bean.result;

import java.util.Map;

/**
 * Customised display items of a device type.
 */
public class ResultCustomize {
	String data;
	public String getData() {
		return data;
	}
	public class Type {
		String type;
		Map<String,Object> content;
		boolean is_ui_display;
		public String getType() {
			return type;
		}
		public Map<String,Object> getContent() {
			return content;
		}
		public boolean isIs_ui_display() {
			return is_ui_display;
		}
	}
}
