/*
 * Lists the cloud-service plans offered for one camera, lets the user pick a product, creates an
 * order through PayManager and hands that order to the chosen payment channel. initView reads the
 * device from the arguments, registers the fragment with three listener proxies and requests the
 * plans. Every PayManager result comes back to payHandler as a message code, and payHandler moves
 * the flow on: it fills the list, opens the pay dialog, signs the order, pays it or shows the
 * result. The expandable list keeps pidList and the adapter's statusHashMap in step, and the open
 * button sends pidList to addOrder. payType is shared between the pay dialog rows and gotoPay, and
 * the device state callback can post HANDLER_CONNECT to place an order once the device has
 * stopped.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.net.ApiClient;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.callback3.PayListener;
import app.callback3.PayListenerProxy;
import app.dialog.DialogHelper;
import device.CameraDevice;
import dialog.BottomDialogBuilder;
import service.payment.PayManager;
import service.payment.PayType;
import alipay.AlipayHelper;
import manager.DeviceManager;

import cn.sylato.base.BaseFragment;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.UpgradeOrder;
import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.SubscriptionServiceList;
import com.service.pay.json.product.Upgrade;
import com.service.pay.json.sign.PaySign;
import com.service.pay.paypal.PaypalOrderInfo;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Its onClick handles only the open button. The device, pay and IO-control callbacks arrive only
 * after initView has made this fragment the delegate of the matching proxies.
 */
