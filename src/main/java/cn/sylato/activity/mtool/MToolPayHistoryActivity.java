/*
 * Shows the user's order history in a list and lets them pay an unpaid order from a bottom dialog.
 * getPayHistory asks PayManager for the history, and the reply comes back on payHandler as code 6,
 * which fills historyList and the adapter. Tapping an unpaid row opens the dialog, and its pay
 * button calls gotoPay, which for Alipay asks PayManager to sign the trade number. The signed
 * reply (code 3) goes to AlipayHelper, whose outcome arrives on alipayHandler and opens the
 * success or failure screen. payType is a field, so the last method chosen is shared by the dialog
 * listeners and gotoPay and carries over to later dialogs.
 */
package cn.sylato.activity.mtool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.activity.my.cloudservice.pay.PayFailedActivity;
import cn.sylato.activity.my.cloudservice.pay.PaySuccessActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.MTool;
import cn.sylato.ubox.wxapi.WxModule;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import alipay.AlipayHelper;
import dialog.BottomDialogBuilder;
import service.payment.PayManager;
import service.payment.PayType;

public class MToolPayHistoryActivity extends BaseActivity {
	@BindView(R.id.history_lv)
	public ListView historyLv;
	private ServiceHistoryListAdapter adapter;
	private BottomDialogBuilder bottomPaydDialog;
	private List<MTool.OrderList.Result.DataBean.OrdersBean> historyList;
	private PayType payType = PayType.ALIPAY;

