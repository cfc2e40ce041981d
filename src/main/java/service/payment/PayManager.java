/*
 * Wraps the app's payment server calls and hands every result to a caller-supplied Handler as an
 * android.os.Message. The calls cover service and subscription lists, order creation, Alipay,
 * Weixin and PayPal order signing or creation, verification and order history. Each public request
 * method fills a request bean and passes it, with an anonymous loopj response handler, to
 * PayHttpClient or ApiClient. In the callback it reads the integer "code" field of the JSON reply.
 * Code 0 sends the raw body to a private send helper, which parses it with Gson into a
 * Serializable model and posts it under a fixed what value and Bundle key; code 10004, where
 * handled, opens the login-failure dialog; other codes post the server "msg" as an error with what
 * -1. Receivers must therefore switch on Message.what.
 */
package service.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.net.ApiClient;
import app.net.PayHttpClient;

import cn.sylato.activity.WebActivity;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.bean.json.MTool;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.OrderList;
import com.service.pay.json.order.UpgradeOrder;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.ServiceListResult;
import com.service.pay.json.product.SubscriptionServiceList;
import com.service.pay.json.sign.PaySign;
import com.service.pay.paypal.PaypalOrderInfo;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

import alipay.AlipayHelper;

public class PayManager {
    /**
     * Single shared instance, created by the first getInstance call; the constructor is public
     * too, so separately built instances can also exist.
     */
    private static PayManager sInstance;
    /**
     * Context used to issue each HTTP call and to look up the install_wexin string; it stays
     * referenced for as long as this object lives.
     */
    private Context context;
    /**
     * Shared PayHttpClient singleton used by most request methods; the SIM card, MTool and history
     * methods use ApiClient or a fresh PayHttpClient instead.
     */
    private PayHttpClient api;

    public PayManager(Context context) {
        this.context = context;
        api = PayHttpClient.getInstance();
    }

