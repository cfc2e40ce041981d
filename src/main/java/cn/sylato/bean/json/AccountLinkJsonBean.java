/*
 * Request body for account linking: token, account, password and the do_link flag are set through
 * setters, and no getters read them back.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.bindWxAccount.
 */
public class AccountLinkJsonBean {
	String token;
	String account;
	String password;
	boolean do_link;
	public void setToken(String token) {
		this.token = token;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setDo_link(boolean do_link) {
		this.do_link = do_link;
	}
}
