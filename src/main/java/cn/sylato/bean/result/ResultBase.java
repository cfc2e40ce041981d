package cn.sylato.bean.result;

/**
 * Envelope of every ResultHandler reply: code, msg and data.
 */
public class ResultBase<T> {
	Integer code;
	String msg;
	T data;
	public Integer getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public T getData() {
		return data;
	}
}
