/*
 * Binds a list of upload slots into grid cells. A slot with a bitmap shows that bitmap and a
 * visible remove cross; a slot without one shows the add icon and hides the cross. The two
 * listeners given to the constructor are shared by every cell and tell cells apart only by the
 * position tag. After a slot is added, filled or removed, calling setData again redraws the grid
 * through notifyDataSetChanged.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemUploadImgBinding;
import cn.sylato.bean.UploadImage;
import cn.welvefen.ybox.R;

import java.util.List;

/**
 * The images of a ticket. An entry without a bitmap is the "add" slot. Both buttons carry their
 * position as tag: the image picks a picture for that slot, the cross removes it.
 */
public class UploadGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private View.OnClickListener addListener;
    private View.OnClickListener removeListener;
    private List<UploadImage> images;

    public UploadGridViewAdapter(Context context, View.OnClickListener addListener, View.OnClickListener removeListener) {
        this.mContext = context;
        this.addListener = addListener;
        this.removeListener = removeListener;
    }

    public void setData(List<UploadImage> list) {
        images = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list yet, the grid is empty.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemUploadImgBinding binding;
        if (convertView == null) {
            binding = ItemUploadImgBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemUploadImgBinding) convertView.getTag();
        }
        UploadImage image = images.get(position);
        if (image.getBitmap() != null) {
            binding.itemImg.setImageBitmap(image.getBitmap());
            binding.itemRemove.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the image and the cross's visibility, because a recycled cell may
            // still hold the other state.
            binding.itemImg.setImageResource(R.mipmap.add);
            binding.itemRemove.setVisibility(View.GONE);
        }
        // Tags are set on every bind, since a recycled cell may carry the position it showed
        // before.
        binding.itemImg.setTag(position);
        binding.itemImg.setOnClickListener(addListener);
        binding.itemRemove.setTag(position);
        binding.itemRemove.setOnClickListener(removeListener);
        return binding.getRoot();
    }
}
