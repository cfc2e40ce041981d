package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.updateUserInfo.
 */
public class UpdateUserInfoJsonBean {
	String display_name;
	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}
}
