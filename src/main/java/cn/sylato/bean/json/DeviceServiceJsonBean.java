package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

public class DeviceServiceJsonBean implements Serializable {
	String msg;
	Data data;
	public String getMsg() {
		return msg;
	}
	public Data getData() {
		return data;
	}
	public class Data implements Serializable {
		List<DeviceServiceJsonBean.Data.SList> list;
		public List<DeviceServiceJsonBean.Data.SList> getList() {
			return list;
		}
		public class SList implements Serializable {
			String service;
			String uid;
			String name;
			public String getService() {
				return service;
			}
			public String getUid() {
				return uid;
			}
			public String getName() {
				return name;
			}
		}
	}
	public class Request {
		String token;
		String device_uid;
		String service_ident;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setService_ident(String service_ident) {
			this.service_ident = service_ident;
		}
	}
}
