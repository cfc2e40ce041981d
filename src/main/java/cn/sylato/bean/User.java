package cn.sylato.bean;

import cn.sylato.util.PreferenceUtil;

/**
 * The logged-in user and the session token and secret, kept in the "config" preferences under the
 * keys the screens read (USER_NAME, TOKEN, TOKEN_SECRET, USER_PASSWORD, IS_CHECKED, USER_NICKNAME).
 */
public class User {
	public String getUserName() {
		return PreferenceUtil.getInstance().getString("USER_NAME");
	}
	public void setUserName(String userName) {
		PreferenceUtil.getInstance().putString("USER_NAME", userName);
	}
	public String getUserToken() {
		return PreferenceUtil.getInstance().getString("TOKEN");
	}
	public void setUserToken(String userToken) {
		PreferenceUtil.getInstance().putString("TOKEN", userToken);
	}
	public void setUserPassword(String userPassword) {
		PreferenceUtil.getInstance().putString("USER_PASSWORD", userPassword);
	}
	public void setSavepwd(boolean savepwd) {
		PreferenceUtil.getInstance().putBoolean("IS_CHECKED", savepwd);
	}
	public void setUserTokenSecret(String userTokenSecret) {
		PreferenceUtil.getInstance().putString("TOKEN_SECRET", userTokenSecret);
	}
	public void setUserNickName(String userNickName) {
		PreferenceUtil.getInstance().putString("USER_NICKNAME", userNickName);
	}
	public String getAuthAccessSource() {
		return PreferenceUtil.getInstance().getString("AUTH_ACCESS_SOURCE");
	}
	public void setAuthAccessSource(String authAccessSource) {
		PreferenceUtil.getInstance().putString("AUTH_ACCESS_SOURCE", authAccessSource);
	}
	public void setAuthAccessToken(String authAccessToken) {
		PreferenceUtil.getInstance().putString("AUTH_ACCESS_TOKEN", authAccessToken);
	}
	/** Logged in while a session token is held; logging out clears it. */
	public boolean isLogin() {
		String token = getUserToken();
		return token != null && !token.isEmpty();
	}
	public class Result {
		public class DataBean {
			String level;
			public String getLevel() {
				return level;
			}
		}
	}
}
