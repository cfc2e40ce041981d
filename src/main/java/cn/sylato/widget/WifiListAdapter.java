/*
 * Lists the networks passed to setData as rows. Each row shows the SSID, a signal icon picked by
 * signalIcon, and an online label for the entry whose valid field is 2. Each row keeps its binding
 * in the root view's tag.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemWifiListBinding;
import cn.sylato.bean.WifiInfo;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks a camera found: name, signal, and "online" for the one it uses (valid 2).
 */
public class WifiListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty rather than null, so the list can be shown before setData; a later
     * setData(null) still reads as no rows through getCount.
     */
    private List<WifiInfo> wifiList = new ArrayList<>();

    public WifiListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<WifiInfo> list) {
        wifiList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wifiList != null ? wifiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWifiListBinding binding;
        if (convertView == null) {
            binding = ItemWifiListBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemWifiListBinding) convertView.getTag();
        }
        WifiInfo wifiInfo = wifiList.get(position);
        binding.ssidTv.setText(wifiInfo.ssid);
        binding.rssiIv.setImageResource(signalIcon(wifiInfo.rssi));
        if (wifiInfo.valid == 2) {
            binding.statusTv.setText(R.string.status_online);
        } else {
            // The label is cleared for the other rows, as a recycled row may have shown online.
            binding.statusTv.setText("");
        }
        return binding.getRoot();
    }

    /**
     * rssi is the signal in percent: 75 and up shows four bars, under 25 one.
     */
    static int signalIcon(int rssi) {
        // Bands are checked from the top down, so a value lands in the first one it reaches: 80
        // gives wifi_03, 60 gives wifi_02, 30 gives wifi_01, and 10 or any negative value gives
        // wifi_00.
        if (rssi >= 75) {
            return R.mipmap.wifi_03;
        } else if (rssi >= 50) {
            return R.mipmap.wifi_02;
        } else if (rssi >= 25) {
            return R.mipmap.wifi_01;
        }
        return R.mipmap.wifi_00;
    }
}
