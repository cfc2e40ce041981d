/*
 * Shows the cloud and Alexa service plans a device can buy, lets the user pick a product, creates
 * an order and hands payment to the chosen provider. onCreate reads the device from the intent,
 * registers with three listener proxies and asks PayManager for the service list. Every PayManager
 * reply comes back as a message on payHandler, whose switch moves the flow forward: the list fills
 * the adapter, then an order opens the pay dialog, and a sign or capture reply either starts a
 * provider SDK or shows the result. Fields such as pidList, currency, amount, payType, order,
 * upgradeOrder and isAlexa are shared state that list clicks, dialogs and handler cases read and
 * write.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.WebActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.ServiceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.service.pay.json.PayloadResult;
import com.service.pay.json.order.Order;
import com.service.pay.json.order.UpgradeOrder;
import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;
import com.service.pay.json.product.SubscriptionServiceList;
import com.service.pay.json.product.Upgrade;
import com.service.pay.json.sign.PaySign;
import com.service.pay.paypal.CaptruePaypalOrder;
import com.service.pay.paypal.PaypalOrderInfo;
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import service.payment.PayManager;
import service.payment.PayType;

import app.callback3.PayListener;
import app.callback3.PayListenerProxy;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.DeviceUiListener;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import device.CameraDevice;
import app.dialog.DialogHelper;
import dialog.BottomDialogBuilder;
import alipay.AlipayHelper;
import manager.DeviceManager;

/**
 * The activity is the delegate for device state, pay result and IO control callbacks, and it also
 * acts as the click listener for the open button.
 */
