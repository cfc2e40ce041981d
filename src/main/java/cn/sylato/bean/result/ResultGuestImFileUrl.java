package cn.sylato.bean.result;

public class ResultGuestImFileUrl {
	String obj_url;
	public String getObj_url() {
		return obj_url;
	}
}
