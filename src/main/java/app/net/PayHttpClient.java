/*
 * Sends the payment and order requests to the server through one shared asynchronous HTTP client.
 * Each request method serializes its payload with Gson into a JSON body and posts it to a URL
 * built by one of three builders: portal base plus path, portal base plus "/v2/" path, or the
 * pay-server base plus path. Every builder call first sets the call-context header and, when the
 * user has a token, the user-token header on the shared client, so these headers always reflect
 * the current user at send time. The remaining methods only format payment-page URLs with query
 * parameters and send nothing.
 */
package app.net;

import android.content.Context;
import android.os.Build;

import cn.sylato.UbiaApplication;
import cn.sylato.manager.UserManager;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.UpgradeOrder;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.SubscriptionServiceList;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class PayHttpClient { //支付   很多对服务器接口请求
    /**
     * Shared by every request; headers added by addAuthHeaders stay on this client for later
     * requests too.
     */
    private AsyncHttpClient client;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static PayHttpClient instance;

    public PayHttpClient(){
        client = ApiClient.newAsyncClient();
        // Connect and response timeout of 15 seconds, given in milliseconds.
        client.setTimeout(15 * 1000);
    }

    /**
     * The token header is only set when a token exists, so after logout a token header set earlier
     * can remain on the shared client.
     */
    private void addAuthHeaders() {
        this.client.addHeader("X-UbiaAPI-CallContext", buildCallContext());
        if (!StringUtils.isEmpty(UserManager.getInstance().getUser().getUserToken())) {
            this.client.addHeader("X-Ubia-Auth-UserToken", UserManager.getInstance().getUser().getUserToken());
        }
    }

    /**
     * Fills the shared fields every signed request carries; uuid, sign and app_id are left empty
     * here.
     */
    private void addCommonParams(LinkedHashMap<String, String> params) {
        params.put("timestamp", TimeFormatter.formatCompactTime(new Date().getTime()));
        params.put("platform", "Android");
        params.put("version", "v1");
        params.put("uuid", "");
        params.put("sign", "");
        params.put("app_id", "");
    }


    /**
     * Plain portal path, e.g. api "user/qry/order/list/v2" gives portal base +
     * "/user/qry/order/list/v2".
     */
    private String buildApiUrl(String api) {
        addAuthHeaders();
        // In test mode this overwrites the static portal HTTPS base for every later caller, not
        // just this request; the plain HTTP base is left unchanged.
        if (UbiaApplication.isUseTestServer) {
            ApiClient.portalHttpsUrl = ApiClient.devHttpsUrl;
        }
        if (UbiaApplication.isHttps) {
            return ApiClient.portalHttpsUrl + "/" + api;
        } else {
            return ApiClient.portalHttpUrl + "/" + api;
        }
    }

    /**
     * Same as buildApiUrl but inserts "/v2/", e.g. "service_list" gives portal base +
     * "/v2/service_list".
     */
    private String buildV2Url(String api) {
        addAuthHeaders();
        if (UbiaApplication.isUseTestServer) {
            ApiClient.portalHttpsUrl = ApiClient.devHttpsUrl;
        }
        if (UbiaApplication.isHttps) {
            return ApiClient.portalHttpsUrl + "/v2/" + api;
        } else {
            return ApiClient.portalHttpUrl + "/v2/" + api;
        }
    }

    /**
     * Pay-server path, appended to the base with no added separator, e.g. "wxpay" gives
     * payHttpsUrl + "wxpay".
     */
    private String buildLegacyUrl(String api) {
        addAuthHeaders();
        if (UbiaApplication.isUseTestServer) {
            // In test mode a fixed test pay server is used and the HTTPS setting is ignored.
            return "http://dev.payserver.example:8003/api/" + api;
        }
        if (UbiaApplication.isHttps) {
            return ApiClient.payHttpsUrl + api;
        } else {
            return ApiClient.payHttpUrl + api;
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch does not fire in practice
     * and a non-null entity is returned.
     */
    private ByteArrayEntity toJsonEntity(String json) {
        ByteArrayEntity byteArrayEntity = null;
        try {
            byteArrayEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            byteArrayEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return byteArrayEntity;
    }

    public static PayHttpClient getInstance() {
        if (instance == null) {
            instance = new PayHttpClient();
        }
        return instance;
    }

    /**
     * Uses a new default Gson per call, so null fields are left out of the JSON.
     */
    public String toJson5(Object object) {
        return new Gson().toJson(object);
    }





    public void upgradeOrder(Context context, UpgradeOrder order,
                             AsyncHttpResponseHandler responseHandler) {
        // These common params are filled here but only the order JSON is posted.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        addCommonParams(params);
        client.post(context, buildV2Url("user/upgrade_order"),
                toJsonEntity(toJson5(order)), "application/json", responseHandler);
        // Building the URL again for the log re-runs addAuthHeaders, so headers are set twice for
        // this request.
        LogUtils.dTag("pay..","upgradeOrder json:" +
                buildV2Url("user/upgrade_order")+toJson5(order));
    }

    public void getSubscriptionProducts(Context context, AsyncHttpResponseHandler responseHandler, SubscriptionServiceList subscriptionServiceList) {
        LogUtils.dTag("pay..getServiceListSub", buildApiUrl("user/product_purchasable")
                + toJson5(subscriptionServiceList));
        // The log line above names a different path from the one posted here.
        client.post(context, buildApiUrl("user/qry/purchase/product_list"), toJsonEntity(toJson5(subscriptionServiceList)),
                "application/json", responseHandler);
    }



    /**
     * Posts the service-list query to the v2 portal path; responses arrive on responseHandler
     * asynchronously.
     */
    public void getServiceList(Context context, AsyncHttpResponseHandler responseHandler, ServiceList serviceList) {
        LogUtils.dTag("pay..getServiceListV2", buildV2Url("service_list")
                + toJson5(serviceList));
        client.post(context, buildV2Url("service_list"), toJsonEntity(toJson5(serviceList)),"application/json", responseHandler);
    }

    /**
     * The log shows a v2 URL while the post uses the plain portal builder; both share the same
     * path string.
     */
    public void addOrder(Context context, JsonHttpResponseHandler responseHandler, Order order) {
        LogUtils.dTag("pay..addOrder", buildV2Url("user/order/order_add/v2") + toJson5(order));
        client.post(context, buildApiUrl("user/order/order_add/v2"), toJsonEntity(toJson5(order)),
                "application/json", responseHandler);
    }

    /**
     * Fetches the user's payment history, filtered by the fields set on order.
     */
    public void getPayHistory(Context context, JsonHttpResponseHandler responseHandler, Order order) {//获得付款历史
        LogUtils.dTag("pay..", "getPayHistory =" + toJson5(order));
        client.post(context, buildApiUrl("user/qry/order/list/v2"),
                toJsonEntity(toJson5(order)), "application/json", responseHandler);
    }

    /**
     * Asks the pay server to sign an Alipay order; the signed payload comes back through
     * responseHandler.
     */
    public void signAlipayOrder(Context context,
                                AsyncHttpResponseHandler responseHandler, PaySign alipaySign) {
        LogUtils.dTag("pay..signOrder", buildLegacyUrl("alipaySign") + toJson5(alipaySign));
        client.post(context, buildLegacyUrl("alipaySign"),
                toJsonEntity(toJson5(alipaySign)), "application/json", responseHandler);
    }

    /**
     * Same as signAlipayOrder but under the "mt/biz/" prefix and with that package's PaySign type.
     */
    public void signMtAlipayOrder(Context context,
                                  AsyncHttpResponseHandler responseHandler, cn.sylato.activity.mtool.PaySign alipaySign) {
        LogUtils.dTag("pay..signOrder", buildLegacyUrl("mt/biz/alipaySign") + toJson5(alipaySign));
        client.post(context, buildLegacyUrl("mt/biz/alipaySign"),
                toJsonEntity(toJson5(alipaySign)), "application/json", responseHandler);
    }

    /**
     * Asks the pay server to create a signed WeChat Pay order from wxOrder.
     */
    public void signWxOrder(Context context, JsonHttpResponseHandler responseHandler, PaySign wxOrder) {
        LogUtils.dTag("pay..", "signWxOrder =" + toJson5(wxOrder));
        client.post(context, buildLegacyUrl("wxpay"), toJsonEntity(toJson5(wxOrder)), "application/json", responseHandler);
    }

    /**
     * Queries the pay server for the state of a WeChat order; nothing is logged for this call.
     */
    public void checkWxOrder(Context context, JsonHttpResponseHandler responseHandler, WeixinOrder wxOrder) {
        client.post(context, buildLegacyUrl("wxpay_check"),
                toJsonEntity(toJson5(wxOrder)), "application/json", responseHandler);
    }

    /**
     * Sends the Alipay client result to the pay server for verification.
     */
    public void verifyAlipay(Context context, JsonHttpResponseHandler responseHandler, PayloadResult result) {
        LogUtils.dTag("pay..alipay", "alipayVerify:" + toJson5(result));
        client.post(context, buildLegacyUrl("alipayVerify"), toJsonEntity(toJson5(result)), "application/json", responseHandler);
    }

    public void activatePaypalSubscription(Context context, AsyncHttpResponseHandler responseHandler, String ubia_pay_id) {
        // The body is built by hand, e.g. ubia_pay_id "P1" gives {"ubia_pay_id":"P1"}.
        String activationData = "{\"ubia_pay_id\":\"" + ubia_pay_id + "\"}";
        LogUtils.dTag("pay..getServiceListSub", "activate_subscription_paypal" + activationData);
        client.post(context, buildLegacyUrl("activate_subscription_paypal"), toJsonEntity(activationData),
                "application/json", responseHandler);
    }

    /**
     * The body carries only the v2 order id, e.g. order id 42 gives {"order_id": "42"}.
     */
    public void createPaypalOrder(Context context, AsyncHttpResponseHandler responseHandler, PaySign paySign) {
        LogUtils.dTag("pay..createPaypalOrder", buildLegacyUrl("create_payment_paypal_app") + "{\"order_id\": \"" + paySign.getOrder_id_v2() + "\"}");
        client.post(context, buildLegacyUrl("create_payment_paypal_app"), toJsonEntity("{\"order_id\": \"" + paySign.getOrder_id_v2() + "\"}"),
                "application/json", responseHandler);
    }

    /**
     * The header value is &-joined key=value pairs with unencoded values, e.g.
     * "source=app&app=ybox&ver=<version name>&osver=<Android release>&region=<region
     * code>&os=android&uuid=<stored USER_UUID>&lang=en".
     */
    public String buildCallContext() {
        StringBuilder sb = new StringBuilder();
        sb.append("source=app");
        sb.append("&");
        sb.append("app=");
        sb.append("ybox");
        sb.append("&");
        sb.append("ver=");
        sb.append(UbiaUtil.getLocalVersionName(UbiaApplication.context));
        sb.append("&");
        sb.append("osver=");
        sb.append(Build.VERSION.RELEASE);
        sb.append("&");
        sb.append("region=");
        sb.append(UbiaUtil.getRegionCode());
        sb.append("&");
        sb.append("os=android");
        sb.append("&");
        sb.append("uuid=");
        sb.append(new ActivityHelper(UbiaApplication.context).getConfig("USER_UUID"));
        sb.append("&");
        sb.append("lang=");
        sb.append(Locale.getDefault().getLanguage());
        LogUtils.dTag("pay..", "CallContext = " + sb.toString());
        return sb.toString();
    }

    /**
     * Values are inserted verbatim into the query string, e.g. token "t" and id "9" give
     * payPageUrl + "?token=t&order_id_v2=9&app=ybox&system=android&pay_ver=1".
     */
    public String buildPaymentUrl(String token, String order_id_v2) {
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&pay_ver=1",ApiClient.payPageUrl, token, order_id_v2, "ybox");
    }

    /**
     * Like buildPaymentUrl but targets the regional pay page and appends rg taken from the system
     * language.
     */
    public String buildPaymentUrlWithRegion(String token, String order_id_v2) {
        String lan = LanguageUtils.getSystemLanguage().toString();
        // The region is everything after the first underscore in the string form of LanguageUtils.getSystemLanguage():
        // "ab_CD" gives "CD". With no underscore it stays "US", and a trailing underscore gives an
        // empty rg.
        int idx = lan.indexOf("_");
        String rg = "US";
        if (idx >= 0) {
            try {
                rg = lan.substring(idx + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&pay_ver=1&rg=%s",ApiClient.regionPayPageUrl, token, order_id_v2, "ybox", rg);
    }

    /**
     * Uses the parameter name orderId rather than order_id_v2 and the order pay page base.
     */
    public String buildOrderIdPayUrl(String token, String order_id) {
        return String.format("%s?token=%s&orderId=%s&app=%s&system=android&pay_ver=1",
                ApiClient.orderPayPageUrl, token, order_id, "ybox");
    }

    /**
     * Product name and price go into the query as given, after token and order id, with the fixed
     * app and system values at the end.
     */
    public String buildPurchaseUrl(String token, String order_id, String cloud_name, String cloud_price) {
        return ApiClient.productPayPageUrl + "?token=" + token + "&order_id=" + order_id
                + "&prod=" + cloud_name + "&price=" + cloud_price + "&app=ybox&system=android&pay_ver=1";
    }
}
