/*
 * Lists PTZ presets with a thumbnail, a name and a cruise-order badge. Row taps, badge taps and
 * delete taps are forwarded by position to a single onSwipeListener. setData copies the preset
 * list in, while setMode and setSwipeEnable each store a value and redraw. A preset with a cruise
 * index of 0 or more shows its 1-based order and cannot be swiped; every other row can be swiped
 * only in mode 1.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.PtzPresetInfo;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import app.cache.DeviceDatabase;

public class PresetListAdapter extends BaseAdapter {

    private Context mContext;
    private onSwipeListener mOnSwipeListener;
    public boolean isSwipeEnable = true;
    private List<PtzPresetInfo.PtzPresetResp> presetInfoList = new ArrayList<>();
    private DeviceDatabase deviceDB;
    private String uid;
    /**
     * getView compares this with 1 to decide whether presets that are not in the cruise order can
     * be swiped. It is also passed to onItemClick.
     */
    private int mode;

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public PresetListAdapter(Context context, String uid, int mode) {
        this.mode = mode;
        this.mContext = context;
        deviceDB = new DeviceDatabase(context);
        this.uid = uid;
    }

    public void setOnSwipeListener(onSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    @Override
    public int getCount() {
        return presetInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return presetInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            PresetViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new PresetViewHolder();
                convertView = View.inflate(mContext, R.layout.item_preset_list, null);
                viewHolder.previewImage = (ImageView) convertView.findViewById(R.id.preset_img);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                viewHolder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
                viewHolder.cruiseCountLayout = (RelativeLayout) convertView.findViewById(R.id.cruise_count_rl);
                viewHolder.cruiseCountText = (TextView) convertView.findViewById(R.id.cruise_count_tv);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
                viewHolder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (PresetViewHolder) convertView.getTag();

            PtzPresetInfo.PtzPresetResp presetResp = presetInfoList.get(position);

            Bitmap bitmap = presetResp.getBitmap();
            // A preset without a bitmap shows the default camera thumbnail, which also replaces an
            // image left over from a recycled row.
            if (bitmap != null) {
                viewHolder.previewImage.setImageBitmap(bitmap);
            } else {
                viewHolder.previewImage.setImageResource(R.mipmap.camera_thumbnail);
            }

            // Example: cruise index 2 shows "3" in the badge and locks swiping. Index -1 clears
            // the badge and allows swiping only in mode 1.
            if (presetResp.getCruiseIndex() >= 0) {
                viewHolder.cruiseCountLayout.setVisibility(View.VISIBLE);
                viewHolder.cruiseCountText.setText("" + (presetResp.getCruiseIndex() + 1));
                //此处取消滑动删除事件
                viewHolder.swipeLayout.setSwipeEnable(false);
                viewHolder.cruiseCountLayout.setBackgroundResource(R.mipmap.duoxuan2);
            } else {
                viewHolder.cruiseCountLayout.setBackgroundResource(R.mipmap.duoxuan2);
                // Set on every bind because the view may be recycled from a cruise row where
                // swiping was turned off.
                viewHolder.swipeLayout.setSwipeEnable(mode == 1);
                viewHolder.cruiseCountText.setText("");
            }

            // Listeners are set on every bind and capture this bind's position, so a recycled row
            // never reports the position it had before.
            viewHolder.cruiseCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onSelect(position);
                }
            });

            LogUtils.dTag("guo..isSwipeEnable", String.format("isSwipeEnable=%s", isSwipeEnable));

            viewHolder.nameText.setText(presetResp.getName());
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener == null) return;
                    // getMode() is read at click time, so a mode change made after the row was
                    // drawn is still seen.
                    mOnSwipeListener.onItemClick(position, getMode());
                }
            });
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener == null) return;
                    // When a cached SwipeMenuLayout exists, its smoothClose() call runs before onDel is
                    // reported.
                    SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                    if (viewCache != null)
                        viewCache.smoothClose();
                    // The adapter removes nothing itself; the row stays until new data is given to
                    // setData.
                    mOnSwipeListener.onDel(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the rows until
     * setData is called again.
     */
    public void setData(List<PtzPresetInfo.PtzPresetResp> list) {
        presetInfoList.clear();
        presetInfoList.addAll(list);
        notifyDataSetChanged();
    }

    class PresetViewHolder {
        RelativeLayout cruiseCountLayout;
        ImageView previewImage;
        TextView nameText;
        TextView cruiseCountText;
        Button deleteButton;
        RelativeLayout itemLayout;
        SwipeMenuLayout swipeLayout;
    }

    /**
     * Callback for the three row actions. Each method receives the row position as bound in
     * getView.
     */
    public interface onSwipeListener {
        /**
         * 删除
         */
        void onDel(int pos);

        /**
         * 点击
         */
        void onItemClick(int pos, int mode);

        /**
         * 点击巡航序号
         */
        void onSelect(int pos);

    }
}
