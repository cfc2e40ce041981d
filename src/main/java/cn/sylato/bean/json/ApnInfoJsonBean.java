package cn.sylato.bean.json;

public class ApnInfoJsonBean {
	public class Resp {
		String data;
		public String getData() {
			return data;
		}
	}
}
