/*
 * Reply only: the uploaded file's URL is reached through Resp.getItem().getFile_url().
 */
package cn.sylato.bean.json.sobot;

/**
 * Reply of ApiClient.uploadTicketFile.
 */
public class UploadBean {
	public class Resp {
		Resp.ItemBean item;
		public Resp.ItemBean getItem() {
			return item;
		}
		public class ItemBean {
			String file_url;
			public String getFile_url() {
				return file_url;
			}
		}
	}
}
