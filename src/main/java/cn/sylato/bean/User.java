package cn.sylato.bean;

/**
 * The logged-in user and the session token and secret.
 */
public class User {
	String userName;
	String userToken;
	String userPassword;
	boolean savepwd;
	String userTokenSecret;
	String userNickName;
	String authAccessSource;
	String authAccessToken;
	boolean login;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	public void setSavepwd(boolean savepwd) {
		this.savepwd = savepwd;
	}
	public void setUserTokenSecret(String userTokenSecret) {
		this.userTokenSecret = userTokenSecret;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public String getAuthAccessSource() {
		return authAccessSource;
	}
	public void setAuthAccessSource(String authAccessSource) {
		this.authAccessSource = authAccessSource;
	}
	public void setAuthAccessToken(String authAccessToken) {
		this.authAccessToken = authAccessToken;
	}
	public boolean isLogin() {
		return login;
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
