package cn.sylato.activity.mtool;

public class PaySign {
	String order_id;
	String token;
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
