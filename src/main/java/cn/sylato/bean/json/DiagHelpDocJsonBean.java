/*
 * Sends a model number, a uid and a list of status strings; Resp returns diag_help_docs, each
 * pairing a status string with a tip.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getDiagHelpDoc.
 */
public class DiagHelpDocJsonBean {
	String model_num;
	String uid;
	List<String> statuses;
	public void setModel_num(String model_num) {
		this.model_num = model_num;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * The list is kept by reference, not copied, so later changes to it alter the request.
	 */
	public void setStatuses(List<String> statuses) {
		this.statuses = statuses;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<Resp.DataBean.DiagHelpDocsBean> diag_help_docs;
			public List<Resp.DataBean.DiagHelpDocsBean> getDiag_help_docs() {
				return diag_help_docs;
			}
			public class DiagHelpDocsBean {
				String tip;
				String status;
				public String getTip() {
					return tip;
				}
				public String getStatus() {
					return status;
				}
			}
		}
	}
}
