/*
 * Lists camera devices for selection, one row per CameraDevice showing its deviceInfo nickName.
 * Rows are inflated from item_list_device_sel once and recycled through a DeviceViewHolder tag.
 * setData copies a new device list in and redraws.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Public, and setData fills it by copying, never by keeping the caller's list.
     */
    public List<CameraDevice> idList = new ArrayList<>();

    public DeviceSelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return idList.size();
    }

    @Override
    public Object getItem(int position) {
        return idList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        View view = convertView;
        if(convertView == null) {
            holder = new DeviceViewHolder();
            view = View.inflate(mContext, R.layout.item_list_device_sel, null);
            holder.idTv = (TextView) view
					.findViewById(R.id.id_tv);
            view.setTag(holder);
        }else{
            holder = (DeviceViewHolder) convertView.getTag();
        }
        String id = idList.get(position).deviceInfo.nickName;
        holder.idTv.setText(id);
        return view;
    }

    class DeviceViewHolder {
        TextView idTv;
    }

    public void setData(List<CameraDevice> cameraList) {
        // A null list is ignored entirely: the current rows stay and no redraw is requested.
        if(cameraList != null) {
            idList.clear();
            idList.addAll(cameraList);
            notifyDataSetChanged();
        }

    }
}
