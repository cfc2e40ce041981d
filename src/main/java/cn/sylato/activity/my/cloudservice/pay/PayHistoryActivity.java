/*
 * Lists the user's orders for a device or for the whole account and lets the user pay one that is
 * still unpaid. Each resume asks PayManager for the history, and PayManager answers through
 * payHandler, whose message codes drive every later step: building the list, starting a signed
 * Alipay or WeChat payment, showing the PayPal button and reporting capture results. Tapping an
 * unpaid row opens a bottom dialog whose rows set payType, and its pay button calls gotoPay, which
 * picks the flow for that type. Alexa orders on a device with alexaSupport 0 first stop the device
 * and reopen the dialog from the device state callback. Every outcome ends in the success or
 * failure screen, after which this screen closes.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceHistoryListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.OrderList;
import com.service.pay.json.sign.PaySign;
import com.service.pay.paypal.CaptruePaypalOrder;
import com.service.pay.paypal.PaypalOrderInfo;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

import dialog.BottomDialogBuilder;

import service.payment.PayManager;
import service.payment.PayType;

import alipay.AlipayHelper;

import manager.DeviceManager;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.PayListener;
import app.callback3.PayListenerProxy;

public class PayHistoryActivity extends BaseActivity implements DeviceUiListener, PayListener, IoCtrlListener {

    @BindView(R.id.history_empty)
    public TextView emptyTv;
    @BindView(R.id.history_lv)
    public ListView historyLv;
    /**
     * Sent unchanged with each history query to narrow the orders the server returns.
     */
    private String productCategory;
    /**
     * From the intent. It picks which orders the history keeps, forces web PayPal as the only
     * method in the dialog and switches the order encryption in showPalPay.
     */
    private boolean isSubscription;

    /**
     * Payment method used by gotoPay. It is set in initView, in showPayDialog and by each method
     * row in the dialog, so the last of these writes wins.
     */
    private PayType payType = PayType.PAYPAL;
    private String uid;
    private boolean isAlexa;
    private String iccid;
    /**
     * Rebuilt from scratch on each history message, and list positions index into it directly. It
     * stays null until the first history arrives, so row clicks and dialogs depend on that message
     * having come first.
     */
    private List<OrderList.DataBean.InfosBean> historyList;
    private CameraDevice device;
    /**
     * Row position kept while the device is stopped, so that message 7 can reopen the dialog for
     * the same order.
     */
    private int index;
    /**
     * Holds whichever bottom dialog is showing, the method chooser or the PayPal button, so
     * onPause and showPaypalButton can dismiss it.
     */
    private BottomDialogBuilder bottomPaydDialog;

    private ServiceHistoryListAdapter adapter;
    private ProgressDialog progressDialog;

    /**
     * Receives Alipay results from AlipayHelper and from PayManager.startOrderPay. Only message 99
     * acts, and it counts as success when its string contains "Success" with that exact case.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 99) {
                if (((String) msg.obj).contains("Success")) {
                    goPayResult(true);
                } else {
                    goPayResult(false);
                }
            }
            return false;
        }
    });

    /**
     * Receives every PayManager reply for this screen. Each case reads its payload from the
     * message bundle under a fixed key, and the wait dialog is dismissed first whatever the code
     * is.
     */
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissWaitDialog();
            switch (msg.what) {
                // A failure carries the text to show under "msg".
                case -1:
                    Bundle b = msg.getData();
                    String failedMsg = b.getString("msg");
                    getHelper().showMessage(failedMsg);
                    break;
                // A signed Alipay order, produced by signOrder, is handed on to start the payment,
                // and its result comes back through alipayHandler.
                case 3:
                    PaySign ps = (PaySign) msg.getData().getSerializable("sign");
                    if (ps != null) {
                        PayManager.getInstance(context).startOrderPay(PayHistoryActivity.this, ps.getOrderInfo(), alipayHandler);
                    }
                    break;
                // Reply to createPaypal: the PayPal order id is shown on a separate button dialog.
                case 9:
                    PaypalOrderInfo info = (PaypalOrderInfo) msg.getData().getSerializable("paypal");
                    if (info != null) {
                        showPaypalButton(info.getData().getPaypal_order_id());
                    }
                    break;
                // Verification result. Success needs the lowercase "success" in the "verify"
                // string, unlike the "Success" check in alipayHandler.
                case 4:
                    Bundle b2 = msg.getData();
                    if (b2.getString("verify").contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
                // History reply. Upgrade orders without products are always kept and orders with
                // products are filtered per product. Without a uid, an order is kept if any
                // product is not a subscription. With a uid, it is kept if any product's
                // subscription flag equals isSubscription. For example, with isSubscription true
                // and products [one-off, subscription], the first product is skipped and the
                // second adds the order. Orders with null products that are not upgrades are
                // dropped.
                case 6:
                    OrderList orderList = (OrderList) msg.getData().getSerializable("history");
                    if (orderList != null) {
                        List<OrderList.DataBean.InfosBean> data = orderList.getData().getInfos();
                        historyList = new ArrayList<>();
                        for (OrderList.DataBean.InfosBean infosBean : data) {
                            if (infosBean.getProducts() == null && infosBean.getOrder_base_info().isIs_upgrade()) {
                                historyList.add(infosBean);
                            } else if (infosBean.getProducts() != null) {
                                for (OrderList.DataBean.InfosBean.ProductsBean productsBean : infosBean.getProducts()) {
                                    // Stops after the order has been added, so an order with
                                    // several matching products appears only once.
                                    if (historyList.contains(infosBean)) {
                                        break;
                                    }
                                    if (uid == null) {
                                        if (!productsBean.isIs_subscription()) {
                                            historyList.add(infosBean);
                                        }
                                    } else {
                                        if (isSubscription) {
                                            if (productsBean.isIs_subscription()) {
                                                historyList.add(infosBean);
                                            }
                                        } else {
                                            if (!productsBean.isIs_subscription()) {
                                                historyList.add(infosBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only a non-empty result hides the empty text. The adapter data is
                        // always replaced, so it matches historyList.
                        emptyTv.setVisibility(historyList.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.setData(historyList);
                    }
                    break;
                // Signed WeChat order from signWxOrder, passed to PayManager to open the WeChat
                // payment.
                case 5:
                    WeixinOrder weixinOrder = (WeixinOrder) msg.getData().getSerializable("sign");
                    if (weixinOrder != null) {
                        PayManager.getInstance(context).payWithWeixin(weixinOrder);
                    }
                    break;
                // Posted by DeviceStateCallbackToUiInterface after the device was stopped for an
                // Alexa order, so the dialog opens for the remembered index.
                case 7:
                    showPayDialog(index);
                    break;
                // PayPal capture result. The prompt message is lowercased and searched for
                // "success", so "Payment SUCCESS" counts as success, and an empty prompt counts as
                // failure.
                case 10:
                    CaptruePaypalOrder.Resp bean = (CaptruePaypalOrder.Resp) msg.getData().getSerializable("capture");
                    LogUtils.dTag("guo..", "paypalOrder=" + bean + ",paypalOrder.getPrompt_message()=" + bean.getData().getPrompt_message());
                    if (!StringUtils.isEmpty(bean.getData().getPrompt_message())) {
                        try {
                            if (bean.getData().getPrompt_message().toLowerCase().contains("success")) {
                                goPayResult(true);
                            } else {
                                goPayResult(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        goPayResult(false);
                    }
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView below uses the bound historyLv, so
        // the bound views must exist by the time initView runs.
        setContentView(R.layout.activity_pay_record);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_cloud_pay_record_1));
        // uid may be absent, and a null uid changes the history filter in message 6.
        uid = getIntent().getStringExtra("uid");
        iccid = getIntent().getStringExtra("iccid");
        productCategory = getIntent().getStringExtra("product_category");
        isSubscription = getIntent().getBooleanExtra("isSubscription", false);
        Log.d("guo..", "uid=" + uid);
        // May be null for an unknown or absent uid. The Alexa branch in the row click returns
        // early in that case.
        device = DeviceManager.getDevice(uid);
        initView();
        // Registers this screen with the three proxies, so device state, pay result and IO control
        // callbacks reach the methods at the end of this class.
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        PayListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
    }


    @Override
    protected void onPause() {
        // Closes both dialogs so that none stays attached to a paused screen. The history is
        // loaded again on resume.
        dismissWaitDialog();
        if (bottomPaydDialog != null && bottomPaydDialog.isShowing()) {
            bottomPaydDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from a browser or wallet payment shows the updated
        // paid state.
        initData(uid);
    }

    private void initData(String deviceUid) {
        getPayHistory(deviceUid);
    }


    /**
     * Sets the region default for payType and wires the row click, which is the only entry point
     * to the payment dialog apart from message 7.
     */
    private void initView() {
        // In the CN region the default becomes Alipay. showPayDialog may still override it.
        if (UbiaUtil.isCN(this)) {
            payType = PayType.ALIPAY;
        }
        adapter = new ServiceHistoryListAdapter(this);
        historyLv.setAdapter(adapter);
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // Paid orders are ignored after isAlexa is updated, so a click on a paid order
                // still changes isAlexa.
                boolean isPaid = historyList.get(position).getOrder_base_info().isIs_paid();
                List<OrderList.DataBean.InfosBean.ProductsBean> list = historyList.get(position).getProducts();
                // isAlexa changes only when the order has products. For an order without products
                // it keeps the value from the last click.
                if (list != null) {
                    if (list.get(0).getSubject().equals("Alexa")) {
                        isAlexa = true;
                    } else {
                        isAlexa = false;
                    }
                }
                if (isPaid) {
                    return;
                }
                if (isAlexa) {
                    // Alexa orders cannot be paid without a device object.
                    if (device == null) return;
                    if (device.deviceInfo.alexaSupport == 0) {
                        // remember the order and show the dialog once the device state callback arrives
                        index = position;
                        device.stopAll();
                    } else {
                        showPayDialog(position);
                    }
                } else {
                    showPayDialog(position);
                }
            }
        });
    }


    /**
     * The wait dialog shown here is dismissed by payHandler when the reply, message 6 or -1,
     * arrives.
     */
    private void getPayHistory(String deviceUid) {
        showWaitDialog();
        PayManager.getInstance(this).getPayHistory(getHelper().getConfig("TOKEN"), deviceUid, iccid, payHandler, productCategory, this);
    }

    /**
     * Encrypts the order id with the login token and opens the web payment page. One-off orders
     * use the salt variant and subscriptions use the key variant.
     */
    private void showPalPay(String order) {
        dismissWaitDialog();
        String token = getHelper().getConfig("TOKEN");
        String enOrder = PayManager.getInstance(context).encryptWithSalt(token, order);
        if (isSubscription) {
            enOrder = PayManager.getInstance(this).encryptWithKey(token, order);
        }
        PayManager.getInstance(this).openWebPage(this, enOrder, true);
    }

    /**
     * CN_PAY lists the enabled domestic methods as substrings, such as "wechat" and "alipay". When
     * the config is null, both rows keep the visibility showPayDialog gave them.
     */
    private void checkCnPay(View view) {
        String config = getHelper().getConfig("CN_PAY");
        if (config != null && !config.contains("wechat")) {
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
        }
        // When "alipay" is not listed, the Alipay row is hidden only while the WeChat row is still
        // visible. Otherwise it is shown, so the dialog keeps at least one of the two.
        if (config != null && !config.contains("alipay")) {
            if (view.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() != View.GONE || view.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() != View.GONE) {
                view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the method chooser and picks its preselected payType. Subscriptions offer only web
     * PayPal. In the CN region the choice is Alipay, unless the account name contains "@" and an
     * Alexa order's device supports Alexa, or the language is not Chinese, in which case web
     * PayPal is added and preselected. Elsewhere web PayPal is the default, and the Alipay or
     * WeChat row appears only when that app is installed and isXega is false.
     */
    private void showPayDialog(int position) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        if (!UbiaApplication.isSupportStripe) {
            view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
        }
        if (isSubscription) {
            payType = PayType.PAYPAL_WEB;
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
        } else {
            if (UbiaUtil.isCN(this)) {
                if (UbiaAppUtils.isXega())
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                // device is dereferenced only when isAlexa is true. Every path that reaches here
                // with isAlexa true has already checked the device for null.
                if (getHelper().getConfig("USER_NAME").contains("@") && isAlexa && device.deviceInfo.alexaSupport == 1) {
                    payType = PayType.PAYPAL_WEB;
                    view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
                } else if (!UbiaUtil.isLanguageCns()) {
                    payType = PayType.PAYPAL_WEB;
                    view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
                    view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
                    view.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
                }
            } else {
                payType = PayType.PAYPAL_WEB;
                view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
                view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                // These check marks only mark a row. payType stays PAYPAL_WEB, and
                // setPayOnClickListener resets the marks to match it.
                if (new AlipayHelper().isAlipayInstalled(this) && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                    if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                        view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                    }
                } else if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                }
            }
        }
        // The amount and the listeners are bound after show on the same inflated view, so they act
        // on the dialog the user sees.
        try {
            (bottomPaydDialog = new BottomDialogBuilder(this))
                    .setContentView(view)
                    .setOffsetX(0)
                    .setOffsetY(0)
                    .setShowInterpolator(new BounceInterpolator())
                    .setDismissInterpolator(new AnticipateInterpolator())
                    .setCancelable(true)
                    .show();
            final TextView amountView = (TextView) view.findViewById(R.id.pay_amount_tv);
            showPayAmount(amountView, position);
            setPayOnClickListener(view, position, amountView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the card payment page for the order, as the plans screen does: its first product names
     * it, and the amount is sent in dollars, so 9.99 becomes "$9.99".
     */
    private void showStripePay(int position) {
        dismissWaitDialog();
        try {
            OrderList.DataBean.InfosBean info = historyList.get(position);
            // An order without products is sent with an empty subject.
            String subject = info.getProducts() == null ? "" : info.getProducts().get(0).getSubject();
            Uri uri = Uri.parse(PayManager.getInstance(this).buildRequest(getHelper().getConfig("TOKEN"),
                    info.getOrder_base_info().getOrder_id(), subject, "$" + info.getOrder_base_info().getAmount_usd()));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows currency and amount joined by a space, with the double printed by Double.toString: 10
     * becomes "USD 10.0" and 9.9 becomes "CNY 9.9". With a null currency the text is left
     * unchanged.
     */
    private void showPayAmount(TextView amountView, int position) {
        double amount = historyList.get(position).getOrder_base_info().getOrder_amount();
        String currency = historyList.get(position).getOrder_base_info().getOrder_currency();
        if (currency != null) {
            amountView.setText(String.format("%s %s", currency, amount));
        }
    }

    /**
     * The reply comes back as message 9, which opens the PayPal button dialog.
     */
    private void createPaypal(String orderId) {
        showWaitDialog();
        PayManager.getInstance(this).createPaypalOrder(orderId, payHandler);
    }

    /**
     * The result is posted to alipayHandler, which acts only on message 99.
     */
    private void payAli(String orderInfo) {
        LogUtils.dTag("guo..orderInfo", "orderInfo=" + orderInfo);
        new AlipayHelper().pay(this, orderInfo, alipayHandler);
    }

    /**
     * Copies each signed field of the server's WeChat order into the SDK request and sends it
     * through WxModule.
     */
    private void payWeixin(WeixinOrder orderInfo) {
        PayReq req = new PayReq();
        req.appId = orderInfo.getOrder_info().getAppid();
        LogUtils.dTag("guo..payWeixin", "appId=" + orderInfo.getOrder_info().getAppid() + " #############");
        req.partnerId = orderInfo.getOrder_info().getPartnerid();
        LogUtils.dTag("guo..payWeixin", "partnerId=" + orderInfo.getOrder_info().getPartnerid() + " #############");
        req.prepayId = orderInfo.getOrder_info().getPrepayid();
        LogUtils.dTag("guo..payWeixin", "prepayId=" + orderInfo.getOrder_info().getPrepayid() + " #############");
        req.packageValue = orderInfo.getOrder_info().getPkg();
        LogUtils.dTag("guo..payWeixin", "packageValue=" + orderInfo.getOrder_info().getPkg() + " #############");
        req.nonceStr = orderInfo.getOrder_info().getNoncestr();
        LogUtils.dTag("guo..payWeixin", "nonceStr=" + orderInfo.getOrder_info().getNoncestr() + " #############");
        req.timeStamp = orderInfo.getOrder_info().getTimestamp();
        LogUtils.dTag("guo..payWeixin", "timeStamp=" + orderInfo.getOrder_info().getTimestamp() + " #############");
        req.sign = orderInfo.getOrder_info().getSign();
        LogUtils.dTag("guo..payWeixin", "sign=" + orderInfo.getOrder_info().getSign());
        WxModule.getInstance().sendPayReq(req);
    }

    /**
     * Sends the order to the flow for the current payType. The Alipay and WeChat flows show a wait
     * dialog and continue in payHandler (messages 3 and 5). PayPal continues through message 9,
     * and web PayPal, Stripe and Pingpong leave the app for a web page at once.
     */
    private void gotoPay(int position) {
        String orderId = historyList.get(position).getOrder_base_info().getOrder_id();
        switch (payType) {
            case ALIPAY:
                showWaitDialog();
                signOrder(orderId);
                break;
            case PAYPAL:
                createPaypal(orderId);
                break;
            case PAYPAL_WEB:
                showPalPay(orderId);
                break;
            case SRTIPE:
                showStripePay(position);
                break;
            case WEIXIN:
                showWaitDialog();
                // Signing type 0 is passed as a fixed value.
                signWxOrder(0, orderId);
                break;
            case PINGPONG:
                showPingpongPay(orderId);
                break;
        }
    }

    /**
     * Makes the method rows act like radio buttons. Each row shows its own check mark, hides the
     * other five, sets payType and refreshes the amount. A new method therefore needs its mark
     * hidden in every listener and its own case in gotoPay.
     */
    private void setPayOnClickListener(final View view, final int position, final TextView amountView) {
        // When the dialog opens with web PayPal preselected, every other mark set in showPayDialog
        // is cleared, so the visible mark matches payType.
        if (payType == PayType.PAYPAL_WEB) {
            view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
            showPayAmount(amountView, position);
        }

        // Runs after the region logic, so the CN_PAY config has the last say on the Alipay and
        // WeChat rows.
        checkCnPay(view);

        view.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(amountView, position);
            }
        });

        view.findViewById(R.id.cloud_pay_pingpong_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.PINGPONG;
                showPayAmount(amountView, position);
            }
        });

        view.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(amountView, position);
            }
        });

        view.findViewById(R.id.cloud_pay_paypal_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                payType = PayType.PAYPAL;
                showPayAmount(amountView, position);
            }
        });

        view.findViewById(R.id.cloud_pay_paypal_web_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL_WEB;
                showPayAmount(amountView, position);
            }
        });

        view.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
                payType = PayType.SRTIPE;
                showPayAmount(amountView, position);
            }
        });
        // Closes the chooser before paying. position is captured when the dialog is built, so the
        // order paid is the one that was tapped.
        view.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPaydDialog.dismiss();
                gotoPay(position);
            }
        });
    }

    /**
     * Same as showPalPay, but encrypts the order with the IV variant and passes false to
     * openWebPage.
     */
    private void showPingpongPay(String order) {
        dismissWaitDialog();
        String token = getHelper().getConfig("TOKEN");
        String enOrder = PayManager.getInstance(context).encryptWithIv(token, order);
        PayManager.getInstance(this).openWebPage(this, enOrder, false);
    }

    private void signOrder(String orderId) {
        String token = getHelper().getConfig("TOKEN");
        // The signed order comes back as message 3.
        PayManager.getInstance(this).signOrderV2(token, orderId, payHandler);
    }

    private void signWxOrder(int type, String orderId) {
        String token = getHelper().getConfig("TOKEN");
        // The signed order comes back as message 5.
        PayManager.getInstance(this).signWeixinOrder(token, type, orderId, payHandler);
    }

    private void verifyOrder(PayloadResult result) {
        // The verification result comes back as message 4.
        PayManager.getInstance(this).verifyOrder(result, payHandler);
    }

    /**
     * Every payment outcome ends here. The screen finishes after starting the result screen, so
     * going back does not return to the list.
     */
    private void goPayResult(boolean result) {
        Intent intent = new Intent();
        if (result) {
            intent.setClass(PayHistoryActivity.this, PaySuccessActivity.class);
        } else {
            intent.setClass(PayHistoryActivity.this, PayFailedActivity.class);
        }
        // When isDoubleClick reports true, no screen is started and this screen stays open, so a
        // second report arriving close behind the first does not open the result screen twice.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * Sends the device uid and token to the Alexa update endpoint. A successful response is only
     * logged.
     */
    private void updateAlexaStatus(){
        ApiClient apiClient = ApiClient.getInstance();
        AlexaJsonBean.AlexaUst alexa = new AlexaJsonBean().new AlexaUst();
        alexa.setDevice_uid(uid);
        alexa.setToken(getHelper().getConfig("TOKEN"));
        apiClient.updateAlexa(this, alexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("guo..","getSimCardService response:" + response.toString());
            }

            @Override
            public void onFailure(Throwable e, org.json.JSONObject errorResponse) {
                dismissWaitDialog();
            }

        });
    }

    /**
     * Fetches the device's Alexa record after a successful payment. When the response has code 0,
     * the Alexa id and end time are passed to the device's recordController.
     */
    private void getAlexaStatus(){
        ApiClient apiClient = ApiClient.getInstance();
        AlexaJsonBean.Alexa alexa = new AlexaJsonBean().new Alexa();
        alexa.setDevice_uid(uid);
        alexa.setToken(getHelper().getConfig("TOKEN"));
        apiClient.postAlexaDevice(this, alexa, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("guo..","getAlexaStatus response:" + response.toString());
                dismissWaitDialog();

                if (response.optInt("code") == 0) {
                    AlexaJsonBean.Alexa.Resp resp = new Gson().fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                    AlexaJsonBean.Alexa.Resp.DataBean data = resp.getData();
                    // timestamp_end must be a decimal string that fits an int, because
                    // Integer.parseInt is applied to it. device must be non-null, which holds for
                    // Alexa orders that reached payment.
                    device.recordController.setUserPassword(data.getAlexa_id(), Integer.parseInt(data.getTimestamp_end()));
                }
            }

            @Override
            public void onFailure(Throwable e, org.json.JSONObject errorResponse) {
                dismissWaitDialog();
            }

        });
    }

    /**
     * Replaces whichever bottom dialog is open with the PayPal button dialog, so only one bottom
     * dialog is showing at a time.
     */
    private void showPaypalButton(String paypalOrderId) {
        if (bottomPaydDialog != null)
            bottomPaydDialog.dismiss();
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_paypal_button, null);
            Button payPalButton = (Button) view.findViewById(R.id.payPalButton);
            (bottomPaydDialog = new BottomDialogBuilder(this))
                    .setContentView(view)
                    .setOffsetX(0)
                    .setOffsetY(0)
                    .setShowInterpolator(new BounceInterpolator())
                    .setDismissInterpolator(new AnticipateInterpolator())
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A result of 0 for an Alexa order triggers the Alexa status fetch. Other results, and results
     * for other orders, do nothing here.
     */
    @Override
    public void payResultCallback(int result) {
        if (result == 0) {
            if (isAlexa) {
                getAlexaStatus();
            }
        }
    }

    @Override
    public void payCompleteCallback() {

    }

    @Override
    public void DeviceLoginCallbackToUiInterface(String callBackUserParames, byte[] callBackName, byte[] callBackPwd, String callBackDeviceUid) {
    }

    /**
     * After an Alexa order stops the device, states 3, 4 and 5 reopen the payment dialog one
     * second later. hasMessages keeps repeated callbacks from queuing it more than once. The
     * connection failure message is shown for every state, including those three.
     */
    @Override
    public void DeviceStateCallbackToUiInterface(String did, int state) {
        dismissWaitDialog();
        if (state == 3 || state == 4 || state == 5) {
            if (!payHandler.hasMessages(7))
                payHandler.sendEmptyMessageDelayed(7, 1000);
        }
        getHelper().showMessage(getString(R.string.connection_fail));
    }

    /**
     * Reply with arg2 55: when byte 6 of the body is 0, the Alexa status is sent to the server.
     * The body must therefore hold at least seven bytes.
     */
    @Override
    public void IOCtrlResultCallback(int type, int arg1, int arg2, byte[] bodyData, int arg3) {
        switch (arg2) {
            case 55:
                if (bodyData[6] == 0) {
                    updateAlexaStatus();
                }
                break;
        }
    }
}
