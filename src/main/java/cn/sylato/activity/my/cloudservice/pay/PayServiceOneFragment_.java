/*
 * Shows the cloud-service products available for one device, lets the user pick one product per
 * group, and drives ordering and payment for that product. initView registers this fragment as the
 * delegate on three listener proxies and asks PayManager for the service list. That reply reaches
 * payHandler, which filters the list and gives it to ServiceListAdapter; the list listeners then
 * keep pidList, the adapter's statusHashMap and the open button in step. Order, signature and
 * verification replies also come back through payHandler, which opens a bottom payment sheet whose
 * rows set the shared payType that gotoPay and showPayAmount read. Results from payHandler and
 * alipayHandler end in goPayResult, and the device, io-ctrl and pay callbacks handle connection
 * retries and the Alexa-specific steps.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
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
import com.service.pay.json.product.ServiceListResult;
import com.service.pay.json.product.Upgrade;
import com.service.pay.json.sign.PaySign;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import device.CameraDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import dialog.BottomDialogBuilder;

import service.payment.PayManager;
import service.payment.PayType;

import alipay.AlipayHelper;

import manager.DeviceManager;

import app.dialog.DialogHelper;

/**
 * Acts as click listener for the open button and as the delegate for device state, pay result and
 * io-ctrl callbacks, so all of these land on the same fields of this instance.
 */
public class PayServiceOneFragment_ extends BaseFragment implements View.OnClickListener,DeviceUiListener,PayListener,IoCtrlListener{
	/**
	 * Values of Message.what that payHandler switches on; HANDLER_CONNECT is also posted by this
	 * fragment itself, with a one-second delay, from DeviceStateCallbackToUiInterface.
	 */
	public static final int HANDLER_FAIL = -1;
	public static final int HANDLER_SERVICE = 1;
	public static final int HANDLER_ADDORDER = 2;
	public static final int HANDLER_ALIPAYSIGN = 3;
	public static final int HANDLER_VERIFYORDER = 4;
	public static final int HANDLER_WEIXINSIGN = 5;
	public static final int HANDLER_HISTORY = 6;
	public static final int HANDLER_CONNECT = 7;
	public static final int HANDLER_UPGRADEORDER = 8;
	/**
	 * Kept across onCreateView calls, so the layout is inflated and initView runs only once per
	 * fragment instance.
	 */
	private View rootView;
	public TextView nameTv;
	public TextView freeTv;
	public Button openBtn;
	public ExpandableListView serviceLv;
	private ServiceListAdapter listAdapter;
	/**
	 * Null when the caller passes "uid" and "name" arguments instead of "slist"; initView falls
	 * back to those two arguments in that case.
	 */
	private DeviceServiceJsonBean.Data.SList sList;
	private BottomDialogBuilder bottomPaydDialog;
	private String uid;
	/**
	 * Starts as PAYPAL_WEB, becomes ALIPAY in initView when UbiaUtil.isLanguageCns() is true, is
	 * reset by each payment sheet, changes on every row tap, and is read by gotoPay and
	 * showPayAmount.
	 */
	private PayType payType = PayType.PAYPAL_WEB;
	ApiClient httpClient = ApiClient.getInstance();
	/**
	 * Ids of the currently selected products: group expand adds the group's first product,
	 * collapse removes every product of the group, child clicks toggle. upgradeService reads only
	 * the first entry.
	 */
	private List<String> pidList = new ArrayList<String>();
	private Dialog showComfirmDialog, showComfirmDialog2, showTipDialog;
	/**
	 * Filled by HANDLER_ADDORDER, while upgradeOrder is filled by HANDLER_UPGRADEORDER;
	 * showStripePay reads order first and falls back to upgradeOrder only when order is null.
	 */
	private Order order;
	private UpgradeOrder.Resp upgradeOrder;
	/**
	 * Computed from sList and the service-list reply in HANDLER_SERVICE; it both steers the list
	 * filter and is passed to the adapter.
	 */
	private boolean needUpgrade;
	private Upgrade upgrade;
	private List<ServiceList> serviceList;
	private CameraDevice device;
	/**
	 * Copy of the reply's current_cloud value; the filter in HANDLER_SERVICE tests it against 1
	 * and 2.
	 */
	private int currService;
	/**
	 * Threshold in whole days: onClick asks for confirmation only when the current service still
	 * has more days left than this.
	 */
	private long expireDay = 180; //default 180days

	private ProgressDialog progressDialog;
	/**
	 * True while the expanded group has the "Alexa" ident; it selects the Alexa branch in onClick,
	 * showPayDialog, goPayResult and both pay callbacks.
	 */
	private boolean isAlexa;

