/*
 * Binds the five views of the range-setting layout: three Buttons, a DragPolygonView and an
 * ImageView under a RelativeLayout root. inflate creates the layout and hands its root to bind,
 * which looks up each id in order and either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.king.view.dragpolygonview.DragPolygonView;

public final class ActivitySettingRangeBinding {
    public final Button btnAdd;
    public final Button btnDel;
    public final Button btnSet;
    public final DragPolygonView dpv;
    public final ImageView ivPhoto;
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after checking every view for null, so no field of a built binding is
     * null.
     */
    private ActivitySettingRangeBinding(RelativeLayout rootView, Button btnAdd,
            Button btnDel, Button btnSet, DragPolygonView dpv,
            ImageView ivPhoto) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnDel = btnDel;
        this.btnSet = btnSet;
        this.dpv = dpv;
        this.ivPhoto = ivPhoto;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingRangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingRangeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the layout root; attaching is done
        // separately below when requested, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_setting_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingRangeBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_add;
            Button btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_del;
            Button btnDel = ViewBindings.findChildViewById(rootView, id);
            if (btnDel == null) {
                break missingId;
            }

            id = R.id.btn_set;
            Button btnSet = ViewBindings.findChildViewById(rootView, id);
            if (btnSet == null) {
                break missingId;
            }

            id = R.id.dpv;
            // The layout must create a DragPolygonView or subclass for id dpv, or this assignment
            // throws ClassCastException rather than reporting a missing view.
            DragPolygonView dpv = ViewBindings.findChildViewById(rootView, id);
            if (dpv == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws; three arguments share the
            // Button type, so their order must match the constructor's btnAdd, btnDel, btnSet.
            return new ActivitySettingRangeBinding((RelativeLayout) rootView, btnAdd, btnDel,
                    btnSet, dpv, ivPhoto);
        }
        // id still holds the failed lookup: for example, with btn_add and btn_del present but
        // btn_set absent, the message names btn_set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