    /**
     * Returns the shared instance, creating it on the first call; only the context given on that
     * first call is kept, and contexts passed on later calls are ignored.
     */
    public static PayManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PayManager(context);
        }
        return sInstance;
    }

    /**
     * Parses a Weixin sign reply into WeixinOrder and posts it with what 5 under key sign;
     * sendSign also uses key sign but with what 3 and a PaySign, so receivers must pick the cast
     * by the what value.
     */
    private void sendWeixinSign(String result, Handler handler) {
        WeixinOrder orderInfo = new Gson().fromJson(result, WeixinOrder.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sign", orderInfo);
        message.setData(bundle);
        message.what = 5;
        handler.sendMessage(message);
    }

    /**
     * Posts the verification reply string unparsed with what 4 under key verify; verifyOrder
     * passes the literal fail here when the request itself fails.
     */
    private void sendVerify(String result, Handler handler) {
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("verify", result);
        message.setData(bundle);
        message.what = 4;
        handler.sendMessage(message);
    }

    /**
     * Parses an Alipay sign reply into PaySign and posts it with what 3 under key sign.
     */
    private void sendSign(String result, Handler handler) {
        PaySign signInfo = new Gson().fromJson(result, PaySign.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sign", signInfo);
        message.setData(bundle);
        message.what = 3;
        handler.sendMessage(message);
    }

    /**
     * Parses a created order into Order and posts it with what 2 under key order; sendMToolOrder
     * and sendCardOrder reuse what 2 and key order with other model types, so the receiver must
     * know which request it made before casting the Serializable.
     */
    private void sendOrder(String result, Handler handler) {
        Order orderInfo = new Gson().fromJson(result, Order.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderInfo);
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Same what 2 and key order as sendOrder, but the payload is an MTool.Order.Result.
     */
    private void sendMToolOrder(String result, Handler handler) {
        MTool.Order.Result orderInfo = new Gson().fromJson(result, MTool.Order.Result.class);
        LogUtils.dTag("guo..", "parseMToolOrderJson result =" + result);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderInfo);
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Posts an UpgradeOrder.Resp with what 8 under key order.
     */
    private void sendUpgradeOrder(String result, Handler handler) {
        UpgradeOrder.Resp orderInfo = new Gson().fromJson(result, UpgradeOrder.Resp.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderInfo);
        message.setData(bundle);
        message.what = 8;
        handler.sendMessage(message);
    }

    /**
     * Parses pay history into OrderList and posts it with what 6 under key history;
     * sendMToolOrderList shares both the code and the key with a different type.
     */
    private void sendOrderList(String result, Handler handler) {
        OrderList orderList = new Gson().fromJson(result, OrderList.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("history", orderList);
        message.setData(bundle);
        message.what = 6;
        handler.sendMessage(message);

    }

    /**
     * MTool history variant: MTool.OrderList.Result, what 6, key history.
     */
    private void sendMToolOrderList(String result, Handler handler) {
        MTool.OrderList.Result orderList = new Gson().fromJson(result, MTool.OrderList.Result.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("history", orderList);
        message.setData(bundle);
        message.what = 6;
        handler.sendMessage(message);

    }

    /**
     * Posts a bare what 11 message with no Bundle; the result argument is not read, so only the
     * signal itself reaches the handler.
     */
    private void notifyEmpty(String result, Handler handler) {
        android.os.Message message = new Message();
        message.what = 11;
        handler.sendMessage(message);
    }

    /**
     * Parses subscription products into SubscriptionServiceList.Resp and posts them with what 1
     * under key serviceList, the same code and key that sendServiceList uses for
     * ServiceListResult.
     */
    private void sendSubscriptionList(String result, Handler handler) {
        SubscriptionServiceList.Resp serviceListInfo = new Gson().fromJson(result, SubscriptionServiceList.Resp.class);
        LogUtils.dTag("guo..", "parseServiceListSubJson result =" + result);

        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceList", serviceListInfo);
        message.setData(bundle);
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Posts a ServiceListResult with what 1 under key serviceList.
     */
    private void sendServiceList(String result, Handler handler) {
        ServiceListResult serviceListInfo = new Gson().fromJson(result, ServiceListResult.class);
        LogUtils.dTag("guo..", "parseServiceListJson result =" + result);

        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceList", serviceListInfo);
        message.setData(bundle);
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Posts a Card4GPackages.Order.Resp with what 2 under key order, sharing that code with the
     * other order replies.
     */
    private void sendCardOrder(String result, Handler handler) {
        Card4GPackages.Order.Resp r = new Gson().fromJson(result, Card4GPackages.Order.Resp.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", r);
        message.setData(bundle);
        message.what = 2;
        handler.sendMessage(message);
    }

    /**
     * Parses the PayPal order reply into PaypalOrderInfo and posts it with what 9 under key
     * paypal.
     */
    private void sendPaypalOrder(String result, Handler handler) {
        PaypalOrderInfo orderInfo = new Gson().fromJson(result, PaypalOrderInfo.class);
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paypal", orderInfo);
        message.setData(bundle);
        message.what = 9;
        handler.sendMessage(message);
    }

    /**
     * Common error path: posts the text with what -1 under key msg. The text can be null when it
     * comes from a Throwable without a message; optString("msg") gives an empty string when the
     * key is missing.
     */
    private void sendError(String result, Handler handler) {
        android.os.Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("msg", result);
        message.setData(bundle);
        message.what = -1;
        handler.sendMessage(message);
    }

    /**
     * Returns whatever PayHttpClient.buildOrderIdPayUrl builds from the two arguments; no work is
     * done here.
     */
    public String encryptWithKey(String clearTxt, String secret) {
        return api.buildOrderIdPayUrl(clearTxt, secret);
    }

    /**
     * Delegates to PayHttpClient.buildPaymentUrl with the arguments unchanged.
     */
    public String encryptWithSalt(String clearTxt, String password) {
        return api.buildPaymentUrl(clearTxt, password);
    }

    /**
     * Delegates to PayHttpClient.buildPaymentUrlWithRegion with the arguments unchanged.
     */
    public String encryptWithIv (String clearTxt, String password) {
        return api.buildPaymentUrlWithRegion(clearTxt, password);
    }
    /**
     * Requests the subscription products of one type, sending the token as uid, is_ios false, a
     * language code and the region code from UbiaUtil. The reply reaches the handler as what 1 or
     * what -1; for code 10004 the login-failure dialog is shown instead and no message is posted.
     */
    public void querySubscriptionServices(String productType, String token, Handler handler, Activity activity) {
        SubscriptionServiceList serviceList = new SubscriptionServiceList();
        serviceList.setProduct_type(productType);
        serviceList.setUid(token);
        serviceList.setIs_ios(false);
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();
        // Chinese locales are split by the lowercase country, which is checked for tw, hk or hant.
        // Example: zh with country TW gives tw, so zht; zh with CN or SG gives zhs. Any other
        // language, such as en, is sent unchanged.
        if (language.equals("zh")) {
            if (!country.contains("tw") && !country.contains("hk") && !country.contains("hant")) {
                language = "zhs";
            }else {
                language = "zht";
            }
        }
        Log.d("guo..getServiceList" ,  "country:" + country);
        serviceList.setLang(language);

        serviceList.setCountry_region_code(UbiaUtil.getRegionCode());
        // The request runs asynchronously: this method returns at once, and the callbacks below
        // post to the handler's thread later.
        api.getSubscriptionProducts(context, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset before JSON parsing.
                String response = new String(bytes);
                try {
                    // If the body is not valid JSON, the exception is caught below and sent to
                    // the handler as an error.
                    JSONObject json = new JSONObject(response);
                    // optInt yields 0 when code is missing or not numeric, so a reply without a
                    // code field goes down the success branch.
                    int code = json.optInt("code");
                    if (code == 0) {
                        sendSubscriptionList( response,  handler);
                    }else if(code == 10004) {
                        // Code 10004 shows the login-failure dialog on the passed Activity and
                        // posts nothing to the handler.
                        DialogHelper.getInstance().showLoginFailDialog(activity);
                    } else {
                        sendError(json.optString("msg"), handler);
                    }
                }catch (Exception e) {
                    sendError(e.getMessage(), handler);
                }
                super.onSuccess(i, headers, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport or HTTP failure: the throwable's message, possibly null, goes to the
                // handler as what -1.
                sendError(throwable.getMessage(), handler);
                LogUtils.dTag("guo..", "fail=" + throwable.getMessage());
                super.onFailure(i, headers, bytes, throwable);
            }
        }, serviceList);
    }
    /**
     * Fetches the service list for the token and uid; unlike querySubscriptionServices, it sends
     * no region code and uses its own Chinese language rule.
     */
    public void queryServiceList(String token, String uid, Handler handler, Activity activity) {
        ServiceList serviceList = new ServiceList();
        serviceList.setToken(token);
        serviceList.setUid(uid);
        String language = Locale.getDefault().getLanguage();
        // Only an exact country of CN maps zh to zhs; any other zh country, for example TW, HK or
        // SG, maps to zht.
        if (language.equals("zh")) {
            if (Locale.getDefault().getCountry().equals("CN")) {
                language = "zhs";
            } else {
                language = "zht";
            }
        }
        serviceList.setLang(language);
        LogUtils.dTag("guo..", Locale.getDefault().getCountry());
        api.getServiceList(context, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                try {
                    // A non-JSON body or a Gson failure inside sendServiceList lands in the catch,
                    // so the handler gets what 1 or what -1 in every case except 10004.
                    JSONObject json = new JSONObject(response);
                    LogUtils.dTag("guo..", "getServiceList response:" + response);
                    int code = json.optInt("code");
                    if (code == 0) {
                        sendServiceList( response,  handler);
                    }else if(code == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(activity);
                    } else {
                        sendError(json.optString("msg"), handler);
                    }
                }catch (Exception e) {
                    sendError(e.getMessage(), handler);
                }
                super.onSuccess(i, headers, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                sendError(throwable.getMessage(), handler);
                LogUtils.dTag("guo..", "fail=" + throwable.getMessage());
                super.onFailure(i, headers, bytes, throwable);
            }
        }, serviceList);
    }

    /**
     * Delegates to PayHttpClient.buildPurchaseUrl and returns its string.
     */
    public String buildRequest(String version,String payPlatform, String payCurrency, String language) {
        return api.buildPurchaseUrl(version, payPlatform, payCurrency, language);
    }

    /**
     * Opens WebActivity with the link under extra url and an empty title, starting it from the
     * passed context rather than the stored one.
     */
    public void openWebPage(Context context, String link, boolean hasGoogleService) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("title", "");
        context.startActivity(intent);
    }
    /**
     * Hands the order string, the activity and the handler to a new AlipayHelper; how the payment
     * outcome is reported is up to that helper.
     */
    public void startOrderPay(Activity activity, String orderInfo, Handler handler) {
        LogUtils.dTag("guo..orderInfo", "orderInfo=" + orderInfo);
        AlipayHelper aliPay = new AlipayHelper();
        aliPay.pay(activity, orderInfo, handler);
    }

    /**
     * Copies the signed order_info fields of a WeixinOrder, as posted by sendWeixinSign, into a
     * PayReq and sends it through WxModule. order_info must be non-null, or the first getter call
     * throws NullPointerException.
     */
    public void payWithWeixin(WeixinOrder orderResult) {
        PayReq request = new PayReq();
        request.appId = orderResult.getOrder_info().getAppid();
        LogUtils.dTag("guo..payWeixin", "appId=" + orderResult.getOrder_info().getAppid() + " #############");
        request.partnerId = orderResult.getOrder_info().getPartnerid();
        LogUtils.dTag("guo..payWeixin", "partnerId=" + orderResult.getOrder_info().getPartnerid() + " #############");
        request.prepayId = orderResult.getOrder_info().getPrepayid();
        LogUtils.dTag("guo..payWeixin", "prepayId=" + orderResult.getOrder_info().getPrepayid() + " #############");
        request.packageValue = orderResult.getOrder_info().getPkg();
        LogUtils.dTag("guo..payWeixin", "packageValue=" + orderResult.getOrder_info().getPkg() + " #############");
        request.nonceStr = orderResult.getOrder_info().getNoncestr();
        LogUtils.dTag("guo..payWeixin", "nonceStr=" + orderResult.getOrder_info().getNoncestr() + " #############");
        request.timeStamp = orderResult.getOrder_info().getTimestamp();
        LogUtils.dTag("guo..payWeixin", "timeStamp=" + orderResult.getOrder_info().getTimestamp() + " #############");
        request.sign = orderResult.getOrder_info().getSign();
        LogUtils.dTag("guo..payWeixin", "sign=" + orderResult.getOrder_info().getSign());
        WxModule.getInstance().sendPayReq(request);
    }



    /**
     * Requests an Alipay signature for an order given by its v2 id; the reply reaches the handler
     * as what 3 with a PaySign, or as what -1.
     */
    public void signOrderV2(String token, String base32OrderId, Handler handler) {
        PaySign  signInfo = new PaySign();
        signInfo.setOrder_id_v2(base32OrderId);
        signInfo.setToken(token);
        api.signAlipayOrder(this.context, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                sendError(error.getMessage(), handler);
                LogUtils.dTag("guo..", "signOrder fail=" + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtils.dTag("guo..", "signOrder response:" + response);
                try {
                    // A non-JSON body, or a Gson failure in sendSign, is caught below and becomes
                    // what -1.
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 0) {
                        sendSign(response, handler);
                    } else {
                        sendError(json.optString("msg"), handler);
                    }
                }catch (Exception e){
                    sendError(e.getMessage(), handler);
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        }, signInfo);
    }
    /**
     * Same flow as signOrderV2, but for an MTool order id: it uses the mtool PaySign bean and
     * signMtAlipayOrder, while the reply is still parsed into the payment PaySign class and posted
     * with what 3.
     */
    public void signOrder(String token, String base32OrderId, Handler handler) {
        cn.sylato.activity.mtool.PaySign  signInfo = new cn.sylato.activity.mtool.PaySign();
        signInfo.setOrder_id(base32OrderId);
        signInfo.setToken(token);
        api.signMtAlipayOrder(this.context, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                sendError(error.getMessage(), handler);
                LogUtils.dTag("guo..", "signOrder fail=" + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtils.dTag("guo..", "signOrder response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 0) {
                        sendSign(response, handler);
                    } else {
                        sendError(json.optString("msg"), handler);
                    }
                }catch (Exception e){
                    sendError(e.getMessage(), handler);
                }
                super.onSuccess(statusCode, headers, responseBody);
            }
        }, signInfo);
    }

    /**
     * Requires Weixin to be installed; if it is not, the localized install_wexin text is posted as
     * what -1 and no request is made. Both order id forms are sent, and a code 0 reply is posted
     * as what 5 for payWithWeixin to consume.
     */
    public void signWeixinOrder(String token, int order_id_v1, String order_id_v2, Handler handler) {
        if (!WxModule.getInstance().isInstalled()) {
            sendError(context.getString(R.string.install_wexin), handler);
            return;
        }
        PaySign signInfo = new PaySign();
        signInfo.setOrder_id(order_id_v1);
        signInfo.setToken(token);
        signInfo.setOrder_id_v2(order_id_v2);
        api.signWxOrder(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                sendError(e.getMessage(), handler);
                LogUtils.dTag("guo..signWxOrder" , "fail=" + e.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                // JsonHttpResponseHandler has already parsed the body, so the JSONObject is turned
                // back into a string for Gson.
                String responseStr = response.toString();
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "signWxOrder response =" + responseStr);
                if (code == 0) {
                    sendWeixinSign(responseStr,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        }, signInfo);
    }

    /**
     * Sends the payment result to the server for verification. A failed request posts what 4 with
     * the literal fail, not what -1, while a reply with a nonzero code posts what -1; receivers
     * must handle both.
     */
    public void verifyOrder(PayloadResult payInfo, Handler handler) {
        api.verifyAlipay(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                sendVerify("fail",  handler);
                LogUtils.dTag("guo.. verifyOrder" , "fail=" + response);
            }

            @Override
            public void onSuccess(JSONObject response) {
                String result = response.toString();
                int code = response.optInt("code");
                if (code == 0) {
                    LogUtils.dTag("guo..verifyOrder" , "result=" + result);
                    sendVerify(result,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        }, payInfo);
    }

    /**
     * Asks the server about a Weixin order by token and numeric id; a failed request posts what
     * -1.
     */
    public void queryWeixinOrderInfo(String token, int order_id, Handler handler) {
        WeixinOrder orderInfo = new WeixinOrder();
        orderInfo.setToken(token);
        orderInfo.setOrder_id(order_id);
        api.checkWxOrder(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                sendError(e.getMessage(), handler);
                LogUtils.dTag("guo..signWxOrder" , "fail=" + e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject response) {
                String responseStr = response.toString();
                LogUtils.dTag("guo..", "wxOrderInfo response =" + responseStr);

                super.onSuccess(response);
            }
        }, orderInfo);
    }

    /**
     * Asks the server to activate a PayPal subscription for the token; a reply with code 0
     * produces the bare what 11 message from notifyEmpty.
     */
    public void activateService(String token, Handler handler) {
        api.activatePaypalSubscription(this.context, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                String response = new String(bytes);
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtils.dTag("guo..activateService", json.toString());
                    int code = json.optInt("code");
                    if (code == 0) {
                        notifyEmpty("", handler);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, token);
    }


    /**
     * Creates a 4G card package order through ApiClient, held in a local that hides the api field.
     * The uid fills both uid and device_uid. The result is what 2 with Card4GPackages.Order.Resp,
     * the login dialog on 10004, or what -1.
     */
    public void requestSimCardOrder(String uid, String iccid, boolean fromSimCard, String token, String packageId, String currency, Handler handler, Activity activity) {
        ApiClient api = ApiClient.getInstance();
        // Order is an inner class, so it has to be created through an enclosing Card4GPackages
        // instance.
        Card4GPackages.Order cardOrder = new Card4GPackages().new Order();
        cardOrder.setUid(uid);
        cardOrder.setDevice_uid(uid);
        cardOrder.setIccid(iccid);
        cardOrder.setToken(token);
        cardOrder.setPackage_id(packageId);
        cardOrder.setCurrency(currency);
        api.addCard4GOrder(this.context, fromSimCard, cardOrder, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                sendError(e.getMessage(), handler);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // This override also receives the HTTP status, but the outcome is decided only by the
            // code field in the body.
            @Override
            public void onSuccess(int i, JSONObject response) {
                LogUtils.dTag("guo..", "getSimCardService response:" + response.toString());
                String responseStr = response.toString();
                int code = response.optInt("code");
                if (code == 0) {
                    sendCardOrder( responseStr,  handler);
                }else if(code == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(activity);
                } else {
                    sendError(response.optString("msg"), handler);
                }
            }
        });
    }

    /**
     * Orders an MTool service for a device; code 0 posts what 2 with MTool.Order.Result, and any
     * other code or a failure posts what -1.
     */
    public void addMToolOrder(String deviceUid, String token, String serviceName, Handler handler) {
        ApiClient api = ApiClient.getInstance();
        // MTool.Order is an inner class and needs an enclosing MTool instance.
        MTool.Order orderBody = new MTool().new Order();
        orderBody.setDevice_uid(deviceUid);
        orderBody.setService_name(serviceName);
        orderBody.setToken(token);
        api.addMToolOrder(this.context, orderBody, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                sendError(e.getMessage(), handler);
            }


            @Override
            public void onSuccess(int i, JSONObject response) {

                LogUtils.dTag("guo..", "addMtoolOrder response:" + response.toString());
                String responseStr = response.toString();
                int code = response.optInt("code");
                if (code == 0) {
                    sendMToolOrder( responseStr,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }

            }
        });
    }

    /**
     * SIM variant of addMToolOrder: the card is given by icc_id, the package by ubia_package_id
     * and date goes out as begin_date. Replies use the same what 2 path through sendMToolOrder.
     */
    public void addMToolSimOrder(String icc_id, String token, String date, String ubia_package_id, Handler handler) {
        ApiClient api = ApiClient.getInstance();
        MTool.Order orderBody = new MTool().new Order();
        orderBody.setIcc_id(icc_id);
        orderBody.setUbia_package_id(ubia_package_id);
        orderBody.setToken(token);
        orderBody.setBegin_date(date);
        api.orderSimMTool(this.context, orderBody, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                sendError(e.getMessage(), handler);
            }


            @Override
            public void onSuccess(int i, JSONObject response) {

                LogUtils.dTag("guo..", "addMtoolSimOrder response:" + response.toString());
                String responseStr = response.toString();
                int code = response.optInt("code");
                if (code == 0) {
                    sendMToolOrder( responseStr,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }

            }
        });
    }

    /**
     * Plain order entry point; it delegates with newBird false, so no bird device ids are set.
     */
    public void addOrder(String token, List<String> spIds, String currency, String uid, Handler handler, Activity activity) {
        addOrderInternal(token, spIds, currency, false, uid, handler, activity);
    }

    /**
     * Builds a non-IAP order for one service plan and one device. Only the first entry of spIds is
     * used, and it must parse as an int: an empty list throws IndexOutOfBoundsException and a
     * non-numeric entry throws NumberFormatException, both before any request is made.
     */
    public void addOrderInternal(String token, List<String> spIds, String currency, boolean newBird, String uid, Handler handler, Activity activity) {
        Order order = new Order();
        order.setSp_id(Integer.valueOf(spIds.get(0)));
        order.setUid(uid);
        order.setToken(token);
        order.setIap(false);
        order.setCurrency(currency);
        List<String> uids = new ArrayList<String>();
        // The single uid is sent both as uid and as the one-element uids list.
        uids.add(uid);
        order.setUids(uids);
        // With newBird set, that same one-element list also goes out as bird_device_ids.
        if (newBird) {
            order.setBird_device_ids(uids);
        }
        // The full lowercase language tag is tested here, not only the country. Example:
        // zh-Hant-TW contains hant, so zht; zh-HK contains hk, so zht; zh-CN contains none of the
        // three, so zhs.
        String language = Locale.getDefault().toLanguageTag().toLowerCase();
        if (!language.contains("tw") && !language.contains("hk") && !language.contains("hant")) {
            language = "zhs";
        }else {
            language = "zht";
        }
        order.setLang(language);
        api.addOrder(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                sendError(e.getMessage(), handler);
            }

            @Override
            public void onSuccess(JSONObject response) {

                String result = response.toString();
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "addOrder response:" + result + "..code=" + code);
                // Code 0 posts what 2 with an Order, 10004 shows the login dialog without posting,
                // and other codes post what -1.
                if (code == 0) {
                    sendOrder( result,  handler);
                }  else if(code == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(activity);
                } else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        }, order);
    }

    /**
     * Upgrade entry point; currency and db are passed as null.
     */
    public void addUpgradeOrder(String token, int spId, String uid, Handler handler) {
        addUpgradeOrderInternal(token, null, null, spId, uid, handler);
    }

    /**
     * Builds an upgrade order with the fixed service_ident Ucloud30 for plan spId and device uid,
     * passing currency through even when it is null. Success posts what 8 with UpgradeOrder.Resp;
     * anything else posts what -1.
     */
    public void addUpgradeOrderInternal(String token, String currency, String db, int spId, String uid, Handler handler) {
        UpgradeOrder upgradeOrder = new UpgradeOrder();
        upgradeOrder.setToken(token);
        upgradeOrder.setUid(uid);
        upgradeOrder.setService_ident("Ucloud30");
        upgradeOrder.setSp_id(spId);
        upgradeOrder.setCurrency(currency);
        // Same tag test as addOrderInternal: zh-TW gives zht, zh-CN gives zhs.
        String language = Locale.getDefault().toLanguageTag().toLowerCase();
        if (!language.contains("tw") && !language.contains("hk") && !language.contains("hant")) {
            language = "zhs";
        }else {
            language = "zht";
        }
        upgradeOrder.setLang(language);
        api.upgradeOrder(this.context, upgradeOrder, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                sendError(throwable.getMessage(), handler);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                try {
                    // A non-JSON body or a Gson failure is caught below and becomes what -1.
                    JSONObject json = new JSONObject(result);

                    int code = json.optInt("code");
                    LogUtils.dTag("guo..", "addOrder response:" + result + "..code=" + code);
                    if (code == 0) {
                        sendUpgradeOrder(result, handler);
                    } else {
                        sendError(json.optString("msg"), handler);
                    }
                }catch (Exception e) {
                    sendError(e.getMessage(), handler);
                }
                super.onSuccess(i, headers, bytes);
            }
        });
    }

    /**
     * Asks the server to create a PayPal order for the v2 order id; success posts what 9 with
     * PaypalOrderInfo, and other codes or failures post what -1.
     */
    public void createPaypalOrder(String base32OrderId, Handler handler) {
        PaySign forOrder = new PaySign();
        forOrder.setOrder_id_v2(base32OrderId);
        api.createPaypalOrder(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                sendError(e.getMessage(), handler);
                LogUtils.dTag("guo..createPaypalOrder" , "fail=" + e.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                String result = response.toString();
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "createPaypalOrder response =" + result);
                if (code == 0) {
                    sendPaypalOrder( result,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        }, forOrder);
    }

    /**
     * Fetches MTool order history through ApiClient; code 0 posts what 6 with
     * MTool.OrderList.Result, and other codes post what -1.
     */
    public void getMToolPayHistory(String token, Handler handler) {
        MTool.OrderList payInfo = new MTool().new OrderList();
        payInfo.setToken(token);
        ApiClient api = ApiClient.getInstance();
        api.getMToolOrderList(this.context, payInfo, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                LogUtils.dTag("guo..signWxOrder" , "fail=" + e.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                String result = response.toString();
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "getMtoolPayHistory response =" + result);
                if (code == 0) {
                    sendMToolOrderList( result,  handler);
                }else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        });
    }

    /**
     * Fetches pay history filtered by product category, device uid and card iccid; a null category
     * defaults to cloudstorage. Code 0 posts what 6 with OrderList, 10004 shows the login dialog,
     * and other codes post what -1.
     */
    public void getPayHistory(String token, String uid, String icc_id, Handler handler, String productCategory, Activity activity) {
        Order payInfo = new Order();
        if (productCategory == null) {
            payInfo.setProduct_category("cloudstorage");
        }else {
            payInfo.setProduct_category(productCategory);
        }
        payInfo.setToken(token);
        payInfo.setIcc_id(icc_id);
        payInfo.setDevice_uid(uid);
        // A fresh PayHttpClient is built for this call instead of using the shared api field.
        PayHttpClient client = new PayHttpClient();
        client.getPayHistory(this.context, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject response) {
                super.onFailure(e, response);
                LogUtils.dTag("guo..signWxOrder" , "fail=" + e.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                String result = response.toString();
                int code = response.optInt("code");
                LogUtils.dTag("guo..", "getPayHistory response =" + result);
                if (code == 0) {
                    sendOrderList( result,  handler);
                }  else if(code == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(activity);
                } else {
                    sendError(response.optString("msg"), handler);
                }
                super.onSuccess(response);
            }
        }, payInfo);
    }
}
