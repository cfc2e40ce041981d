/*
 * Lists camera devices by nickname with a status line. setData copies the given devices into an
 * internal list, so later changes to the caller's list appear only after another setData. getView
 * binds each row through a ViewHolder stored in the view's tag.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

import device.CameraDevice;

public class BoxDeviceListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Starts empty and is never replaced, so getCount is 0 before any setData.
     */
    private List<CameraDevice> deviceList = new ArrayList<>();

    private Context mContext;

    public BoxDeviceListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any exception while binding is printed, and the view is returned in whatever state
        // binding reached.
        try {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_box_list, null);
                holder.nameText = (TextView) view
                        .findViewById(R.id.name_tv);
                holder.statusText = (TextView) view
                        .findViewById(R.id.status_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CameraDevice device = deviceList.get(i);
            int state = device.deviceInfo.status;

            // A status above 2 is shown as its raw number, so status 3 displays "3". A status of 2
            // or below, including 0 and negatives, shows the setting_share_added text.
            if (state > 2) holder.statusText.setText(String.valueOf(state));
            else holder.statusText.setText(R.string.setting_share_added);

            holder.nameText.setText(device.deviceInfo.nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void setData(List<CameraDevice> deviceList) {
        // The list is cleared first; a null argument then makes addAll throw and leaves the
        // adapter empty.
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameText;
        TextView statusText;
    }
}
