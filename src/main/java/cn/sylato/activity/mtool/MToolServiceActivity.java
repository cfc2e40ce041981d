/*
 * Shows the service packages available for one device or SIM card, lets the user pick one, places
 * an order and takes it through payment to a result screen. onCreate reads the uid and service
 * type, builds the list, then getService loads the packages into the shared fields packages,
 * supplier, serviceName and Iccid. The open button places an order through PayManager; for SIM
 * cards from supplier 4 a start-date picker comes first. Every PayManager reply lands in
 * payHandler, which moves the order, signing and verify steps forward. Alipay results come back
 * through alipayHandler, and either path ends in goPayResult.
 */
package cn.sylato.activity.mtool;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;
import app.dialog.DialogHelper;

import cn.sylato.activity.my.cloudservice.pay.PayFailedActivity;
import cn.sylato.activity.my.cloudservice.pay.PaySuccessActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.MTool;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.DateUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.MToolServiceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import dialog.BottomDialogBuilder;

import org.json.JSONObject;

import service.payment.PayManager;
import service.payment.PayType;

import alipay.AlipayHelper;

/**
 * MTool 套餐界面
 */
public class MToolServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four public fields are assigned by MToolServiceActivity_ViewBinding from the ids in
     * their annotations and are set back to null by its unbind.
     */
    @BindView(R.id.service_lv)
    public ListView serviceLv;

    @BindView(R.id.open_btn)
    public Button openBtn;
    @BindView(R.id.uid_tv)
    public TextView uidTv;

    @BindView(R.id.right_tv)
    public TextView rightTv;

    private MToolServiceListAdapter adapter;
    /**
     * Stays null until the first successful getService reply; the list click handler indexes into
     * it by row position.
     */
    private List<MTool.ServiceList.Result.DataBean.ServicesBean> packages;
    String uid;
    /**
     * ICCID sent with SIM orders. It is taken from the first package by default, or from the
     * clicked package when that package has no name.
     */
    String Iccid;
    /**
     * Value of the "service" extra; the literal "sim" selects the SIM-card path everywhere in this
     * class.
     */
    String serviceType;

    /**
     * Supplier code from the service-list reply; onClick compares it with 4 to decide whether a
     * start date is asked for.
     */
    private int supplier;
    /**
     * Package identifier sent when ordering: the package name, or its Ubia package id when the
     * name is empty or the type is "sim".
     */
    private String serviceName;
    /**
     * Start date for supplier-4 SIM orders, built as year-MM-DD by the date picker listener.
     */
    private String beginDate;

    //下单
    private MTool.Order.Result order;

    /**
     * Pay method picked in the pay dialog; showPayDialog resets it to ALIPAY each time the dialog
     * opens.
     */
    private PayType payType = PayType.ALIPAY;

    /**
     * Holds whichever bottom dialog was built last, either the date picker or the pay dialog, so
     * the dismiss calls close the one on screen.
     */
    private BottomDialogBuilder bottomPayDialog;

    /**
     * Loads the package list for uid and serviceType. The reply fills packages, supplier and the
     * default serviceName, which the open button later relies on.
     */
    private void getService() {
        ApiClient apiClient = ApiClient.getInstance();
        MTool tool = new MTool();
        MTool.ServiceList mServiceList = tool.new ServiceList();
        // A uid beginning with "89" is sent as an ICCID and any other uid as a device UID;
        // initView applies the same test to choose the label.
        if (uid.startsWith("89")) {
            mServiceList.setIcc_id(uid);
        } else {
            mServiceList.setDevice_uid(uid);
        }
        // Session token saved in config under "TOKEN"; the order and signing calls read the same
        // key.
        mServiceList.setToken(getHelper().getConfig("TOKEN"));
        apiClient.requestCardServiceList(this, serviceType, mServiceList, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onFailure(Throwable throwable, JSONObject json) {
                dismissWaitDialog();
                getHelper().showMessage(R.string.login_neterror);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "getService response:" + response.toString());
                dismissWaitDialog();
                // A code of 0 means success and 10004 means the login is no longer valid; any
                // other code shows the server's msg text.
                int nErrorCode = response.optInt("code");
                switch (nErrorCode) {
                    case 0:
                        Gson gson = new Gson();
                        MTool.ServiceList.Result result = gson.fromJson(response.toString(), MTool.ServiceList.Result.class);
                        MTool.ServiceList.Result.DataBean data = result.getData();
                        packages = data.getServices();
                        supplier = data.getSupplier();
                        // When the list is empty, the adapter and serviceName keep their previous
                        // values, so nothing is selected for ordering.
                        if (packages.size() > 0) {
                            adapter.setData(packages);
                            //设置默认名称，取服务列表里第一条
                            if (serviceType.equals("sim")) {
                                serviceName = packages.get(0).getUbia_package_id();
                                Iccid = packages.get(0).getIcc_id();
                            } else {
                                serviceName = packages.get(0).getName();
                            }
                        }
                        break;

                    // Opens the login-failure dialog instead of showing a message.
                    case 10004:
                        DialogHelper.getInstance().showLoginFailDialog(MToolServiceActivity.this);
                        break;

                    default:
                        String msg = response.optString("msg");
                        getHelper().showMessage(msg);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mtool_service);
        super.onCreate(savedInstanceState);
        // Both extras must be present, because initView calls startsWith and equals on them.
        uid = getIntent().getStringExtra("uid");
        serviceType = getIntent().getStringExtra("service");
        // initView must run first: it creates the adapter that the success callback of getService
        // fills.
        initView();
        getService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        setRightTitle(getString(R.string.my_cloud_pay_record));
        if (uid.startsWith("89")) {
            uidTv.setText(String.format("ICCID:%s", uid));
        } else {
            uidTv.setText(String.format("UID:%s", uid));
        }
        adapter = new MToolServiceListAdapter(this);
        serviceLv.setAdapter(adapter);
        serviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row's flag before marking the clicked row, so only one package is
                // shown as selected.
                for (int i = 0; i < packages.size(); i++) {
                    adapter.statusHashMap.put(i, false);
                }
                serviceName = packages.get(position).getName();
                //如果套餐名称为空,则使用服务ID
                if (StringUtils.isEmpty(serviceName)) {
                    serviceName = packages.get(position).getUbia_package_id();
                    Iccid = packages.get(position).getIcc_id();
                }
                adapter.statusHashMap.put(position, true);
                adapter.notifyDataSetChanged();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MToolServiceActivity.this, MToolPayHistoryActivity.class);
                startActivity(intent);
            }
        });
        // The payment-history link is hidden on the SIM path.
        if (serviceType.equals("sim")) {
            rightTv.setVisibility(View.GONE);
        }
        openBtn.setText(R.string.my_cloud_price_open);
        openBtn.setOnClickListener(this);
    }

    /**
     * Places an order for the selected package. The result reaches payHandler with what 2, which
     * opens the pay dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_btn) {
            //下单
            if (serviceType.equals("sim")) {
                // Supplier 4 needs a start date, so the picker dialog places the order. Other
                // suppliers order straight away with a null begin date.
                if (supplier == 4) {
                    showCel();
                } else
                    PayManager.getInstance(this).addMToolSimOrder(Iccid, getHelper().getConfig("TOKEN"), null, serviceName, payHandler);
            } else {
                PayManager.getInstance(this).addMToolOrder(uid, getHelper().getConfig("TOKEN"), serviceName, payHandler);
            }
        }
    }

    /**
     * Shows a bottom date-picker dialog. Its OK button dismisses it and places the SIM order with
     * beginDate, and its cancel button only dismisses it.
     */
    private void showCel() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        DatePicker datePicker = view.findViewById(R.id.datepicker);
        // Days before today cannot be picked.
        datePicker.setMinDate(System.currentTimeMillis());
        TextView submit = view.findViewById(R.id.ok_btn);
        TextView cancel = view.findViewById(R.id.cancel_btn);
        // beginDate starts as today's date, so pressing OK without touching the picker orders from
        // today.
        beginDate = DateUtil.formatToEventDateStyle(System.currentTimeMillis());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomPayDialog != null) {
                    bottomPayDialog.dismiss();
                    PayManager.getInstance(MToolServiceActivity.this).addMToolSimOrder(Iccid, getHelper().getConfig("TOKEN"), beginDate, serviceName, payHandler);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomPayDialog != null) {
                    bottomPayDialog.dismiss();
                }
            }
        });
        // The change listener is set only on API 26 and later. On older versions beginDate keeps
        // the value set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String month;
                    String day;
                    // DatePicker months are zero-based, so one is added and single digits are
                    // zero-padded. For example, monthOfYear 2 and dayOfMonth 5 give year-03-05.
                    monthOfYear = monthOfYear + 1;
                    month = String.valueOf(monthOfYear);
                    day = String.valueOf(dayOfMonth);
                    if (monthOfYear < 10) {
                        month = "0" + month;
                    }
                    if (dayOfMonth < 10) {
                        day = "0" + day;
                    }
                    beginDate = year + "-" + month + "-" + day;
                }
            });
        }
        (bottomPayDialog = new BottomDialogBuilder(this)).setContentView(view)
                .setOffsetX(0)
                .setOffsetY(0)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(true)
                .show();
    }


    /**
     * Receives every PayManager reply. Built without a Looper argument, it runs callbacks on the
     * thread that constructs the activity, which is the main thread.
     */
    Handler payHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The wait dialog is closed for every reply, whatever its type.
            dismissWaitDialog();
            switch (msg.what) {
                // Failure: shows the msg string from the message bundle.
                case -1:
                    String errorMsg = msg.getData().getString("msg");
                    getHelper().showMessage(errorMsg);
                    dismissWaitDialog();
                    break;
                // Order placed: the order is kept in the order field for the pay dialog and
                // gotoPay, and a nonzero code shows the order's own message instead.
                case 2:
                    order = (MTool.Order.Result) msg.getData().getSerializable("order");
                    if (order.getCode() != 0) {
                        getHelper().showMessage(order.getMsg());
                    } else {
                        showPayDialog();
                    }
                    break;
                // Alipay signature received: its order info string is passed to the Alipay SDK
                // through payAli.
                case 3:
                    PaySign sign = (PaySign) msg.getData().getSerializable("sign");
                    if (sign != null) {
                        payAli(sign.getOrderInfo());
                    }
                    break;
                // WeChat signature received: the WeixinOrder is turned into a pay request.
                case 5:
                    WeixinOrder signWx = (WeixinOrder) msg.getData().getSerializable("sign");
                    if (signWx != null) {
                        payWeixin(signWx);
                    }
                    break;
                // Verify result: any string containing "success" counts as paid.
                case 4:
                    String verify = msg.getData().getString("verify");
                    if (verify.contains("success")) {
                        goPayResult(true);
                    } else {
                        goPayResult(false);
                    }
                    break;
            }

            // Returning false lets Handler.handleMessage run as well after the callback.
            return false;
        }
    });

    /**
     * Opens the success or failure screen and finishes this activity, so Back does not return to
     * the package list.
     */
    private void goPayResult(boolean result) {
        Intent intent = new Intent();
        if (result) {
            intent.setClass(MToolServiceActivity.this, PaySuccessActivity.class);
        } else {
            intent.setClass(MToolServiceActivity.this, PayFailedActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Only ALIPAY triggers a request, which signs the current order's trade number. Any other type
     * passes through the switch without sending anything.
     */
    private void gotoPay() {
        switch (payType) {
            case ALIPAY:
                showWaitDialog();
                signOrder(order.getData().getTrade_no());
                break;
            default:
                break;
        }

    }

    /**
     * Asks PayManager to sign the trade number with the saved token; replies come back through
     * payHandler.
     */
    private void signOrder(String tradeNo) {
        PayManager manager = PayManager.getInstance(this);
        manager.signOrder(getHelper().getConfig("TOKEN"), tradeNo, payHandler);
    }

    /**
     * Same as signOrder but for a WeChat signature, with a channel type passed through to
     * PayManager.
     */
    private void signWxOrder(int channelType, String tradeNo) {
        PayManager manager = PayManager.getInstance(this);
        manager.signWeixinOrder(getHelper().getConfig("TOKEN"), channelType, tradeNo, payHandler);
    }


    /**
     * Builds the bottom pay dialog for the current order, shows its CNY price, and wires up the
     * method rows and the pay button. It needs order to hold a successful reply.
     */
    private void showPayDialog() {
        View payDialog = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
        payType = PayType.ALIPAY;
        // PayPal, Stripe, WeChat and PingPong rows are hidden, so Alipay is the only method shown.
        payDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
        payDialog.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
        payDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
        payDialog.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
        (bottomPayDialog = new BottomDialogBuilder(this)).setContentView(payDialog)
                .setOffsetX(0)
                .setOffsetY(0)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(true)
                .show();
        TextView cloudPayTv = payDialog.findViewById(R.id.pay_amount_tv);
        TextView iccidTv = payDialog.findViewById(R.id.iccid_tv);
        // Both prices come from the order reply. The USD price is only passed on to the listeners.
        double priceUsd = order.getData().getPrice_usd();
        double priceCny = order.getData().getPrice_cny();
        if (serviceType.equals("sim")) {
            iccidTv.setVisibility(View.VISIBLE);
            showSimPayAmount(iccidTv, cloudPayTv, priceCny);
        } else {
            showPayAmount(cloudPayTv, priceUsd, priceCny);
        }
        setPayOnClickListener(payDialog, priceUsd, priceCny, cloudPayTv);
    }

    /**
     * Writes the CNY price with a ￥ prefix and the ICCID label on the SIM path. For example, 30.0
     * shows as ￥30.0.
     */
    private void showSimPayAmount(TextView iccidTv, TextView cloudPayTv, double priceCny) {
        //支付方式默认支付宝
        cloudPayTv.setText("￥" + priceCny);
        iccidTv.setText("ICCID:" + Iccid);
    }

    /**
     * Writes the CNY price prefixed with ￥, whichever pay method is selected.
     */
    private void showPayAmount(TextView cloudPayTv, double priceUsd, double priceCny) {
        //支付方式默认支付宝
        cloudPayTv.setText("￥" + priceCny);
    }

    /**
     * Each method row shows only its own check mark and sets payType, and the pay button starts
     * payment and closes the dialog. If payType is already PAYPAL on entry, the PayPal mark is
     * shown first.
     */
    private void setPayOnClickListener(final View payDialog, final double priceUsd, final double priceCny, final TextView cloudPayTv) {
        if (payType == PayType.PAYPAL) {
            payDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
            payDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
            payDialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);

            showPayAmount(cloudPayTv, priceUsd, priceCny);
        }

        payDialog.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
                payDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                payDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.ALIPAY;
                showPayAmount(cloudPayTv, priceUsd, priceCny);
            }
        });
        payDialog.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                payDialog.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
                payDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
                payType = PayType.WEIXIN;
                showPayAmount(cloudPayTv, priceUsd, priceCny);
            }
        });
        payDialog.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
                payDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
                payDialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
                payType = PayType.PAYPAL;
                showPayAmount(cloudPayTv, priceUsd, priceCny);
            }
        });
        // gotoPay runs before dismiss, so the wait dialog is already up when the sheet closes.
        payDialog.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPay();
                bottomPayDialog.dismiss();
            }
        });
    }

    /**
     * Hands the signed order info string to AlipayHelper; the SDK result arrives on alipayHandler.
     */
    private void payAli(String url) {
        LogUtils.dTag("guo..orderInfo", "orderInfo=" + url);
        AlipayHelper payHelper = new AlipayHelper();
        payHelper.pay(this, url, alipayHandler);
    }

    /**
     * Handles only what 99 from AlipayHelper, whose obj is the result text.
     */
    private Handler alipayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 99) {
                String resultInfo = (String) msg.obj;

                // The check is case-sensitive and looks for "Success" with a capital S, unlike
                // payHandler's verify check.
                if (resultInfo.contains("Success")) {
                    goPayResult(true);
                } else {
                    goPayResult(false);
                }
            }
            return false;
        }
    });

    /**
     * Copies each field of the server's order info into a WeChat SDK PayReq, logging each one, and
     * sends it through WxModule.
     */
    private void payWeixin(WeixinOrder order) {
        PayReq request = new PayReq();
        request.appId = order.getOrder_info().getAppid();
        LogUtils.dTag("guo..payWeixin", "appId=" + order.getOrder_info().getAppid() + " #############");
        request.partnerId = order.getOrder_info().getPartnerid();
        LogUtils.dTag("guo..payWeixin", "partnerId=" + order.getOrder_info().getPartnerid() + " #############");
        request.prepayId = order.getOrder_info().getPrepayid();
        LogUtils.dTag("guo..payWeixin", "prepayId=" + order.getOrder_info().getPrepayid() + " #############");
        request.packageValue = order.getOrder_info().getPkg();
        LogUtils.dTag("guo..payWeixin", "packageValue=" + order.getOrder_info().getPkg() + " #############");
        request.nonceStr = order.getOrder_info().getNoncestr();
        LogUtils.dTag("guo..payWeixin", "nonceStr=" + order.getOrder_info().getNoncestr() + " #############");
        request.timeStamp = order.getOrder_info().getTimestamp();
        LogUtils.dTag("guo..payWeixin", "timeStamp=" + order.getOrder_info().getTimestamp() + " #############");
        request.sign = order.getOrder_info().getSign();
        LogUtils.dTag("guo..payWeixin", "sign=" + order.getOrder_info().getSign());
        WxModule.getInstance().sendPayReq(request);
    }
}
