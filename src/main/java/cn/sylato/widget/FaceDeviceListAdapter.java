/*
 * Shows one row per device with its name and the start and end of its face service period, filled
 * from the list passed to setData. getView reuses row views through a holder kept in each view's
 * tag, and it reads the service dates again from the matching entry on every bind.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class FaceDeviceListAdapter extends BaseAdapter {

    private Context mContext;

    private List<DeviceServiceJsonBean.Data.SList> deviceInfos = new ArrayList<>();


    public FaceDeviceListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    class FaceDeviceHolder {
        TextView deviceName;
        TextView startTime;
        TextView endTime;
    }

    /**
     * Replaces the rows with a copy of the given list and redraws; a null list throws from addAll.
     */
    public void setData(List<DeviceServiceJsonBean.Data.SList> list) {

        deviceInfos.clear();
        deviceInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        FaceDeviceHolder holder;
        // New rows look up their three text views once; recycled rows take them from the tag.
        if (convertView == null) {
            holder = new FaceDeviceHolder();
            convertView = View.inflate(mContext, R.layout.item_face_status, null);
            holder.deviceName = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time_tv);
            holder.endTime = (TextView) convertView.findViewById(R.id.end_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (FaceDeviceHolder) convertView.getTag();
        }

        // Every field is set on every bind, so a recycled row shows nothing from the device it
        // showed before.
        holder.deviceName.setText(deviceInfos.get(position).getName());

        // getService() and getFaceID() are called without checks and must not return null. A null
        // start date shows the not-opened text in the start field and clears the end field.
        if (deviceInfos.get(position).getService().getFaceID().getService_start() == null) {
            holder.startTime.setText(R.string.my_cloud_ai_unopen);
            holder.endTime.setText("");
        } else {
            // With a start date present, both dates are shown as stored in the entry.
            holder.startTime.setText(deviceInfos.get(position).getService().getFaceID().getService_start());
            holder.endTime.setText(deviceInfos.get(position).getService().getFaceID().getService_end());
        }


        return convertView;
    }


}
