/*
 * Supplies one row per service entry to a list view, showing its title, a price line and a
 * background that marks the selected row. setData replaces the list and rebuilds a
 * position-to-selected map with only position 0 marked. getView reads both the list and that map
 * by position. The map is public, so a caller can mark another row by writing to it and then
 * refreshing.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.json.MTool;
import cn.welvefen.ybox.R;

import java.util.HashMap;
import java.util.List;

public class MToolServiceListAdapter extends BaseAdapter {

    private List<MTool.ServiceList.Result.DataBean.ServicesBean> serviceLists;
    private Context mContext;
    /**
     * Keyed by row index. setData creates one entry per list index, and only index 0 is true.
     */
    public HashMap<Integer, Boolean> statusHashMap;//存放选中状态

    public MToolServiceListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // This is 0 until setData has been given a non-null list, so no rows are requested before
        // then.
        return serviceLists != null ? serviceLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ServiceViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simcard_packages, null);
                viewHolder = new ServiceViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ServiceViewHolder) convertView.getTag();
            }
            viewHolder.checkImage.setVisibility(View.GONE);
            // The marked row gets the theme background and every other row gets the white one.
            // Entries exist only for the indices that setData filled.
            if ((statusHashMap.get(position))) {
                viewHolder.selectLayout.setBackgroundResource(R.drawable.radius_button_theme_2_backgroud);
            } else {
                viewHolder.checkImage.setVisibility(View.GONE);
                viewHolder.selectLayout.setBackgroundResource(R.drawable.radius_button_white_backgroud);
            }
            viewHolder.nameText.setText(serviceLists.get(position).getTitle());
            // Both prices are printed in their default string form, with ￥ before the CNY value
            // and $ before the USD value. When the USD value is zero, only the CNY part is shown.
            if (serviceLists.get(position).getPrice_usd() != 0) {
                viewHolder.priceText.setText(String.format("￥%s/$ %s", serviceLists.get(position).getPrice_cny(), serviceLists.get(position).getPrice_usd()));
            } else {
                viewHolder.priceText.setText(String.format("￥%s", serviceLists.get(position).getPrice_cny()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setData(List<MTool.ServiceList.Result.DataBean.ServicesBean> list) {
        // The map is replaced even when list is null. In that case serviceLists keeps its old
        // value and no refresh is requested.
        statusHashMap = new HashMap<>();
        if (list != null) {
            serviceLists = list;
            for (int i = 0; i < list.size(); i++) {
                // Example: a list of three gives {0=true, 1=false, 2=false}, so the first service
                // starts selected.
                if (i == 0) statusHashMap.put(i, true);
                else statusHashMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    class ServiceViewHolder {

        RelativeLayout selectLayout;
        TextView nameText;
        TextView noteText;
        TextView priceText;
        ImageView checkImage;
        TextView opText;

        public ServiceViewHolder(View convertView) {
            selectLayout = convertView.findViewById(R.id.cloud_save_sel_ll);
            nameText = convertView.findViewById(R.id.service_name_tv);
            noteText = convertView.findViewById(R.id.service_note_tv);
            priceText = convertView.findViewById(R.id.service_price_tv);
            checkImage = convertView.findViewById(R.id.service_check_img);
            opText = convertView.findViewById(R.id.service_op_tv);
        }
    }
}
