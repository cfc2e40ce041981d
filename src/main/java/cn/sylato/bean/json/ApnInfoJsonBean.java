package cn.sylato.bean.json;

/**
 * APN settings returned for a 4G device.
 */
public class ApnInfoJsonBean {
	public class Resp {
		String data;
		public String getData() {
			return data;
		}
	}
}
