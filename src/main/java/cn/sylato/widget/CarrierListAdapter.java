/*
 * Adapts a list of WifiInfo beans to carrier rows for a ListView, recycling rows by keeping each
 * view binding in its root view's tag. Each row shows the bean's ssid as the name and a signal
 * icon chosen by WifiListAdapter.signalIcon from rssi. A check mark is shown when valid is 1.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemCarrierListBinding;
import cn.sylato.bean.WifiInfo;

import java.util.List;

/**
 * The carriers of a 4G camera (names already taken from carrierNames): name and signal; the one
 * in use (valid 1, first) is checked.
 */
public class CarrierListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WifiInfo> carrierList;

    public CarrierListAdapter(Context context, List<WifiInfo> carrierList, String[] carrierNames) {
        this.mContext = context;
        this.carrierList = carrierList;
    }

    @Override
    public int getCount() {
        return carrierList.size();
    }

    @Override
    public Object getItem(int position) {
        return carrierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCarrierListBinding binding;
        if (convertView == null) {
            binding = ItemCarrierListBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The binding kept as the tag lets a recycled convertView skip inflating and looking
            // up its views again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemCarrierListBinding) convertView.getTag();
        }
        WifiInfo carrier = carrierList.get(position);
        binding.ssidTv.setText(carrier.ssid);
        binding.rssiIv.setImageResource(WifiListAdapter.signalIcon(carrier.rssi));
        // INVISIBLE rather than GONE keeps the check mark's space, so names line up across rows.
        binding.selImg.setVisibility(carrier.valid == 1 ? View.VISIBLE : View.INVISIBLE);
        return binding.getRoot();
    }
}
