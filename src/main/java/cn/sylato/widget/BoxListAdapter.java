/*
 * Expandable list adapter: each group is a box device and each child is one entry of that box's
 * boxBells list. setData copies the boxes into an internal list. getGroupView shows the box name
 * and routes taps on the row, delete and setting buttons to the onSwipeListener by group index.
 * getChildView looks each bell UID up in a DeviceDatabase to choose its name and online label, and
 * shows a stored snapshot through Universal Image Loader. Every tap handler calls the listener set
 * by setOnDelListener, so that listener must be set before rows are tapped.
 */
package cn.sylato.widget;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

import device.CameraDevice;

import app.cache.DeviceDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BoxListAdapter extends BaseExpandableListAdapter {
    /**
     * Internal copy filled only by setData, so callers' lists are never changed here.
     */
    private List<CameraDevice> boxList = new ArrayList<>();

    private Context mContext;
    private DeviceDatabase deviceDB;
    private ImageLoader imageLoader;
    private onSwipeListener mOnSwipeListener;

    public BoxListAdapter(Context context) {
        mContext = context;
        deviceDB = new DeviceDatabase(mContext);
        imageLoader = ImageLoader.getInstance();
        // Pausing and then resuming leaves the shared loader running, whatever state it was in
        // before.
        imageLoader.pause();
        imageLoader.resume();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the box first, then its boxBells entry; out-of-range positions throw
        // IndexOutOfBoundsException.
        return boxList.get(groupPosition).boxBells.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_details, null);
            holder = new DeviceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        try {
            String bellUid = boxList.get(groupPosition).boxBells.get(childPosition).bellUid;

            // A new database lookup for each bound row; a null result means the bell UID is not
            // found locally.
            CameraDevice device = new DeviceDatabase(mContext).getDevice(bellUid);
            int state = boxList.get(groupPosition).boxBells.get(childPosition).state;
            // Reports only the child index, with no group. The no-status branch below replaces
            // this handler, so onDel fires only for a found device whose state is not -1 and not
            // above 3.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSwipeListener.onDel(childPosition);
                }
            });

            String nickName;
            // A missing device, state -1 or any state above 3 (for example 5) shows the raw UID
            // and no status badge, and the delete icon then calls onTip with both indices.
            if (device == null || state == -1 || state > 3) {
                //无状态
                nickName = bellUid;
                holder.statusText.setVisibility(View.GONE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnSwipeListener.onTip(groupPosition, childPosition);
                    }
                });
            } else {
                //门铃名称
                nickName = device.deviceInfo.nickName;

                holder.statusText.setVisibility(View.VISIBLE);
                // State 0 reads offline; every other accepted state, for example 1 to 3 or a
                // negative value other than -1, reads online.
                if (state == 0) {
                    //离线
                    holder.statusText.setText(R.string.status_offline);
                } else {
                    holder.statusText.setText(R.string.status_online);
                }

                // Resource id 0 removes the status text's background.
                holder.statusText.setBackgroundResource(0);
            }

            // A null UID marks an empty slot, so the add layout replaces the info layout.
            if (bellUid == null) {
                // 门铃不存在
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.GONE);
            } else {
                // 门铃存在
                holder.addLayout.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.VISIBLE);
            }

            // 设置缩略图
            String url = "file://"
                    + Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/"
                    + "LastSnapshot"
                    + "/"
                    + bellUid
                    + "/"
                    + bellUid
                    + ".jpg";
            holder.thumbnail
                    .setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(url, holder.thumbnail);
            holder.nameText.setText(nickName);
        } catch (Exception e) {
            // Errors are printed and the row is returned with whatever was bound before the
            // failure.
            e.printStackTrace();
        }
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // An out-of-range group index yields 0 children instead of throwing.
            return boxList.get(groupPosition).boxBells.size();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return boxList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return boxList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_box_list_title, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.nameText.setText(boxList.get(groupPosition).deviceInfo.nickName);
            // Listeners are rebuilt on every bind and capture groupPosition, so a reused row
            // reports its current index.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSwipeListener.onExpand(groupPosition);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSwipeListener.onDelBox(groupPosition);
                }
            });
            holder.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnSwipeListener.onSetting(groupPosition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<CameraDevice> boxList) {
        // Clears before copying, so setData replaces the boxes rather than adding to them.
        this.boxList.clear();
        this.boxList.addAll(boxList);
        notifyDataSetChanged();
    }

    public void setOnDelListener(onSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }


    class DeviceViewHolder {
        RecycleImageView thumbnail;
        TextView nameText;
        TextView addText;
        RelativeLayout addLayout;
        RelativeLayout infoLayout;
        TextView statusText;
        ImageView deleteIcon;

        public DeviceViewHolder(View convertView) {
            thumbnail = (RecycleImageView) convertView.findViewById(R.id.cameraListItemThumbnail);
            nameText = (TextView) convertView.findViewById(R.id.device_name_tv);
            addText = (TextView) convertView.findViewById(R.id.add_tv);
            addLayout = (RelativeLayout) convertView.findViewById(R.id.add_rl);
            infoLayout = (RelativeLayout) convertView.findViewById(R.id.device_info_rl);
            statusText = (TextView) convertView.findViewById(R.id.status_tv);
            deleteIcon = (ImageView) convertView.findViewById(R.id.delete_iv);
        }
    }

    class GroupViewHolder {
        View rootView;
        ImageView arrowIcon;
        TextView nameText;
        ImageView settingButton;
        ImageView deleteButton;
        RelativeLayout rootLayout;

        public GroupViewHolder(View rootView) {
            this.rootView = rootView;
            nameText = rootView.findViewById(R.id.name_tv);
            settingButton = (ImageView) rootView.findViewById(R.id.setting_btn);
            arrowIcon = (ImageView) rootView.findViewById(R.id.arrow_img);
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
            deleteButton = (ImageView) rootView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * onDel gets only the child index, while onTip gets both group and child; the group-level
     * callbacks get just the group index.
     */
    public interface onSwipeListener {
        void onDel(int position);

        void onDelBox(int groupPosition);

        void onTip(int groupPosition, int childPosition);

        void onExpand(int groupPosition);

        void onSetting(int groupPosition);
    }
}
