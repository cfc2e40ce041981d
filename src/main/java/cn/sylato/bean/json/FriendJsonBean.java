/*
 * One object serves both as a friend request body and as a friends reply. The outer setters fill
 * the token, the action, the paging and the account or email. getData returns a DataBean holding a
 * page count and a list of Friend entries, each with its shared devices. Result is a separate
 * reply shape whose own DataBean lists candidate users by account and name.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.addFriend, ApiClient.getEmailUserCandidates,
 * ApiClient.getFriends.
 */
public class FriendJsonBean {
	String token;
	/**
	 * Resolves to the outer FriendJsonBean.DataBean, not Result.DataBean; inside Result the simple
	 * name DataBean means its own nested class, which shadows this one.
	 */
	DataBean data;
	String action;
	int id;
	/**
	 * Page goes out as a String, while the reply's page_num is an int.
	 */
	String page;
	String account;
	String email;
	public void setToken(String token) {
		this.token = token;
	}
	public DataBean getData() {
		return data;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public class Result {
		String msg;
		Result.DataBean data;
		public String getMsg() {
			return msg;
		}
		public Result.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<FriendJsonBean.Result.DataBean.UsersBean> users;
			public List<FriendJsonBean.Result.DataBean.UsersBean> getUsers() {
				return users;
			}
			public class UsersBean {
				String account;
				String name;
				public String getAccount() {
					return account;
				}
				public String getName() {
					return name;
				}
			}
		}
	}
	public class Friend {
		/**
		 * The getter hands out this list itself, so edits through it change the Friend.
		 */
		List<ShareDevices> share_devices;
		int id;
		String friend_user_name;
		String friend_account;
		String friend_uid;
		String uuid;
		public List<ShareDevices> getShare_devices() {
			return share_devices;
		}
		public int getId() {
			return id;
		}
		public String getFriend_user_name() {
			return friend_user_name;
		}
		public void setFriend_user_name(String friend_user_name) {
			this.friend_user_name = friend_user_name;
		}
		public String getFriend_account() {
			return friend_account;
		}
		public void setFriend_account(String friend_account) {
			this.friend_account = friend_account;
		}
		public String getFriend_uid() {
			return friend_uid;
		}
		public void setFriend_uid(String friend_uid) {
			this.friend_uid = friend_uid;
		}
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}
	public class ShareDevices {
		/**
		 * Raw int status, reading 0 when never assigned, as id does.
		 */
		int status;
		String device_name;
		String device_uid;
		String uuid;
		int id;
		public int getStatus() {
			return status;
		}
		public String getDevice_name() {
			return device_name;
		}
		public String getDevice_uid() {
			return device_uid;
		}
		public String getUuid() {
			return uuid;
		}
		public int getId() {
			return id;
		}
	}
	public class DataBean {
		DataBean.CountBean count;
		List<Friend> list;
		public DataBean.CountBean getCount() {
			return count;
		}
		public List<Friend> getList() {
			return list;
		}
		public class CountBean {
			int page_num;
			public int getPage_num() {
				return page_num;
			}
		}
	}
}