	/**
	 * Returns the same rootView on every call. A view can have only one parent, so it is first
	 * detached from the container it was last attached to; adding it again while attached would
	 * throw IllegalStateException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(rootView!=null) {
			ViewGroup parent = (ViewGroup)rootView.getParent();
			if(parent!=null) {
				parent.removeView(rootView);
			}
		}
		else {
			// Inflated with no parent, so the root gets no layout params from container; initView
			// must run after this because it looks up views inside rootView.
			rootView = inflater.inflate(R.layout.activity_my_cloud_pay, null);
			initView();
			LogUtils.dTag("guo..PhotoFragment", "cloudListFragment ..onCreateView.");
		}
		return rootView;
	}
	
	/**
	 * Binds views, reads the arguments (getArguments() must be non-null), looks up the device,
	 * registers the callbacks and starts the service-list query. Everything after the argument
	 * reads depends on uid being set.
	 */
	private void initView() {
		nameTv = (TextView) rootView.findViewById(R.id.device_name_tv);
		serviceLv = (ExpandableListView) rootView.findViewById(R.id.service_lv);
		freeTv = (TextView) rootView.findViewById(R.id.free_tv);
		openBtn = (Button) rootView.findViewById(R.id.open_btn);
		rootView.findViewById(R.id.ti).setVisibility(View.GONE);

		
		// An "slist" bean supplies both the name and uid; otherwise the plain "uid" and "name"
		// string arguments are used.
		sList = (DeviceServiceJsonBean.Data.SList) getArguments().getSerializable("slist");
		if(sList!=null){
			nameTv.setText(sList.getName());
			uid = sList.getUid();

		}else {
			uid = getArguments().getString("uid");
			String name = getArguments().getString("name");
			nameTv.setText(name);
		}
		if(UbiaUtil.isLanguageCns()){
			payType = PayType.ALIPAY;
		}
		// The device is looked up by uid before the delegates are registered, so callbacks that
		// arrive later can use device.
		device = DeviceManager.getDevice(uid);
		
		// Makes this fragment the receiver of DeviceStateCallbackToUiInterface,
		// payResultCallback/payCompleteCallback and IOCtrlResultCallback.
		DeviceUiListenerProxy.getInstance().setDelegate(this);
		PayListenerProxy.getInstance().setDelegate(this);
		IoCtrlListenerProxy.getInstance().setDelegate(this);
		
		initEventListener();
		initListView();
		// Asynchronous: serviceList stays null until the HANDLER_SERVICE message arrives, and the
		// list listeners below index into it.
		getServiceList();
		
	}
	
	private void initEventListener() {
		openBtn.setOnClickListener(this);
	}

