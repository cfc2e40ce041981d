/*
 * Request body that names a session token, a device uid and a product id. It has setters only and
 * no nested reply type.
 */
package cn.sylato.bean.json.sobot;

/**
 * Body and reply (nested) of ApiClient.getTicketProductInfo, ApiClient.requestOnlineService.
 */
public class ProductInfo {
	String token;
	String device_uid;
	String product_id;
	public void setToken(String token) {
		this.token = token;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
