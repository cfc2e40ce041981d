package cn.sylato.activity.mtool;

/**
 * Alipay sign request of an MTool order (PayHttpClient.signMtAlipayOrder).
 */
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
