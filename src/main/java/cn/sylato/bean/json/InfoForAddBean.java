package cn.sylato.bean.json;

public class InfoForAddBean {
	String uid;
	String net_type;
	int pnum;
	String fix_info;
	boolean is_sim_preinstalled;
	public String getUid() {
		return uid;
	}
	public String getNet_type() {
		return net_type;
	}
	public int getPnum() {
		return pnum;
	}
	public String getFix_info() {
		return fix_info;
	}
	public boolean isIs_sim_preinstalled() {
		return is_sim_preinstalled;
	}
	public class FixInfoBean {
	}
}
