/*
 * Shows a user avatar in a RoundImageView. Empty data, null data, or a string containing
 * "ic_avatar" gets the bundled user_default image directly. Anything else goes to Glide with a
 * center crop, user_default as placeholder and error image, and a 10-pixel rounded-corner
 * transform.
 */
package cn.sylato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welvefen.ybox.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public class AvatarImage extends RoundImageView {

    public AvatarImage(Context context) {
        super(context);
    }

    public void load(Object data) {
        // Passes skipCache as false; the two-argument overload does all the work.
        load(data, false);
    }

    public AvatarImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void load(Object data, boolean skipCache) {
        if (data != null) {
            // An empty string, or any string containing "ic_avatar", returns the local default
            // without starting a Glide request. Non-string data such as a Uri or File always goes
            // to Glide.
            if ((data instanceof String) && (String.valueOf(data).isEmpty() || String.valueOf(data).contains("ic_avatar"))) {
                setImageDrawable(getContext().getDrawable(R.mipmap.user_default));
                return;
            }
            setScaleType(ImageView.ScaleType.CENTER);
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getContext())
                    .load(data)
                    .centerCrop()
                    .placeholder(R.mipmap.user_default)
                    .error(R.mipmap.user_default);

            // RoundedCorners takes its radius in pixels, so the corners stay 10 px whatever the
            // screen density.
            drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(this);
        } else {
            // Null data gets the same default drawable as the empty-string case.
            setImageDrawable(getContext().getDrawable(R.mipmap.user_default));
        }
    }

    public AvatarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
