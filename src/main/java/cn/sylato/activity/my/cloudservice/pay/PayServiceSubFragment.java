/*
 * Shows the subscription services a device can buy, lets the user pick one product, creates an
 * order on the server and sends it to a payment channel. Server calls go through PayManager with
 * payHandler as the callback target, so each result comes back as a Message whose what code picks
 * the next step: service list, created order, channel signature, verification, activation or
 * failure. The fields serviceList, currService, pidList and currency hold the choice made in the
 * expandable list, and they are read when the open button builds an order. A device state change
 * can also submit the current choice through a delayed HANDLER_CONNECT message, and the Alipay SDK
 * reports back through its own handler.
 */
package cn.sylato.activity.my.cloudservice.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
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

import alipay.AlipayHelper;

import cn.sylato.activity.WebActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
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
import com.service.pay.weixin.gsonbean.WeixinOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

import manager.DeviceManager;

import org.json.JSONObject;

import service.payment.PayManager;
import service.payment.PayType;

import dialog.BottomDialogBuilder;

/**
 * 
 * 支付服务。
 * 1、获取设备支持的服务及相关产品信息。
 * 2、提交服务。
 * 3、获取服务签名。
 * 4、支付。
 *
 */
public class PayServiceSubFragment extends BaseFragment implements OnClickListener,DeviceUiListener,PayListener,IoCtrlListener{
	/**
	 * Message what codes that PayManager requests post back to payHandler; each code selects one
	 * branch of payHandler's switch, and HANDLER_FAIL carries its text in the data bundle under
	 * the key msg.
	 */
	public static final int HANDLER_SERVICE = 1;
	public static final int HANDLER_ADDORDER = 2;
	public static final int HANDLER_ALIPAYSIGN = 3;
	public static final int HANDLER_VERIFYORDER = 4;
	public static final int HANDLER_WEIXINSIGN = 5;
	public static final int HANDLER_HISTORY = 6;
	public static final int HANDLER_CONNECT = 7;
	public static final int HANDLER_UPGRADEORDER = 8;
	public static final int HANDLER_ACTIVITED_SERVIER = 9;
	public static final int HANDLER_FAIL = -1;
	/**
	 * Looked up from DeviceManager by uid in initView; used to pass Alexa data to the device and
	 * to stop its streams in onDestroy.
	 */
	private CameraDevice device;
	private String uid;
	private View rootView;
	private ProgressDialog progressDialog;
	private Upgrade upgrade;
	/**
	 * When true, a payment result of type 0 fetches Alexa data and payment completion finishes the
	 * host activity.
	 */
	private boolean isAlexa;

	/**
	 * Channel chosen in the pay dialog. It starts as PAYPAL, so the dialog opens with that tick
	 * shown, and it keeps the last choice for later dialogs because gotoPay switches on it.
	 */
	private PayType payType = PayType.PAYPAL;

	public ExpandableListView serviceLv;
	public TextView freeTv;
	public Button openBtn;
	public TextView nameTv;
	
	ApiClient httpClient = ApiClient.getInstance();

	/**
	 * Groups of the expandable list in adapter order. Group positions from the list callbacks
	 * index straight into it, so it must keep the same order as the data given to the adapter. It
	 * is rebuilt from scratch on each HANDLER_SERVICE message.
	 */
	private List<ServiceList> serviceList;
	/**
	 * Pay id of the newest subscription record, stored by isSubscribe in the upgrade and resume
	 * cases and passed to activateService when the button shows the resume text.
	 */
	private String payId;
	
	private Order order;
	private UpgradeOrder.Resp upgradeOrder;
	/**
	 * Ids are added when a group expands or a child is selected, and removed on collapse or
	 * deselect. addAliPayOrder sends the whole list, while upgradeService uses only the first
	 * entry, parsed as an int.
	 */
	private List<String> pidList = new ArrayList<String>();//已选定的产品
	private String currency;//产品所用币种
	/**
	 * Starts at 0, so an order submitted before any group is expanded uses the first group.
	 */
	private int currService;//当前产品Group position
	/**
	 * Compared with the whole days returned by getExpireDay; when more days than this remain, the
	 * open button asks for confirmation before it orders.
	 */
	private long expireDay = 180;//半年提示
	private boolean isBird;//是否是鸟检测
	private boolean isCloudBird;//是否是云存储和鸟检测混合产品
	/**
	 * Device service record passed in the arguments under slist. It may be null, and then uid and
	 * name come from separate arguments; the subscription and expiry checks that read it then end
	 * in their catch blocks.
	 */
	private DeviceServiceNewJsonBean.ItemsBean sList;
	private ServiceListAdapter listAdapter;
	private Dialog showTipDialog;
	private Dialog showComfirmDialog2;
	
