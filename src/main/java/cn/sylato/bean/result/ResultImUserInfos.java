package cn.sylato.bean.result;

public class ResultImUserInfos {
	String ubia_group_info;
	public String getUbia_group_info() {
		return ubia_group_info;
	}
	public class UbiaGroupInfoBean {
	}
}
