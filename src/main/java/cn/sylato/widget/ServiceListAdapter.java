/*
 * Backs an expandable list of purchasable services: each group is a ServiceList and its children
 * are that service's Products, shown with price, day count and a checkbox. setData loads the
 * groups, resets every product id to unchecked in statusHashMap and sets the free and upgrade
 * flags. getGroupView then uses those flags to show a button wired to one of the two listeners
 * passed to the constructor. Child checkboxes take no clicks and only mirror the public
 * statusHashMap, and nothing in this class sets an entry to true.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.payment.PayType;

public class ServiceListAdapter extends BaseExpandableListAdapter {
	private List<ServiceList> serviceLists;
	/**
	 * Set true together by setData when its free argument is true, and reset to false only by the
	 * constructor, so they stay true across later setData calls.
	 */
	public boolean cloudFree;
	public boolean aiFree;
	public boolean alexFree;
	public boolean needUpgrade = false;
	private PayType payType;
	private int currService;
	private Context mContext;
	public int bindTime;
	/**
	 * Maps product id to checked state; setData replaces it with a fresh map whose entries are all
	 * false.
	 */
	public HashMap<String,Boolean> statusHashMap;
	/**
	 * The free listener goes on the free button for cloud, bird and FaceID groups, and the update
	 * listener goes on the upgrade button; each gets the group position as the view tag so the
	 * handler can tell which group was tapped.
	 */
	public View.OnClickListener freeOnClickListener;
	public View.OnClickListener updateOnClickListener;
	public ServiceListAdapter(Context context, View.OnClickListener clickListener, View.OnClickListener onClickListener) {
		serviceLists =new ArrayList<>();
		mContext = context;
		cloudFree=false;
		aiFree=false;
		alexFree=false;
		statusHashMap =new HashMap<>();
		freeOnClickListener = clickListener;
		updateOnClickListener = onClickListener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return serviceLists.get(groupPosition).getProducts().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			ChildViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_servicelist_details, null);
				holder = new ChildViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			try {
				// Any failure in price formatting is caught here, so the day count and checkbox
				// below are still bound.
				String currency = serviceLists.get(groupPosition).getProducts().get(childPosition).getCurrency();
				float price_usd = serviceLists.get(groupPosition).getProducts().get(childPosition).getAmount_usd();
				float price_cny = serviceLists.get(groupPosition).getProducts().get(childPosition).getAmount_cny();
				// Every branch prints the getAmount_cny value followed by the code; only the
				// leading symbol differs, and a code not listed gets none, as in "AUD" giving
				// "<amount> AUD".
				if (currency != null ) {
					if ("USD".equals(currency)) {
						holder.priceTv.setText(String.format("$ %s %s",price_cny,currency));
					} else if ("CNY".equals(currency)) {
						holder.priceTv.setText(String.format("￥ %s %s",price_cny,currency));
					} else if ("JPY".equals(currency)) {
						holder.priceTv.setText(String.format("￥ %s %s",price_cny,currency));
					} else if ("GBP".equals(currency)) {
						holder.priceTv.setText(String.format("￡ %s %s",price_cny,currency));
					} else if ("EUR".equals(currency)) {
						holder.priceTv.setText(String.format("€ %s %s",price_cny,currency));
					} else {
						holder.priceTv.setText(String.format("%s %s",price_cny,currency));
					}
				}else {
					// Without a currency the locale decides: non-Chinese shows USD and Chinese
					// shows ￥.
					if (!UbiaUtil.isLanguageCns()) {
						holder.priceTv.setText("$ " + price_usd + " USD");
						// A getter result of exactly 0 falls back to the product's public
						// amount_usd field, shown as is.
						if (price_usd == 0){
							holder.priceTv.setText("$ " + serviceLists.get(groupPosition).getProducts().get(childPosition).amount_usd + " USD");
						}
					} else {
						holder.priceTv.setText("￥" + price_cny);
						if (price_cny == 0){
							holder.priceTv.setText("￥" + serviceLists.get(groupPosition).getProducts().get(childPosition).amount_cny);
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			String dayNum = String.format(mContext.getString(R.string.day),serviceLists.get(groupPosition).getProducts().get(childPosition).getDay_num());
			holder.dayNumTv.setText(dayNum);
			String id = serviceLists.get(groupPosition).getProducts().get(childPosition).getId();
			// Checked state comes only from statusHashMap. setData puts every product id in it; an
			// id missing from the map gives null, which cannot unbox and ends binding in the outer
			// catch.
			Boolean checked = statusHashMap.get(id);
			holder.detailCheckBox.setChecked(checked);
			// The box takes no touches itself, so taps reach the row and the box only reflects the
			// map.
			holder.detailCheckBox.setClickable(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return serviceLists.get(groupPosition).getProducts().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return serviceLists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return serviceLists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		try {
			GroupViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_servicelist_title, null);
				holder = new GroupViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// Only the first group shows the layout's note; other groups get a blank so recycled
			// views drop it.
			if (groupPosition != 0) {
				holder.noteTv.setText(" ");
			} else {
				holder.noteTv.setText(holder.noteText);
			}

			// Each bind restores the hidden state and the layout's original text, because a
			// recycled view may still show the upgrade text or a visible button from another
			// group.
			holder.freeTv.setVisibility(View.GONE);
			holder.freeTv.setText(holder.freeText);
			// Groups whose ident contains "Ucloud" or "Bird" show the free button when cloudFree
			// is set.
			if (serviceLists.get(groupPosition).getIdent().contains("Ucloud")||serviceLists.get(groupPosition).getIdent().contains("Bird")) {
				if (cloudFree) {
					holder.freeTv.setVisibility(View.VISIBLE);
					holder.freeTv.setOnClickListener(freeOnClickListener);
					holder.freeTv.setTag(groupPosition);
				} else {
					holder.freeTv.setVisibility(View.GONE);
				}
				// For Ucloud but not Bird groups, needUpgrade overrides the free button with the
				// upgrade text and listener, even when cloudFree is false.
				if (needUpgrade && !serviceLists.get(groupPosition).getIdent().contains("Bird")) {
					holder.freeTv.setVisibility(View.VISIBLE);
					holder.freeTv.setText(R.string.update_service);
					holder.freeTv.setOnClickListener(updateOnClickListener);
					holder.freeTv.setTag(groupPosition);
				}
			}

			holder.nameTv.setText(serviceLists.get(groupPosition).getName());
			holder.descTv.setText(serviceLists.get(groupPosition).getDesc());
			// The collapsed image replaces this default below, so the final image depends only on
			// isExpanded.
			holder.checkImg.setBackgroundResource(R.mipmap.duoxuan);
			// An exact "FaceID" match shows the button when aiFree is set, with the free listener
			// and its group position as tag.
			if(serviceLists.get(groupPosition).getIdent().equals("FaceID")){
				if (aiFree) {
					holder.freeTv.setVisibility(View.VISIBLE);
					holder.freeTv.setOnClickListener(freeOnClickListener);
					holder.freeTv.setTag(groupPosition);
				}
			}
			if (!isExpanded) {
				holder.checkImg.setBackgroundResource(R.mipmap.duoxuan2);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while the group and product order is
		// unchanged.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupViewHolder {

		ImageView checkImg;
		TextView nameTv ;
		TextView descTv ;
		TextView noteTv;
		TextView freeTv;
		CharSequence noteText;
		CharSequence freeText;

		public GroupViewHolder(View convertView) {
			checkImg = (ImageView) convertView.findViewById(R.id.service_check_img);
			nameTv = (TextView) convertView.findViewById(R.id.service_name_tv);
			descTv = (TextView) convertView.findViewById(R.id.service_desc_tv);
			noteTv = (TextView) convertView.findViewById(R.id.note_tv);
			freeTv = (TextView) convertView.findViewById(R.id.free_tv);
			// The layout's initial texts are captured once at inflation so later binds can restore
			// them after overwriting.
			noteText = noteTv.getText();
			freeText = freeTv.getText();
		}
	}




	class ChildViewHolder {
		TextView priceTv;
		TextView dayNumTv;
		CheckBox detailCheckBox;

		public ChildViewHolder(View convertView) {
			dayNumTv = (TextView) convertView.findViewById(R.id.service_daynum_tv);
			priceTv = (TextView) convertView.findViewById(R.id.service_price_tv);
			detailCheckBox = (CheckBox) convertView.findViewById(R.id.service_detail_checkbox);
		}
	}
	/**
	 * Copies the list into serviceLists and rebuilds statusHashMap from every product of every
	 * group, with products that share an id sharing one entry. Each group's getProducts() must be
	 * non-null. payType, currService and needUpgrade are stored before the redraw that reads them.
	 */
	public void setData(List<ServiceList> list, PayType payType, boolean free, boolean otherFlag, boolean needUpgrade, int currService) {
		this.currService = currService;
		this.payType = payType;
		this.needUpgrade = needUpgrade;
		serviceLists.clear();
		serviceLists.addAll(list);
		statusHashMap=new HashMap<>();
		for (ServiceList serviceList : list) {
			for (Products bean : serviceList.getProducts()) {
				statusHashMap.put(bean.getId(),false);
			}
		}
		if (free){
			cloudFree = true;
			aiFree = true;
			alexFree = true;
		}
		notifyDataSetChanged();
	}
}