public class PayServiceOneFragment extends BaseFragment implements OnClickListener, DeviceUiListener,
        PayListener , IoCtrlListener {

    /**
     * Bound from rootView in initView, so they stay null until onCreateView first inflates the
     * layout.
     */
    public TextView nameTv;
    public TextView freeTv;
    public ExpandableListView serviceLv;
    public Button openBtn;
    /**
     * Message.what codes switched on in payHandler. The handler is passed into PayManager calls,
     * and DeviceStateCallbackToUiInterface posts the literal 7 itself, so changing a value changes
     * which branch a result reaches.
     */
    public static final int HANDLER_SERVICE = 1;
    public static final int HANDLER_FAIL = -1;
    public static final int HANDLER_ADDORDER = 2;
    public static final int HANDLER_ALIPAYSIGN = 3;
    public static final int HANDLER_VERIFYORDER = 4;
    public static final int HANDLER_WEIXINSIGN = 5;
    public static final int HANDLER_HISTORY = 6;
    public static final int HANDLER_CONNECT = 7;
    public static final int HANDLER_UPGRADEORDER = 8;
    // PayManager reports an activation as 11; 9 is its created PayPal order.
    public static final int HANDLER_ACTIVITED_SERVIER = 11;
    /**
     * Created in initListView; its statusHashMap maps each product id to whether that product is
     * currently selected.
     */
    private ServiceListAdapter listAdapter;
    /**
     * Rebuilt on every HANDLER_SERVICE. Group positions of the expandable list and the Integer
     * tags read in initListView are indexes into this list.
     */
    private List<ServiceList> serviceList;
    /**
     * Set by the dialog setup and by each row click, and read by gotoPay when the pay button is
     * pressed.
     */
    private PayType payType = PayType.PAYPAL;
    /**
     * Set from HANDLER_ADDORDER just before showPayDialog runs; showStripePay prefers it over
     * upgradeOrder.
     */
    private Order order;
    /**
     * Set from HANDLER_UPGRADEORDER just before showPayUpgradeDialog runs.
     */
    private UpgradeOrder.Resp upgradeOrder;
    private Upgrade upgrade;
    /**
     * uid identifies the device in every request. currency follows the product selected most
     * recently and is sent with pidList to addOrder.
     */
    private String uid, currency, payId;
    /**
     * Computed in the HANDLER_SERVICE branch and passed to the adapter to decide whether upgrade
     * entries appear.
     */
    private boolean needUpgrade;
    private boolean isHasFreeService;
    /**
     * Holds whichever bottom dialog was shown last (pay, upgrade or PayPal button), so
     * showPaypalButton can dismiss the previous one through it.
     */
    private BottomDialogBuilder bottomPaydDialog;
    private int currService;
    /**
     * The device item passed as the "slist" argument; it is null when the fragment was opened with
     * "uid" and "name" instead.
     */
    private DeviceServiceNewJsonBean.ItemsBean sList;
    /**
     * Ids of the products currently selected. Expanding a group resets it to that group's first
     * product, and addAliPayOrder sends it unchanged.
     */
    private List<String> pidList = new ArrayList<String>();
    /**
     * isAlexa, isBird and isCloudBird are set in onGroupExpand from the ident of the expanded
     * group. They choose which remaining-days check onClick runs.
     */
    private boolean isAlexa;
    private boolean isBird;

    /**
     * Looked up by uid in initView; Alexa flows stop it and read its deviceInfo.
     */
    private CameraDevice device;
    /**
     * Kept in fields so that their own button listeners can dismiss them.
     */
    private Dialog showComfirmDialog, showComfirmDialog2,showTipDialog;
    /**
     * Threshold in days. When more than this many days are left on the current service, the open
     * button asks for confirmation first, so 181 days left prompts and 180 orders at once.
     */
    private long expireDay=180;
    private boolean isCloudBird;
    /**
     * Used by freeTrial; getAlexaStatus and updateAlexaStatus fetch their own local instance
     * instead.
     */
    ApiClient httpClient= ApiClient.getInstance();
    private ProgressDialog progressDialog;
    /**
     * Kept across onCreateView calls so that the same view tree is reused rather than inflated
     * again.
     */
    private View rootView;
    /**
     * 显示服务类型
     */
    private void getServiceList() {
        // The answer comes back as HANDLER_SERVICE or HANDLER_FAIL on payHandler, which dismisses
        // the wait dialog shown on the next line.
        PayManager.getInstance(getActivity()).querySubscriptionServices("non-subscription",uid, payHandler,getActivity());
        showWaitDialog(getActivity());
    }

    /**
     * 按货币显示支付金额
     *
     * @param priceView
     * @param price
     * @param currency
     */
    private void showPayAmount(TextView priceView, double price, String currency) {
        // Only GBP, EUR, CNY and JPY get their own symbol; any other code is shown as USD, and a
        // null currency leaves the text as it was. For example, 9.9 with "EUR" shows "€9.9" and
        // 9.9 with "AUD" shows "$ 9.9 USD". The double is concatenated as is, so 10 shows as
        // "10.0".
        if (currency!=null) {
            if ("GBP".equals(currency)) {
                priceView.setText("￡" + price);
            } else if ("EUR".equals(currency)) {
                priceView.setText("€" + price);
            } else if ("CNY".equals(currency)) {
                priceView.setText("￥" + price);
            } else if ("JPY".equals(currency)) {
                priceView.setText("￥ " + price + " JPY");
            } else {
                priceView.setText("$ " + price + " USD");
            }
        }
    }

    /**
     * Paypal支付
     */
    private void showPalPay(String order_id) {
        // Receives the order id string, not a price. The stored token is combined with it by
        // encryptWithSalt and the result opened through openWebPage with true, whereas
        // showPingpongPay uses encryptWithIv and false.
        dismissWaitDialog(getActivity());
        String token = getHelper().getConfig("TOKEN");
        String encryToken = PayManager.getInstance(getContext()).encryptWithSalt(token, order_id);

        PayManager.getInstance(getContext()).openWebPage(getContext(), encryToken, true);
    }

    /**
     * PingPong: the order is encrypted with encryptWithIv and its page opened with false.
     */
    private void showPingpongPay(String order_id) {
        dismissWaitDialog(getActivity());
        String token = getHelper().getConfig("TOKEN");
        String encryToken = PayManager.getInstance(getContext()).encryptWithIv(token, order_id);
        PayManager.getInstance(getContext()).openWebPage(getContext(), encryToken, false);
    }

    /**
     * 处理支付结果
     *
     * @param goPayResult
     */
    private void goPayResult(boolean goPayResult) {
        // The target is picked before the double-click check. When isDoubleClick reports true,
        // nothing starts and the host activity stays open.
        Intent intent = new Intent();
        if (goPayResult) {
            intent.setClass(getActivity(), PaySuccessActivity.class);

        } else {
            intent.setClass(getActivity(), PayFailedActivity.class);
        }
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
        // Finishing the host after starting the result screen keeps back navigation from returning
        // to the payment page.
        getActivity().finish();
    }

    /**
     * 跳转到支付
     */
    private void gotoPay(int pid, String priceStr) {

        // Each way pays as the order history pays an order. The caller then dismisses the dialog.
        switch (payType) {
            // pid is the order's numeric id and priceStr its order_id string, as
            // setPayOnClickListener passes them. PAYPAL, WEIXIN and ALIPAY show a wait dialog
            // because their results come back through payHandler, which dismisses it. The web,
            // PingPong and Stripe paths open a page and dismiss any dialog themselves.
            case PAYPAL: // PayPal app: the back end creates the PayPal order
                showWaitDialog(getActivity());
                PayManager.getInstance(getActivity()).createPaypalOrder(priceStr, payHandler);
                break;
            case PAYPAL_WEB: // web 版本的Paypal
                showPalPay(priceStr);
                break;
            case PINGPONG:
                showPingpongPay(priceStr);
                break;
            case SRTIPE: // Stripe
                showStripePay(pid);
                break;
            case WEIXIN:// 弹出加载动画
                showWaitDialog(getActivity());
                signWxOrder(pid, priceStr);
                break;
            case ALIPAY:// 弹出加载动画
                showWaitDialog(getActivity());
                signOrder(priceStr);
                break;
        }
    }

    /**
     * 显示支付对话框
     */
    private void showPayDialog() {
        // A fresh layout is inflated on each call, so no row visibility or check mark carries over
        // from an earlier dialog; the Stripe row always starts hidden.
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
        // In the CN region Alipay is the default. Because && binds tighter than ||, PayPal web
        // replaces it when either the account name contains "@", an Alexa plan is expanded and the
        // device reports alexaSupport 1, or isLanguageCns is false. A non-Chinese UI alone is
        // therefore enough.
        if (UbiaUtil.isCN(getContext())) {
            if (UbiaAppUtils.isXega()){
                view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            }
            payType = PayType.ALIPAY;
            if (getHelper().getConfig("USER_NAME").contains("@") && isAlexa && device.deviceInfo.alexaSupport==1 || !UbiaUtil.isLanguageCns()) {
                payType = PayType.PAYPAL_WEB;
                view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
                view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
                view.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
            }
        } else {
            // Outside CN, PayPal web is the default. Alipay and WeChat rows appear only when their
            // apps are installed (WeChat also needs isXega false). payType stays PAYPAL_WEB, so
            // setPayOnClickListener then hides these check marks and shows the web PayPal one.
            payType = PayType.PAYPAL_WEB;
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            if (new AlipayHelper().isAlipayInstalled(getContext())){
                view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                }
            }else {
                if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                }
            }
        }

        // Shown before the amount is filled in; the later calls still reach the same view because
        // it is the dialog's content.
        bottomPaydDialog = new BottomDialogBuilder(getContext());
        bottomPaydDialog.setContentView(view)
                .setOffsetX(0)
                .setOffsetY(0)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(true)
                .show();

        TextView priceTV = (TextView) view.findViewById(R.id.pay_amount_tv);
        // order must be non-null here; HANDLER_ADDORDER assigns it just before calling this
        // method.
        double price = order.getData().getAmount();
        String currency = order.getData().getCurrency();
        showPayAmount(priceTV, price, currency);
        // The order's id and order_id become pid and priceStr in gotoPay when the pay button is
        // pressed.
        setPayOnClickListener(view, price, currency, priceTV, order.getData().getId(), order.getData().getOrder_id());

    }

    /**
     * 显示升级支付对话框
     */
    private void showPayUpgradeDialog() {
        // Same layout as the pay dialog but retitled, with WeChat hidden from the start. The CN
        // branch picks the default by language tag instead of account and Alexa state.
        View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
        view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.pay_dialog_title)).setText(R.string.update_service);
        if (UbiaUtil.isCN(getContext())) {
            if (UbiaAppUtils.isXega()){
                view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            }
            String languageTag = Locale.getDefault().toLanguageTag().toLowerCase();
            payType = PayType.ALIPAY;
            // Example: "zh-cn" matches none of the three parts, so only Alipay remains and PayPal
            // and PingPong are hidden. "zh-hant-tw" matches, so PayPal web becomes the default and
            // its row is shown.
            if (!languageTag.contains("tw") && !languageTag.contains("hk") && !languageTag.contains("hant")) {
                view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
                view.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
            } else {
                payType = PayType.PAYPAL_WEB;
                view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
            }
        } else {
            payType = PayType.PAYPAL_WEB;
            view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
            if (new AlipayHelper().isAlipayInstalled(getContext())){
                view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                }
            }else {
                if (WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
                    view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                }
            }
        }

        bottomPaydDialog = new BottomDialogBuilder(getActivity());
        bottomPaydDialog.setContentView(view)
                .setOffsetX(0)
                .setOffsetY(0)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(true)
                .show();

        TextView priceTV = (TextView) view.findViewById(R.id.pay_amount_tv);
        // upgradeOrder must be non-null here; HANDLER_UPGRADEORDER assigns it just before this
        // call.
        double price = upgradeOrder.getData().getAmount();
        String currency = upgradeOrder.getData().getCurrency();
        showPayAmount(priceTV, price, currency);
        setPayOnClickListener(view, price, currency, priceTV, upgradeOrder.getData().getId(),
                upgradeOrder.getData().getOrder_id());
    }

    /**
     * Stripe支付
     */
    private void showStripePay(int pid) {
        // Ignores pid. It takes id, USD amount and subject from order when set, otherwise from
        // upgradeOrder, and always uses the first detail's USD amount. With neither order set, the
        // request carries an empty id and "$0.0". An amount of 4.99 is passed as "$4.99".
        dismissWaitDialog(getActivity());
        String token = getHelper().getConfig("TOKEN");
        String orderId;
        double amountUsd;
        String subject;
        if (order != null) {
            orderId = order.getData().getOrder_id();
            amountUsd = order.getData().getDetails().get(0).getamount_usd();
            subject = order.getData().getSubject();
        } else if (upgradeOrder != null) {
            orderId = upgradeOrder.getData().getOrder_id();
            amountUsd = upgradeOrder.getData().getDetails().get(0).getAmount_usd();
            subject = upgradeOrder.getData().getSubject();
        } else {
            orderId = "";
            amountUsd = 0.0;
            subject = "";
        }
        // The URL built by PayManager is opened with ACTION_VIEW, so whatever app handles it shows
        // the Stripe page.
        Uri uri = Uri.parse(PayManager.getInstance(getActivity()).buildRequest(token, orderId, subject, "$" + amountUsd));
        LogUtils.dTag("guo..Stripe", uri.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
    }

    /**
     * 创建订单
     */
    private void addAliPayOrder() {
        // Sends the selected product ids with the last chosen currency; the result arrives as
        // HANDLER_ADDORDER or HANDLER_FAIL on payHandler. If addOrder throws, the exception is
        // printed and no wait dialog appears.
        try {
            PayManager.getInstance(getActivity()).addOrder(getHelper().getConfig("TOKEN"), pidList, currency, uid, payHandler,getActivity());
            // runOnUiThread runs the dialog at once when already on the main thread and posts it
            // otherwise.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWaitDialog(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加升级套餐
     *
     * @param upgradeList
     */
    private void addUpgradeServer(List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean> upgradeList) {
        // Appends one ServiceList per upgrade service to serviceList. For each product only the
        // first detail that is a subscription with Android pay channels supplies amount and id,
        // and a product with no such detail is still added with default values.
        for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean upgradeServiceListBean : upgradeList) {
            ServiceList serviceDetail = new ServiceList();
            serviceDetail.setName(upgradeServiceListBean.getName());
            serviceDetail.setDesc(upgradeServiceListBean.getDesc());
            serviceDetail.setIdent(upgradeServiceListBean.getIdent());
            List<Products> productsList = new ArrayList<>();
            for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX productsBean : upgradeServiceListBean.getProducts()) {
                Products products = new Products();
                products.setDay_num(String.valueOf(productsBean.getDays()));
                for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX productDetailsBean : productsBean.getProduct_details()) {
                    if (productDetailsBean.isIs_subscription()
                            && productDetailsBean.getAndroid_subscription_pay_channels() != null) {
                        // The same amount is stored as both CNY and USD; Float.valueOf throws
                        // NumberFormatException if the amount string is not numeric.
                        products.setAmount_cny(Float.valueOf(productDetailsBean.getAmount()));
                        products.setAmount_usd(Float.valueOf(productDetailsBean.getAmount()));
                        products.setId(productDetailsBean.getId());
                        break;
                    }
                }
                productsList.add(products);
            }
            serviceDetail.setProducts(productsList);
            serviceList.add(serviceDetail);
        }

    }

    /**
     * 显示套餐列表
     */
    private void fillProductToUI() {
        // The trial flag comes from the device's Ucloud service in sList. Dismissing here closes
        // the wait dialog opened by getServiceList once the list is filled.
        listAdapter.setData(serviceList, payType, sList.getServices().getUcloud().isHas_trial(), false, needUpgrade,
                currService);
        dismissWaitDialog(getActivity());
    }

    /**
     * 服务激活
     *
     * @param service_ident
     */
    private void activateService(String service_ident) {
        // The result comes back through payHandler, where the activation branch shows a success
        // dialog that finishes the host.
        showWaitDialog(getActivity());
        PayManager.getInstance(getActivity()).activateService(service_ident, payHandler);
    }

    /**
     * 升级server
     *
     * @param currServiceId
     */
    private void upgradeService(int currServiceId) {
        // Uses the first product of the group at that position. parseInt throws on a non-numeric
        // id, and the result arrives as HANDLER_UPGRADEORDER, which opens the upgrade pay dialog.
        int product_id = Integer.parseInt(serviceList.get(currServiceId).getProducts().get(0).getId()); // 具体的子的项目id
        String currency = serviceList.get(currServiceId).getProducts().get(0).getCurrency();
        String identString=serviceList.get(currServiceId).getIdent();
        PayManager.getInstance(getActivity()).addUpgradeOrderInternal(getHelper().getConfig("TOKEN"), currency, identString, product_id, uid, payHandler);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWaitDialog(getActivity());
            }
        });
    }

    /**
     * 免费试用
     *
     * @param currServiceId
     */
    private void freeTrial(final int currServiceId) {
        // Asks the server to start the trial for the service at that position in serviceList.
        DeviceServiceJsonBean.Request request=new DeviceServiceJsonBean().new Request();
        request.setToken(getHelper().getConfig("TOKEN"));
        request.setDevice_uid(uid);
        request.setService_ident(serviceList.get(currServiceId).getIdent());
        LogUtils.dTag("guo..freeTrial", "Service_ident="+serviceList.get(currServiceId).getIdent());

        httpClient.requestFreeTrial(getActivity(), request, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getActivity());
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("guo..", "freeTrial response:" + response.toString());
                dismissWaitDialog(getActivity());
                // Only code 0 (tip dialog whose OK finishes the host) and 40001 (error toast) are
                // acted on; any other code only closes the wait dialog.
                int code=response.optInt("code");
                switch (code) {
                    case 0:
                        showTipDialog=DialogHelper.getInstance()
                                .showTitledDialog(getActivity(), getString(R.string.my_cloud_free_tip), getString(R.string.ok), new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showTipDialog.dismiss();
                                        getActivity().finish();
                                    }
                                });
                        break;
                    case 40001:
                        ApiClient.showErrorToast(getActivity(), code);
                        break;
                }
            }

            // A transport failure shows the connection-failure message.
            @Override
            public void onFailure(Throwable throwable, org.json.JSONObject errorResponse) {
                LogUtils.dTag("guo..", "freeTrial onFailure:" + throwable.getMessage());
                getHelper().showMessage(R.string.connection_fail);
                dismissWaitDialog(getActivity());
            }
        });
    }

    /**
     * 获取Alexa 订阅状态
     */
    private void getAlexaStatus() {
        // On code 0 the Alexa id and end timestamp are passed to the device's recordController.
        // parseInt requires the timestamp to be a decimal integer within int range.
        ApiClient httpClient = ApiClient.getInstance();
        AlexaJsonBean.Alexa request = new AlexaJsonBean().new Alexa();
        request.setDevice_uid(uid);
        request.setToken(getHelper().getConfig("TOKEN"));
        httpClient.queryAlexaStatus(getActivity(), request, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getActivity());
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("guo..", "getAlexaStatus response:" + response.toString());
                dismissWaitDialog(getActivity());
                int code=response.optInt("code");
                switch (code) {
                    case 0:
                        Gson gson = new Gson();
                        AlexaJsonBean.Alexa.Resp re = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
                        AlexaJsonBean.Alexa.Resp.DataBean date = re.getData();
                        device.recordController.setUserPassword(date.getAlexa_id(), Integer.parseInt(date.getTimestamp_end()));
                        break;
                }
            }

            @Override
            public void onFailure(Throwable throwable, org.json.JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }
        });
    }


    private long getExpireDay(String data){
        // The parsed end is treated as seconds, since it is compared with the current time in
        // seconds. The difference is divided by 86,400 seconds per day, and long division
        // truncates toward zero. For example, 867,600 seconds ahead gives 10, while an end already
        // past gives zero or a negative count.
        long date=DateUtil.formatToCloudSaveDateStyleMs(data);
        long currentTime=System.currentTimeMillis() / 1000;
        long endTime=date-currentTime;
        return endTime/(60*60*24);
    }

    /**
     * 更新Alexa订阅状态
     */
    private void updateAlexaStatus() {
        // Shows no wait dialog itself. The failure path closes any that is still open, and success
        // only logs the response.
        ApiClient httpClient = ApiClient.getInstance();
        AlexaJsonBean.AlexaUst request = new AlexaJsonBean().new AlexaUst();
        request.setDevice_uid(uid);
        request.setToken(getHelper().getConfig("TOKEN"));
        httpClient.updateAlexa(getActivity(), request, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                LogUtils.dTag("guo..", "getSimCardService response:" + response.toString());
            }

            @Override
            public void onFailure(Throwable throwable, org.json.JSONObject errorResponse) {
                dismissWaitDialog(getActivity());
            }
        });
    }

    /**
     * 处理相应
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Handler(Callback) binds to the Looper of the thread that created the fragment, so
            // device callbacks reach the dialogs through these messages. What 0 closes the wait
            // dialog and what 1 shows the connection failure. Returning false lets the Handler's
            // own handleMessage run, which does nothing here.
            switch (msg.what) {
                case 0:
                    dismissWaitDialog(getActivity());
                    break;
                case 1:
                    getHelper().showMessage(getString(R.string.connection_fail));
                    break;
            }
            return false;
        }
    });

    private void setPayOnClickListener(final View view, final double price,final String currency,
                                       final TextView priceTV ,final int pid ,final String orderId_price){
        // When PayPal web is the default, every check mark but the web PayPal one is hidden first.
        // checkCnPay then applies the server's CN_PAY list. Each row listener below shows only its
        // own check mark among the six, sets payType and re-shows the amount in the same currency.
        if (payType == PayType.PAYPAL_WEB) {
            view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
            view.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
            showPayAmount(priceTV, price, currency);
        }
        checkCnPay(view);
        view.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(priceTV,price,currency);
            }
        });

        view.findViewById(R.id.cloud_pay_pingpong_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.PINGPONG;
                showPayAmount(priceTV,price,currency);
            }
        });

        view.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(priceTV,price,currency);
            }
        });
        view.findViewById(R.id.cloud_pay_paypal_web_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL_WEB;
                showPayAmount(priceTV,price,currency);
            }
        });

        view.findViewById(R.id.cloud_pay_paypal_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.PAYPAL;
                showPayAmount(priceTV,price,currency);
            }
        });

        view.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
                view.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
                view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
                payType = PayType.SRTIPE;
                showPayAmount(priceTV,price,currency);
            }
        });

        // gotoPay runs before the dialog is dismissed, so it reads the payType chosen by the last
        // row tap.
        view.findViewById(R.id.cloud_pay_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPay(pid, orderId_price);
                bottomPaydDialog.dismiss();
            }
        });
    }
    /**
     * 微信订单信息
     *
     * @param prepayid
     */
    private void wxOrderInfo(int prepayid) {
        // Queries the WeChat order by prepay id, answering through payHandler.
        PayManager.getInstance(getActivity()).queryWeixinOrderInfo(getHelper().getConfig("TOKEN"), prepayid, payHandler);
    }

    /**
     * 微信支付签名
     *
     * @param prepayid
     */
    private void signWxOrder(int prepayid, String orderID) {
        // prepayid receives the order's numeric id from gotoPay; the signed order returns as
        // HANDLER_WEIXINSIGN and is passed to payWeixin.
        PayManager.getInstance(getActivity()).signWeixinOrder(getHelper().getConfig("TOKEN"), prepayid, orderID, payHandler);
    }

    /**
     * 微信支付
     *
     * @param signInfo
     */
    private void payWeixin(WeixinOrder signInfo) {
        // Copies the seven signed fields from the server's order_info into a PayReq and sends it
        // through WxModule; no result comes back through this method.
        PayReq request = new PayReq();
        request.appId = signInfo.getOrder_info().getAppid();
        LogUtils.dTag("guo..payWeixin", "appId=" + signInfo.getOrder_info().getAppid() + " #############");
        request.partnerId = signInfo.getOrder_info().getPartnerid();
        LogUtils.dTag("guo..payWeixin", "partnerId=" + signInfo.getOrder_info().getPartnerid() + " #############");
        request.prepayId = signInfo.getOrder_info().getPrepayid();
        LogUtils.dTag("guo..payWeixin", "prepayId=" + signInfo.getOrder_info().getPrepayid() + " #############");
        request.packageValue = signInfo.getOrder_info().getPkg();
        LogUtils.dTag("guo..payWeixin", "packageValue=" + signInfo.getOrder_info().getPkg() + " #############");
        request.nonceStr = signInfo.getOrder_info().getNoncestr();
        LogUtils.dTag("guo..payWeixin", "nonceStr=" + signInfo.getOrder_info().getNoncestr() + " #############");
        request.timeStamp = signInfo.getOrder_info().getTimestamp();
        LogUtils.dTag("guo..payWeixin", "timeStamp=" + signInfo.getOrder_info().getTimestamp() + " #############");
        request.sign = signInfo.getOrder_info().getSign();
        LogUtils.dTag("guo..payWeixin", "sign=" + signInfo.getOrder_info().getSign());
        WxModule.getInstance().sendPayReq(request);
    }

    /**
     * 支付宝
     *
     * @param orderInfo
     */
    private void payAli(String orderInfo) {
        // AlipayHelper reports the outcome to alipayHandler as what 99 with a result string.
        LogUtils.dTag("guo..orderInfo", "orderInfo=" + orderInfo);
        AlipayHelper helper = new AlipayHelper();
        helper.pay(getActivity(), orderInfo, alipayHandler);
    }

    /**
     * 支付宝签名
     */
    private void signOrder(String orderInfo) {
        // Sends the order id string for signing; the signed order info returns as
        // HANDLER_ALIPAYSIGN and goes to payAli.
        PayManager.getInstance(getActivity()).signOrderV2(getHelper().getConfig("TOKEN"), orderInfo, payHandler);
    }

    /**
     * ************************
     * 支付
     * *********************
     */
    private Handler alipayHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only what 99 is handled. The contains check is case-sensitive, so "Success" in the
            // result string leads to the success screen and any other text, including "success" in
            // lower case, to the failure screen.
            switch (msg.what) {
                case 99:
                    String result = (String) msg.obj;
                    if (result.contains("Success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * 支付回调
     */
    Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs first for every message, so each branch starts with no spinner; branches that
            // start a new request show it again.
            dismissWaitDialog(getActivity());
            switch (msg.what) {
                case HANDLER_FAIL:// 失败
                    Bundle data = msg.getData();
                    // The failure text comes from the "msg" key of the message bundle.
                    String failedmsg = data.getString("msg");
                    getHelper().showMessage(failedmsg);
                    dismissWaitDialog(getActivity());
                    break;
                case HANDLER_SERVICE:
                    try {
                        // The response arrives as a Serializable under "serviceList". Any
                        // exception in this branch is printed, and fillProductToUI is then
                        // skipped, leaving the list as it was.
                        SubscriptionServiceList.Resp response=(SubscriptionServiceList.Resp) msg.getData().getSerializable("serviceList");
                        List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> serviceBeans=response.getData().getService_list();
                        String json = new Gson().toJson(serviceBeans);
                        serviceList = new ArrayList<ServiceList>();
                        if (response.getData().getFree_service_tip()!=null){
                            freeTv.setText(response.getData().getFree_service_tip());
                            freeTv.setTextColor(getResources().getColor(R.color.orange));
                            freeTv.getPaint().setFakeBoldText(true);
                        }
                        if (sList.getServices().getUcloud().getService_ident()==null||sList.getServices().getUcloud().getStatus()==2){//云服务到期了，或云服务没开过，不显示升级
                            needUpgrade=false;
                        }else {
                            // Upgrades are offered only when the device has a current Ucloud
                            // service and the server lists at least one upgrade service.
                            needUpgrade=response.getData().getUpgrade_service_list().size()>0;
                        }
                        isHasFreeService=response.getData().isHas_free_service();
                        for (SubscriptionServiceList.Resp.DataBean.ServiceListBean serviceListBean : serviceBeans) {
                            // Services with no products are skipped, so they never become list
                            // groups.
                            if (serviceListBean.getProducts()==null||serviceListBean.getProducts().size()==0){
                                continue;
                            }
                            // A service whose ident contains "Bird" is left out when the device
                            // already holds a lifetime-free bird detection service with an ident.
                            if (serviceListBean.getIdent().contains("Bird")&& !TextUtils.isEmpty(sList.getServices().getBirdDetection().getService_ident())&&sList.getServices().getBirdDetection().isIs_lifetime_free_bird()){

                            }else {
                                ServiceList serviceDetail = new ServiceList();
                                serviceDetail.setName(serviceListBean.getName());
                                serviceDetail.setDesc(serviceListBean.getDesc());
                                serviceDetail.setIdent(serviceListBean.getIdent());
                                List<Products> productsList=new ArrayList<>();
                                for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean productsBean : serviceListBean.getProducts()) {
                                    Products products=new Products();
                                    products.setDay_num(String.valueOf(productsBean.getDays()));
                                    // Each detail overwrites the previous one, so the last detail
                                    // wins. For details [USD 4.99, CNY 30] the product ends with
                                    // 30 and CNY. addUpgradeServer instead keeps the first
                                    // matching detail.
                                    for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean productDetailsBean : productsBean.getProduct_details()) {
                                        products.setAmount_cny(Float.parseFloat(productDetailsBean.getAmount()));
                                        products.setAmount_usd(Float.parseFloat(productDetailsBean.getAmount()));
                                        products.setCurrency(productDetailsBean.getCurrency());
                                        products.setId(productDetailsBean.getId());
                                    }
                                    productsList.add(products);
                                }
                                serviceDetail.setProducts(productsList);
                                serviceList.add(serviceDetail);
                            }

                        }

                        if (serviceList != null) {
                            LogUtils.dTag("guo..alipay","serviceList)="+serviceList);
                            fillProductToUI();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case HANDLER_ADDORDER:// 支付订单
                    // The created order is stored before its code is checked. A nonzero code shows
                    // the server's message, and zero opens the pay dialog.
                    order = (Order) msg.getData().getSerializable("order");
                    Integer code = Integer.valueOf(order.getCode());
                    if(code != 0){
                        getHelper().showMessage(order.getMsg());
                    }else{
                        showPayDialog();
                    }
                    break;
                case HANDLER_ALIPAYSIGN:// 支付宝sign
                    PaySign payDetail = (PaySign) msg.getData().getSerializable("sign");
                    // A null sign is dropped without any message.
                    if (payDetail != null) {
                        payAli(payDetail.getOrderInfo());
                    }
                    break;
                case HANDLER_VERIFYORDER:// 交易记录 验证
                    String verifyReseult = msg.getData().getString("verify");
                    // Here the match is on lower-case "success", unlike the Alipay handler's
                    // "Success".
                    if (verifyReseult.contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
                case HANDLER_WEIXINSIGN:// 微信sign
                    WeixinOrder wxpayDetail = (WeixinOrder) msg.getData().getSerializable("sign");
                    if (wxpayDetail != null) {
                        payWeixin(wxpayDetail);
                    }
                    break;
                case HANDLER_HISTORY:// 支付历史记录
                    break;
                // Posted one second after the device reports state 3, 4 or 5, and places the order
                // with the current pidList.
                case HANDLER_CONNECT:
                    addAliPayOrder();
                    break;
                case 9:// PayPal order created
                    PaypalOrderInfo paypalOrderInfo = (PaypalOrderInfo) msg.getData().getSerializable("paypal");
                    if (paypalOrderInfo != null) {
                        // As in the order history: the created PayPal order shows the PayPal button.
                        showPaypalButton(paypalOrderInfo.getData().getPaypal_order_id());
                    }
                    break;
                case HANDLER_UPGRADEORDER:
                    // Stored before the upgrade dialog reads it.
                    upgradeOrder = (UpgradeOrder.Resp) msg.getData().getSerializable("order");
                    showPayUpgradeDialog();
                    break;
                case HANDLER_ACTIVITED_SERVIER:// 服务激活
                    // The dialog's OK finishes the host activity.
                    dismissWaitDialog(getActivity());
                    //激活成功可以退出该页
                    DialogHelper.getInstance().showTitledDialog(getActivity(), getString(R.string.success), getString(R.string.ok), new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().finish();
                        }
                    });
                    break;
            }
            return false;
        }
    });

    private void showPaypalButton(String paypalOrderId) {
        // Closes the previous bottom dialog, normally the pay dialog, then shows the PayPal button
        // layout in a new one that replaces it in bottomPaydDialog. The order id argument is not
        // read by the code here, and exceptions from inflating or showing are printed.
        if (bottomPaydDialog != null)
            bottomPaydDialog.dismiss();
        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_paypal_button, null);
            (bottomPaydDialog = new BottomDialogBuilder(getActivity()))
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

    private void initEventListener() {
        // The fragment's own onClick switches on the view id, and only the open button is handled
        // there.
        openBtn.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initListView() {

        // The first listener starts a free trial, the second an upgrade. Both read the group
        // position from the view's tag, so the adapter must tag those buttons with an Integer
        // position.
        listAdapter = new ServiceListAdapter(getActivity(),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = (Integer) v.getTag();
                        freeTrial(pos);
                    }
                }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                upgradeService(pos);
            }
        });

        serviceLv.setAdapter(listAdapter);
        // Returning false keeps the default expand and collapse on a group tap.
        serviceLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });
        serviceLv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Deselects every product of the collapsed group. The open button is disabled only
                // once no product is selected anywhere.
                for (Products products : serviceList.get(groupPosition).getProducts()) {
                    listAdapter.statusHashMap.put(products.getId(), false);
                    pidList.remove(products.getId());
                }
                listAdapter.notifyDataSetChanged();
                if (pidList.size()==0){
                    LogUtils.dTag("guo..", "onGroupCollapse");
                    openBtn.setEnabled(false);
                    openBtn.setTextColor(getResources().getColor(R.color.gray_color));
                }
            }
        });
        serviceLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Only one group stays open. collapseGroup fires onGroupCollapse for the group
                // that was open, clearing its selections. For example, expanding group 2 while
                // group 0 is open deselects group 0's products, then selects group 2's first
                // product, leaving pidList with that one id.
                pidList.clear();
                for (int i = 0; i < serviceList.size(); i++) {
                    if (i != groupPosition) {
                        serviceLv.collapseGroup(i);
                    }
                }
                // Idents are compared exactly. An Alexa plan also shows a tip when the device's
                // alexaStatus is 0.
                if (serviceList.get(groupPosition).getIdent().equals("Alexa")){
                    isAlexa=true;
                    if (device.deviceInfo.alexaStatus==0){
                        DialogHelper.getInstance()
                                .showTitledDialog(getActivity(), getString(R.string.pay_alexaid_first_tip), getString(R.string.ok), null);
                    }
                }else {
                    isAlexa=false;
                }

                if (serviceList.get(groupPosition).getIdent().equals("BirdDetection")){
                    isBird=true;
                }else {
                    isBird=false;
                }
                if (serviceList.get(groupPosition).getIdent().equals("Ucloud7BirdDet")
                        ||serviceList.get(groupPosition).getIdent().equals("Ucloud30BirdDet")){
                    isCloudBird=true;
                }else {
                    isCloudBird=false;
                }
                // The first product is selected automatically and sets the currency, so the open
                // button can be enabled right away.
                String pid = serviceList.get(groupPosition).getProducts().get(0).getId();
                currency=serviceList.get(groupPosition).getProducts().get(0).getCurrency();
                listAdapter.statusHashMap.put(pid, true);
                pidList.add(pid);
                listAdapter.notifyDataSetChanged();
                openBtn.setEnabled(true);
                openBtn.setTextColor(getResources().getColor(R.color.orange));
            }
        });

        serviceLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Toggles the tapped product and deselects the others in the same group, so at
                // most one product per group is selected. statusHashMap must already hold an entry
                // for each product, since get is unboxed to boolean. Returning true marks the
                // click as consumed.
                String orderId = serviceList.get(i).getProducts().get(i1).getId();
                for (Products products : serviceList.get(i).getProducts()) {
                    if (orderId.equals(products.getId())) {
                        if (listAdapter.statusHashMap.get(products.getId())) {
                            listAdapter.statusHashMap.put(products.getId(), false);
                            pidList.remove(products.getId());
                            LogUtils.dTag("guo..", "onChildClick 取消选定产品 :" + products.getId());
                        } else {
                            listAdapter.statusHashMap.put(products.getId(), true);
                            pidList.add(products.getId());
                            currency=products.getCurrency();
                            LogUtils.dTag("guo..", "onChildClick 已选定产品 :" + products.getId());
                        }

                    } else {
                        listAdapter.statusHashMap.put(products.getId(), false);
                        pidList.remove(products.getId());
                        LogUtils.dTag("guo..", "onChildClick 取消选定产品 11:" + products.getId());
                    }
                }
                listAdapter.notifyDataSetChanged();
                return true;
            }
        });


    }

    private void checkCnPay(View view) {
        // CN_PAY lists the payment ways the server allows, and a null value changes nothing. For
        // example, "alipay" hides WeChat and leaves Alipay as it was, "wechat" with WeChat visible
        // hides Alipay, and "paypal" hides WeChat and then makes Alipay visible.
        String cnPay = getHelper().getConfig("CN_PAY");
        if (cnPay != null) {
            if (!cnPay.contains("wechat")) { // 服务器支持的支付方式
                view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
            }
            if (!cnPay.contains("alipay")) {
                if (view.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() == View.GONE &&
                        view.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() == View.GONE) {
                    view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // rootView must already be inflated; onCreateView calls this only right after inflating
        // it.
        nameTv = (TextView) rootView.findViewById(R.id.device_name_tv);
        serviceLv = (ExpandableListView) rootView.findViewById(R.id.service_lv);
        freeTv = (TextView) rootView.findViewById(R.id.free_tv);
        openBtn = (Button) rootView.findViewById(R.id.open_btn);
        rootView.findViewById(R.id.ti).setVisibility(View.GONE);
        // "slist" takes precedence; when absent, uid and name come from their own arguments.
        sList = (DeviceServiceNewJsonBean.ItemsBean) getArguments().getSerializable("slist");
        if (sList!=null){
            nameTv.setText(sList.getName());
            uid=sList.getUid();
        }else {
            uid=getArguments().getString("uid");
            String name=getArguments().getString("name");
            nameTv.setText(name);
        }
        device=DeviceManager.getDevice(uid);
        // The proxies hold one delegate each, so after this call their callbacks reach this
        // fragment.
        DeviceUiListenerProxy.getInstance().setDelegate(this);
        PayListenerProxy.getInstance().setDelegate(this);
        IoCtrlListenerProxy.getInstance().setDelegate(this);
        // Listeners and the adapter are set up before getServiceList, so HANDLER_SERVICE finds
        // listAdapter ready.
        initEventListener();
        initListView();
        getServiceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the view already exists it is detached from its old parent before being returned,
        // because Android does not allow adding a view that already has a parent. initView runs
        // only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.activity_my_cloud_pay, null);
            initView();
            LogUtils.dTag("guo..PhotoFragment", "cloudListFragment ..onCreateView.");
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The local expireDay in the branches below shadows the field, so the threshold is read as
        // PayServiceOneFragment.this.expireDay.
        switch (v.getId()) {
            case R.id.open_btn:
                if (isAlexa){
                    // Remaining Alexa days above the threshold show them in a confirm dialog
                    // before going on, so an end 200 days ahead shows 200. When the device's
                    // alexaStatus is 0 the device is stopped rather than ordered from directly,
                    // and the order is then placed by the HANDLER_CONNECT message the state
                    // callback posts.
                    long expireDay=getExpireDay(sList.getServices().getAlexa().getService_end());
                    if (expireDay>PayServiceOneFragment.this.expireDay){
                        String body=String.format(getString(R.string.days_of_service_left),expireDay);
                        showComfirmDialog=DialogHelper.getInstance().showConfirmDialog(getActivity(),null,getString(R.string.ok),body, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showComfirmDialog.dismiss();
                                if (device.deviceInfo.alexaStatus==0){
                                    showWaitDialog(getActivity());
                                    device.stopAll();
                                }else {
                                    addAliPayOrder();
                                }
                            }
                        });
                        return;
                    }else {
                        if (device.deviceInfo.alexaStatus==0){
                            showWaitDialog(getActivity());
                            device.stopAll();
                        }else {
                            addAliPayOrder();

                        }
                    }
                }else if (isCloudBird){
                    try {
                        // Both bird and cloud days must exceed the threshold to prompt, and the
                        // prompt shows the bird days. With 200 bird days and 100 cloud days the
                        // order is placed at once. An exception is logged and no order is placed.
                        long expireDayBird=getExpireDay(sList.getServices().getBirdDetection().getService_end());
                        long expireDayCloud=getExpireDay(sList.getServices().getUcloud().getService_end());
                        if (expireDayBird>expireDay && expireDayCloud>expireDay){
                            String body=String.format(getString(R.string.days_of_service_left),expireDayBird);
                            showComfirmDialog2=DialogHelper.getInstance().showConfirmDialog(getActivity(),null,getString(R.string.ok),body, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showComfirmDialog2.dismiss();
                                    addAliPayOrder();
                                }
                            });
                        }else {
                            addAliPayOrder();
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
                    }
                }else if (isBird){
                    try {
                        // Checks only the bird detection service's end date.
                        long expireDay=getExpireDay(sList.getServices().getBirdDetection().getService_end());
                        if (expireDay>PayServiceOneFragment.this.expireDay){
                            String body=String.format(getString(R.string.days_of_service_left),expireDay);
                            showComfirmDialog2=DialogHelper.getInstance().showConfirmDialog(getActivity(),null,getString(R.string.ok),body, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showComfirmDialog2.dismiss();
                                    addAliPayOrder();
                                }
                            });
                            return;
                        }else {
                            addAliPayOrder();
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
                    }
                }else {
                    try {
                        // Any other plan checks the Ucloud service's end date.
                        long expireDay=getExpireDay(sList.getServices().getUcloud().getService_end());
                        if (expireDay>PayServiceOneFragment.this.expireDay){
                            String body=String.format(getString(R.string.days_of_service_left),expireDay);
                            showComfirmDialog2=DialogHelper.getInstance().showConfirmDialog(getActivity(),null,getString(R.string.ok),body, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showComfirmDialog2.dismiss();
                                    addAliPayOrder();
                                }
                            });
                            return;
                        }else {
                            addAliPayOrder();
                        }
                    } catch (Exception e) {
                        LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Login events need no handling here.
     */
    @Override
    public void DeviceLoginCallbackToUiInterface(String did, byte[] nsP2PMsgHead, byte[] psw, String from) {

    }

    @Override
    public void DeviceStateCallbackToUiInterface(String did, int state) {
        // The dismiss goes through uiHandler rather than being done directly. States 3, 4 and 5
        // schedule message 7 (HANDLER_CONNECT) one second later unless one is already pending, so
        // a burst of such callbacks places a single order.
        uiHandler.sendEmptyMessage(0);
        if ((state == 3 || state == 4 || state == 5) && !payHandler.hasMessages(7)) {
            payHandler.sendEmptyMessageDelayed(7, 1000);
        }
        if (isAlexa){
            uiHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void IOCtrlResultCallback(int sessionId, int avChannelNo, int msgType, byte[] data, int dataLength) {
        // Acts on message type 55 only when byte 6 of the payload is 0, so data must hold at least
        // seven bytes.
        if (msgType == 55 && data[6]==0){
            updateAlexaStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Streams are stopped only when an Alexa plan was selected.
        if (device != null) {
            if (isAlexa) {
                device.stopAllStreams();
            }
        }
        super.onDestroy();
    }

    @Override
    public void payCompleteCallback() {
        // Only the Alexa flow closes the host activity when payment completes.
        if (isAlexa){
            getActivity().finish();
        }
    }

    @Override
    public void payResultCallback(int resultId) {
        // A result of 0 refreshes the Alexa status only when an Alexa plan is selected.
        if (resultId==0){
            if (isAlexa){
                getAlexaStatus();
            }
        }
    }

    @Override
    public void onPause() {
        // Closing the wait dialog here keeps it from outliving the visible fragment.
        dismissWaitDialog(getActivity());
        super.onPause();
    }
}