	/**
	 * The adapter gets two click listeners. The first reads the clicked view's Integer tag as a
	 * group position and starts a free trial. The second starts an upgrade order.
	 */
	private void initListView() {
		listAdapter = new ServiceListAdapter(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				freeTrial(pos);
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeService(); 
			}
		});
		serviceLv.setAdapter(listAdapter);
		// Returning false lets ExpandableListView run its default expand or collapse, which in
		// turn fires the collapse and expand listeners below.
		serviceLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return false;
			}
		});
		
		// Deselects every product of the collapsed group and drops its ids from pidList. The open
		// button is disabled and greyed only once pidList is empty.
		serviceLv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				for(Products product:serviceList.get(groupPosition).getProducts()) {
					listAdapter.statusHashMap.put(product.getId(), false);
					pidList.remove(product.getId());
				}
				listAdapter.notifyDataSetChanged();
				if(pidList.size()==0) {
					openBtn.setEnabled(false);
					openBtn.setTextColor(getResources().getColor(R.color.gray_color));
				}
			}
		});
		
		// Keeps at most one group open. Collapsing the others fires the collapse listener for any
		// that were expanded, which clears their selection. The first product of the opened group
		// is then pre-selected. Example: with group 0 open and its product selected, expanding
		// group 1 clears that selection and leaves pidList holding group 1's first product id.
		serviceLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for(int i = 0;i < serviceList.size();i++) {
					if(groupPosition!=i) {
						serviceLv.collapseGroup(i);
					}
				}
				// The tip is shown only when device.info.alexaStatus is 0; the selection below
				// still happens either way.
				if(serviceList.get(groupPosition).getIdent().equals("Alexa")) {
					isAlexa = true;
					if(device.info.alexaStatus == 0) {
						DialogHelper.getInstance().showTitledDialog(getActivity(),
								getString(R.string.pay_alexaid_first_tip),getString(R.string.ok), null);
					}
				}
				else {
					isAlexa = false;
				}
				// get(0) assumes every group in serviceList has at least one product.
				String id = serviceList.get(groupPosition).getProducts().get(0).getId();
				listAdapter.statusHashMap.put(id, true);
				pidList.add(id);
				listAdapter.notifyDataSetChanged();	
				
				openBtn.setEnabled(true);
				openBtn.setTextColor(getResources().getColor(R.color.orange));
			}
		});
		
		
		// Single choice within a group: the clicked product flips between selected and not, and
		// every other product of the same group is deselected. Returning true marks the click as
		// handled.
		serviceLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				String pid = serviceList.get(groupPosition).getProducts().get(childPosition).getId();
				for(Products product:serviceList.get(groupPosition).getProducts()) {
					if(pid.equals(product.getId())) {
						// statusHashMap.get returns a Boolean that is unboxed here, so each
						// product id of the group must already have an entry in the adapter's map.
						if(listAdapter.statusHashMap.get(product.getId())) {
							listAdapter.statusHashMap.put(product.getId(), false);
							pidList.remove(product.getId());
							LogUtils.dTag("guo..", "onChildClick 取消选定产品 :"+product.getId());
						}
						else {
							listAdapter.statusHashMap.put(product.getId(), true);
							pidList.add(product.getId());
							LogUtils.dTag("guo..", "onChildClick 已选定产品 :"+product.getId());
						}
					}else {
						listAdapter.statusHashMap.put(product.getId(), false);
						pidList.remove(product.getId());
						LogUtils.dTag("guo..", "onChildClick 取消选定产品 11:"+product.getId());
					}
				}
				listAdapter.notifyDataSetChanged();	
				return true;
			}
		});
	}

	/**
	 * Handles the open button. It first reads how many whole days remain on the service of the
	 * chosen kind, Alexa or Ucloud. Above expireDay it shows the remaining count in a confirm
	 * dialog and continues only on OK. Example: an end 200 days away gives d = 200 > 180, so the
	 * dialog shows 200.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.open_btn) {		
			//判断用户是否重复开通同一种服务商品(当剩余时间大于180天的时候)
			if(isAlexa) {
				// sList must be non-null here, so this path only works when the fragment was
				// opened with an "slist" argument.
				long d = getExpireDay(sList.getService().getAlexa().getService_end());
				if(d > expireDay) { 
					String msg = String.format(getString(R.string.days_of_service_left), 
							Long.valueOf(d));
					showComfirmDialog =  DialogHelper.getInstance().showConfirmDialog(getActivity(), 
							null , getString(R.string.ok), msg, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showComfirmDialog.dismiss();
							// When alexaStatus is 0, device.setupAlexa() runs instead of
							// addAliPayOrder; its outcome comes back through IOCtrlResultCallback
							// and DeviceStateCallbackToUiInterface.
							if(device.info.alexaStatus == 0) {
								showWaitDialog(getActivity());
								device.setupAlexa();
							}else {
								addAliPayOrder();
							}
						}
					});
				}
				else {
					if(device.info.alexaStatus == 0) { 
						showWaitDialog(getActivity());
						device.setupAlexa();
					}else {
						addAliPayOrder();	
					}
				}
			}
			else {
				long d = getExpireDay(sList.getService().getUcloud().getService_end());
				if(d > expireDay) {
					String msg = String.format(getString(R.string.days_of_service_left), 
							Long.valueOf(d));
					showComfirmDialog2 =  DialogHelper.getInstance().showConfirmDialog(getActivity(), 
							null , getString(R.string.ok), msg, new View.OnClickListener() {
						@Override
						public void onClick(View v) { 
							showComfirmDialog2.dismiss();
							addAliPayOrder();
						}
					});
				}
				else {
					addAliPayOrder();
				}
			}
		}
	}
	
	/**
	 * Treats the value from DateUtil as seconds, subtracts the current time in seconds, and
	 * divides by 86400 with integer truncation. Example: an end 1,000,000 s ahead gives 11 (from
	 * 11.57). An end in the past gives zero or a negative count, which never passes the expireDay
	 * check.
	 */
	private long getExpireDay(String endDate) {
		long serviceEndSec = DateUtil.formatToCloudSaveDateStyleMs(endDate);
		long currSec = System.currentTimeMillis()/1000;
		long currDay = (serviceEndSec - currSec)/(24*3600);
		return currDay;
	}
	
	/**
	 * Posts showWaitDialog to the UI thread. runOnUiThread runs the task at once when called from
	 * the UI thread, as it is from payHandler and the dialog clicks.
	 */
	private void addAliPayOrder() {
		try {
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
	 * Requests a trial with the saved token, this uid and the fixed ident "Ucloud"; pos is used
	 * only to pick the group for the log line. onStart shows the wait dialog, and both outcomes
	 * dismiss it.
	 */
	private void freeTrial(final int pos) {
		DeviceServiceJsonBean.Request request = new DeviceServiceJsonBean().new Request();
		request.setToken(getHelper().getConfig("TOKEN"));
		request.setDevice_uid(uid);
		request.setService_ident("Ucloud");
		LogUtils.dTag("guo..freeTrial", "Service_ident="+serviceList.get(pos).getIdent());
		httpClient.requestServiceTrial(getActivity(), request,new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e, JSONObject response) {
				LogUtils.dTag("guo..", "freeTrial onFailure:"+e.getMessage());

				getHelper().showMessage(R.string.connection_fail);
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog(getActivity());
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "freeTrial response:"+response.toString());
				dismissWaitDialog(getActivity());
				int code = response.optInt("code");
				switch (code) {
				// Code 0 shows a tip whose OK button finishes the host activity. Code 40001 goes
				// to ApiClient.showErrorToast, and any other code is ignored.
				case 0:
					showTipDialog = DialogHelper.getInstance().showTitledDialog(getActivity(),
							getString(R.string.my_cloud_free_tip),
							getString(R.string.ok), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showTipDialog.dismiss();
									getActivity().finish();
								}
							});
					break;
				case 40001:
					ApiClient.showErrorToast(getActivity(),code);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * The reply is delivered to payHandler. The wait dialog shown here is dismissed at the top of
	 * handleMessage for every message it receives.
	 */
	private void getServiceList() {
		PayManager.getInstance(getActivity()).queryServiceList(getHelper().getConfig("TOKEN"), uid, payHandler,getActivity());
		showWaitDialog(getActivity());
	}
	
	private void fillProductToUI() {
		
		// Passes the already filtered list, the current payType, needUpgrade and currService to
		// the adapter, which redraws the groups.
		listAdapter.setData(serviceList,payType,false,false,needUpgrade,currService); 
		dismissWaitDialog(getActivity());
	}
	
	/**
	 * A Handler built without an explicit Looper is bound to the looper of the thread that
	 * constructs this fragment. Every message first dismisses the wait dialog, then is dispatched
	 * on msg.what. It returns false in all cases.
	 */
	Handler payHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			dismissWaitDialog(getActivity());
			switch (msg.what) {
			case HANDLER_ADDORDER: 
				order = (Order) msg.getData().getSerializable("order");
				// The order code arrives as a string and is parsed here; any non-zero value shows
				// the server's message and no payment sheet.
				if (Integer.valueOf(order.getCode()) != 0) {
					getHelper().showMessage(order.getMsg());
				}
				else {
					showPayDialog();
				}
				break;
			case HANDLER_ALIPAYSIGN: 
				PaySign sign1 = (PaySign) msg.getData().getSerializable("sign");
				if(sign1!=null) {
					payAli(sign1.getOrderInfo());
				}
				break;
			case HANDLER_VERIFYORDER:
				String verify = msg.getData().getString("verify");
				// Any verify string containing "success" counts as paid; everything else,
				// including other casing, goes to the failure screen.
				if (verify.contains("success")) {
					goPayResult(true);
				}
				else {
					goPayResult(false);
				}
				break;
			case HANDLER_WEIXINSIGN:
				WeixinOrder weixinOrder = (WeixinOrder) msg.getData().getSerializable("sign");
				if(weixinOrder!=null) {
					payWeixin(weixinOrder);
				}
				break;
			case HANDLER_SERVICE:
				try {
					ServiceListResult result = (ServiceListResult) msg.getData().getSerializable("serviceList");
					if(result.getFree_service() != null) {
						freeTv.setText(result.getFree_service());
						freeTv.setTextColor(getResources().getColor(R.color.orange));
						freeTv.getPaint().setFakeBoldText(true);
					}
					// needUpgrade is true only when the device's Ucloud entry has an ident, its
					// status is not "2", the ident is "Ucloud7" or "Ucloud", and the reply's
					// current_cloud is 1. Example: ident "Ucloud7", status "1", current_cloud 1
					// gives true. The same with current_cloud 2 gives false.
					if(sList.getService().getUcloud().getService_ident() != null
							&& !sList.getService().getUcloud().getStatus().equals("2")) {
						needUpgrade = ((sList.getService().getUcloud().getService_ident().
								equals("Ucloud7") || sList.getService().getUcloud().
								getService_ident().equals("Ucloud")) && (result.getCurrent_cloud()==1));
					}
					else {
						needUpgrade = false;
					}
					
					upgrade = result.getUpgrade();
					currService = result.getCurrent_cloud();
					serviceList = result.getService_list();
					// Prunes groups with Iterator.remove so the list can shrink during the walk
					// without a ConcurrentModificationException. With needUpgrade, "Ucloud30" is
					// dropped. Otherwise "Ucloud7" is dropped when the Ucloud entry has an ident,
					// currService is 2 and status is not "2", and "Ucloud30" is dropped when there
					// is free-service text and currService is not 2. "FaceID" and "Alexa" depend
					// on the device flags. No filtering happens without device.info.
					if(serviceList != null) {
						if(device!=null && device.info!=null) { //过滤服务
							Iterator<ServiceList> iterator = serviceList.iterator();
							while(iterator.hasNext()) {
								ServiceList service = iterator.next();
								if(needUpgrade) { //如果此时需要加购
									if(service.getIdent().equals("Ucloud30")) {
										iterator.remove();
									}
								}
								else { //如果此时不需要加购
									if((sList.getService().getUcloud().getService_ident() != null) &&
											(currService == 2) && !sList.getService().getUcloud()
											.getStatus().equals("2")) {
										if(service.getIdent().equals("Ucloud7")) {
											iterator.remove();
										}
									}
									if(result.getFree_service() != null && currService != 2) {
										if(service.getIdent().equals("Ucloud30")) {
											iterator.remove();
										}
									}
								}
								if(device.info.noAI == 1) {
									if(service.getIdent().equals("FaceID")) {
										iterator.remove();
									}
								}
								if(device.info.alexaSupport == 0) {
									if(service.getIdent().equals("Alexa")) {
										iterator.remove();
									}
								}
							}
						}					
						LogUtils.dTag("guo..alipay", "serviceList)="+serviceList);
						fillProductToUI();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HANDLER_HISTORY: 
				break;
			case HANDLER_FAIL: 
				String finalErrorMsg = msg.getData().getString("msg");
				getHelper().showMessage(finalErrorMsg);
				dismissWaitDialog(getActivity());
				break;
			// Sent only by DeviceStateCallbackToUiInterface, one second after a matching
			// connection state.
			case HANDLER_CONNECT:
				addAliPayOrder();
				break;
			case HANDLER_UPGRADEORDER:
				// Unlike HANDLER_ADDORDER, no response code is checked before the upgrade payment
				// sheet opens.
				upgradeOrder = (UpgradeOrder.Resp) msg.getData().getSerializable("order");
				showPayUpgradeDialog();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	/**
	 * Builds the payment sheet for order, so HANDLER_ADDORDER must have stored it first. payType
	 * is reset here before showPayAmount and setPayOnClickListener read it. In the CN case the
	 * default is ALIPAY, which switches to PAYPAL_WEB for a user name containing "@" buying Alexa
	 * on a device with alexaSupport 1, or when the language is not isLanguageCns. Elsewhere
	 * PAYPAL_WEB is the default, and the ALIPAY and WEIXIN rows appear only when their apps are
	 * installed.
	 */
	private void showPayDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		if(!UbiaApplication.isSupportStripe) {
			view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		}
		if(UbiaUtil.isCN(getActivity())) { //简体中文目前支持支付宝和微信
			payType = PayType.ALIPAY;
			//邮箱账号购买alexa服务或非简体中文时使用网页PayPal
			if((getHelper().getConfig("USER_NAME").contains("@") && (isAlexa)
					&& (device.info.alexaSupport == 1)) || !(UbiaUtil.isLanguageCns()) ) {
				payType = PayType.PAYPAL_WEB;
				view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
			}
			else {
				// This branch leaves only the ALIPAY and WEIXIN rows visible.
				view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);	
				view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);	
				view.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
			}
		}else {
			payType = PayType.PAYPAL_WEB;
			view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
			view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
			
			//判断是否安装支付宝
			AlipayHelper payHelper = new AlipayHelper();
			if (payHelper.isAlipayInstalled(getActivity())) {
				//添加支付宝支付选项
				view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
				view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				if(WxModule.getInstance().isInstalled()) {
					view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				}
			}else {
				if(WxModule.getInstance().isInstalled()) {
					view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
					view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
					view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				}
			}
		}
		bottomPaydDialog = new BottomDialogBuilder(getActivity());
		bottomPaydDialog.setContentView(view).setOffsetX(0).setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator()).setDismissInterpolator(new AnticipateInterpolator()).setCancelable(true).show();
		
		TextView amountTv = (TextView) view.findViewById(R.id.pay_amount_tv);
		// The sheet shows USD or CNY depending on payType; both amounts are passed on so later row
		// taps can switch between them.
		double amountUsd = order.getData().getamount_usd();
		double amountCny = order.getData().getamount_cny();
		showPayAmount(amountTv,amountUsd,amountCny);
		setPayOnClickListener(view,amountUsd,amountCny,amountTv,order.getData().getId(),order.getData().getOrder_id());
	}
	
	/**
	 * Same sheet as showPayDialog but fed from upgradeOrder. The stripe row is always hidden, and
	 * in the CN case the locale tag decides the default. Example: "zh-Hant-TW" lowercases to
	 * "zh-hant-tw", contains "tw", and gives PAYPAL_WEB; "zh-CN" gives ALIPAY.
	 */
	private void showPayUpgradeDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		if(UbiaUtil.isCN(getActivity())) { //简体中文目前支持支付宝和微信
			Locale locale = Locale.getDefault();
			String lang = locale.toLanguageTag().toLowerCase();
			payType = PayType.ALIPAY;
			if(lang.contains("tw")||lang.contains("hk")||lang.contains("hant")) { 
				payType = PayType.PAYPAL_WEB;
				view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
			}
			else {
				view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);	
				view.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
			}
		}else {
			payType = PayType.PAYPAL_WEB;
			view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
			view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
			
			
			AlipayHelper payHelper = new AlipayHelper();
			if (payHelper.isAlipayInstalled(getActivity())) {
				view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
				view.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				if(WxModule.getInstance().isInstalled()) {
					view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				}
			}else {
				if(WxModule.getInstance().isInstalled()) {
					view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
					view.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
					view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				}
			}
		}
		
		bottomPaydDialog = new BottomDialogBuilder(getActivity());
		bottomPaydDialog.setContentView(view).setOffsetX(0).setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator()).setDismissInterpolator(new AnticipateInterpolator()).setCancelable(true).show();
		
		TextView amountTv = (TextView) view.findViewById(R.id.pay_amount_tv);
		double amountUsd = upgradeOrder.getData().getAmount_usd();
		double amountCny = upgradeOrder.getData().getAmount_cny();
		showPayAmount(amountTv,amountUsd,amountCny);
		setPayOnClickListener(view,amountUsd,amountCny,amountTv,
				upgradeOrder.getData().getId(),upgradeOrder.getData().getOrder_id());
	}

	/**
	 * Each row listener shows only its own check image, sets payType and refreshes the amount
	 * text, so the last row tapped decides what gotoPay does. The pay button passes the captured
	 * id and orderId to gotoPay and then dismisses the sheet.
	 */
	private void setPayOnClickListener(final View view, final double amountUsd, final double amountCny, final TextView amountTv, final int id, final String orderId) {
		// When the sheet opens with PAYPAL_WEB, this replaces whatever check image the caller
		// showed with the web-paypal one.
		if(payType == PayType.PAYPAL_WEB) {
			view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
			view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
			view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
			view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
			view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
			view.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
			showPayAmount(amountTv, amountUsd, amountCny);
		}
		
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
				showPayAmount(amountTv, amountUsd, amountCny);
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
				showPayAmount(amountTv, amountUsd, amountCny);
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
				showPayAmount(amountTv, amountUsd, amountCny);
			}
		});
		
		view.findViewById(R.id.cloud_pay_paypal_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
				view.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE); 
				view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE); 
				payType = PayType.PAYPAL;
				showPayAmount(amountTv, amountUsd, amountCny);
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
				showPayAmount(amountTv, amountUsd, amountCny);
			}
		});
		
		view.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				view.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
				view.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.SRTIPE;
				showPayAmount(amountTv, amountUsd, amountCny);
			}
		});
		
		view.findViewById(R.id.cloud_pay_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPay(id, orderId);
				bottomPaydDialog.dismiss();
			}
		});
	}

	/**
	 * ALIPAY and WEIXIN show the wait dialog and request a server signature, and payHandler
	 * continues the payment when the reply arrives. PAYPAL_WEB, SRTIPE and PINGPONG open an
	 * external page right away.
	 */
	private void gotoPay(int id, String orderId) {
		switch (payType) {
		case PAYPAL:
			break;
		case ALIPAY:
			showWaitDialog(getActivity());
			signOrder(orderId);
			break;
		case WEIXIN:
			showWaitDialog(getActivity());
			signWxOrder(id, orderId);
			break;
		case PAYPAL_WEB:
			showPalPay(orderId);
			break;
		case SRTIPE:
			showStripePay(id);
			break;
		case PINGPONG:
			showPingpongPay(orderId);
			break;
		default:
			break;
		}
	}
	/**
	 * USD-priced types show the USD amount built by string concatenation of a double, so 5 becomes
	 * "$5.0 USD" and 4.99 becomes "$4.99 USD". All other types show the CNY amount after a
	 * currency sign.
	 */
	private void showPayAmount(TextView view, double amountUsd, double amountCny) {
		if(payType == PayType.PAYPAL || payType == PayType.PAYPAL_WEB || payType == PayType.SRTIPE || payType == PayType.PINGPONG) {
			view.setText("$"+amountUsd+" USD");
		}
		else {
			view.setText("\uffe5"+amountCny);
		}
	}
	
	/**
	 * Sends the numeric order id and the order-id string with the token; the signed result is
	 * expected back in payHandler.
	 */
	private void signWxOrder(int orderId, String userOrderId) {
		PayManager.getInstance(getActivity()).signWeixinOrder(getHelper().getConfig("TOKEN"), orderId, userOrderId, payHandler);
	}
	
	/**
	 * Queries order info by number with the token, replying to payHandler.
	 */
	private void wxOrderInfo(int number) {
		PayManager.getInstance(getActivity()).queryWeixinOrderInfo(getHelper().getConfig("TOKEN"), number, payHandler);
	}
	
	/**
	 * Asks PayManager to sign the order-id string with the token; the reply goes to payHandler.
	 */
	private void signOrder(String id) {
		PayManager.getInstance(getActivity()).signOrderV2(getHelper().getConfig("TOKEN"), id, payHandler);
	}
	
	/**
	 * Copies each field of the server-signed order_info into a PayReq unchanged and hands it to
	 * WxModule.
	 */
	private void payWeixin(WeixinOrder order) {
		PayReq request = new PayReq();
		request.appId = order.getOrder_info().getAppid();
		LogUtils.dTag("guo..payWeixin", "appId="+order.getOrder_info().getAppid()+" #############");
		request.partnerId = order.getOrder_info().getPartnerid();
		LogUtils.dTag("guo..payWeixin", "partnerId="+order.getOrder_info().getPartnerid()+" #############");
		request.prepayId= order.getOrder_info().getPrepayid();
		LogUtils.dTag("guo..payWeixin", "prepayId="+order.getOrder_info().getPrepayid()+" #############");
		request.packageValue = order.getOrder_info().getPkg();
		LogUtils.dTag("guo..payWeixin", "packageValue="+order.getOrder_info().getPkg()+" #############");								
		request.nonceStr= order.getOrder_info().getNoncestr();
		LogUtils.dTag("guo..payWeixin", "nonceStr="+order.getOrder_info().getNoncestr()+" #############");
		request.timeStamp= order.getOrder_info().getTimestamp();
		LogUtils.dTag("guo..payWeixin", "timeStamp="+order.getOrder_info().getTimestamp()+" #############");								
		request.sign= order.getOrder_info().getSign();
		LogUtils.dTag("guo..payWeixin", "sign="+order.getOrder_info().getSign());								
		WxModule.getInstance().sendPayReq(request);
	}
	
	/**
	 * The outcome comes back to alipayHandler as a message with what 99.
	 */
	private void payAli(String orderInfo) {
		LogUtils.dTag("guo..orderInfo", "orderInfo="+orderInfo);
		AlipayHelper alipayHelper = new AlipayHelper();
		alipayHelper.pay(getActivity(), orderInfo,alipayHandler);
	}
	
	//弹出第三方支付
	private void showPalPay(String orderId) {
		//跳转第三方支付
		dismissWaitDialog(getActivity());
		
		// The session token is the key for PayManager.encryptWithSalt over the order id, and the
		// result is opened with the flag true. showPingpongPay uses encryptWithIv and false
		// instead.
		String key = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).openWebPage(getActivity(), PayManager.getInstance(getActivity()).encryptWithSalt(key,orderId),true);
	}
	
	/**
	 * Reads the order id, subject and the first detail line's USD amount from order, or from
	 * upgradeOrder when order is null. With neither present, the strings stay empty and the amount
	 * 0. Example: 9.99 becomes "$9.99" before PayManager.buildRequest turns these into a URI.
	 */
	private void showStripePay(int id) {
		dismissWaitDialog(getActivity());
		String key = getHelper().getConfig("TOKEN");
		String orderId = "";
		String subject = "";
		double amountUsd = 0;
		if(order != null) {
			orderId = order.getData().getOrder_id();
			amountUsd = order.getData().getDetails().get(0).getamount_usd();
			subject = order.getData().getSubject();
		}
		else if(upgradeOrder != null){
			orderId = upgradeOrder.getData().getOrder_id();
			amountUsd = upgradeOrder.getData().getDetails().get(0).getAmount_usd();
			subject = upgradeOrder.getData().getSubject();
		}
		String USD = "$"+amountUsd;
		String source = PayManager.getInstance(getActivity()).buildRequest(key,orderId,subject,USD);
		Uri uri = Uri.parse(source);
		LogUtils.dTag("guo..Stripe", uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The isDoubleClick guard sits after the intent is built, so a rejected tap returns
		// without opening the page.
		if(UbiaUtil.isDoubleClick()) {
			return;
		}
		startActivity(intent);
	}
	
	/**
	 * Same flow as showPalPay but with encryptWithIv and the flag false.
	 */
	private void showPingpongPay(String orderId) {
		dismissWaitDialog(getActivity());
		String key = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).openWebPage(getActivity(), PayManager.getInstance(getActivity()).encryptWithIv(key,orderId),false);
	}
	
	/**
	 * Chooses the success or failure screen. The host activity is finished unless isAlexa is set
	 * and device.info.alexaStatus is not above 0; in that case the screen stays so the Alexa setup
	 * can continue.
	 */
	private void goPayResult(boolean result) {
		Intent intent = new Intent();
		if (result) {
			intent.setClass(getActivity(), PaySuccessActivity.class);
		}else {
			intent.setClass(getActivity(), PayFailedActivity.class);
		}
		if(UbiaUtil.isDoubleClick()) {
			return;
		}
		startActivity(intent);
		if(!isAlexa || device.info.alexaStatus > 0) { //如果是alexa服务 在alexaStatus为0时停留在本界面
			getActivity().finish();
		}
	}
	
	/**
	 * Only what 99 is handled. A result string containing "Success" (case-sensitive) counts as
	 * paid.
	 */
	private Handler alipayHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				String result = (String) msg.obj;
				if(result.contains("Success")) {
					goPayResult(true);
				}
				else {
					goPayResult(false);
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Falls back to the first group's first product when nothing is selected, then parses the
	 * first selected id as an int. With both pidList and serviceList empty, pidList.get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void upgradeService() {
		if(pidList.size() == 0 && serviceList.size()>0) {
			pidList.add(serviceList.get(0).getProducts().get(0).getId());
		}
		PayManager.getInstance(getActivity()).addUpgradeOrder(getHelper().getConfig("TOKEN"),
				Integer.valueOf(pidList.get(0)), uid, payHandler);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showWaitDialog(getActivity());
			}
		});
	}
	
	/**
	 * Dismisses the wait dialog so it does not stay up while the fragment is not visible.
	 */
	@Override
	public void onPause() {
		dismissWaitDialog(getActivity());
		super.onPause();
	}
	
	/**
	 * Releases the device looked up in initView before the fragment is torn down.
	 */
	@Override
	public void onDestroy() {
		if(device != null) {
			device.release();
		}
		super.onDestroy();
	}

	/**
	 * For states 3, 4 and 5, HANDLER_CONNECT is scheduled one second later. The hasMessages check
	 * means a burst of these callbacks still yields a single retry. The connection-failure message
	 * is shown for every state.
	 */
	@Override
	public void DeviceStateCallbackToUiInterface(String uid, int connectionState) {
		dismissWaitDialog(getActivity());
		if((connectionState == 3)||(connectionState==4)||(connectionState==5)) {
			if(!payHandler.hasMessages(HANDLER_CONNECT)) {
				payHandler.sendEmptyMessageDelayed(HANDLER_CONNECT, 1000);
			}
		}
		getHelper().showMessage(getString(R.string.connection_fail));
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String uid, byte[] debugIfno, byte[] deviceInfo, String deviceModel) {
	}

	@Override
	public void IOCtrlResultCallback(int msgCode, int e1, int e2, byte[] result, int sid) {
		// Acts only when e2 is 55 and byte 6 of result is 0; result must hold at least 7 bytes.
		if(e2 == 55) {
			if(result[6] == 0) {
				updateAlexaStatus();
			}
		}
	}
	
	/**
	 * Posts uid and token to ApiClient.updateAlexa. A failure dismisses the wait dialog, and a
	 * success is only logged.
	 */
	private void updateAlexaStatus() {
		ApiClient httpClient = ApiClient.getInstance();
		AlexaJsonBean.AlexaUst alexaUst = new AlexaJsonBean().new AlexaUst();
		alexaUst.setDevice_uid(uid);
		alexaUst.setToken(getHelper().getConfig("TOKEN"));
		httpClient.updateAlexa(getActivity(), alexaUst, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e, JSONObject response) {
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "getSimCardService response:"+response.toString());
			}
		});
	}

	/**
	 * On code 0 the whole reply is parsed with Gson into AlexaJsonBean.Alexa.Resp, and its alexa
	 * id and end timestamp are saved in device.settings. Other codes are ignored.
	 */
	private void getAlexaStatus() {
		ApiClient httpClient = ApiClient.getInstance();
		AlexaJsonBean.Alexa alexaUst = new AlexaJsonBean().new Alexa();
		alexaUst.setDevice_uid(uid);
		alexaUst.setToken(getHelper().getConfig("TOKEN"));
		httpClient.postAlexaDevice(getActivity(), alexaUst, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable e, JSONObject response) {
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog(getActivity());
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				LogUtils.dTag("guo..", "getAlexaStatus response:"+response.toString());
				dismissWaitDialog(getActivity());
				int code = response.optInt("code");
				switch (code) {
				case 0:
					AlexaJsonBean.Alexa.Resp resp;
					Gson gson = new Gson();
					resp = gson.fromJson(response.toString(), AlexaJsonBean.Alexa.Resp.class);
					AlexaJsonBean.Alexa.Resp.DataBean data = resp.getData();
					device.settings.saveAlexaInfo(data.getAlexa_id(), data.getTimestamp_end());
					break;
				default:
					break;
				}
			}
		});	
	}
	
	/**
	 * Only a result of 0 while an Alexa group is chosen triggers the status refresh.
	 */
	@Override
	public void payResultCallback(int result) {
		if(result == 0 && isAlexa) {
			getAlexaStatus();
		}
	}
	
	/**
	 * Finishes the host activity only for an Alexa purchase; the other services rely on
	 * goPayResult to finish it.
	 */
	@Override
	public void payCompleteCallback() {
		if(isAlexa) {
			getActivity().finish();
		}
	}
}
