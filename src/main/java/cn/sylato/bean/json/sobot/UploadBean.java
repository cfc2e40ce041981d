package cn.sylato.bean.json.sobot;

public class UploadBean {
	public class Resp {
		String item;
		public String getItem() {
			return item;
		}
	}
}
