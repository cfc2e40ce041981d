package cn.sylato.mvvm.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters for image views.
 */
public class ViewAdapter {

    /**
     * Loads the image at url, showing placeholderRes (0 for none) until it is there. An empty url
     * loads nothing.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
        }
    }
}
