/*
 * Request body with two setter-only fields: the new remark name and the uuid of the friend it
 * applies to. No reply type is nested.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.updateFriendRemark.
 */
public class UpdateRemarkJsonBean {
	String friend_remark_name;
	String friends_uuid;
	public void setFriend_remark_name(String friend_remark_name) {
		this.friend_remark_name = friend_remark_name;
	}
	public void setFriends_uuid(String friends_uuid) {
		this.friends_uuid = friends_uuid;
	}
}
