package cn.sylato.bean.result;

public class ResultPutEventTag {
	String content;
	public void setContent(String content) {
		this.content = content;
	}
}
