/*
 * The outer class is the reply: a msg plus Data, a list of SList entries, each with a device uid,
 * name and a ServiceBean of ucloud, alexa and faceID blocks. The nested Request carries the token,
 * device uid and service_ident for the outgoing call. Every class in the tree declares
 * Serializable.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of ApiClient.requestFreeTrial, ApiClient.requestServiceTrial.
 */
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
			Data.SList.ServiceBean service;
			String uid;
			String name;
			public Data.SList.ServiceBean getService() {
				return service;
			}
			public String getUid() {
				return uid;
			}
			public String getName() {
				return name;
			}
			public class ServiceBean implements Serializable {
				Data.SList.ServiceBean.UcloudBean ucloud;
				Data.SList.ServiceBean.AlexaBean alexa;
				Data.SList.ServiceBean.FaceIDBean faceID;
				public Data.SList.ServiceBean.UcloudBean getUcloud() {
					return ucloud;
				}
				public Data.SList.ServiceBean.AlexaBean getAlexa() {
					return alexa;
				}
				public Data.SList.ServiceBean.FaceIDBean getFaceID() {
					return faceID;
				}
				public class FaceIDBean implements Serializable {
					String service_start;
					/**
					 * Start and end are Strings; no date parsing or ordering happens in this type.
					 */
					String service_end;
					public String getService_start() {
						return service_start;
					}
					public String getService_end() {
						return service_end;
					}
				}
				/**
				 * AlexaBean keeps only service_end, while FaceIDBean also has service_start.
				 */
				public class AlexaBean implements Serializable {
					String service_end;
					public String getService_end() {
						return service_end;
					}
				}
				public class UcloudBean implements Serializable {
					/**
					 * status is a String here, whereas DeviceServiceNewJsonBean's UcloudBean holds
					 * it as an int.
					 */
					String status;
					String service_ident;
					String service_end;
					String service_start;
					public String getStatus() {
						return status;
					}
					public String getService_ident() {
						return service_ident;
					}
					public String getService_end() {
						return service_end;
					}
					public String getService_start() {
						return service_start;
					}
				}
			}
		}
	}
	/**
	 * An inner class, built through an existing DeviceServiceJsonBean instance; any field left
	 * unset is null.
	 */
	public class Request implements Serializable {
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
