package cn.sylato.bean.result;

/**
 * Reply of ApiClient.putImFile/putGuestImFile: the file id and upload URL.
 */
public class ResultGuestImFile {
	String file_id;
	String file_url;
	public String getFile_id() {
		return file_id;
	}
	public String getFile_url() {
		return file_url;
	}
}
