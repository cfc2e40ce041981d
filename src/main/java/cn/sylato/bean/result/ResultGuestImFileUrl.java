package cn.sylato.bean.result;

/**
 * Body and reply (nested) of ApiClient.getImFileUrl.
 */
public class ResultGuestImFileUrl {
	String obj_url;
	public String getObj_url() {
		return obj_url;
	}
}
