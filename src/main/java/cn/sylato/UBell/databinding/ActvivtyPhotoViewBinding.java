/*
 * Binds the actvivty_photo_view layout: a RelativeLayout root holding two image buttons and a
 * PhotoView. inflate builds the layout and passes the root to bind. bind finds the close button,
 * the full-screen button and the photo view in that order, and throws with the name of the first
 * missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylato.UBell.R;

import uk.co.senab.photoview.PhotoView;

import androidx.viewbinding.ViewBindings;

/**
 * Unlike the other bindings here, there is no field aliasing the root; the root is only reachable
 * through getRoot.
 */
public final class ActvivtyPhotoViewBinding {
    private final RelativeLayout rootView;

    public final ImageView closeBtn;

    public final ImageView fullScreenBtn;

    public final PhotoView ivPhoto;

    private ActvivtyPhotoViewBinding(RelativeLayout rootView, ImageView closeBtn,
            ImageView fullScreenBtn, PhotoView ivPhoto) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.fullScreenBtn = fullScreenBtn;
        this.ivPhoto = ivPhoto;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActvivtyPhotoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActvivtyPhotoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.actvivty_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActvivtyPhotoViewBinding bind(View rootView) {
        int id;
        // No cast happens before the lookups, so a root of the wrong type is noticed only at the
        // constructor call below.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.full_screen_btn;
            ImageView fullScreenBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullScreenBtn == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            // Must be the PhotoView class from the photoview library or a subclass, or this cast
            // throws a ClassCastException.
            PhotoView ivPhoto = (PhotoView) ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all three lookups succeed, so a wrong
            // root type gives a ClassCastException here.
            return new ActvivtyPhotoViewBinding((RelativeLayout) rootView, closeBtn, fullScreenBtn, ivPhoto);
        }
        // Example: if close_btn is present but full_screen_btn is not, id equals
        // R.id.full_screen_btn and iv_photo is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
