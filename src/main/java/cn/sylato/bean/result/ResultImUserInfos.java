/*
 * Reply of an IM group lookup. FeedbackListFragment opens the chat with openim_group_id and passes
 * the negation of is_submitted_issue as the chat's last flag.
 */
package cn.sylato.bean.result;

/**
 * Body and reply (nested) of ApiClient.getImGroup.
 */
public class ResultImUserInfos {
	UbiaGroupInfoBean ubia_group_info;
	public UbiaGroupInfoBean getUbia_group_info() {
		return ubia_group_info;
	}
	public class UbiaGroupInfoBean {
		String openim_group_id;
		String device_uid;
		boolean is_submitted_issue;
		public String getOpenim_group_id() {
			return openim_group_id;
		}
		public String getDevice_uid() {
			return device_uid;
		}
		public boolean isIs_submitted_issue() {
			return is_submitted_issue;
		}
	}
}
