/*
 * Guest IM session handed to the app: a token, a user id, the API and websocket endpoints, an
 * instance name, and the group the guest is placed in.
 */
package cn.sylato.bean.result;

/**
 * Body and reply (nested) of ApiClient.getGuestImInfo.
 */
public class ResultImGuestInfo {
	String token;
	String openim_user_id;
	String openim_api_url;
	String openim_ws_url;
	String im_instance;
	/**
	 * Holds null until it is filled, so callers must check it before reading the group id or
	 * state.
	 */
	UbiaGroupInfoBean ubia_group_info;
	public String getToken() {
		return token;
	}
	public String getOpenim_user_id() {
		return openim_user_id;
	}
	public String getOpenim_api_url() {
		return openim_api_url;
	}
	public String getOpenim_ws_url() {
		return openim_ws_url;
	}
	public String getIm_instance() {
		return im_instance;
	}
	public UbiaGroupInfoBean getUbia_group_info() {
		return ubia_group_info;
	}
	public class UbiaGroupInfoBean {
		String openim_group_id;
		String state;
		public String getOpenim_group_id() {
			return openim_group_id;
		}
		public String getState() {
			return state;
		}
	}
}
