/*
 * Binds one row per past order in a purchase history list. setData copies the order items into
 * orderListList and redraws the list. getView reads the order's base info and only its first
 * product, and from them fills the device name or ICCID, the order number, the price with
 * currency, the creation date, the state, and the service type and duration. Device names come
 * from DeviceManager using the product's first device UID, with the raw UID as a fallback.
 */
package cn.sylato.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.DateUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.service.pay.json.order.OrderList;

import java.util.ArrayList;
import java.util.List;

import device.CameraDevice;
import manager.DeviceManager;

public class ServiceHistoryListAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderList.DataBean.InfosBean> orderListList = new ArrayList<>();
	/**
	 * Scratch field rewritten on every getView call; it only ever holds the text of the row bound
	 * last.
	 */
	private String orderName;
	public ServiceHistoryListAdapter(Context context) {
		super();
		mContext = context;
	}

	@Override
	public int getCount() {
		return orderListList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderListList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Scratch field that first holds the ICCID text and is then overwritten by the device name
	 * text within the same row.
	 */
	private String nickName;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			HistoryViewHolder holder;
			if (convertView == null) {
				holder = new HistoryViewHolder();
				convertView = View.inflate(mContext, R.layout.item_service_history, null);
				holder.deviceNameTv = (TextView) convertView.findViewById(R.id.device_name_tv);
				holder.orderTv = (TextView) convertView.findViewById(R.id.device_order_tv);
				holder.serviceNameTv = (TextView) convertView.findViewById(R.id.service_name_tv);
				holder.serviceDateTv = (TextView) convertView.findViewById(R.id.service_date_tv);
				holder.servicePriceTv = (TextView) convertView.findViewById(R.id.service_price_tv);
				holder.serviceStateTv = (TextView) convertView.findViewById(R.id.service_state_tv);
				holder.serviceDurationTv = (TextView) convertView.findViewById(R.id.service_duration_tv);
				holder.iccidTv = (TextView) convertView.findViewById(R.id.device_iccid_tv);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}

			OrderList.DataBean.InfosBean.OrderBaseInfoBean order = orderListList.get(position).getOrder_base_info();
			List<OrderList.DataBean.InfosBean.ProductsBean> products = orderListList.get(position).getProducts();
			// Hidden first on each bind, so a recycled row shows the ICCID only when this order's
			// first product has one.
			holder.iccidTv.setVisibility(View.GONE);
			OrderList.DataBean.InfosBean.ProductsBean productsBean = null;
			// Only products.get(0) is used. A null or empty product list leaves productsBean null,
			// which later gives an empty duration and service name and counts as not a
			// subscription.
			if (products != null && !products.isEmpty()){
				productsBean = products.get(0);
				if (!StringUtils.isEmpty(productsBean.getIcc_id())){
					holder.iccidTv.setVisibility(View.VISIBLE);
					nickName = "ICCID:"+productsBean.getIcc_id();
					holder.iccidTv.setText(nickName);
				}
				// The first device UID names the device: the nickname if DeviceManager knows it,
				// else the UID itself after the localized device-name label.
				if (productsBean.getDevice_uids()!=null&&productsBean.getDevice_uids().size()>0){
					String uid = productsBean.getDevice_uids().get(0);
					CameraDevice device = DeviceManager.getDevice(uid);
					if (null != device) {
						DeviceInfo deviceInfo=device.deviceInfo;
						nickName =mContext.getString(R.string.device_name) + ": " + deviceInfo.nickName;
					}else {
						nickName = mContext.getString(R.string.device_name) + ": " + uid;
					}
					holder.deviceNameTv.setVisibility(View.VISIBLE);
					holder.deviceNameTv.setText(nickName);
				}else {
					holder.deviceNameTv.setVisibility(View.GONE);
				}
			}
			String serviceDuration = mContext.getString(R.string.service_duration);
			String duration = productsBean != null ? String.valueOf(productsBean.getDays()) : "";
			holder.serviceDurationTv.setText(serviceDuration+":"+duration);
			orderName=String.format(mContext.getString(R.string.my_cloud_trade_no),order.getOrder_id());
			holder.orderTv.setText(orderName);
			// USD and CNY get their symbols, and any other non-empty code is printed before the
			// amount, as in "EUR 9.9". A null or empty currency falls back to amount_cny with ￥
			// when UbiaUtil reports Chinese, and to amount_usd with $ otherwise.
			String currency = order.getOrder_currency() == null ? "" : String.valueOf(order.getOrder_currency());
			if (!StringUtils.isEmpty(currency)) {
				if ("USD".equals(currency)) {
					holder.servicePriceTv.setText("$ " + order.getOrder_amount());
				} else if ("CNY".equals(currency) ){
					holder.servicePriceTv.setText("￥ "+ order.getOrder_amount());
				}else {
					holder.servicePriceTv.setText(currency+" "+ order.getOrder_amount());
				}

			}else {
				if (UbiaUtil.isLanguageCns()) {
					holder.servicePriceTv.setText("￥" +String.valueOf(order.getAmount_cny()));
				}else {
					holder.servicePriceTv.setText("$" +String.valueOf(order.getAmount_usd()));
				}
			}
			// Multiplies create_utc by 1000L in long arithmetic before formatting, so 1700 becomes
			// 1700000 and an int product cannot overflow first.
			long seconds = order.getCreate_utc()*1000L;
			String date = DateUtil.formatToNormalStyle(seconds);
			holder.serviceDateTv.setText(date);
			boolean isPayed = order.isIs_paid();
			boolean isRefund = order.isIs_refunded();
			boolean isSubScription = productsBean != null && productsBean.isIs_subscription();

			// A refund overrides everything. Otherwise a paid subscription shows in progress and a
			// paid one-off order shows paid, both in the theme colour, and any unpaid order shows
			// unpaid in black.
			if (isRefund) {
				holder.serviceStateTv.setText(R.string.refunded);
				holder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.red));
			} else {
				if (isSubScription) {
					if (isPayed) {
						holder.serviceStateTv.setText(R.string.camera_subscription_in_progress);
						holder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
					} else {
						holder.serviceStateTv.setText(R.string.my_cloud_unpay);
						holder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
					}
				} else {
					if (isPayed) {
						holder.serviceStateTv.setText(R.string.my_cloud_payed);
						holder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
					} else {
						holder.serviceStateTv.setText(R.string.my_cloud_unpay);
						holder.serviceStateTv.setTextColor(mContext.getResources().getColor(R.color.color_black));
					}
				}
			}

			String serviceType = mContext.getString(R.string.service_type);
			String serviceName = productsBean != null ? productsBean.getSubject() : "";
			holder.serviceNameTv.setText(serviceType + ":" + serviceName);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class HistoryViewHolder {
		TextView orderTv;
		TextView deviceNameTv;
		TextView serviceNameTv;
		TextView serviceDateTv;
		TextView servicePriceTv;
		TextView serviceStateTv;
		TextView serviceDurationTv;
		TextView iccidTv;
	}

	/**
	 * Replaces the contents rather than the list reference and then asks the list to redraw.
	 */
	public void setData(List<OrderList.DataBean.InfosBean> list) {
		orderListList.clear();
		orderListList.addAll(list);
		notifyDataSetChanged();
	}
}
