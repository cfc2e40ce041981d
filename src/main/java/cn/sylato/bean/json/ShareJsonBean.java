/*
 * Groups the request bodies and reply shapes for device sharing as inner classes. Request classes
 * have setters only. Reply classes, whether nested as Result and Data or standing alone like
 * ShareDeviceInfo, mostly have getters. Every nested class here is inner, not static, so in Java
 * code each one needs an instance of its enclosing class. Fields left unset keep their defaults:
 * null for strings and lists, 0 for ints.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Bodies and replies (nested) of ApiClient.getDeviceShareInfo, ApiClient.getDeviceShares,
 * ApiClient.getSharePermissions, ApiClient.shareDevice, ApiClient.unshareDevice,
 * ApiClient.updateDeviceShare and ApiClient.verifyShare.
 */
public class ShareJsonBean {
	/**
	 * Request that holds only the session token. Its Result lists permission entries by integer
	 * id, together with a status code.
	 */
	public class SharePermission {
		String token;
		public void setToken(String token) {
			this.token = token;
		}
		public class Result {
			List<SharePermission.Result.Data> data;
			int code;
			public List<SharePermission.Result.Data> getData() {
				return data;
			}
			public int getCode() {
				return code;
			}
			public class Data {
				int id;
				public int getId() {
					return id;
				}
				/**
				 * Data is the only reply class here that has a setter as well as a getter.
				 */
				public void setId(int id) {
					this.id = id;
				}
			}
		}
	}
	/**
	 * Request made of a token, a type and a uuid. Its reply has only a code and a message.
	 */
	public class VerifyShare {
		String token;
		int type;
		String uuid;
		public void setToken(String token) {
			this.token = token;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		public class Result {
			int code;
			String msg;
			public int getCode() {
				return code;
			}
			public String getMsg() {
				return msg;
			}
		}
	}
	public class ShareDeviceUser {
		String token;
		int id;
		/**
		 * Here, as in Share, ShareDeviceInfo and the reply Data, permissions travel as one String
		 * rather than as a list.
		 */
		String permissions;
		String device_uid;
		public void setToken(String token) {
			this.token = token;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setPermissions(String permissions) {
			this.permissions = permissions;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public class Result {
			String msg;
			List<ShareDeviceUser.Result.Data> data;
			public String getMsg() {
				return msg;
			}
			public List<ShareDeviceUser.Result.Data> getData() {
				return data;
			}
			/**
			 * One row per share, naming the device, the permissions and the account it was shared
			 * to.
			 */
			public class Data {
				String permissions;
				int id;
				String device_uid;
				String to_user_account;
				public String getPermissions() {
					return permissions;
				}
				public int getId() {
					return id;
				}
				public String getDevice_uid() {
					return device_uid;
				}
				public String getTo_user_account() {
					return to_user_account;
				}
			}
		}
	}
	/**
	 * Request with no nested reply type. Besides the token, account and device, it carries a role
	 * name and a login id and password.
	 */
	public class Share {
		String permissions;
		String role_name;
		String token;
		String account;
		String device_uid;
		String login_id;
		String login_pwd;
		public void setPermissions(String permissions) {
			this.permissions = permissions;
		}
		public void setRole_name(String role_name) {
			this.role_name = role_name;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setLogin_id(String login_id) {
			this.login_id = login_id;
		}
		public void setLogin_pwd(String login_pwd) {
			this.login_pwd = login_pwd;
		}
	}
	/**
	 * Reply only: it has no setters, just the permissions string inside data.
	 */
	public class ShareDeviceInfo {
		ShareDeviceInfo.DataBean data;
		public ShareDeviceInfo.DataBean getData() {
			return data;
		}
		public class DataBean {
			String permissions;
			public String getPermissions() {
				return permissions;
			}
		}
	}
	/**
	 * Its Result has the same code-and-message shape as VerifyShare.Result, but is declared as a
	 * separate class.
	 */
	public class UnShare {
		String token;
		String device_uid;
		String account;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public class Result {
			int code;
			String msg;
			public int getCode() {
				return code;
			}
			public String getMsg() {
				return msg;
			}
		}
	}
}
