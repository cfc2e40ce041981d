/*
 * Reply-shaped despite its summary: the three fields have getters but no setters, and card_tip
 * nests a single tip string.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getBindIssue.
 */
public class BindIssueJsonBean {
	CardTipBean card_tip;
	List<String> issues;
	String apn_info;
	public CardTipBean getCard_tip() {
		return card_tip;
	}
	public List<String> getIssues() {
		return issues;
	}
	public String getApn_info() {
		return apn_info;
	}
	public class CardTipBean {
		String tip;
		public String getTip() {
			return tip;
		}
	}
}
