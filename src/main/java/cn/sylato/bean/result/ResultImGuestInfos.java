package cn.sylato.bean.result;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getImGroupInfo.
 */
public class ResultImGuestInfos {
	List<ResultImGroupsItem> ubia_groups_info;
	public List<ResultImGroupsItem> getUbia_groups_info() {
		return ubia_groups_info;
	}
}