	/**
	 * Receives the Alipay outcome from AlipayHelper; only code 99 is handled, and the check is
	 * case-sensitive, so only a result text containing "Success" counts as paid and every other
	 * text opens the failure screen.
	 */
	private Handler alipayHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 99: {
				String res = (String)msg.obj;
				if (res.contains("Success")) {
					goPayResult(true);
				} else {
					goPayResult(false);
				}
			}
			break;
			default:
				break;
			}
			return false;
		}
	});

	private void initData() {
		getPayHistory();
	}

	private void initView() {
		adapter = new ServiceHistoryListAdapter(this);
		historyLv.setAdapter(adapter);
		historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// is_paid equal to 1 marks a paid order, and tapping it does nothing; any other
				// value opens the pay dialog for that row.
				boolean isReplaced = historyList.get(position).isIs_paid() == 1;
				if (!isReplaced) {
					showPayDialog(position);
				}
			}
		});
	}

	/**
	 * Shared callback for every PayManager reply: code 3 is a signed Alipay order, 4 a verify
	 * result, 5 a WeChat order and 6 the history. It dismisses the wait dialog first because each
	 * request was started under showWaitDialog.
	 */
	Handler payHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissWaitDialog();
			Bundle rspBundle = null;
			switch(msg.what) {
			case 3: {
				rspBundle = msg.getData();
				PaySign sign = (PaySign) rspBundle.getSerializable("sign");
				if (sign != null) {
					payAli(sign.getOrderInfo());
				}
				break;
			}
			case 4: {
				rspBundle = msg.getData();
				String res = rspBundle.getString("verify");
				// This check is lowercase "success", unlike the "Success" check on the Alipay
				// result.
				if (res.contains("success")) {
					goPayResult(true);
				} else {
					goPayResult(false);
				}
				break;
			}
			case 5:
				rspBundle = msg.getData();
				WeixinOrder order = (WeixinOrder) rspBundle.getSerializable("sign");
				if (order != null) {
					payWeixin(order);
				}
				break;
			case 6:
				rspBundle = msg.getData();
				MTool.OrderList.Result orderResponse = (MTool.OrderList.Result) rspBundle.getSerializable("history");
				if (orderResponse != null) {
					List<MTool.OrderList.Result.DataBean.OrdersBean> order_list = orderResponse.getData().getOrders();
					// Each reply replaces the list rather than appending, so reloading on resume
					// never duplicates rows. An empty reply empties the adapter too, so its rows
					// always match historyList.
					historyList = new ArrayList<>();
					historyList.addAll(order_list);
					adapter.setData(historyList);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay_record);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.my_cloud_pay_record_1));
		// Only the adapter and click listener are set up here; the data loads in onResume, so the
		// list is fetched again each time the screen returns to the front.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void getPayHistory() {
		showWaitDialog();
		PayManager.getInstance(this).getMToolPayHistory(getHelper().getConfig("TOKEN"), payHandler);
	}

	/**
	 * A PAYPAL choice kept in payType from an earlier dialog has its check mark restored here.
	 * Each row click moves the check mark, stores the method in payType and rewrites the amount
	 * for the same order index.
	 */
	private void setPayOnClickListener(View dialog, int index, TextView tv) {
		if (payType == PayType.PAYPAL) {
			dialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
			dialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
			dialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
			showPayAmount(tv, index);
		}

		dialog.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				dialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				payType = PayType.ALIPAY;
				showPayAmount(tv, index);
			}
		});
		dialog.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialog.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				payType = PayType.WEIXIN;
				showPayAmount(tv, index);
			}
		});
		dialog.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				dialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				dialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
				payType = PayType.PAYPAL;
				showPayAmount(tv, index);
			}
		});
		//支付按钮
		dialog.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bottom dialog is closed before gotoPay so that it doesn't stay over the wait
				// dialog that gotoPay shows.
				bottomPaydDialog.dismiss();
				gotoPay(index);
			}
		});
	}

	private void showPayDialog(int index) {
		View dialog = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		dialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
		dialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
		(bottomPaydDialog = new BottomDialogBuilder(this))
				.setContentView(dialog)
				.setOffsetX(0)
				.setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator())
				.setDismissInterpolator(new AnticipateInterpolator())
				.setCancelable(true)
				.show();
		// The amount is filled in after show(). Both the initial text and every method click read
		// the same historyList row, so the amount is the same whichever method is chosen.
		TextView tv = (TextView) dialog.findViewById(R.id.pay_amount_tv);
		showPayAmount(tv, index);
		setPayOnClickListener(dialog, index, tv);
	}

	private void showPayAmount(TextView tv, int index) {
		// Prefixes the fullwidth yuan sign to the price as String.valueOf renders it.
		String amount = "\uffe5" + String.valueOf(historyList.get(index).getPrice_cny());
		tv.setText(amount);
	}

	private void signOrder(String outTradeNo) {
		PayManager.getInstance(this).signOrder(getHelper().getConfig("TOKEN"), outTradeNo, payHandler);
	}

	private void verifyOrder(PayloadResult payResult) {
		PayManager.getInstance(this).verifyOrder(payResult, payHandler);
	}

	/**
	 * The order's trade number is what the server signs; on the Alipay path the signed order comes
	 * back to payHandler as code 3.
	 */
	private void gotoPay(int index) {
		String trade_no = historyList.get(index).getTrade_no();
		switch (payType) {
			case ALIPAY:
				showWaitDialog();
				signOrder(trade_no);
				break;
			case WEIXIN:
				showWaitDialog();
				break;
			default:
				break;
		}
	}

	private void payAli(String orderInfo) {
		LogUtils.dTag("dbg..orderInfo", "orderInfo="+orderInfo);

		// AlipayHelper reports the outcome on alipayHandler, which then chooses the success or
		// failure screen.
		new AlipayHelper().pay(this, orderInfo, alipayHandler);
	}

	private void payWeixin(WeixinOrder order) {
		// Copies each field of the server's WeChat order info into a PayReq one to one and hands
		// it to WxModule.
		PayReq req = new PayReq();
		req.appId			= order.getOrder_info().getAppid();
		LogUtils.dTag("dbg..payWeixin", "appId="+order.getOrder_info().getAppid()+" #############");
		req.partnerId		= order.getOrder_info().getPartnerid();
		LogUtils.dTag("dbg..payWeixin", "partnerId="+order.getOrder_info().getPartnerid()+" #############");
		req.prepayId		= order.getOrder_info().getPrepayid();
		LogUtils.dTag("dbg..payWeixin", "prepayId="+order.getOrder_info().getPrepayid()+" #############");
		req.packageValue	= order.getOrder_info().getPkg();
		LogUtils.dTag("dbg..payWeixin", "packageValue="+ order.getOrder_info().getPkg()+" #############");
		req.nonceStr		= order.getOrder_info().getNoncestr();
		LogUtils.dTag("dbg..payWeixin", "nonceStr="+order.getOrder_info().getNoncestr()+" #############");
		req.timeStamp		= order.getOrder_info().getTimestamp();
		LogUtils.dTag("dbg..payWeixin", "timeStamp="+order.getOrder_info().getTimestamp()+" #############");
		req.sign			= order.getOrder_info().getSign();
		LogUtils.dTag("dbg..payWeixin", "sign="+order.getOrder_info().getSign());
		WxModule.getInstance().sendPayReq(req);
	}

	/**
	 * 跳转到支付结果页面
	 */
	private void goPayResult(boolean success) {
		Intent intent = new Intent();
		if (success) {
			intent.setClass(MToolPayHistoryActivity.this, PaySuccessActivity.class);
		} else {
			intent.setClass(MToolPayHistoryActivity.this, PayFailedActivity.class);
		}
		// finish() closes the history screen, so going back from the result screen doesn't return
		// to it.
		startActivity(intent);
		finish();
	}
}
