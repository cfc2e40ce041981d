/*
 * Feeds a ListView with order-history rows. setData replaces the whole backing list with the given
 * orders and asks the list to redraw. getView reuses recycled rows through a ViewHolder stored in
 * the view's tag and fills each row from the order at that position: trade number, product title,
 * creation time, CNY price, and paid or unpaid status. Item ids are simply row positions.
 */
package cn.sylato.activity.mtool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.json.MTool;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceHistoryListAdapter extends BaseAdapter {

    private Context mContext; // 上下文对象

    /**
     * Owned copy of the orders; setData clears it and adds the new ones rather than keeping the
     * caller's list.
     */
    private List<MTool.OrderList.Result.DataBean.OrdersBean> orderListList = new ArrayList<MTool.OrderList.Result.DataBean.OrdersBean>();
    /**
     * Reused for each row and only holds the most recent formatted trade-number text.
     */
    private String nickName;

    public ServiceHistoryListAdapter(Context context) {
        this.mContext = context;
    }

    // 得到item的总数
    @Override
    public int getCount() {
        return orderListList.size();
    }

    // 得到item
    @Override
    public Object getItem(int positon) {

        return orderListList.get(positon);
    }

    // 得到item的id
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Builds or recycles a row and fills it from orderListList at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // A new row gets its TextViews looked up once and stored in its tag. Recycled rows
            // read them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // 根据自定义的Item布局加载布局
                convertView = View.inflate(mContext, R.layout.item_service_history, null);
                holder.deviceName = convertView.findViewById(R.id.device_name_tv);
                holder.serviceName = convertView.findViewById(R.id.service_name_tv);
                holder.serviceDate = convertView.findViewById(R.id.service_date_tv);
                holder.servicePrice = convertView.findViewById(R.id.service_price_tv);
                holder.serviceState = convertView.findViewById(R.id.service_state_tv);
                convertView.setTag(holder);
            } else {
                // 当前convertView非空，从中取出Tag存的结构。
                holder = (ViewHolder) convertView.getTag();
            }
            MTool.OrderList.Result.DataBean.OrdersBean orderList = orderListList.get(position);
            // The trade number is inserted into the my_cloud_trade_no format string.
            nickName = String.format(mContext.getString(R.string.my_cloud_trade_no), orderList.getTrade_no());
            holder.deviceName.setText(nickName);
            holder.servicePrice.setText("￥" + orderList.getPrice_cny());
            String date = orderList.getCreate_utc();
            holder.serviceDate.setText(date);
            // An is_paid value of 1 shows the paid label in the theme colour; any other value
            // shows the unpaid label in black.
            if (orderList.isIs_paid() == 1) {
                holder.serviceState.setText(R.string.my_cloud_payed);
                holder.serviceState.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                holder.serviceState.setText(R.string.my_cloud_unpay);
                holder.serviceState.setTextColor(mContext.getResources().getColor(R.color.color_black));
            }
            holder.serviceName.setText(orderList.getProduct_title());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Replaces all rows with orderLists and notifies the list; an empty list clears the view.
     */
    public void setData(List<MTool.OrderList.Result.DataBean.OrdersBean> orderLists) {
        this.orderListList.clear();
        this.orderListList.addAll(orderLists);
        notifyDataSetChanged();
    }

    /**
     * Caches the five TextViews of one row so that getView does not repeat findViewById on
     * recycled rows.
     */
    class ViewHolder {
        TextView deviceName;
        TextView serviceName;
        TextView serviceDate;
        TextView servicePrice;
        TextView serviceState;
    }
}
