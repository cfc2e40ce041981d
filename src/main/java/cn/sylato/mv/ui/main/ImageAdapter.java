/*
 * Supplies the photo grid with one row view per entry in the view model's mImageInfos list. Each
 * position's view is inflated once and cached in lamp. On every getView call the row is refreshed
 * from the current ImageInfo: Glide loads the thumbnail from path, a play icon marks MP4 entries,
 * and the delete checkbox follows the view model's isEditing flag and the positions held in
 * deletemImageInfos. The adapter only reads view model state; the owning fragment changes it and
 * then calls notifyDataSetChanged.
 */
package cn.sylato.mv.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.sylato.bean.DeviceInfo;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;


import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private Fragment fragment;
    private PhotoViewModel mViewModel;

    public ImageAdapter(Fragment fragment, PhotoViewModel viewModel) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.mViewModel = viewModel;
    }

    @Override
    public int getCount() {
        // The count comes straight from the shared list, so changes to that list show only after
        // notifyDataSetChanged.
        return mViewModel.mImageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        LogUtils.v("getDeviceImages", "getDeviceImages" + " getItem. imageInfo.uri. ");
        return mViewModel.mImageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // One inflated row per position, reused instead of the recycled convertView
    private HashMap<Integer, View> lamp = new HashMap<Integer, View>();

    /**
     * Holds the three child views found at inflation. It is stored as the row's tag so cached rows
     * skip findViewById.
     */
    class ViewHolder {
        public ImageView thumbnail;
        public ImageView deleteIcon;
        public ImageView playIcon;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        // With an empty list nothing is built, and convertView is returned as passed in.
        if (mViewModel.mImageInfos.size() > 0) {
            ImageInfo imageInfo = mViewModel.mImageInfos.get(position);
            // Rows are looked up by position, not through convertView, so a view is inflated only
            // the first time a position is shown by this adapter instance.
            if (lamp.get(position) == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, null);
                holder.thumbnail = (ImageView) v.findViewById(R.id.cuepointListItemThumbnail);
                // The tag is set only at inflation, so it keeps the name of the entry first shown
                // at this position.
                holder.thumbnail.setTag(imageInfo.name);
                holder.deleteIcon = (ImageView) v.findViewById(R.id.del_hook);
                holder.playIcon = (ImageView) v.findViewById(R.id.PhotoPlayButton);
                v.setTag(holder);
                lamp.put(position, v);
            } else {
                v = lamp.get(position);
                holder = (ViewHolder) v.getTag();
            }

            // The check is case-insensitive on uri: "a.mp4" upper-cases to "A.MP4" and shows the
            // play icon, while "a.jpg" hides it. Both branches load path with the same fallback
            // image.
            if (imageInfo.uri.toUpperCase().contains(".MP4")) {
                holder.playIcon.setVisibility(View.VISIBLE);
                Glide.with(fragment)
                        .load(imageInfo.path)
                        .placeholder(R.mipmap.camera_thumbnail)
                        .error(R.mipmap.camera_thumbnail)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .into(holder.thumbnail);
            } else {
                holder.playIcon.setVisibility(View.GONE);
                Glide.with(fragment)
                        .load(imageInfo.path)
                        .error(R.mipmap.camera_thumbnail)
                        .placeholder(R.mipmap.camera_thumbnail)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .into(holder.thumbnail);
            }
            // Visibility and check state are set on every call because cached rows keep whatever
            // was last applied to them.
            if (mViewModel.isEditing) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }

            // deletemImageInfos holds Integer positions, so a row is checked when its index is
            // selected, for example position 2 after select-all over three items.
            if (mViewModel.deletemImageInfos.contains(position)) {
                holder.deleteIcon.setBackgroundResource(R.mipmap.checked);
            } else {
                holder.deleteIcon.setBackgroundResource(R.mipmap.check);
            }
        }
        return v;
    }

    public static class ImageInfo {
        public String name;
        public String path;
        public long lastModifed;
        public String uri;
        public DeviceInfo device;
    }

}