	/**
	 * 支付宝支付后回调
	 */
	private Handler alipayHandler=new Handler(new Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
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
	 * Every PayManager request in this class reports here. The wait dialog is dismissed before the
	 * switch for every message, so each step ends the spinner its request started.
	 */
	Handler payHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {


			dismissWaitDialog(getActivity());
			switch (msg.what) {
			case HANDLER_FAIL:
				String errorMsg = msg.getData().getString("msg");
				getHelper().showMessage(errorMsg);
				dismissWaitDialog(getActivity());
				break;

			// Converts the subscription response into ServiceList groups; a service with no
			// products is skipped, and any exception during the build leaves the list view without
			// new data.
			case HANDLER_SERVICE:
				try {
					SubscriptionServiceList.Resp slist = (SubscriptionServiceList.Resp) msg.getData().getSerializable("serviceList");
					List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> serviceListB = slist.getData().getService_list();
					serviceList = new ArrayList<ServiceList>();

					//免费试用套餐
					if (slist.getData().getFree_service_tip() != null) {
						freeTv.setText(slist.getData().getFree_service_tip());
						freeTv.setTextColor(getResources().getColor(R.color.orange));
						freeTv.getPaint().setFakeBoldText(true);
					}

					for (SubscriptionServiceList.Resp.DataBean.ServiceListBean s : serviceListB) {
						if (s.getProducts() == null || s.getProducts().size() == 0) {
							continue;
						}
						// A Bird service is left out when the device record has a bird detection
						// ident and the lifetime-free flag; this reads sList, so the branch
						// depends on the slist argument being present.
						if(s.getIdent().contains("Bird") && !TextUtils.isEmpty(sList.getServices().getBirdDetection().getService_ident()) && sList.getServices().getBirdDetection().isIs_lifetime_free_bird()) {//已终身免费的鸟检测服务不再列出
							continue;
						}
						ServiceList list = new ServiceList();
						list.setName(s.getName());
						list.setDesc(s.getDesc());
						list.setIdent(s.getIdent());

						List<Products> products = new ArrayList<Products>();
						for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean p : s.getProducts()) {
							Products product = new Products();
							// The day count is stored as text, e.g. 30 becomes "30".
							product.setDay_num(String.valueOf(p.getDays()));

							// The first detail that is a subscription and has Android subscription
							// pay channels supplies price, currency and id. If none matches, the
							// product keeps only its day count. The same amount fills both the CNY
							// and USD fields.
							for (SubscriptionServiceList.Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean pb: p.getProduct_details()) {
								if (pb.isIs_subscription() && pb.getAndroid_subscription_pay_channels() != null) {
									product.setAmount_cny(Float.parseFloat(pb.getAmount()));
									product.setAmount_usd(Float.parseFloat(pb.getAmount()));
									product.setCurrency(pb.getCurrency());
									product.setId(pb.getId());
									break;
								}
							}
							products.add(product);
						}
						list.setProducts(products);
						serviceList.add(list);
					}


					// Upgrade services are appended after the regular ones, so their group
					// positions follow those groups.
					if (slist.getData().getUpgrade_service_list() != null && slist.getData().getUpgrade_service_list().size() > 0) {
						addUpgradeServer(slist.getData().getUpgrade_service_list());
					}


					if (serviceList != null) {
						LogUtils.dTag("mika..alipay", "serviceList)=" + serviceList);
						// Sends the list to the adapter and ends the spinner.
						fillProductToUI();
					}
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				break;
			case HANDLER_UPGRADEORDER:
				// An upgrade order goes straight to the web payment page through showPalPay; the
				// pay channel dialog is not shown.
				upgradeOrder = (UpgradeOrder.Resp) msg.getData().getSerializable("order");
				
				showPalPay(upgradeOrder.getData().getOrder_id());
				break;
			case HANDLER_ADDORDER:
				order = (Order) msg.getData().getSerializable("order");
				// A non-zero code shows the server's message and stops. Code 0 opens the web
				// payment page. Integer.valueOf throws on a code that is not numeric.
				if (Integer.valueOf(order.getCode()) != 0) {
					getHelper().showMessage(order.getMsg());
					break;
				}
				
				showPalPay(order.getData().getOrder_id());
				break;
			// Signed order info from signOrder launches the Alipay SDK. A null sign does nothing
			// more, and the spinner is already gone.
			case HANDLER_ALIPAYSIGN:
				PaySign sign = (PaySign) msg.getData().getSerializable("sign");
				if (sign != null) {
					payAli(sign.getOrderInfo());
				}
				break;
			case HANDLER_WEIXINSIGN:
				WeixinOrder wsign = (WeixinOrder) msg.getData().getSerializable("sign");
				if (wsign != null) {
					payWeixin(wsign);
				}
				break;
			case HANDLER_VERIFYORDER:
				String result = msg.getData().getString("verify");
				// The check is case sensitive and looks for lowercase success, while alipayHandler
				// looks for Success.
				if (result.contains("success")) {
					goPayResult(true);
				} else {
					goPayResult(false);
				}
				break;
			
			// Posted by DeviceStateCallbackToUiInterface; submits the current selection as an
			// order.
			case HANDLER_CONNECT:
				addAliPayOrder();
				break;
				
			case HANDLER_ACTIVITED_SERVIER:
				dismissWaitDialog(getActivity());
				// Shows the success dialog after reactivation; its OK button finishes the host
				// activity.
				DialogHelper.getInstance().showTitledDialog(getActivity(), getString(R.string.success), getString(R.string.ok),
						new OnClickListener() {							
							@Override
							public void onClick(View v) {
								getActivity().finish();					
							}
				});
				break;
				
			default:

				break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated view is kept across onCreateView calls. On reuse it is detached from its
		// old parent so the new container can add it. initView runs only the first time, so
		// listeners and the service request are not repeated.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.activity_my_cloud_pay, null);
			initView();
			LogUtils.dTag("mika..PhotoFragment", "cloudListFragment ..onCreateView.");
		}

		return rootView;
	}

	private void initView() {
		nameTv = (TextView) rootView.findViewById(R.id.device_name_tv);
		serviceLv = (ExpandableListView) rootView.findViewById(R.id.service_lv);
		freeTv = (TextView) rootView.findViewById(R.id.free_tv);
		openBtn = (Button) rootView.findViewById(R.id.open_btn);
		rootView.findViewById(R.id.ti).setVisibility(View.GONE);

		// sList is read before uid is set because, when present, the record supplies uid and name.
		sList = (DeviceServiceNewJsonBean.ItemsBean) getArguments().getSerializable("slist");
		if (sList != null) {
			nameTv.setText(sList.getName());
			uid = sList.getUid();
		} else {
			uid = getArguments().getString("uid");
			String name = getArguments().getString("name");
			nameTv.setText(name);
		}

		device = DeviceManager.getDevice(uid);
		// Makes this fragment the delegate of the three listener proxies, so device state, payment
		// and IO control callbacks reach the methods at the end of the class.
		DeviceUiListenerProxy.getInstance().setDelegate(this);
		PayListenerProxy.getInstance().setDelegate(this);
		IoCtrlListenerProxy.getInstance().setDelegate(this);
		initEventListener();
		// Must run before getServiceList, because the service response calls listAdapter.setData.
		initListView();


		getServiceList();
	}

	/**
	 * Appends upgrade services to serviceList with the upgrade flag set, using the same
	 * first-matching-detail rule as the regular services. The products are taken as given, and
	 * serviceList must already exist.
	 */
	private void addUpgradeServer(List<SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean> upgradeServiceList) {
		for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean s : upgradeServiceList) {
			ServiceList list = new ServiceList();
			list.setName(s.getName());
			list.setDesc(s.getDesc());
			list.setIdent(s.getIdent());
			list.setUpgrade(true);
			List<Products> products = new ArrayList<Products>();
			for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX p : s.getProducts()) {
				Products product = new Products();
				product.setDay_num(String.valueOf(p.getDays()));

				for (SubscriptionServiceList.Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX pb: p.getProduct_details()) {
					if (pb.isIs_subscription() && pb.getAndroid_subscription_pay_channels() != null) {
						product.setAmount_cny(Float.valueOf(pb.getAmount()));
						product.setAmount_usd(Float.valueOf(pb.getAmount()));
						product.setId(pb.getId());
						product.setCurrency(pb.getCurrency());
						break;
					}
				}
				products.add(product);
			}
			list.setProducts(products);
			serviceList.add(list);
		}
	}

	/**
	 * Whole days between now and the expiry time. The current time is taken in seconds, so et is
	 * treated as seconds, and the division truncates: 17,280,000 seconds ahead gives 200. Past
	 * dates give zero or negative values.
	 */
	private long getExpireDay(String expire) {
		long et = DateUtil.formatToCloudSaveDateStyleMs(expire);
		return (et - System.currentTimeMillis() / 1000) / 86400;
	}

	/**
	 * 服务列表加载后填充UI
	 */
	private void fillProductToUI() {
		// Hands the built groups, the pay type and currService to the adapter, then ends the
		// spinner that getServiceList started.
		listAdapter.setData(serviceList, payType, false, true, false, currService);
		dismissWaitDialog(getActivity());
	}
	
	private void getServiceList() {
		// The query is posted 2 seconds later while the wait dialog shows at once. The response
		// reaches payHandler.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				PayManager.getInstance(getActivity()).querySubscriptionServices("subscription", uid, payHandler, getActivity());
			}
		}, 2 * 1000);
		showWaitDialog(getActivity());
	}

	private void initEventListener() {

		openBtn.setOnClickListener(this);
	}

	private void initListView() {
		// The first listener reads the group index from the view tag and starts a free trial. The
		// second starts an upgrade order for currService.
		listAdapter = new ServiceListAdapter(getActivity(), new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = (int) v.getTag();
				freeTrial(tag);

			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeService();
			}
		});

		serviceLv.setAdapter(listAdapter);
		serviceLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	
				// Returning false lets ExpandableListView expand or collapse on its own, which
				// fires the listeners below.
				return false;
			}
		});
	
		// Deselects every product of the collapsed group and removes their ids from pidList. The
		// open button is disabled only when no selection is left.
		serviceLv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
	
				for (Products product :serviceList.get(groupPosition).getProducts()) {
					listAdapter.statusHashMap.put(product.getId(), false);
					pidList.remove(product.getId());
				}
				listAdapter.notifyDataSetChanged();
	
				if (pidList.size() == 0) {
					LogUtils.dTag("mika..", "onGroupCollapse");
					openBtn.setEnabled(false);
					openBtn.setTextColor(getResources().getColor(R.color.gray_color));
				}
			}
		});
	
		serviceLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
	
				// Set before isSubscribe and the selection below, so later order calls use this
				// group.
				currService = groupPosition;
				// A result of 0 means no existing subscription blocks this group. For 1 and 2,
				// isSubscribe has already set the button, so only 0 is handled here. count is 0,
				// so the cycle checks inside compare against a one-month record.
				if (isSubscribe(serviceList.get(groupPosition).getIdent(), groupPosition, 0) == 0) {
					LogUtils.dTag("mika..", "oonGroupExpand:isSubscribe = 0");
					if (serviceList.get(groupPosition).isUpgrade()) {
						openBtn.setText(R.string.update_service);
					} else 
						openBtn.setText(R.string.my_cloud_price_open);
					openBtn.setEnabled(true);
					openBtn.setTextColor(getResources().getColor(R.color.orange));
				}
	
				if (serviceList.size() > 0) {
	
					try {
						// Expanding selects the group's first product by default and takes its
						// currency. An empty product list throws here and is caught, so nothing is
						// selected.
						String p =serviceList.get(groupPosition).getProducts().get(0).getId();
						currency = serviceList.get(groupPosition).getProducts().get(0).getCurrency();
						listAdapter.statusHashMap.put(p, true);
						pidList.add(p);
	
					} catch(Exception e) {
						e.printStackTrace();
					}
					 
					// Keeps one group open at a time. Collapsing a group that was expanded runs
					// the collapse listener above, which clears its selections.
					for (int i = 0; i < serviceList.size(); i++) {
						if (i != groupPosition) {
								serviceLv.collapseGroup(i);
						} 
					}
	
					// isBird and isCloudBird use exact ident matches and decide which expiry check
					// onClick runs.
					if (serviceList.get(groupPosition).getIdent().equals("BirdDetection")) { 
						isBird = true;
					} else {
						isBird = false;
					}
					
					if (serviceList.get(groupPosition).getIdent().equals("Ucloud7BirdDet") 
							|| serviceList.get(groupPosition).getIdent().equals("Ucloud30BirdDet") ) { 
						isCloudBird = true;
					} else {
						isCloudBird = false;
					}
					listAdapter.notifyDataSetChanged();
				}
			}
		});
	
		// Toggles the tapped product and deselects every other product in its group, so each group
		// keeps at most one selected id in pidList. Returning true marks the click as handled.
		serviceLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
	
				String p =serviceList.get(groupPosition).getProducts().get(childPosition).getId();
				if (isSubscribe(serviceList.get(groupPosition).getIdent(), groupPosition, 0) == 0) {
					if (serviceList.get(groupPosition).isUpgrade()) {
						openBtn.setText(R.string.update_service);
					} else 
						openBtn.setText(R.string.my_cloud_price_open);
					openBtn.setEnabled(true);
					openBtn.setTextColor(getResources().getColor(R.color.orange));
				}
	
				for (Products product : serviceList.get(groupPosition).getProducts()) {
					if (p.equals(product.getId())) {
						if (listAdapter.statusHashMap.get(product.getId())) {
							listAdapter.statusHashMap.put(product.getId(), false);
							pidList.remove(product.getId());
	
							LogUtils.dTag("mika..", "onChildClick 取消选定产品 :" + product.getId());
						} else {
							listAdapter.statusHashMap.put(product.getId(), true);
							pidList.add(product.getId());
							// currency changes only when a product is selected, not when one is
							// deselected.
							currency = product.getCurrency();
							LogUtils.dTag("mika..","onChildClick 已选定产品 :" + product.getId());
						}
					} else {
						listAdapter.statusHashMap.put(product.getId(), false);
						pidList.remove(product.getId());
						LogUtils.dTag("mika..", "onChildClick 取消选定产品 11:" + product.getId());
					}	
				}
				listAdapter.notifyDataSetChanged();
						
				return true;
			}
		});
	}

	/**
	 * Sets the open button from the last auto-subscribe record of the device's cloud service. It
	 * returns 1 when the button was set for a blocking or upgrade case, 2 for a suspended
	 * subscription on this service, and 0 when no record applies. Both callers pass count 0. Any
	 * exception, such as a null sList, gives 0.
	 */
	private int isSubscribe(String ident, int groupPositon, int count) {

		try {
			if (sList.getServices().getUcloud().getAuto_subscribe() != null) {
				int size = sList.getServices().getUcloud().getAuto_subscribe().size();
				if (size > 0) {
					//选最末尾订阅记录
					DeviceServiceNewJsonBean.ItemsBean.ServicesBean.UcloudBean.AutoSubscribeBeanXX record = sList.getServices()
							.getUcloud().getAuto_subscribe().get(size -1);
					// When the last record came from any channel other than paypal, the button is
					// disabled whatever group is chosen.
					if (!record.getChannel().equals("paypal")) {//非paypal渠道的订阅
						openBtn.setEnabled(false);
						openBtn.setTextColor(getResources().getColor(R.color.gray_color));
						openBtn.setText(R.string.camera_subscription_in_progress);
						return 1;
					}

					LogUtils.dTag("mika..isSubscribe", sList.getServices().getUcloud().getService_ident() + "//" +ident);
					// For an activating or activated record, an upgrade group keeps the button
					// enabled with the upgrade text and stores the record's pay id.
					if (record.getState().equals("2_activating") || record.getState().equals("3_activated")) {
						//判断升级服务
						if (serviceList.get(groupPositon).isUpgrade()) {
							payId = record.getPay_id();
							openBtn.setEnabled(true);
							openBtn.setTextColor(getResources().getColor(R.color.orange));
							openBtn.setText(R.string.update_service);
							return 1;
						}

						LogUtils.dTag("mika..Cycle_month()", record.getCycle_month() + "//" + count);
						if (ident.equals(sList.getServices().getUcloud().getService_ident())) {//service_ident==当前产品
							// The pairs cycle 1 with count 0, cycle 6 with count 1 and cycle 12
							// with count 2 tie the record to count. With count 0, only a one-month
							// record on the same service ident disables the button; a cycle of 6
							// leaves it enabled with the open text.
							if ((record.getCycle_month() == 1 && count == 0) || (record.getCycle_month() == 6 && count == 1) || (record.getCycle_month() == 12 && count == 2)) {
								openBtn.setEnabled(false);
								openBtn.setTextColor(getResources().getColor(R.color.gray_color));
								openBtn.setText(R.string.camera_subscription_in_progress);
								return 1;
							} else {
								openBtn.setText(R.string.my_cloud_price_open);
								openBtn.setEnabled(true);
								openBtn.setTextColor(getResources().getColor(R.color.orange));
							}
						}
					}

					LogUtils.dTag("mika..", "getState=" + record.getState()+"isSubscribe:"+ident+".."+sList.getServices().getUcloud().getService_ident());
					// Suspended states on the same service ident keep the button enabled. A
					// matching cycle also stores payId and shows the resume text, which onClick
					// reads to call activateService.
					if ((record.getState().equals("4_suspending") || record.getState().equals("5_suspended")) && ident.equals(sList.getServices().getUcloud().getService_ident())) {
						if ((record.getCycle_month() == 1 && count == 0) || (record.getCycle_month() == 6 && count == 1) || (record.getCycle_month() == 12 && count == 2)) {
							payId = record.getPay_id();
							openBtn.setText(R.string.camera_subscription_in_resume);
						} else 
						    openBtn.setText(R.string.my_cloud_price_open);

						openBtn.setEnabled(true);
						openBtn.setTextColor(getResources().getColor(R.color.orange));
						return 2;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	private BottomDialogBuilder bottomPaydDialog;
	/**
	 * Wires the channel rows of a pay dialog. Tapping a row shows only its tick image, sets
	 * payType and redraws the amount. The pay button runs gotoPay with the order's numeric id and
	 * order id, then closes the dialog. When payType is PAYPAL on entry, the PayPal tick is shown
	 * first.
	 */
	private void setPayOnClickListener(final View root, final double amount, final String currency, final TextView amountTv, final int id, final String orderId) {
		if (payType == PayType.PAYPAL) {
			root.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
			root.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
			root.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
			root.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
			showPayAmount(amountTv, amount, currency);
		}

		root.findViewById(R.id.cloud_pay_alipay_rl).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				root.findViewById(R.id.alipay_check_img).setVisibility(View.VISIBLE);
				root.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				payType = PayType.ALIPAY;
				showPayAmount(amountTv, amount, currency);
			}
		});

		root.findViewById(R.id.cloud_pay_weixin_rl).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						root.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
						root.findViewById(R.id.weixin_check_img).setVisibility(View.VISIBLE);
						root.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
						root.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
						payType = PayType.WEIXIN;
						showPayAmount(amountTv, amount, currency);
					}
		});

		root.findViewById(R.id.cloud_pay_paypal_rl).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				root.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.paypal_check_img).setVisibility(View.VISIBLE);
				root.findViewById(R.id.stripe_check_img).setVisibility(View.GONE);
				payType = PayType.PAYPAL;
				showPayAmount(amountTv, amount, currency);
			}
		});

		root.findViewById(R.id.cloud_pay_stripe_rl).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				root.findViewById(R.id.alipay_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.weixin_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.paypal_check_img).setVisibility(View.GONE);
				root.findViewById(R.id.stripe_check_img).setVisibility(View.VISIBLE);
				payType = PayType.SRTIPE;
				showPayAmount(amountTv, amount, currency);
			}
		});

		root.findViewById(R.id.cloud_pay_btn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				gotoPay(id, orderId);
				bottomPaydDialog.dismiss();
			}
		});
	
	}

	/**
	 * PayPal and Stripe open a payment page directly. WeChat and Alipay first ask the server to
	 * sign the order, so the spinner starts here, and the signed result is handled in payHandler's
	 * sign branches, which dismiss it.
	 */
	private void gotoPay(int id, String orderId) {
		switch (payType) {
			case PAYPAL:
				showPalPay(orderId);
				break;
			case SRTIPE:
				showStripePay(id);
				break;
			case WEIXIN:
				showWaitDialog(getActivity());
				signWxOrder(id, orderId);
				break;
			case ALIPAY:
				showWaitDialog(getActivity());
				signOrder(orderId);
				break;
			default:
				break;
		}

	}

	/**
	 * Picks a symbol from the currency code; unknown codes fall back to the USD format, and a null
	 * currency leaves the text unchanged. For example, 4.99 with EUR shows €4.99, and with JPY it
	 * shows ￥ 4.99 JPY.
	 */
	private void showPayAmount(TextView amountTv, double amount, String currency) {
		if (currency != null) {
			if ("GBP".equals(currency)) {
				amountTv.setText("￡" + amount);
			} else if ("EUR".equals(currency)) {
				amountTv.setText("€" + amount);
			} else if ("CNY".equals(currency)) {
				amountTv.setText("￥" + amount);
			} else if ("JPY".equals(currency)) {
				amountTv.setText("￥ " + amount + " JPY");
			} else {
				amountTv.setText("$ " + amount + " USD");
			}
		}
	}

	/**
	 * 使用已签名的订单信息调起支付宝支付
	 *
	 * @param orderinfo
	 */
	private void payAli(String orderinfo) {
		LogUtils.dTag("mika..orderInfo", "orderInfo=" + orderinfo);
		AlipayHelper helper = new AlipayHelper();
		helper.pay(getActivity(), orderinfo, alipayHandler);

	}

	/**
	 * Copies each field of the signed WeChat order into a PayReq and hands it to WxModule, which
	 * sends the pay request.
	 */
	private void payWeixin(WeixinOrder wsign) {
		PayReq req = new PayReq();
		req.appId = wsign.getOrder_info().getAppid();
		LogUtils.dTag("mika..payWeixin", "appId=" + wsign.getOrder_info().getAppid() + " #############");
		req.partnerId = wsign.getOrder_info().getPartnerid();
		LogUtils.dTag("mika..payWeixin", "partnerId=" + wsign.getOrder_info().getPartnerid() + " #############");
		req.prepayId = wsign.getOrder_info().getPrepayid();
		LogUtils.dTag("mika..payWeixin", "prepayId=" + wsign.getOrder_info().getPrepayid() + " #############");
		req.packageValue = wsign.getOrder_info().getPkg();
		LogUtils.dTag("mika..payWeixin", "packageValue=" + wsign.getOrder_info().getPkg() + " #############");
		req.nonceStr = wsign.getOrder_info().getNoncestr();
		LogUtils.dTag("mika..payWeixin", "nonceStr=" + wsign.getOrder_info().getNoncestr() + " #############");
		req.timeStamp = wsign.getOrder_info().getTimestamp();
		LogUtils.dTag("mika..payWeixin","timeStamp=" + wsign.getOrder_info().getTimestamp() + " #############");
		req.sign = wsign.getOrder_info().getSign();
		LogUtils.dTag("mika..payWeixin", "sign=" + wsign.getOrder_info().getSign());

		WxModule wxModule = WxModule.getInstance();
		wxModule.sendPayReq(req);

	}

	/**
	 * Builds the payment page URL by encrypting the order id with the login token and opens it in
	 * WebActivity. A quick second call is dropped by the double-click check, and any error while
	 * building the URL is only printed.
	 */
	private void showPalPay(String orderId) {
		dismissWaitDialog(getActivity());
		String token = getHelper().getConfig("TOKEN");
		String url ="";
		try {

			url = PayManager.getInstance(getActivity()).encryptWithKey(token,orderId);
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "");
			if (UbiaUtil.isDoubleClick()) {
				return;
			}
			startActivity(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Uses the regular order if one exists, otherwise the upgrade order. It takes the first
	 * detail's USD amount and the subject as key, and sends the amount as text with a dollar
	 * prefix, so 4.99 becomes $4.99. The built string opens as a URI in an external viewer. With
	 * neither order set, empty values and 0 are sent.
	 */
	private void showStripePay(int id) {
		dismissWaitDialog(getActivity());
		String token = getHelper().getConfig("TOKEN");
		String json = "";
		String orderId = "";
		String serverKey = "";
		double amount = 0;
		
		if (order != null) {
			orderId = order.getData().getOrder_id();			
			amount = order.getData().getDetails().get(0).getamount_usd();
			serverKey = order.getData().getSubject();
		} else if (upgradeOrder != null) {
			orderId = upgradeOrder.getData().getOrder_id();
			amount = upgradeOrder.getData().getDetails().get(0).getAmount_usd();
			serverKey = upgradeOrder.getData().getSubject();
		}
		json = PayManager.getInstance(getActivity()).buildRequest(token, orderId, serverKey, "$" + amount);
		Uri uri = Uri.parse(json);
		LogUtils.dTag("mika..Stripe", uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		startActivity(intent);

	}

	/**
	 * Opens the success or failure screen and finishes the host activity, so the user cannot
	 * return to this page; a repeated call inside the double-click window is ignored.
	 */
	private void goPayResult(boolean isOK) {
		Intent i = new Intent();
		if (isOK) {
			i.setClass(getActivity(), PaySuccessActivity.class);
		} else
			i.setClass(getActivity(), PayFailedActivity.class);
		if (UbiaUtil.isDoubleClick()) {
			return;
		}
		startActivity(i);
		getActivity().finish();
	}

	/**
	 * 签名支付宝订单
	 *
	 * @param orderId
	 */
	private void signOrder(String orderId) {
		// The signed order info returns to payHandler, and the Alipay sign branch passes it to
		// payAli.
		String token = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).signOrderV2(token, orderId,payHandler);
	}

	/**
	 * 签名微信订单
	 *
	 * @param id
	 */
	private void signWxOrder(int id, String orderId) {
		// The signed WeChat order returns to payHandler, and the WeChat sign branch passes it to
		// payWeixin.
		String token = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).signWeixinOrder(token, id, orderId, payHandler);
	}

	/**
	 * 查询微信订单信息
	 *
	 * @param id
	 */
	private void wxOrderInfo(int id) {
		// Queries WeChat order info by numeric id, with the reply going to payHandler.
		String token = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).queryWeixinOrderInfo(token, id, payHandler);
	}

	// 提交订单。
	private void addAliPayOrder() {

		// Submits every id in pidList with the current currency and device uid. The bird flag here
		// uses contains on the current group's ident, so mixed idents such as Ucloud7BirdDet also
		// count. The answer comes back as HANDLER_ADDORDER. Any exception, including an
		// out-of-range currService, is printed, and no order is sent.
		try {
			boolean isBird = serviceList.get(currService).getIdent().contains("Bird");
			String token = getHelper().getConfig("TOKEN");
			PayManager.getInstance(getActivity()).addOrderInternal(token, pidList, currency, isBird, uid, payHandler, getActivity());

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
	 * Builds an upgrade order from the current group's ident, its first product's currency and the
	 * first selected id, which must parse as an int; pidList.get(0) needs at least one selected
	 * id. The reply comes back as HANDLER_UPGRADEORDER.
	 */
	private void upgradeService() {

		String service = serviceList.get(currService).getIdent();
		String currency = serviceList.get(currService).getProducts().get(0).getCurrency();
		int pid = Integer.valueOf(pidList.get(0));
		String token1 = getHelper().getConfig("TOKEN");
		PayManager.getInstance(getActivity()).addUpgradeOrderInternal(token1, currency, service, pid, uid, payHandler);

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showWaitDialog(getActivity());
			}
		});

	}

	/**
	 * Bottom dialog with only the PayPal row visible, showing the regular order's total. It reads
	 * order without a check, so order must be set first.
	 */
	private void showPayDialog() {

		View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
		view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
		bottomPaydDialog = new BottomDialogBuilder(getActivity());
		bottomPaydDialog.setContentView(view)
				.setOffsetX(0)
				.setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator())
				.setDismissInterpolator(new AnticipateInterpolator()).setCancelable(true).show();

		TextView amountTv = (TextView) view.findViewById(R.id.pay_amount_tv);
		double amount = order.getData().getAmount();
		String currency = order.getData().getCurrency();

		showPayAmount(amountTv, amount, currency);
		setPayOnClickListener(view, amount, currency, amountTv, order.getData().getId(), order.getData().getOrder_id());

	}

	/**
	 * Upgrade dialog with all four channel rows hidden. Only the amount and the pay button remain,
	 * so the pay button uses whatever payType was last chosen.
	 */
	private void showPayUpgradeDialog() {

		View view = getLayoutInflater().inflate(R.layout.dialog_cloud_pay, null);
		view.findViewById(R.id.cloud_pay_weixin_rl).setVisibility(View.GONE);
		view.findViewById(R.id.cloud_pay_alipay_rl).setVisibility(View.GONE);
		view.findViewById(R.id.cloud_pay_stripe_rl).setVisibility(View.GONE);
		view.findViewById(R.id.cloud_pay_paypal_rl).setVisibility(View.GONE);

		TextView title =  (TextView) view.findViewById(R.id.pay_dialog_title);
		title.setText(R.string.update_service);

		bottomPaydDialog = new BottomDialogBuilder(getActivity());
		bottomPaydDialog.setContentView(view)
				.setOffsetX(0)
				.setOffsetY(0)
				.setShowInterpolator(new BounceInterpolator())
				.setDismissInterpolator(new AnticipateInterpolator()).setCancelable(true).show();

		TextView amountTv = (TextView) view.findViewById(R.id.pay_amount_tv);
		double amount = upgradeOrder.getData().getAmount();
		String currency = upgradeOrder.getData().getCurrency();

		showPayAmount(amountTv, amount, currency);
		setPayOnClickListener(view, amount, currency, amountTv, upgradeOrder.getData().getId(), upgradeOrder.getData().getOrder_id());

	}

	/**
	 * The button's text decides the action and must match the strings set by isSubscribe and the
	 * list listeners. The upgrade text starts an upgrade order, and the resume text reactivates
	 * payId. Any other text submits an order, after a confirmation when the service in question
	 * still has more than expireDay days left.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.open_btn) {

			Button btn = (Button) v;
			if (btn.getText().toString().equals(getString(R.string.update_service))) {
				upgradeService();
			} else if (btn.getText().toString().equals(getString(R.string.camera_subscription_in_resume))) {
				activateService(payId);
			} else if (isCloudBird) {
				try {
					long bday = getExpireDay(sList.getServices().getBirdDetection().getService_end());
					long uday = getExpireDay(sList.getServices().getUcloud().getService_end());
					// Mixed products confirm only when both services exceed the limit, and the tip
					// shows the bird days. For example, bird 200 and cloud 190 both exceed 180, so
					// the dialog shows 200; with cloud at 100, the order is sent at once.
					if (bday > expireDay && uday >expireDay) {
						String tip = String.format(getString(R.string.days_of_service_left), bday);

						showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(getActivity(), null, getString(R.string.ok), tip,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										showComfirmDialog2.dismiss();
										addAliPayOrder();
									}
								});
					} else {
						addAliPayOrder();
					}
				} catch (Exception e) {
					// An exception here, for example from a null sList, is logged and no order is
					// sent.
					LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
				}
			} else if (isBird) {
				try {
					long day = getExpireDay(sList.getServices().getBirdDetection().getService_end());
					if (day > expireDay) {
						String tip = String.format(getString(R.string.days_of_service_left), day);

						showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(getActivity(), null, getString(R.string.ok), tip,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										showComfirmDialog2.dismiss();
										addAliPayOrder();
									}
								});
					} else {
						addAliPayOrder();
					}
				} catch (Exception e) {
					LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
				}
			} else {
				try {
					long day = getExpireDay(sList.getServices().getUcloud().getService_end());
					if (day > expireDay) {
						String tip = String.format(getString(R.string.days_of_service_left), day);

						showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(getActivity(), null, getString(R.string.ok), tip,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										showComfirmDialog2.dismiss();
										addAliPayOrder();
									}
								});
					} else {
						addAliPayOrder();
					}
				} catch (Exception e) {
					LogUtils.eTag(getClass().getName(), "crash", e.getMessage());
				}
			}
		}
	}

	/**
	 * The reply to activateService reaches payHandler, and its activation branch shows the success
	 * dialog.
	 */
	private void activateService(String payId) {
		showWaitDialog(getActivity());
		PayManager.getInstance(getActivity()).activateService(payId, payHandler);
	}

	/**
	 * Requests a trial for the service ident Ucloud whatever group was tapped; the group index is
	 * used only in the log line. Code 0 shows a tip whose OK button closes the activity, 40001
	 * shows the client's error toast, and other codes only end the spinner.
	 */
	private void freeTrial(int ident) {
		DeviceServiceJsonBean jsonbean = new DeviceServiceJsonBean();
		DeviceServiceJsonBean.Request request = jsonbean.new Request();
		request.setToken(getHelper().getConfig("TOKEN"));
		request.setDevice_uid(uid);
		request.setService_ident("Ucloud");
		LogUtils.dTag("mika..freeTrial" ,"Service_ident=" + serviceList.get(ident).getIdent());
		httpClient.requestServiceTrial(getActivity(), request, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, JSONObject arg1) {
				LogUtils.dTag("mika..", "freeTrial onFailure:" + arg0.getMessage());
				getHelper().showMessage(R.string.connection_fail);
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog(getActivity());
			}

			@Override
			public void onSuccess(int arg0, JSONObject arg1) {
				LogUtils.dTag("mika..", "freeTrial response:" + arg1.toString());
				dismissWaitDialog(getActivity());
				int code = arg1.optInt("code");
                switch (code) {
                    case 0:
							showTipDialog = DialogHelper.getInstance().showTitledDialog(getActivity(), getString(R.string.my_cloud_free_tip),
									getString(R.string.ok), new OnClickListener() {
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
		});
	}
	/**
	 * 向服务器提交Alexa设备，并保存返回的Alexa信息
	 */
	private void getAlexaStatus() {
		ApiClient client = ApiClient.getInstance();
		AlexaJsonBean.Alexa  alexa = new AlexaJsonBean().new Alexa();
		alexa.setDevice_uid(uid);
		alexa.setToken(getHelper().getConfig("TOKEN"));
		client.postAlexaDevice(getActivity(), alexa, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, JSONObject arg1) {
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog(getActivity());
			}

			@Override
			public void onSuccess(int arg0, JSONObject arg1) {
				LogUtils.dTag("mika..", "getAlexaStatus response:" + arg1.toString());
				dismissWaitDialog(getActivity());
				int code = arg1.optInt("code");
				if (code == 0) {
					AlexaJsonBean.Alexa.Resp data = new Gson().fromJson(arg1.toString(), AlexaJsonBean.Alexa.Resp.class);
					AlexaJsonBean.Alexa.Resp.DataBean bean = data.getData();
					String alexaId = bean.getAlexa_id();
					String end = bean.getTimestamp_end();
					device.recordController.setUserPassword(alexaId, Integer.parseInt(end));

				}

			}
		});
	}


	/**
	 * 更新服务器中保存的Alexa状态
	 */
	private void updateAlexaStatus() {
		ApiClient client = ApiClient.getInstance();
		AlexaJsonBean.AlexaUst  alexa = new AlexaJsonBean().new AlexaUst();
		alexa.setDevice_uid(uid);
		alexa.setToken(getHelper().getConfig("TOKEN"));
		client.updateAlexa(getActivity(), alexa, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, JSONObject arg1) {
				dismissWaitDialog(getActivity());
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, JSONObject arg1) {
				LogUtils.dTag("mika..", "getSimCardService response:" + arg1.toString());
			}
		});
	}

	/**
	 * Only ioType 55 is handled: a zero at index 6 of the payload triggers updateAlexaStatus. A
	 * payload shorter than 7 bytes throws.
	 */
	@Override
	public void IOCtrlResultCallback(int sid, int protocol, int ioType, byte[] data, int result) {
    	switch (ioType) {
		case 55:
			if (data[6] == 0)
				updateAlexaStatus();//更新服务器中保存的状态

			break;
		default:

			break;
		}
	}

	/**
	 * Only type 0 is acted on, and only when isAlexa is set.
	 */
	@Override
	public void payResultCallback(int type) {

		if (type == 0) {

			if (isAlexa) {
				getAlexaStatus();
			}
		}

	}

	/**
	 * Any device state callback ends the spinner. States 3, 4 and 5 schedule one HANDLER_CONNECT a
	 * second later, and the hasMessages check stops repeated callbacks within that second from
	 * queuing more than one order.
	 */
	@Override
	public void DeviceStateCallbackToUiInterface(String uid, int status) {
		dismissWaitDialog(getActivity());
		if ((status == 3 || status == 4 || status == 5) && !payHandler.hasMessages(HANDLER_CONNECT)) {
			payHandler.sendEmptyMessageDelayed(HANDLER_CONNECT, 1000);//重连可能处于connecting事件中
		}
	}

	@Override
	public void payCompleteCallback() {

		if (isAlexa) {
			getActivity().finish();
		}
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String arg0, byte[] arg1, byte[] arg2, String arg3) {

	}
	
	/**
	 * Stops the device's streams before the fragment is destroyed; device is null when
	 * DeviceManager had no entry for uid.
	 */
	@Override
	public void onDestroy() {
		if (device != null) {
			device.stopAllStreams();
		}
		super.onDestroy();
	}
	/**
	 * Dismisses the spinner so it does not stay on screen after the fragment leaves the
	 * foreground.
	 */
	@Override
	public void onPause() {
		dismissWaitDialog(getActivity());
		super.onPause();
	}
}
