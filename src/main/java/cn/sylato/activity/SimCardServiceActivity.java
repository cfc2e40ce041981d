/*
 * Shows the 4G data packages for one SIM card, identified by the "uid" and "iccid" intent extras,
 * lets the user pick one, creates an order and sends payment through the channel chosen in a
 * bottom sheet. On create it queries the packages, preselects the first one, and list taps change
 * packagesId and currency. The open button asks PayManager for an order. That reply and the later
 * payment steps arrive as numbered messages on payHandler, which opens the pay sheet, starts
 * Alipay or WeChat payment, shows the PayPal button sheet or ends in goPayResult. The order,
 * payType, currency and bottomPayDialog fields are shared across these callbacks, so the pay sheet
 * relies on message 2 having stored order first.
 */
package cn.sylato.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.my.cloudservice.pay.PayFailedActivity;
import cn.sylato.activity.my.cloudservice.pay.PayHistoryActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.SimCardServiceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.sign.PaySign;
import com.service.pay.paypal.CaptruePaypalOrder;
import com.service.pay.paypal.PaypalOrderInfo;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import java.util.List;

import dialog.BottomDialogBuilder;
import service.payment.PayManager;
import service.payment.PayType;
import alipay.AlipayHelper;

public class SimCardServiceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Package id sent with the order request; set to the first package after loading and then to
	 * whichever row is tapped.
	 */
	private String packagesId;
	private SimCardServiceListAdapter adapter;
	/**
	 * Server package list; stays null until getService gets a code 0 reply.
	 */
	private List<Card4GPackages.Resp.DataBean.PackagesBean> packages;
	/**
	 * Read from the intent and passed unchanged to both the package query and the order request.
	 */
	private boolean isNoAdd;
	/**
	 * Starts as ALIPAY, but showPayDialog always overwrites it before the sheet appears, and the
	 * row listeners change it again.
	 */
	private PayType payType = PayType.ALIPAY;
	/**
	 * Order reply stored by payHandler message 2; gotoPay, showStripePay and showPayAmount read it
	 * afterwards.
	 */
	private Card4GPackages.Order.Resp order;
	/**
	 * Holds whichever bottom sheet is current, either the pay-method sheet or the PayPal button
	 * sheet, so onPause and showPaypalButton can dismiss it.
	 */
	private BottomDialogBuilder bottomPayDialog;
	/**
	 * Currency of the selected package until showPayDialog replaces it with the order's currency
	 * for the amount label.
	 */
	private String currency;
	private Dialog showTipDialog;

	@BindView(R.id.tip_rl)
	public RelativeLayout tipRl;
	@BindView(R.id.shorttip_tv)
	public TextView shortTipTv;
	@BindView(R.id.longtip_tv)
	public TextView longTipTv;
	@BindView(R.id.shorttip_img)
	public ImageView shortTipImg;
	@BindView(R.id.iccid_tv)
	public TextView iccidTv;
	@BindView(R.id.service_lv)
	public ListView serviceLv;
	@BindView(R.id.open_btn)
	public Button openBtn;
	@BindView(R.id.right_tv)
	public TextView rightTv;

	String uid;
	String iccid;

	String json = "{\"code\":0,\"data\":{\"id\":10,\"ident\":\"4G\",\"name\":\"4G流量套餐\",\"packages\":[{\"name\":\"12个月畅享套餐\",\"price\":199,\"flow\":61440,\"days\":360,\"package_id\":\"60G-Y-CT#31-P907550#LzL\",\"note\":\"用于常常上线查看或云存储触发较多（60G\\/360天）\"},{\"name\":\"6个月畅享套餐\",\"price\":119,\"flow\":30720,\"days\":180,\"package_id\":\"30G-HY-CT#31-P907550#e7s\",\"note\":\"用于较少上线查看,云存储触发较少（30G\\/180天)\"},{\"name\":\"12个月基础套餐\",\"price\":99.9,\"flow\":12288,\"days\":360,\"package_id\":\"12G-Y-CT#31-P907550#kYW\",\"note\":\"用于较少上线查看,云存储触发较少(12G\\/360天)\"},{\"name\":\"6个月基础套餐\",\"price\":69.9,\"flow\":6144,\"days\":180,\"package_id\":\"6G-HY-CT#31-P907550#Clb\",\"note\":\"用于较少上线查看,云存储触发较少(6G\\/180天)\"},{\"name\":\"30天流量加油\",\"price\":14.9,\"flow\":3072,\"days\":30,\"package_id\":\"3G-M-CT#31-P907550#XrH\",\"note\":\"用于流量不足时临时补充流量(3G\\/30天)\"}]},\"msg\":\"success\"}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_4g_service);
		super.onCreate(savedInstanceState);

		// All three extras are read before initView and getService, which use uid, iccid and
		// isNoAdd.
		uid = getIntent().getStringExtra("uid");
		iccid = getIntent().getStringExtra("iccid");
		isNoAdd = getIntent().getBooleanExtra("isNoAdd", false);

		initView();

		getService();
	}

	private void initView() {
		setTitle(getString(R.string.setting_4g_iccid));
		iccidTv.setText(iccid);

		setRightTitle(getString(R.string.my_cloud_pay_record));

		adapter = new SimCardServiceListAdapter(this);
		serviceLv.setAdapter(adapter);

		// Every known position is first reset to false and then only the tapped one is set to
		// true, so the adapter's map marks a single selected package.
		serviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < packages.size(); i ++ ) {
					adapter.statusHashMap.put(i, false);
				}
				try {
					// The package id and currency picked here are what the open button later sends
					// to requestSimCardOrder.
					packagesId = packages.get(position).getPackage_id();
					currency = packages.get(position).getCurrency();
					adapter.statusHashMap.put(position, true);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();;
				}
			}
		});

		rightTv.setOnClickListener(this);

		// Sets an application-wide flag when this screen opens; it has no other use in this class.
		UbiaApplication.isGetDeviceList = true;

		openBtn.setOnClickListener(this);
	}

	/**
	 * Receives replies from PayManager's order, sign, verify and PayPal calls; message.what
	 * chooses the step, and returning false leaves the message to the default handling.
	 */
	Handler payHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The wait dialog is dismissed for every message, which closes the one shown by
			// gotoPay or createPaypal before the SDK or result screen takes over.
			dismissWaitDialog();
			switch (msg.what) {
				// Alipay sign reply: the order string goes to the Alipay flow, whose result comes
				// back on alipayHandler.
				case 3:
					PaySign aliSign = (PaySign) msg.getData().getSerializable("sign");
					if (aliSign != null) {
						PayManager.getInstance(context).startOrderPay(SimCardServiceActivity.this, aliSign.getOrderInfo(), alipayHandler);
					}
					break;
				case 5:
					WeixinOrder weixinOrder = (WeixinOrder) msg.getData().getSerializable("sign");
					if (weixinOrder != null) {
						PayManager.getInstance(context).payWithWeixin(weixinOrder);
					}
					break;
				case 4:
					String result = msg.getData().getString("verify");
					// The match is case-sensitive on lowercase "success"; any other verify string
					// goes to the failure screen.
					if (result.contains("success")) {
						goPayResult(true);
					} else {
						goPayResult(false);
					}
					break;
				case -1:
					String msgText = msg.getData().getString("msg");
					getHelper().showMessage(msgText);
					dismissWaitDialog();
					break;
				case 10:
					CaptruePaypalOrder.Resp paypalOrder = (CaptruePaypalOrder.Resp) msg.getData().getSerializable("capture");
					LogUtils.dTag("zed..", "paypalOrder=" + paypalOrder + ",paypalOrder.getPrompt_message()=" + paypalOrder.getData().getPrompt_message());
					// An empty prompt counts as failure; otherwise the text is lowercased, so
					// "Payment SUCCESS" counts as success.
					if (!StringUtils.isEmpty(paypalOrder.getData().getPrompt_message())) {
						try {
							if (paypalOrder.getData().getPrompt_message().toLowerCase().contains("success")) {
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
				case 9:
					// Reply to createPaypal; the PayPal order id is passed on to the PayPal button
					// sheet.
					PaypalOrderInfo orderInfo = (PaypalOrderInfo) msg.getData().getSerializable("paypal");
					if (orderInfo != null) {
						showPaypalButton(orderInfo.getData().getPaypal_order_id());
					}
					break;
				case 2:
					// Order reply from the open button: a non-zero code shows the server message
					// and stops, while code 0 keeps the order and opens the pay-method sheet.
					order = (Card4GPackages.Order.Resp) msg.getData().getSerializable("order");
					if (order.getCode() != 0) {
						getHelper().showMessage(order.getMsg());
					} else {
						showPayDialog();
					}
					break;
			}
			return false;
		}
	});

	/**
	 * Runs when the pay button in the sheet is tapped, dispatching on the payType last set by a
	 * row tap or by the default chosen in showPayDialog. WEIXIN and ALIPAY show a wait dialog that
	 * payHandler dismisses when their sign reply arrives.
	 */
	private void gotoPay() {
		switch (payType) {
			case SRTIPE:
				showStripePay();
			break;
			case PINGPONG:
				showPingpongPay(order.getData().getOrder_id());
			break;
			case PAYPAL:
				createPaypal(order.getData().getOrder_id());
			break;
			case WEIXIN:
				showWaitDialog();
				signWxOrder(order.getData().getId(), order.getData().getOrder_id());
			break;
			case ALIPAY:
				showWaitDialog();
				signOrder(order.getData().getOrder_id());
			break;
			case PAYPAL_WEB:
				showPalPay(order.getData().getOrder_id());
			break;
		}
	}

	private void signOrder(String orderId) {
		// The session token from config authorises the sign request; the signed order comes back
		// as payHandler message 3.
		PayManager.getInstance(this).signOrderV2(getHelper().getConfig("TOKEN"), orderId,payHandler);
	}

	private void signWxOrder(int appId, String orderId) {
		// The numeric order id and the order number are both sent; the signed WeChat order comes
		// back as payHandler message 5.
		PayManager.getInstance(this).signWeixinOrder(getHelper().getConfig("TOKEN"), appId, orderId, payHandler);
	}

	private void payAli(String orderInfo) {
		LogUtils.dTag("zed..orderInfo", "orderInfo=" + orderInfo);
		new AlipayHelper().pay(this, orderInfo, alipayHandler);
	}

	private void payWeixin(WeixinOrder weixinOrder) {
		PayReq req = new PayReq();
		req.appId = weixinOrder.getOrder_info().getAppid();
		LogUtils.dTag("zed..payWeixin", "appId=" + weixinOrder.getOrder_info().getAppid() + " #############");
		req.partnerId = weixinOrder.getOrder_info().getPartnerid();
		LogUtils.dTag("zed..payWeixin", "partnerId=" + weixinOrder.getOrder_info().getPartnerid() + " #############");
		req.prepayId = weixinOrder.getOrder_info().getPrepayid();
		LogUtils.dTag("zed..payWeixin", "prepayId=" + weixinOrder.getOrder_info().getPrepayid() + " #############");
		req.packageValue = weixinOrder.getOrder_info().getPkg();
		LogUtils.dTag("zed..payWeixin", "packageValue=" + weixinOrder.getOrder_info().getPkg() + " #############");
		req.nonceStr = weixinOrder.getOrder_info().getNoncestr();
		LogUtils.dTag("zed..payWeixin", "nonceStr=" + weixinOrder.getOrder_info().getNoncestr() + " #############");
		req.timeStamp = weixinOrder.getOrder_info().getTimestamp();
		LogUtils.dTag("zed..payWeixin", "timeStamp=" + weixinOrder.getOrder_info().getTimestamp() + " #############");
		req.sign = weixinOrder.getOrder_info().getSign();
		LogUtils.dTag("zed..payWeixin", "sign set");
		WxModule.getInstance().sendPayReq(req);
	}

	/**
	 * Alipay result handler: message 99 carries a result string in obj, and only a capitalised
	 * "Success" inside it counts as paid.
	 */
	private Handler alipayHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 99:
					String result = (String)msg.obj;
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
	 * Success shows a titled dialog whose OK button closes both the dialog and this screen.
	 * Failure opens PayFailedActivity and finishes at once.
	 */
	private void goPayResult(boolean result) {
		if (result) {
			// runOnUiThread keeps the dialog creation on the main thread whichever thread calls
			// goPayResult.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipDialog = DialogHelper.getInstance().showTitledDialog(SimCardServiceActivity.this,
						getString(R.string.traffic_rechange_success), getString(R.string.ok),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showTipDialog.dismiss();
								finish();
							}
						});
				}
			});
		} else {
			Intent intent = new Intent();
			intent.setClass(this, PayFailedActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void showPalPay(String orderId) {
		dismissWaitDialog();
		final String token = getHelper().getConfig("TOKEN");
		// The order id is encrypted with the token, and the resulting request is opened as a web
		// page with the flag true; the Pingpong path uses a different encryption and false.
		String request = PayManager.getInstance(context).encryptWithKey(token, orderId);
		PayManager.getInstance(this).openWebPage(this, request, true);
	}

	private void showStripePay() {
		// Does nothing if no order has been stored yet.
		if (order != null) {
			String orderId = order.getData().getOrder_id();
			String currencyUtil = "$";
			// The amount label gets "￥" only for CNY and "$" for every other currency, so an order
			// of 99.9 CNY is sent as "￥99.9".
			if (order.getData().getCurrency().equals("CNY")) {
				currencyUtil = "￥";
			}
			String subject = order.getData().getSubject();
			String amount = currencyUtil + order.getData().getAmount();

			String token = getHelper().getConfig("TOKEN");
			String request = PayManager.getInstance(this).buildRequest(token, orderId, subject, amount);
			// Stripe payment runs in WebActivity on the built request URL with an empty title;
			// this screen gets no result message for it.
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", request);
			intent.putExtra("title", "");
			startActivity(intent);
		}
	}

	private void showPingpongPay(String orderId) {
		dismissWaitDialog();
		final String token = getHelper().getConfig("TOKEN");
		String request = PayManager.getInstance(context).encryptWithIv(token, orderId);
		PayManager.getInstance(this).openWebPage(this, request, false);
	}

	private void createPaypal(String orderId) {
		// The wait dialog is dismissed by payHandler when the PayPal order reply, message 9,
		// arrives.
		showWaitDialog();
		PayManager.getInstance(this).createPaypalOrder(orderId, payHandler);
	}

	/**
	 * Builds the pay-method sheet and picks the default channel by region. In China, WeChat is
	 * hidden for the Xega build and the default is the PayPal web flow, unless the system language
	 * is Chinese, in which case the default is Alipay and the PayPal, Stripe and Pingpong rows are
	 * hidden. Elsewhere WeChat and Alipay are shown only when their apps are installed.
	 */
	private void showPayDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		// Stripe is hidden everywhere when the application flag says it is unsupported.
		if (!UbiaApplication.isSupportStripe) {
			dialogView.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		}

		if (UbiaUtil.isCN(this)) {
			if (UbiaAppUtils.isXega()) {
				dialogView.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			}

			//cn默认走paypal web
			payType = PayType.PAYPAL_WEB;
			if (UbiaUtil.isLanguageCns()) {//sys language cn，就不能用paypal
				payType = PayType.ALIPAY;
				dialogView.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
				dialogView.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
				dialogView.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
			}
		} else {
			// Outside China, payType stays PAYPAL_WEB even when the Alipay or WeChat check mark is
			// shown below, so setPayOnClickListener then moves the mark to the web PayPal row.
			payType = PayType.PAYPAL_WEB;
			dialogView.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			dialogView.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
			dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);

			AlipayHelper alipayHelper = new AlipayHelper();
			if (alipayHelper.isAlipayInstalled(this)) {
				dialogView.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				if (WxModule.getInstance().isInstalled() && (!UbiaAppUtils.isXega())) {
					dialogView.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				}
			} else {
				if (WxModule.getInstance().isInstalled() && (!UbiaAppUtils.isXega())) {
					dialogView.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
					dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
					dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				}
			}
		}

		(bottomPayDialog = new BottomDialogBuilder(this))
			.setContentView(dialogView)
			.setOffsetX(0)
			.setOffsetY(0)
			.setShowInterpolator(new BounceInterpolator())
			.setDismissInterpolator(new AnticipateInterpolator())
			.setCancelable(true)
			.show();

		TextView tv = (TextView) dialogView.findViewById(R.id.pay_amount_tv);
		// The CNY amount is read but not shown; the label uses the order's own amount and
		// currency, which replace the package currency here.
		double amountUsd = order.getData().getAmount_usd();
		double amountCny = order.getData().getAmount_cny();
		final double amount = order.getData().getAmount();
		currency = order.getData().getCurrency();
		showPayAmount(tv, amountUsd, amount);

		setPayOnClickListener(dialogView, amountUsd, amount, tv);
	}

	/**
	 * Wires one listener per payment row. Each tap shows that row's check image, hides the others
	 * and sets payType, so the last tap decides what gotoPay does.
	 */
	private void setPayOnClickListener(final View dialogView, final double amountUsd, final double amount, final TextView tv) {
		// A PAYPAL_WEB default clears every other check mark and marks the web PayPal row.
		if (payType == PayType.PAYPAL_WEB) {
			dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
			dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
			dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
			dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
			dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);

			showPayAmount(tv, amountUsd, amount);
		}
		// The CN_PAY config is applied after the region defaults, so it can still hide or reveal
		// the WeChat and Alipay rows.
		checkCnPay(dialogView);
		dialogView.findViewById(R.id.cloud_pay_pingpong_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//pingpong
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.PINGPONG;
				showPayAmount(tv, amountUsd, amount);
			}
		});
		dialogView.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				payType = PayType.ALIPAY;
				showPayAmount(tv, amountUsd, amount);
			}
		});
		dialogView.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				payType = PayType.WEIXIN;
				showPayAmount(tv, amountUsd, amount);
			}
		});
		dialogView.findViewById(R.id.cloud_pay_paypal_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				payType = PayType.PAYPAL;
				showPayAmount(tv, amountUsd, amount);
			}
		});
		dialogView.findViewById(R.id.cloud_pay_paypal_web_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				payType = PayType.PAYPAL_WEB;
				showPayAmount(tv, amountUsd, amount);
			}
		});
		dialogView.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				dialogView.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				payType = PayType.SRTIPE;
				showPayAmount(tv, amountUsd, amount);
			}
		});

		// gotoPay runs before the sheet is dismissed, so it still sees the payType set by the last
		// row tap.
		dialogView.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPay();
				bottomPayDialog.dismiss();
			}
		});
	}

	/**
	 * Writes the amount followed by the currency code, for example 99.9 and "CNY" give "99.9 CNY";
	 * any other code is printed the same way by the default branch. Nothing is written while order
	 * is null, and amountUsd is not read.
	 */
	private void showPayAmount(TextView view, double amountUsd, double amont) {
		if (order != null) {
			switch (currency) {
				case "CNY":
					view.setText(String.format("%s %s", amont, "CNY"));
					break;
				case "USD":
					view.setText(String.format("%s %s", amont, "USD"));
					break;
				case "EUR":
					view.setText(String.format("%s %s", amont, "EUR"));
					break;
				case "CAD":
					view.setText(String.format("%s %s", amont, "CAD"));
					break;
				case "AUD":
					view.setText(String.format("%s %s", amont, "AUD"));
					break;
				case "TRY":
					view.setText(String.format("%s %s", amont, "TRY"));
					break;
				default:
					view.setText(String.format("%s %s", amont, currency));
					break;
			}
		}
	}

	// Applies the CN_PAY config to the WeChat and Alipay options
	private void checkCnPay(View v) {
		// A null config leaves both rows as they are. Otherwise WeChat is hidden unless the config
		// contains "wechat". Alipay is hidden when the config lacks "alipay" only while WeChat is
		// still visible; if WeChat is gone, Alipay is forced visible. For example, a value of
		// "wechat" hides Alipay, and a value of "paypal" hides WeChat but shows Alipay, so one of
		// the two stays visible.
		String cnPay = getHelper().getConfig("CN_PAY");
		if (cnPay != null && !cnPay.contains("wechat")) {
			v.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
		}
		if (cnPay != null && !cnPay.contains("alipay")) {
			if (v.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() != View.GONE) {
				if (v.findViewById(R.id.cloud_pay_weixin_rl).getVisibility() != View.GONE) {
					v.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
				}
			} else {
				v.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
			}
		}
	}

	private void showPaypalButton(String paypalOrderId) {
		// The pay-method sheet is closed first so that only the PayPal sheet shows; the new sheet
		// then replaces it in bottomPayDialog.
		if (bottomPayDialog != null) {
			bottomPayDialog.dismiss();
		}
		try {
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_paypal_button, null);
			Button payPalButton = (Button) dialogView.findViewById(R.id.payPalButton);
			(bottomPayDialog = new BottomDialogBuilder(this))
				.setContentView(dialogView)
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
	 * Queries the packages for this device and card with the session token. On code 0 it fills the
	 * tip area and the list and preselects the first package; code 10004 opens the login-failure
	 * dialog, and any other code shows the server message.
	 */
	private void getService() {
		ApiClient apiClient = ApiClient.getInstance();
		Card4GPackages card4GPackages = new Card4GPackages();
		card4GPackages.setUid(uid);
		card4GPackages.setDevice_uid(uid);
		card4GPackages.setIccid(iccid);
		card4GPackages.setToken(getHelper().getConfig("TOKEN"));
		apiClient.query4GPackages(this, isNoAdd, card4GPackages, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The wait dialog opens when the request starts and is closed in both onFailure
				// and onSuccess.
				showWaitDialog();
			}

			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				dismissWaitDialog();
				getHelper().showMessage(R.string.login_neterror);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("zed..", "getSimCardService response:" + response.toString());
				dismissWaitDialog();
				int code = response.optInt("code");
				if (code == 0) {
					Card4GPackages.Resp data = new Gson().fromJson(response.toString(), Card4GPackages.Resp.class);
					Card4GPackages.Resp.DataBean dataBean = data.getData();
					packages = dataBean.getPackages();

					final String longTip = dataBean.getLong_tip();
					final String shortTip = dataBean.getShort_tip();

					// The tip area appears only when a short tip exists; a long tip additionally
					// turns the short-tip text into a toggle.
					if (!TextUtils.isEmpty(shortTip)) {
						tipRl.setVisibility(View.VISIBLE);
						shortTipTv.setText(shortTip);

						if (!TextUtils.isEmpty(longTip)) {
							shortTipImg.setVisibility(View.VISIBLE);
							longTipTv.setText(longTip);
							shortTipTv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Expanding puts the long text into the short-tip view and
									// also shows the long-tip view; tapping again restores the
									// short text and hides the long view.
									if (longTipTv.getVisibility() == View.VISIBLE) {
										shortTipTv.setText(shortTip);
										longTipTv.setVisibility(View.GONE);
									} else {
										shortTipTv.setText(longTip);
										longTipTv.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					}

					// The open button is enabled, and a default package is chosen, only when at
					// least one package came back, so an empty list leaves packagesId and currency
					// unset.
					if (packages.size() > 0) {
						try {
							openBtn.setEnabled(true);
							adapter.setData(packages);
							packagesId = packages.get(0).getPackage_id();
							currency = packages.get(0).getCurrency();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (code == 10004) {
					DialogHelper.getInstance().showLoginFailDialog(SimCardServiceActivity.this);
				} else {
					String msg = response.optString("msg");
					getHelper().showMessage(msg);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The history button opens the payment records filtered by this card and the "cardflow"
		// category. The open button requests an order for the current package and currency, and
		// the reply comes back as payHandler message 2.
		switch (v.getId()) {
			case R.id.right_tv:
				Intent intent = new Intent();
				intent.putExtra("iccid", iccid);
				intent.putExtra("product_category", "cardflow");
				intent.setClass(this, PayHistoryActivity.class);
				startActivity(intent);
				break;
			case R.id.open_btn:
				PayManager.getInstance(this).requestSimCardOrder(uid, iccid, isNoAdd, getHelper().getConfig("TOKEN"), packagesId, currency, payHandler, this);
				break;
		}
	}

	@Override
	protected void onPause() {
		// Leaving the screen, for example for a payment app or web page, closes the wait dialog
		// and any open sheet, so on return the user has to start again from the open button.
		dismissWaitDialog();
		if (bottomPayDialog != null && bottomPayDialog.isShowing()) {
			bottomPayDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
