/*
 * Shows one row per share permission, labelled by its id, each with a checkbox. The ticked state
 * lives in pList as 1-based position strings. setPermissionState seeds pList from a
 * comma-separated string, ticking or unticking a row adds or removes its entry, and getPermission
 * returns that same list. setData loads the rows and looks up the device by uid; the device's ptz
 * and lock flags hide some rows. pList is keyed by row position, not by the permission id used for
 * the labels.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.json.ShareJsonBean;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import device.CameraDevice;

import manager.DeviceManager;

public class PermissionListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount works before setData is called. setData copies the given list into
     * this one.
     */
    private List<ShareJsonBean.SharePermission.Result.Data> permissionLists = new ArrayList<>();
    private String uid;
    /**
     * Holds strings such as "1" and "6" for the rows at positions 0 and 5. It is public and
     * getPermission returns it as-is, so callers share this very list.
     */
    public List<String> pList = new ArrayList<>();
    private CameraDevice device;

    public PermissionListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return permissionLists.size();
    }

    @Override
    public Object getItem(int position) {
        return permissionLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getPermission() {
        return pList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PermissionViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PermissionViewHolder();
            convertView = View.inflate(mContext, R.layout.item_permission_list, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.pre_name_tv);
            viewHolder.statusCheckBox = (CheckBox) convertView.findViewById(R.id.pre_status_checkbox);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(viewHolder);
        } else viewHolder = (PermissionViewHolder) convertView.getTag();

        // A recycled row shows and saves this position: its check comes from pList, set before
        // this position's listener, so that setting it changes nothing.
        final String str = String.valueOf(position + 1);
        viewHolder.statusCheckBox.setOnCheckedChangeListener(null);
        viewHolder.statusCheckBox.setChecked(pList.contains(str));
        viewHolder.statusCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pList.add(str);
                } else {
                    pList.remove(str);
                }
            }
        });

        // Ids 1 to 7 pick a label. Any other id leaves whatever text the row view already had.
        switch (permissionLists.get(position).getId()) {
            case 1:
                viewHolder.nameText.setText(R.string.setting_share_permission_ptz);
                break;
            case 2:
                viewHolder.nameText.setText(R.string.setting_share_permission_audio);
                break;
            case 3:
                viewHolder.nameText.setText(R.string.setting_share_permission_playback);
                break;
            case 4:
                viewHolder.nameText.setText(R.string.setting_share_permission_alarm);
                break;
            case 5:
                viewHolder.nameText.setText(R.string.setting_share_permission_message);
                break;
            case 6:
                viewHolder.nameText.setText(R.string.setting_share_permission_lock);
                break;
            case 7:
                viewHolder.nameText.setText(R.string.setting_share_permission_settings);
                break;
        }
        // The row at position 3 is always hidden. Rows 0 and 5 are hidden when the device reports
        // ptz or lock as 0; every other row shows.
        viewHolder.itemLayout.setVisibility(View.VISIBLE);
        if (position == 3) {
            viewHolder.itemLayout.setVisibility(View.GONE);
        }
        if (device != null) {
            if (device.deviceInfo.ptz == 0 && position == 0) {
                viewHolder.itemLayout.setVisibility(View.GONE);
            }
            if (device.deviceInfo.lock == 0 && position == 5) {
                viewHolder.itemLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setData(List<ShareJsonBean.SharePermission.Result.Data> list, String uid) {
        // Looked up before the rows change. When the lookup gives null, getView hides only row 3.
        this.device = DeviceManager.getDevice(uid);
        // The elements are copied rather than the list being kept, so later changes to the
        // caller's list are not seen.
        permissionLists.clear();
        permissionLists.addAll(list);
        notifyDataSetChanged();
    }

    public void setPermission() {

    }

    /**
     * Example: "1,3,,7" fills pList with "1", "3" and "7", and the refresh then redraws the
     * checkboxes from it.
     */
    public void setPermissionState(String string) {
        // pList starts as the stored permissions, whether or not their rows are ever drawn.
        pList.clear();
        // A null string throws here. An empty string yields a single empty entry, which is
        // skipped.
        String[] permissions = string.split(",");
        for (String permission : permissions) {
            if (!permission.equals("")) {
                pList.add(permission);
            }
        }
        LogUtils.dTag("guo...", "setPermissionState:" + string);
        notifyDataSetChanged();
    }

    /**
     * Holds the three child views, looked up once per inflated row.
     */
    class PermissionViewHolder {
        TextView nameText;
        CheckBox statusCheckBox;
        RelativeLayout itemLayout;
    }
}
