/*
 * Holds the root RelativeLayout of the ll_dot_2 tree together with twenty-four typed child
 * references: layouts, image views, text views and two seek bars. The inflate overloads create the
 * tree and call bind, and the private constructor is reached only from bind. bind looks every id
 * up in one fixed sequence, the same order as the fields. It returns a binding only when all
 * twenty-four are present; otherwise it throws a NullPointerException naming the first id it could
 * not find. None of the views is configured here; the binding only stores the references.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.ScaleSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * A view binding for the layout file ll_dot_2.xml.
 */
public final class LlDot2Binding {
    /**
     * Private; getRoot is the only way to reach it, and it is the exact view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public field, this is found by searching the root's children, so it is never the
     * root view itself.
     */
    @NonNull
    public final RelativeLayout controlRl;

    @NonNull
    public final ImageView downLeft;

    @NonNull
    public final ImageView downRight;

    /**
     * Its type comes from an imported widget library. The binding only keeps the reference and
     * sets no value or listener on it.
     */
    @NonNull
    public final IndicatorSeekBar indicatorSeekBar;

    @NonNull
    public final ImageView lockBtn;

    /**
     * The field name is its id with underscores removed and the next letter raised: ptz_conter
     * becomes ptzConter, as control_rl becomes controlRl.
     */
    @NonNull
    public final ImageView ptzConter;

    @NonNull
    public final ImageView ptzDownBtn;

    /**
     * Its id, ptzFrameLayout, already has this exact spelling, so the field name matches the id
     * unchanged.
     */
    @NonNull
    public final FrameLayout ptzFrameLayout;

    @NonNull
    public final ImageView ptzLeftBtn;

    @NonNull
    public final ImageView ptzLevelImg;

    @NonNull
    public final RelativeLayout ptzLevelRl;

    @NonNull
    public final LinearLayout ptzLl;

    @NonNull
    public final ImageView ptzLockBtn;

    @NonNull
    public final ImageView ptzRightBtn;

    @NonNull
    public final ImageView ptzUpBtn;

    @NonNull
    public final LinearLayout ptzZoomLl;

    @NonNull
    public final TextView ptzZoomTv;

    @NonNull
    public final ImageView ptzZoominImg;

    @NonNull
    public final ImageView ptzZoomoutImg;

    /**
     * Typed as ScaleSeekBar from cn.sylato.widget. A view with this id of any other class fails
     * inside bind with ClassCastException.
     */
    @NonNull
    public final ScaleSeekBar scaleSeekbar;

    @NonNull
    public final TextView scaleTv;

    @NonNull
    public final RelativeLayout scalebarRl;

    /**
     * upLeft, upRight, downLeft and downRight are four separately bound image views, each required
     * by bind.
     */
    @NonNull
    public final ImageView upLeft;

    @NonNull
    public final ImageView upRight;

