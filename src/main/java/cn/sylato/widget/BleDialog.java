/*
 * Dialog that carries a list adapter for picking a camera device. The adapter is created outside
 * and attached with setListAdapter. The adapter's setData supplies the device list, the selected
 * index, a highlight flag and the Context used for colours and Glide; updateData appends one
 * device. Each row shows the device's view password and model number and its Glide-loaded image. A
 * row gets a video-guide button when the device has a video URL, and the row at the selected index
 * gets a check icon.
 */
package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UbiaApplication;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import device.CameraDevice;

public class BleDialog extends Dialog {
    /**
     * Only stored and returned here; binding it to a list view happens outside this class.
     */
    private ListAdapter listAdapter;

    public BleDialog(@NonNull Context context) {
        super(context);
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    public BleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class ListAdapter extends BaseAdapter {

        List<String> choseString;

        View.OnClickListener onVideoGuideOnClick;
        Context context;

        /**
         * Read only when a row is first inflated.
         */
        boolean isHighlight;
        /**
         * Index of the row that shows the selected icon; a value outside 0..count-1 leaves every
         * row unmarked.
         */
        int sel;

        /**
         * Builds a stateful filter that passes only the first element for each key. For example,
         * keying "a", "bb", "c" by length keeps "a" and "bb". Each call starts with an empty set,
         * and the concurrent map lets the predicate run in a parallel stream.
         */
        public static <T> Predicate<T> distinctByKey(
                Function<? super T, ?> keyExtractor) {
            Map<Object, Boolean> seen = new ConcurrentHashMap<>(16);

            // putIfAbsent returns null only the first time a key is inserted. A null key makes
            // ConcurrentHashMap throw NullPointerException.
            return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
        }

        List<CameraDevice> devices;

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before setData runs.
            return devices == null ? 0 : devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View rowView;
            if (view == null) {
                holder = new ViewHolder();
                // Rows are inflated with the application context, but colours and Glide use the
                // context from setData. setData must therefore run before any row is drawn.
                rowView = View.inflate(UbiaApplication.getInstance().getApplicationContext(), R.layout.select_ble_item, null);
                holder.nameText = rowView
                        .findViewById(R.id.setting_item_tv);
                holder.selectedIcon = rowView
                        .findViewById(R.id.setting_item_iv);
                holder.modelText = rowView
                        .findViewById(R.id.modelnum_item_tv);
                holder.deviceIcon = rowView
                        .findViewById(R.id.setting_item_icon);
                holder.deviceIcon = rowView
                        .findViewById(R.id.setting_item_icon);
                holder.videoIcon = rowView
                        .findViewById(R.id.setting_item_video_iv);
                holder.videoLayout = rowView
                        .findViewById(R.id.setting_item_video_ll);
                // Only newly inflated rows get the red colour. A reused row keeps the colour it
                // got when it was created.
                if (isHighlight) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
                }

                rowView.setBackgroundResource(R.color.white);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                rowView = view;
            }
            CameraDevice device = devices.get(i);
            String pwd = device.getViewPassword();
            // Concatenating with "" turns a null password or model number into the text "null".
            holder.nameText.setText("" + pwd);
            holder.modelText.setText("" + device.deviceInfo.modelNum);
            Glide.with(context)
                    .load(device.deviceInfo.imgUrl)
                    .error(R.mipmap.nty_alert)
                    .placeholder(R.mipmap.nty_alert)
                    .into(holder.deviceIcon);
            // The device is stored as the tag so the one shared click listener can tell which row
            // was tapped. Without a video URL the listener is cleared, so a reused row does not
            // keep the previous device's handler.
            if (!StringUtils.isEmpty(device.deviceInfo.videoUrl)) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setTag(device);
                holder.videoLayout.setOnClickListener(onVideoGuideOnClick);
            } else {
                holder.videoLayout.setOnClickListener(null);
                holder.videoLayout.setVisibility(View.GONE);
            }
            // Both branches set visibility so reused rows never keep a stale mark; INVISIBLE still
            // reserves the icon's space.
            if (i == sel) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            return rowView;
        }

        public void setData(List<CameraDevice> onlineCamera, int sel, boolean isHighlight, Context context) {
            // The caller's list is kept as is, so updateData later adds to that same list.
            this.devices = onlineCamera;
            this.sel = sel;
            this.isHighlight = isHighlight;
            this.context = context;
            notifyDataSetChanged();
        }

        public void setOnVideoGuideOnClick(View.OnClickListener onVideoGuideOnClick) {
            this.onVideoGuideOnClick = onVideoGuideOnClick;
        }

        public void updateData(CameraDevice device) {
            // Duplicates are found through List.contains, that is CameraDevice.equals. The view is
            // refreshed even when nothing was added, and setData must have set a list first.
            if (!devices.contains(device)) {
                devices.add(device);
            }
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView nameText;
            TextView modelText;
            ImageView selectedIcon;
            ImageView deviceIcon;
            ImageView videoIcon;
            LinearLayout videoLayout;
        }
    }
}