public class PayServiceActivity 
			 extends BaseActivity
			 implements OnClickListener,  DeviceUiListener, PayListener,IoCtrlListener {	
	
	/**
	 * These are the msg.what values that payHandler's switch dispatches on. A HANDLER_FAIL message
	 * carries its error text in its data bundle under the key "msg".
	 */
	public final static int HANDLER_SERVICE=1;
	public final static int HANDLER_ADDORDER=2;
	public final static int HANDLER_ALIPAYSIGN=3;
	public final static int HANDLER_VERIFYORDER=4;
	public final static int HANDLER_WEIXINSIGN=5;
	public final static int HANDLER_HISTORY=6;
	public final static int HANDLER_CONNECT=7;
	public final static int HANDLER_UPGRADEORDER=8;
	public final static int HANDLER_PAYPALORDER=9;
	public final static int HANDLER_CAPTUREPAYPAL=10;
	public final static int HANDLER_ACTIVITED_SERVIER=11;
	public static final int HANDLER_FAIL = -1;


	@BindView(R.id.cloud_service_list)
	public ExpandableListView serviceLv;

	@BindView(R.id.cloud_name_tv)
	public TextView nameTv;

	@BindView(R.id.cloud_right_tv)
	public TextView rightTv;

	@BindView(R.id.free_trial_tv)
	public TextView freeTv;

	@BindView(R.id.open_btn)
	public Button openBtn;

	
	/**
	 * gotoPay reads this to choose a provider. It starts as PAYPAL_WEB and becomes ALIPAY in
	 * onCreate for a Chinese language. The pay dialogs reset it from the region, and each option
	 * row in the dialog overwrites it.
	 */
	private PayType payType=PayType.PAYPAL_WEB;
	/**
	 * This comes from the "slist" extra. When it is null, uid and the displayed name come from the
	 * "uid" and "name" extras instead.
	 */
	private DeviceServiceNewJsonBean.ItemsBean sList;
	private ProgressDialog progressDialog;

	private ServiceListAdapter listAdapter; 
	private String uid;
	/**
	 * HANDLER_ADDORDER sets this. showPayDialog reads its amounts and ids, and showStripePay
	 * prefers it over upgradeOrder.
	 */
	private Order order;
	ApiClient httpClient = ApiClient.getInstance();
	private int currService;
	/**
	 * This is true while the expanded group's ident is exactly "Alexa". It changes the open button
	 * flow, whether goPayResult and payCompleteCallback finish the activity, and whether onDestroy
	 * stops streams.
	 */
	private boolean isAlexa;
	private CameraDevice device;	
	/**
	 * HANDLER_UPGRADEORDER sets this. showPayUpgradeDialog uses it, and showStripePay falls back
	 * to it when order is null.
	 */
	private UpgradeOrder.Resp upgradeOrder;
	/**
	 * This is the price text that showPayAmount displays. Group expand, child selection and an
	 * upgrade order each overwrite it, together with currency.
	 */
	private String amount;
	private String currency;
	/**
	 * HANDLER_SERVICE rebuilds this list. Its indexes match the adapter's group positions, so
	 * group and child positions from the list view index straight into it.
	 */
	private List<ServiceList> serviceList;
	private Upgrade upgrade;
	/**
	 * The adapter receives this flag. It is true only when the device's ucloud service has an
	 * ident, its status is not 2, and the reply lists at least one upgrade service.
	 */
	private boolean needUpgrade;
	private Dialog showComfirmDialog;
	private Dialog showComfirmDialog2;
	private boolean isHasFreeService;
	private Dialog showTipDialog;
	private BottomDialogBuilder bottomPaydDialog;
	/**
	 * This holds the product ids currently selected. addAliPayOrder sends the whole list, and
	 * upgradeService uses only its first element.
	 */
	private List<String> pidList=new ArrayList<String>();
	/**
	 * If more days than this remain on the current service, the open button first shows a confirm
	 * dialog with the remaining day count.
	 */
	private long expireDay=180L;
	
    /**
     * A what of 99 carries a result string. A sticky refresh event is posted before the check, so
     * the cloud list refreshes whether the payment passed or failed. The match on "Success" is
     * case-sensitive.
     */
    private Handler alipayHandler = new Handler(new Handler.Callback() {
		
    	@Override
		public boolean handleMessage(Message message) {

			if (message.what == 99) {
					String resultInfo=(String)message.obj;
					RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT);
					if (resultInfo.contains("Success")) {
						goPayResult(true);
					}else {
						goPayResult(false);
					}
			
			}

			return false;
		}
	});
		
	/**
	 * Device callbacks post to this handler instead of touching views directly. A what of 0
	 * dismisses the wait dialog and a what of 1 shows connection_fail.
	 */
	Handler uiHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {

		  
			switch (msg.what) {
			 case 1:
				getHelper().showMessage(getString(R.string.connection_fail));
				 break;
			 case 0:
				 dismissWaitDialog();
				 break;
			default:
				break;
			}

			return false;
		}
	});
	
	/**
	 * The wait dialog is dismissed first for every message, so each reply, whether success or
	 * failure, ends the spinner its request started.
	 */
	Handler payHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			dismissWaitDialog();
			switch (msg.what) {
			
			case HANDLER_FAIL:
				Bundle data = msg.getData();
				String error = data.getString("msg");
				getHelper().showMessage(error);
				dismissWaitDialog();
				break;

			case HANDLER_SERVICE:
				try {
					// The parsed reply arrives serialized in the data bundle under "serviceList".
					SubscriptionServiceList.Resp response=(SubscriptionServiceList.Resp)msg.getData().getSerializable("serviceList");
					List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> toProductList=response.getData().getService_list();
					Gson gson=new Gson();
					String result=gson.toJson(toProductList);
					
					serviceList = new ArrayList<ServiceList>();

					if(response.getData().getFree_service_tip() !=null) {
						freeTv.setText(response.getData().getFree_service_tip());
						freeTv.setTextColor(getResources().getColor(R.color.orange));
						freeTv.getPaint().setFakeBoldText(true);
					}

					// Upgrade is offered only to a device that already holds an identifiable
					// ucloud service whose status is not 2.
					if (sList.getServices().getUcloud().getService_ident() == null
							|| sList.getServices().getUcloud().getStatus() == 2) {
						needUpgrade=false;
					}else {
						if (response.getData().getUpgrade_service_list().size()>0) {
							needUpgrade=true;
						}else {
							needUpgrade=false;
						}
					}
					 
					isHasFreeService= response.getData().isHas_free_service();
					
					for (SubscriptionServiceList.Resp.DataBean.ServiceListBean service : toProductList) {
						if (service.getProducts() == null ||service.getProducts().size()==0) {
							// services without products are not listed
						} else {
							ServiceList sl = new ServiceList();
							sl.setName(service.getName());
							sl.setDesc(service.getDesc());
							sl.setIdent(service.getIdent());
							List<Products> list = new ArrayList<Products>();
							
							for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean product : service.getProducts()) {
								Products product_item = new Products();
								// The day count is stored as text, for example 30 becomes "30".
								product_item.setDay_num(String.valueOf(product.getDays()));

								List<SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> detailsBeanList=product.getProduct_details();
								// Each detail overwrites the same fields, so the last detail wins,
								// and amount_cny and amount_usd get the same parsed value. For
								// example, details 9.9 CNY then 1.99 USD leave 1.99 USD. A
								// non-numeric amount throws NumberFormatException, which the outer
								// catch swallows, and then the list is never filled.
								for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean productDetailsBean : detailsBeanList) {
									product_item.setAmount_cny(Float.parseFloat(productDetailsBean.getAmount()));
									product_item.setAmount_usd(Float.parseFloat(productDetailsBean.getAmount()));
									product_item.setCurrency(productDetailsBean.getCurrency());
									product_item.setId(productDetailsBean.getId());

								}
								
								list.add(product_item);
							}
							
							sl.setProducts(list);
							serviceList.add(sl);
						}
					}

					if (serviceList!= null) {
						LogUtils.dTag("dbg..alipay", "serviceList)="+serviceList);
						// fillProductToUI also dismisses the wait dialog that getServiceList
						// showed.
						fillProductToUI();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case HANDLER_ADDORDER:
				order = (Order) msg.getData().getSerializable(
						"order");
				// The server code arrives as text. Any non-zero value shows the server message and
				// opens no pay dialog.
				int code = Integer.valueOf(order.getCode()).intValue();
				if (code != 0) {

					getHelper().showMessage(order.getMsg());
					break;
				}

				showPayDialog();
				break;

			case HANDLER_ALIPAYSIGN:
				PaySign entity = (PaySign) msg.getData().getSerializable(
						"sign");

				if (entity == null) {
					break;
				}
				// The order info string goes to PayManager, and the outcome is handled by
				// alipayHandler.
				PayManager.getInstance(context).startOrderPay(
						PayServiceActivity.this, entity.getOrderInfo(),
						alipayHandler);
				break;
				
			case HANDLER_WEIXINSIGN:
				WeixinOrder weixinSign = (WeixinOrder) msg.getData().getSerializable(
						"sign");

				if (weixinSign == null) {
					break;
				}
				PayManager.getInstance(context).payWithWeixin(weixinSign);
				break;
				
			case HANDLER_VERIFYORDER:
				String verifyResult = msg.getData().getString("verify");
				
				// This match is lowercase "success", unlike the "Success" that alipayHandler
				// checks for.
				if (verifyResult.contains("success")) {
					goPayResult(true);
				}else {
					goPayResult(false);
				}

				break;
			// This is posted with a delay from DeviceStateCallbackToUiInterface, and it creates
			// the order the same way the open button does.
			case HANDLER_CONNECT:
				addAliPayOrder();
				break;
			case HANDLER_UPGRADEORDER:
				upgradeOrder = (UpgradeOrder.Resp) msg.getData().getSerializable(
						"order");
				// Amount and currency are replaced with the upgrade's values before the dialog
				// opens, so showPayAmount shows the upgrade price rather than the last selected
				// product.
				amount=String.valueOf(upgradeOrder.getData().getAmount());
				currency=upgradeOrder.getData().getCurrency();
				
				showPayUpgradeDialog();
				break;
			case  HANDLER_PAYPALORDER:
				PaypalOrderInfo paypalOrderInfo= (PaypalOrderInfo)msg.getData().getSerializable("paypal");
				if (paypalOrderInfo!=null) {
					showPaypalButton(paypalOrderInfo.getData().getPaypal_order_id());
				}	
				break;
			case HANDLER_CAPTUREPAYPAL:
				CaptruePaypalOrder.Resp paypalOrder= (CaptruePaypalOrder.Resp)msg.getData().getSerializable("capture");
				LogUtils.dTag("dbg..","paypalOrder="+paypalOrder +",paypalOrder.getPrompt_message()="+paypalOrder.getData().getPrompt_message());
				// The prompt is lowercased before the check, so "Success" and "SUCCESS" both
				// count. An empty prompt counts as failure.
				if (!StringUtils.isEmpty(paypalOrder.getData().getPrompt_message())) {

					try {
						if (paypalOrder.getData().getPrompt_message().toLowerCase().contains("success")) {
							goPayResult(true);
						}else {
							goPayResult(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}else {
					goPayResult(false);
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

		setContentView(R.layout.activity_my_cloud_pay);
		super.onCreate(savedInstanceState);
		
		// The activity is registered with the app-wide ActivityManager stack.
		ActivityManager.getAppManager().addActivity(this);
		setTitle(getString(R.string.my_cloud));
		
		sList=(DeviceServiceNewJsonBean.ItemsBean)getIntent().getExtras().getSerializable("slist");
		
		if (sList!=null) {
			nameTv.setText(sList.getName());
			uid=sList.getUid();
		}else {
			String name="";
			uid=getIntent().getStringExtra("uid");
			name=getIntent().getStringExtra("name");
			
			nameTv.setText(name);
		}
		
		if (UbiaUtil.isLanguageCns()) {
			payType=PayType.ALIPAY;
		}
		

		device = DeviceManager.getDevice(uid);

		setRightTitle(getString(R.string.my_cloud_pay_record));

		// From here on, device state changes, pay results and IO control replies for the app are
		// delivered to this activity's callbacks.
		DeviceUiListenerProxy.getInstance().setDelegate(this);
		PayListenerProxy.getInstance().setDelegate(this);
		IoCtrlListenerProxy.getInstance().setDelegate(this);
		initEventListener();
		initListView();

		// The reply arrives on payHandler as HANDLER_SERVICE, and the list and adapter are built
		// there.
		getServiceList();

	}
	
	@Override
	protected void onDestroy() {
		
		// Streams are stopped only when an Alexa service was being bought.
		if (device!=null) {
			if (isAlexa) {
				device.stopAllStreams();
			}
		}


		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The wait dialog and the pay sheet are closed when the screen loses focus, for example
		// when a provider app or a web page opens. This keeps them from staying attached while
		// another screen is in front.
		dismissWaitDialog();
		if (bottomPaydDialog != null && bottomPaydDialog.isShowing()) {
			bottomPaydDialog.dismiss();
		}
		super.onPause();
	}
	
	private void getServiceList() {
		// The request asks for "non-subscription" services. The wait dialog shown right after is
		// closed by payHandler when any reply arrives.
		PayManager.getInstance(this).querySubscriptionServices("non-subscription", uid, payHandler,this);
		showWaitDialog();
	}
	
	private void initEventListener() {
		
		openBtn.setOnClickListener(this);
		
		rightTv.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {			
				Intent intent=new Intent();
				intent.putExtra("uid", uid);
				intent.setClass(PayServiceActivity.this, PayHistoryActivity.class);
				// A rapid second tap returns before startActivity, so only one history screen
				// opens.
				if (UbiaUtil.isDoubleClick()){
					return;
				}
				startActivity(intent);
			}
		});
	}
	

	private void initListView() {

		// Both buttons carry the group position as their view tag. The first starts a free trial
		// and the second starts an upgrade for that service.
		listAdapter = new ServiceListAdapter(this,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int tag=(Integer)v.getTag();
				freeTrial(tag);
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int tag=(Integer)v.getTag();
				upgradeService(tag);
			}
		});
		
		serviceLv.setAdapter(listAdapter);


		serviceLv.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// Returning false lets the list do its default expand and collapse.
				return false;
			}
		});
		
		serviceLv.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				// Collapsing a group deselects all of its products. The open button is disabled
				// only once no product remains selected anywhere.
				for (Products ct:serviceList.get(groupPosition).getProducts()) {	
					listAdapter.statusHashMap.put(ct.getId(), false);
					pidList.remove(ct.getId());
				}
				
				listAdapter.notifyDataSetChanged();
				if (pidList.size() == 0) {
					openBtn.setEnabled(false);
					openBtn.setTextColor(getResources().getColor(R.color.gray_color));
				}
			}
		});
		
		serviceLv.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Only one group stays open at a time. The selection is cleared, the other groups
				// are collapsed, which runs the collapse listener for each, and then the first
				// product is auto-selected. For example, expanding a group with products A and B
				// leaves pidList as [A], with currency and amount taken from A.
				pidList.clear();
				try {
					for (int i = 0; i < serviceList.size(); i++) {
						if (i != groupPosition) {
							serviceLv.collapseGroup(i);
						}
					}
					
					if (serviceList.get(groupPosition).getIdent().equals("Alexa")) {
						isAlexa = true;
						//warn user
						if(device.deviceInfo.alexaStatus==0){
							DialogHelper.getInstance().showTitledDialog(PayServiceActivity.this, getString(R.string.pay_alexaid_first_tip), getString(R.string.ok),null);
						}
					}else {
						isAlexa=false;
					}
					
					// HANDLER_SERVICE never lists services without products, so index 0 exists for
					// every group.
					String pid=serviceList.get(groupPosition).getProducts().get(0).getId();

					currency = serviceList.get(groupPosition).getProducts().get(0).getCurrency();


					amount = String.valueOf(serviceList.get(groupPosition).getProducts().get(0).getAmount_cny());
					
					listAdapter.statusHashMap.put(pid, true);
					pidList.add(pid);

					listAdapter.notifyDataSetChanged();
					openBtn.setEnabled(true);
					openBtn.setTextColor(getResources().getColor(R.color.orange));
				} catch (NotFoundException e) {
					e.printStackTrace();
				}
				
				
			}
		});

		serviceLv.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {

				// At most one product per group stays selected. The clicked product toggles, and
				// every other product in the group is cleared. For example, with A selected,
				// clicking B deselects A and selects B, and clicking B again leaves nothing
				// selected.
				String currentPid = serviceList.get(groupPosition).getProducts().get(childPosition).getId();
				
				for (Products ct:serviceList.get(groupPosition).getProducts()) {
					
					if(currentPid.equals(ct.getId())){
						if(listAdapter.statusHashMap.get(ct.getId())){
							listAdapter.statusHashMap.put(ct.getId(), false);
							pidList.remove(ct.getId());
							LogUtils.dTag("dbg..", "onChildClick 取消选定产品 :"+ct.getId());
						}else{
							listAdapter.statusHashMap.put(ct.getId(), true);
							pidList.add(ct.getId());
							
							// Price and currency follow the newly selected product only.
							// Deselecting leaves them unchanged.
							currency = ct.getCurrency();
							amount=String.valueOf(ct.getAmount_cny());

							LogUtils.dTag("dbg..", "onChildClick 已选定产品 :"+ct.getId());
						}					
					}else{
						listAdapter.statusHashMap.put(ct.getId(), false);
						pidList.remove(ct.getId());
						LogUtils.dTag("dbg..", "onChildClick 取消选定产品 11:"+ct.getId());
					}			
				}
				
				listAdapter.notifyDataSetChanged();
				// Returning true consumes the click, so the list does no default child handling.
				return true;
			
			}
		});
	}
	
	private void fillProductToUI() {
		// The adapter receives the service list, the current pay type, the ucloud trial flag and
		// needUpgrade. sList must be non-null here.
		listAdapter.setData(serviceList, payType, sList.getServices().getUcloud().isHas_trial(), false, needUpgrade, currService);
		dismissWaitDialog();
	}
	
	
	/**
	 * This requests a trial for the service at the clicked group position. onStart shows the wait
	 * dialog, and both outcomes dismiss it.
	 */
	private void freeTrial(int position) {
		
		DeviceServiceJsonBean req = new DeviceServiceJsonBean();
		DeviceServiceJsonBean.Request jsonbean = req.new Request();
		jsonbean.setToken(getHelper().getConfig("TOKEN"));
		jsonbean.setDevice_uid(uid);
		jsonbean.setService_ident(serviceList.get(position).getIdent());
		LogUtils.dTag("dbg..freeTrial","Service_ident="+serviceList.get(position).getIdent());
		
		httpClient.requestServiceTrial(this, jsonbean, new JsonHttpResponseHandler() {

	

			@Override
			public void onFailure(Throwable arg0, JSONObject response) {
				LogUtils.dTag("dbg..", "freeTrial onFailure:"+arg0.getMessage());
				getHelper().showMessage(R.string.connection_fail);
				dismissWaitDialog();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}
			
			@Override
			public void onSuccess(int arg0, JSONObject response) {
				LogUtils.dTag("dbg..", "freeTrial response:"+response.toString());
				int code = response.optInt("code");
				dismissWaitDialog();
				
				// A non-zero code shows the ApiClient error toast for that code. On success, a tip
				// dialog appears, and its OK button closes the dialog and the activity.
				if (code != 0) {
					ApiClient.showErrorToast(PayServiceActivity.this, code);
				}else {
					Context mContext=PayServiceActivity.this;
					showTipDialog=DialogHelper.getInstance().showTitledDialog(mContext, mContext.getString(R.string.my_cloud_free_tip),
							mContext.getString(R.string.ok), new OnClickListener() {

								@Override
								public void onClick(View v) {
									showTipDialog.dismiss();
									finish();
								}
							});
				}
			}
		});
	}
	
	/**
	 * This opens the success or failure screen. A double tap returns before either screen starts
	 * or the activity finishes. In Alexa mode the activity stays open while alexaStatus is 0 or
	 * less, and it finishes otherwise. Non-Alexa purchases always finish it.
	 */
	private void goPayResult(boolean isSuccess) {
		Intent intent=new Intent();
		
		if (isSuccess) {
			intent.setClass(this, PaySuccessActivity.class);
		}else{
			intent.setClass(this, PayFailedActivity.class);
		}
		
		if (UbiaUtil.isDoubleClick()){
			return;
		}
		startActivity(intent);
		if (isAlexa) {
			if(device.deviceInfo.alexaStatus<=0){
			}else {
				finish();
			}
		}else {
			finish();
		}	
	}
	
	/**
	 * The pay button passes the order's numeric id and its order_id string. Each branch uses the
	 * one its provider request needs. The WEIXIN and ALIPAY branches show the wait dialog because
	 * their answer returns on payHandler.
	 */
	private void gotoPay(int pid,String productId) {
		switch (payType) {
		case PAYPAL:
			createPaypal(productId);
			break;
		case PAYPAL_WEB:
			showPalPay(productId);
			break;
		case SRTIPE:
			showStripePay(pid);
			break;
		case WEIXIN:
			showWaitDialog();
			signWxOrder(pid,productId);
			break;
		case ALIPAY:
			showWaitDialog();
			signOrder(productId);
			break;
		case PINGPONG:
			showPingpongPay(productId);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The amount comes from order when it exists, otherwise from upgradeOrder. With neither, the
	 * ids stay empty and the amount stays 0.
	 */
	private void showStripePay(int pid) {
		dismissWaitDialog();
		String token=getHelper().getConfig("TOKEN");
		String orderId="";
		String subject="";
		double amount_usd=0;
		if (order!=null) {
			orderId = order.getData().getOrder_id();
			amount_usd =order.getData().getDetails().get(0).getamount_usd();
			subject=order.getData().getSubject();
		}else if(upgradeOrder!=null){
			orderId = upgradeOrder.getData().getOrder_id();
			amount_usd =upgradeOrder.getData().getDetails().get(0).getAmount_usd();
			subject=upgradeOrder.getData().getSubject();
		}
		
	
		
		// The amount is sent as a dollar string, for example 4.99 becomes "$4.99".
		String url = PayManager.getInstance(this).buildRequest(token, orderId, subject, "$"+amount_usd);
		
		Intent i = new Intent(this, WebActivity.class);
		i.putExtra("url", url);
		i.putExtra("title", "");
		if (UbiaUtil.isDoubleClick()){
			return;
		}
		startActivity(i);

	}

	private void showPingpongPay(String productId) {
		dismissWaitDialog();
		String token=getHelper().getConfig("TOKEN");

		// The token and id are passed through encryptWithIv, and the result is opened as a web
		// page with the flag false.
		String url = PayManager.getInstance(context).encryptWithIv(token, productId);


		PayManager.getInstance(this).openWebPage(PayServiceActivity.this, url,false);

	}
	
	private void showPalPay(String productId) {
		dismissWaitDialog();
		String token=getHelper().getConfig("TOKEN");

		// This works like showPingpongPay but uses encryptWithSalt, and the page is opened with
		// the flag true.
		String url = PayManager.getInstance(context).encryptWithSalt(token, productId);


		PayManager.getInstance(this).openWebPage(PayServiceActivity.this, url,true);
		
	}
	
	private void showPaypalButton(String paypalOrderId) {
		// Any pay sheet that is still open is closed before the PayPal sheet replaces it.
		if (bottomPaydDialog != null) {
			bottomPaydDialog.dismiss();
		}
		
		try {
			View pDialog =  getLayoutInflater().inflate(R.layout.dialog_paypal_button, null);
			Button payPalButton = (Button) pDialog.findViewById(R.id.payPalButton);
			
			bottomPaydDialog=new BottomDialogBuilder(this);
			bottomPaydDialog.setContentView(pDialog)
					.setOffsetX(0)
					.setOffsetY(0)
					.setShowInterpolator(new BounceInterpolator())
					.setDismissInterpolator(new AnticipateInterpolator())
					.setCancelable(true).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void createPaypal(String productId) {
		showWaitDialog();
		
		// The PayPal order reply comes back as HANDLER_PAYPALORDER. It carries the PayPal order id
		// that showPaypalButton receives.
		PayManager.getInstance(this).createPaypalOrder(productId, payHandler);
	}
	
	private void wxOrderInfo(int pid) {
		PayManager.getInstance(this).queryWeixinOrderInfo(getHelper().getConfig("TOKEN"), pid, payHandler);
	}
	
	/**
	 * Each order_info field is copied into the WeChat PayReq and logged, then the request is sent
	 * through WxModule.
	 */
	private void payWeixin(WeixinOrder weixinInfo) {
		PayReq payReq=new PayReq();
		payReq.appId=weixinInfo.getOrder_info().getAppid();
		LogUtils.dTag("dbg..payWeixin", "appId="+weixinInfo.getOrder_info().getAppid()+" #############");
		payReq.partnerId=weixinInfo.getOrder_info().getPartnerid();
		LogUtils.dTag("dbg..payWeixin", "partnerId="+weixinInfo.getOrder_info().getPartnerid()+" #############");
		payReq.prepayId=weixinInfo.getOrder_info().getPrepayid();
		LogUtils.dTag("dbg..payWeixin", "prepayId="+weixinInfo.getOrder_info().getPrepayid()+" #############");
		payReq.packageValue=weixinInfo.getOrder_info().getPkg();
		LogUtils.dTag("dbg..payWeixin", "packageValue="+weixinInfo.getOrder_info().getPkg()+" #############");
		payReq.nonceStr=weixinInfo.getOrder_info().getNoncestr();
		LogUtils.dTag("dbg..payWeixin", "nonceStr="+weixinInfo.getOrder_info().getNoncestr()+" #############");
		payReq.timeStamp=weixinInfo.getOrder_info().getTimestamp();
		LogUtils.dTag("dbg..payWeixin", "timeStamp="+weixinInfo.getOrder_info().getTimestamp()+" #############");
		payReq.sign=weixinInfo.getOrder_info().getSign();
		LogUtils.dTag("dbg..payWeixin", "sign="+weixinInfo.getOrder_info().getSign());
		WxModule.getInstance().sendPayReq(payReq);
	}
	
	private void signWxOrder(int pid,String productId) {
		// The signed order returns as HANDLER_WEIXINSIGN, where PayManager starts the WeChat
		// payment.
		PayManager.getInstance(this).signWeixinOrder(getHelper().getConfig("TOKEN"), pid, productId, payHandler);
	}
	
	private void signOrder(String productId) {	
		// The signed order returns as HANDLER_ALIPAYSIGN, where PayManager starts the order
		// payment.
		PayManager.getInstance(this).signOrderV2(getHelper().getConfig("TOKEN"), productId,
				payHandler);
	}


	private void upgradeService(int position) {
		
		// When nothing is selected, the first product of the first service is used, not one from
		// the clicked position. The first id must parse as an int, or Integer.parseInt throws.
		if (pidList.size()==0 && serviceList.size()>0) {
			pidList.add(serviceList.get(0).getProducts().get(0).getId());
		}
		String currency=serviceList.get(position).getProducts().get(0).getCurrency();
		String services=serviceList.get(position).getIdent();
		// The reply comes back as HANDLER_UPGRADEORDER, which stores upgradeOrder and opens the
		// upgrade pay dialog.
		PayManager.getInstance(this).addUpgradeOrderInternal(getHelper().getConfig("TOKEN"), currency, services, Integer.parseInt(pidList.get(0)), uid, payHandler);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showWaitDialog();
			}
		});
	}
	
	private void verifyOrder(PayloadResult result) {		
		// The verification answer comes back as HANDLER_VERIFYORDER.
		PayManager.getInstance(this).verifyOrder(result, payHandler);
		
	}
	
    /**
     * This creates an order for every product in pidList in the current currency, whatever the
     * provider. The reply comes back as HANDLER_ADDORDER. The open button and HANDLER_CONNECT both
     * call it, and the wait dialog is posted to the UI thread.
     */
    private void addAliPayOrder() {
    	try {
    		String token=getHelper().getConfig("TOKEN");
			PayManager.getInstance(this).addOrder(token,
					pidList, currency, uid, payHandler,this);
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showWaitDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void payAli(String orderInfo) {
    	LogUtils.dTag("dbg..orderInfo","orderInfo="+orderInfo);

		AlipayHelper helper = new AlipayHelper();
		// The result is reported through alipayHandler, the same path PayManager's Alipay flow
		// uses.
		helper.pay(this, orderInfo, alipayHandler);
    }

	@Override
	public void payCompleteCallback() {
		// Outside Alexa mode, this callback leaves the screen open.
		if (isAlexa) {
			finish();
		}
		
	}

	@Override
	public void payResultCallback(int result) {
		// Only a result of 0 in Alexa mode triggers a fresh Alexa status request.
		if (result==0){
			if (isAlexa) {
				getAlexaStatus();
			}
		}
	}
	

	/**
	 * On code 0, the response is parsed with Gson, and its Alexa id and end timestamp are passed
	 * to the device's recordController. Integer.parseInt throws if timestamp_end is not a number
	 * that fits in an int.
	 */
	private void getAlexaStatus(){
		
        ApiClient httpClient = ApiClient.getInstance();
		AlexaJsonBean.Alexa req = new AlexaJsonBean().new Alexa();
		req.setDevice_uid(uid);
		req.setToken(getHelper().getConfig("TOKEN"));
		httpClient.postAlexaDevice(this, req, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, JSONObject arg1) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}
			
			@Override
			public void onSuccess(int arg0, JSONObject response) {
				LogUtils.dTag("dbg..", "getAlexaStatus response:"+response.toString());
				dismissWaitDialog();
				int code = response.optInt("code");

				if (code == 0) {
					Gson gson=new Gson();
					AlexaJsonBean.Alexa.Resp result =gson.fromJson(response.toString() , AlexaJsonBean.Alexa.Resp.class);
					AlexaJsonBean.Alexa.Resp.DataBean dataBean =result.getData();
					
					device.recordController.setUserPassword(dataBean.getAlexa_id(), Integer.parseInt(dataBean.getTimestamp_end()));
					
					
				}
				
			}
		});
	}
	
	
	/**
	 * This posts an Alexa update for the device. A success is only logged, and a failure only
	 * dismisses the wait dialog.
	 */
	private void updateAlexaStatus(){
        ApiClient httpClient = ApiClient.getInstance();
		AlexaJsonBean.AlexaUst jsonUst = new AlexaJsonBean().new AlexaUst();
		jsonUst.setDevice_uid(uid);
		jsonUst.setToken(getHelper().getConfig("TOKEN"));

		httpClient.updateAlexa(this, jsonUst, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, JSONObject arg1) {
				dismissWaitDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int arg0, JSONObject response) {
				LogUtils.dTag("dbg..", "getSimCardService response:"+response.toString());
			}
		});
	}
		
	
	/**
	 * The CN_PAY config lists the allowed Chinese providers, and a null config leaves every row as
	 * it is. Without "wechat", the WeChat row is hidden. Without "alipay", the Alipay row is
	 * hidden only while the WeChat row is still visible, so one of the two stays. For example,
	 * "paypal" hides WeChat but keeps Alipay visible.
	 */
	private void checkCnPay(View pDialog) {
		String cnPay=getHelper().getConfig("CN_PAY");
		if (cnPay != null) {
			if(!cnPay.contains("wechat")){
				pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			}
			if (!cnPay.contains("alipay")){
				if (pDialog.findViewById(R.id.cloud_pay_weixin_rl).getVisibility()!=View.GONE) {
					pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);

				}else if (pDialog.findViewById(R.id.cloud_pay_weixin_rl).getVisibility()!=View.GONE) {
					pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);

				}else{
					pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);

				}

			}
		}
	}

	/**
	 * Each provider row click shows its own check image, hides the other five and sets payType.
	 * The sheet's pay button then calls gotoPay with the order id and order_id.
	 */
	private void setPayOnClickListener(final View pDialog,final double amount_usd,final double amount_cny,final TextView payamountTv,int id,String order_id){
		// With PAYPAL_WEB as the default, the check images are reset to the PayPal web option,
		// which overrides the marks chosen while the dialog was being built.
		if (payType == PayType.PAYPAL_WEB) {
			pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
			pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
			pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
			pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
			pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
			pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
			showPayAmount(payamountTv,amount_usd,amount_cny);
		}
		checkCnPay(pDialog);
		
		pDialog.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.ALIPAY;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});
		
		pDialog.findViewById(R.id.cloud_pay_pingpong_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.PINGPONG;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});
		
		pDialog.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.WEIXIN;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});

		pDialog.findViewById(R.id.cloud_pay_paypal_web_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);

				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.VISIBLE);
				payType = PayType.PAYPAL_WEB;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});

		pDialog.findViewById(R.id.cloud_pay_paypal_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);

				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.PAYPAL;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});
		
		pDialog.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);

				pDialog.findViewById(R.id.pingpong_check_img).setVisibility(View.GONE);
				pDialog.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_web_img).setVisibility(View.GONE);
				payType = PayType.SRTIPE;
				showPayAmount(payamountTv,amount_usd,amount_cny);
			}
		});
		
		pDialog.findViewById(R.id.cloud_pay_btn).setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				gotoPay(id,order_id);
				// The sheet is dismissed after gotoPay, so the chosen payType has already been
				// read.
				bottomPaydDialog.dismiss();
			}
		});
	}
	
	/**
	 * This builds the pay sheet for a newly created order. It hides options by region, installed
	 * apps and config, picks a default payType, then fills the amount and wires the row clicks.
	 * order must be set, because its amounts and ids are read after the sheet is shown.
	 */
	private void showPayDialog() {
		
		View pDialog =  getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		
		if (!UbiaApplication.isSupportStripe) {
			pDialog.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		}

		// In China, Alipay is the default. PayPal web is offered only when the user name contains
		// "@" and Alexa is being bought on a device with alexaSupport 1, or when the language is
		// not Chinese. Otherwise the PayPal, Stripe and PingPong rows are hidden.
		if (UbiaUtil.isCN(this)) {
			if (UbiaAppUtils.isXega())
				pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			payType = PayType.ALIPAY;
			if(getHelper().getConfig("USER_NAME").contains("@")&&isAlexa&&device.deviceInfo.alexaSupport==1){
				payType = PayType.PAYPAL_WEB;
				pDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
			}else if(!UbiaUtil.isLanguageCns()){
				payType = PayType.PAYPAL_WEB;
				pDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
			}else {
				pDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
				pDialog.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
				pDialog.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);

			}
		}else {
			// Outside China, PayPal web is the default. The Alipay and WeChat rows reappear only
			// when their apps are installed, and WeChat also requires that isXega returns false.
			payType = PayType.PAYPAL_WEB;
			pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
			pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);

			AlipayHelper alipayHelper = new AlipayHelper();
			if (alipayHelper.isAlipayInstalled(this)) {
				pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				if(WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
					pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				}
			} else if(WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
				pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
			}
		}
		
		bottomPaydDialog=new BottomDialogBuilder(this);
		bottomPaydDialog.setContentView(pDialog)
				.setOffsetX(0).setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator())
				.setDismissInterpolator(new AnticipateInterpolator())
				.setCancelable(true).show();
		
		TextView payamountTv=(TextView)pDialog.findViewById(R.id.pay_amount_tv);
		double amount_usd =order.getData().getamount_usd();
		double amount_cny=order.getData().getamount_cny();
		showPayAmount(payamountTv,amount_usd,amount_cny);
		setPayOnClickListener(pDialog, amount_usd,amount_cny,payamountTv,order.getData().getId(),order.getData().getOrder_id());
		
	}
	
	
	/**
	 * This works like showPayDialog, but for an upgrade order. Stripe is always hidden here, and
	 * the amounts and ids come from upgradeOrder.
	 */
	private void showPayUpgradeDialog() {
		
		View pDialog =  getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);

		pDialog.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		
		if (UbiaUtil.isCN(PayServiceActivity.this)) {
			if (UbiaAppUtils.isXega())
				pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
		}

		if (UbiaUtil.isCN(this)) {
			// The locale tag is lowercased before matching. For example, zh-TW gives "zh-tw" and
			// picks PayPal web, while zh-CN gives "zh-cn" and stays on Alipay.
			String locale = Locale.getDefault().toLanguageTag().toLowerCase();
			payType = PayType.ALIPAY;
			if (locale.contains("tw") || locale.contains("hk") || locale.contains("hant")) {
				payType = PayType.PAYPAL_WEB;
				pDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.VISIBLE);
			} else {
				pDialog.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);
				pDialog.findViewById(R.id.cloud_pay_pingpong_rl).setVisibility(View.GONE);
			}
		}else {
			payType = PayType.PAYPAL_WEB;
			pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
			pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
			pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);

			AlipayHelper alipayHelper = new AlipayHelper();
			if (alipayHelper.isAlipayInstalled(this)) {
				pDialog.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				if(WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega())
					pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
			} else if(WxModule.getInstance().isInstalled() && !UbiaAppUtils.isXega()) {
				pDialog.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
				pDialog.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
			}
		}

		bottomPaydDialog=new BottomDialogBuilder(this);
		bottomPaydDialog.setContentView(pDialog)
				.setOffsetX(0)
				.setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator())
				.setDismissInterpolator(new AnticipateInterpolator())
				.setCancelable(true).show();
		
		TextView payamountTv=(TextView)pDialog.findViewById(R.id.pay_amount_tv);

		double amount_usd =upgradeOrder.getData().getAmount_usd();
		double amount_cny=upgradeOrder.getData().getAmount_cny();
		showPayAmount(payamountTv,amount_usd,amount_cny);
		setPayOnClickListener(pDialog, amount_usd,amount_cny,payamountTv,upgradeOrder.getData().getId(),upgradeOrder.getData().getOrder_id());
		
	}
	
	
	
	/**
	 * The text comes from the currency and amount fields, for example currency CNY and amount
	 * "9.9" give "CNY 9.9".
	 */
	private void showPayAmount(TextView payamountTv,double amount_usd,double amount_cny) {
		payamountTv.setText(String.format("%s %s",currency,amount));
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String uid, byte[] userflag,
			byte[] userpass, String serverip) {
		
	}
	
	@Override
	public void DeviceStateCallbackToUiInterface(String deviceUid, int event_code) {
		// The wait dialog is dismissed through uiHandler because this callback is delivered
		// through the proxy, not as a view event.
		uiHandler.sendEmptyMessage(0);
		// Event codes 3, 4 and 5 schedule order creation one second later. The hasMessages check
		// keeps a burst of events to a single order. When Alexa is being bought and alexaStatus is
		// 0, onClick only shows a wait dialog and calls device.stopAll, so the order is created
		// here once such an event arrives.
		if (event_code==3||event_code==4||event_code==5) {
			if (!payHandler.hasMessages(HANDLER_CONNECT)) {
				payHandler.sendEmptyMessageDelayed(HANDLER_CONNECT, 1000);
			}
			
		}
		if (isAlexa) {
			uiHandler.sendEmptyMessage(1);
		}
		
	}

	@Override
	public void IOCtrlResultCallback(int avIndex, int sequence, int ctrlType,
			byte[] ioCtrlBuffer, int size) {
		// 55: Alexa status query result
		if(ctrlType==55){
			// A zero byte at offset 6 of the reply triggers updateAlexaStatus.
			if (ioCtrlBuffer[6] == 0) {
				updateAlexaStatus();
			}
		}
	}

	@Override
	public void onClick(View view) {


		switch (view.getId()) {


		case R.id.open_btn:
			
			// An Alexa purchase measures the remaining days from the Alexa service end. Any other
			// purchase measures them from the ucloud service end.
			if(isAlexa){
				long amazonExpireTime=getExpireDay(sList.getServices().getAlexa().getService_end());
				// If more than expireDay days remain, the user must confirm the remaining count
				// first. For example, 200 days left shows the dialog, and 100 goes straight on.
				if (amazonExpireTime>expireDay) {
					String desc=String.format(getString(R.string.days_of_service_left), amazonExpireTime);
					showComfirmDialog=DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.ok), desc,new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showComfirmDialog.dismiss();
				        	if(device.deviceInfo.alexaStatus==0){
			
			        			showWaitDialog();
								device.stopAll();
								
							}else {
								addAliPayOrder();
							}
						}
					});
				}else {
					if(device.deviceInfo.alexaStatus==0){
						
						showWaitDialog();
						device.stopAll();
						
					}else {
						addAliPayOrder();
					}
				}

	        	
			}else {
				long expireTime=getExpireDay(sList.getServices().getUcloud().getService_end());
				if (expireTime>expireDay) {
					String desc=String.format(getString(R.string.days_of_service_left), expireTime);
					showComfirmDialog2=DialogHelper.getInstance().showConfirmDialog(this, null,
							getString(R.string.ok), desc, new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									showComfirmDialog2.dismiss();
									addAliPayOrder();
								}
							});
				}else {
					addAliPayOrder();
				}
				

			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * This returns whole days between now and timeEnd, using integer division by 86400 seconds.
	 * For example, a difference of 17280000 gives 200. A past end date gives zero or a negative
	 * value.
	 */
	private long getExpireDay(String timeEnd){
    	long nowTim =System.currentTimeMillis() / 1000;
    	// Converting to a string and back leaves nowTim unchanged.
    	long currentTime=Long.parseLong(Long.valueOf(nowTim).toString());
    	long deviceTime=DateUtil.formatToCloudSaveDateStyleMs(timeEnd);
    	long recordTime=(deviceTime-currentTime)/86400;
    	
    	return recordTime;
    }
	
}