    /**
     * The parameters follow the field order, which is sorted by field name with capitals before
     * lower case (ptzZoomTv before ptzZoominImg, scaleTv before scalebarRl). bind passes its
     * arguments in the same order, so adding a view means changing the field list, this signature
     * and the call in bind together.
     */
    private LlDot2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout controlRl,
            @NonNull ImageView downLeft, @NonNull ImageView downRight,
            @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull ImageView lockBtn,
            @NonNull ImageView ptzConter, @NonNull ImageView ptzDownBtn,
            @NonNull FrameLayout ptzFrameLayout, @NonNull ImageView ptzLeftBtn,
            @NonNull ImageView ptzLevelImg, @NonNull RelativeLayout ptzLevelRl,
            @NonNull LinearLayout ptzLl, @NonNull ImageView ptzLockBtn,
            @NonNull ImageView ptzRightBtn, @NonNull ImageView ptzUpBtn,
            @NonNull LinearLayout ptzZoomLl, @NonNull TextView ptzZoomTv,
            @NonNull ImageView ptzZoominImg, @NonNull ImageView ptzZoomoutImg,
            @NonNull ScaleSeekBar scaleSeekbar, @NonNull TextView scaleTv,
            @NonNull RelativeLayout scalebarRl, @NonNull ImageView upLeft,
            @NonNull ImageView upRight) {
        this.rootView = rootView;
        this.controlRl = controlRl;
        this.downLeft = downLeft;
        this.downRight = downRight;
        this.indicatorSeekBar = indicatorSeekBar;
        this.lockBtn = lockBtn;
        this.ptzConter = ptzConter;
        this.ptzDownBtn = ptzDownBtn;
        this.ptzFrameLayout = ptzFrameLayout;
        this.ptzLeftBtn = ptzLeftBtn;
        this.ptzLevelImg = ptzLevelImg;
        this.ptzLevelRl = ptzLevelRl;
        this.ptzLl = ptzLl;
        this.ptzLockBtn = ptzLockBtn;
        this.ptzRightBtn = ptzRightBtn;
        this.ptzUpBtn = ptzUpBtn;
        this.ptzZoomLl = ptzZoomLl;
        this.ptzZoomTv = ptzZoomTv;
        this.ptzZoominImg = ptzZoominImg;
        this.ptzZoomoutImg = ptzZoomoutImg;
        this.scaleSeekbar = scaleSeekbar;
        this.scaleTv = scaleTv;
        this.scalebarRl = scalebarRl;
        this.upLeft = upLeft;
        this.upRight = upRight;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LlDot2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root is detached and its layout
        // parameters are not built from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LlDot2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the inflated root; the parent, if
        // any, only supplies layout parameters until addView below attaches it. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.ll_dot_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LlDot2Binding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the same order as the fields. On the first null, break skips the
        // return and id still names the missing view. For example, if ptz_lock_btn were absent,
        // the twelve lookups before it would succeed, the thirteenth would fail, and the eleven
        // after it would never run.
        missingId: {
            id = R.id.control_rl;
            RelativeLayout controlRl = ViewBindings.findChildViewById(rootView, id);
            if (controlRl == null) {
                break missingId;
            }

            id = R.id.down_left;
            ImageView downLeft = ViewBindings.findChildViewById(rootView, id);
            if (downLeft == null) {
                break missingId;
            }

            id = R.id.down_right;
            ImageView downRight = ViewBindings.findChildViewById(rootView, id);
            if (downRight == null) {
                break missingId;
            }

            id = R.id.indicatorSeekBar;
            // findChildViewById infers its type from this variable; a view of another class with
            // this id fails here with ClassCastException, not with the missing-id message.
            IndicatorSeekBar indicatorSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSeekBar == null) {
                break missingId;
            }

            id = R.id.lock_btn;
            ImageView lockBtn = ViewBindings.findChildViewById(rootView, id);
            if (lockBtn == null) {
                break missingId;
            }

            id = R.id.ptz_conter;
            ImageView ptzConter = ViewBindings.findChildViewById(rootView, id);
            if (ptzConter == null) {
                break missingId;
            }

            id = R.id.ptz_down_btn;
            ImageView ptzDownBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzDownBtn == null) {
                break missingId;
            }

            id = R.id.ptzFrameLayout;
            // findChildViewById searches the root's children in index order and returns the first
            // match, so if two subtrees share an id, the earlier one is bound.
            FrameLayout ptzFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptzFrameLayout == null) {
                break missingId;
            }

            id = R.id.ptz_left_btn;
            ImageView ptzLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzLeftBtn == null) {
                break missingId;
            }

            id = R.id.ptz_level_img;
            ImageView ptzLevelImg = ViewBindings.findChildViewById(rootView, id);
            if (ptzLevelImg == null) {
                break missingId;
            }

            id = R.id.ptz_level_rl;
            RelativeLayout ptzLevelRl = ViewBindings.findChildViewById(rootView, id);
            if (ptzLevelRl == null) {
                break missingId;
            }

            id = R.id.ptz_ll;
            LinearLayout ptzLl = ViewBindings.findChildViewById(rootView, id);
            if (ptzLl == null) {
                break missingId;
            }

            id = R.id.ptz_lock_btn;
            ImageView ptzLockBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzLockBtn == null) {
                break missingId;
            }

            id = R.id.ptz_right_btn;
            ImageView ptzRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzRightBtn == null) {
                break missingId;
            }

            id = R.id.ptz_up_btn;
            ImageView ptzUpBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzUpBtn == null) {
                break missingId;
            }

            id = R.id.ptz_zoom_ll;
            LinearLayout ptzZoomLl = ViewBindings.findChildViewById(rootView, id);
            if (ptzZoomLl == null) {
                break missingId;
            }

            id = R.id.ptz_zoom_tv;
            TextView ptzZoomTv = ViewBindings.findChildViewById(rootView, id);
            if (ptzZoomTv == null) {
                break missingId;
            }

            id = R.id.ptz_zoomin_img;
            ImageView ptzZoominImg = ViewBindings.findChildViewById(rootView, id);
            if (ptzZoominImg == null) {
                break missingId;
            }

            id = R.id.ptz_zoomout_img;
            ImageView ptzZoomoutImg = ViewBindings.findChildViewById(rootView, id);
            if (ptzZoomoutImg == null) {
                break missingId;
            }

            id = R.id.scale_seekbar;
            ScaleSeekBar scaleSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (scaleSeekbar == null) {
                break missingId;
            }

            id = R.id.scale_tv;
            TextView scaleTv = ViewBindings.findChildViewById(rootView, id);
            if (scaleTv == null) {
                break missingId;
            }

            id = R.id.scalebar_rl;
            RelativeLayout scalebarRl = ViewBindings.findChildViewById(rootView, id);
            if (scalebarRl == null) {
                break missingId;
            }

            id = R.id.up_left;
            ImageView upLeft = ViewBindings.findChildViewById(rootView, id);
            if (upLeft == null) {
                break missingId;
            }

            id = R.id.up_right;
            ImageView upRight = ViewBindings.findChildViewById(rootView, id);
            if (upRight == null) {
                break missingId;
            }

            // Reached only after all twenty-four lookups succeed; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new LlDot2Binding((RelativeLayout) rootView, controlRl, downLeft, downRight,
                    indicatorSeekBar, lockBtn, ptzConter, ptzDownBtn, ptzFrameLayout, ptzLeftBtn,
                    ptzLevelImg, ptzLevelRl, ptzLl, ptzLockBtn, ptzRightBtn, ptzUpBtn, ptzZoomLl,
                    ptzZoomTv, ptzZoominImg, ptzZoomoutImg, scaleSeekbar, scaleTv, scalebarRl,
                    upLeft, upRight);
        }
        // getResourceName resolves the leftover id to its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
