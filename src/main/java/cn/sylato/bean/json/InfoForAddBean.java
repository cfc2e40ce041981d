/*
 * Read-only device details: uid, network type, a pnum value, a SIM flag and fix info with an APN
 * string and a card tip.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.getDeviceInfoForAdd.
 */
public class InfoForAddBean {
	String uid;
	String net_type;
	int pnum;
	FixInfoBean fix_info;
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
	public FixInfoBean getFix_info() {
		return fix_info;
	}
	/**
	 * Returns false both when the flag was false and when it was never set.
	 */
	public boolean isIs_sim_preinstalled() {
		return is_sim_preinstalled;
	}
	public class FixInfoBean {
		String apn_info;
		FixInfoBean.CardTipBean card_tip;
		public String getApn_info() {
			return apn_info;
		}
		public FixInfoBean.CardTipBean getCard_tip() {
			return card_tip;
		}
		public class CardTipBean {
			String tip;
			public String getTip() {
				return tip;
			}
		}
	}
}
