package cn.sylato.bean.result;

/**
 * Body and reply (nested) of ApiClient.putEventTag.
 */
public class ResultPutEventTag {
	String content;
	public void setContent(String content) {
		this.content = content;
	}
}
