/*
 * Holds typed references to the views of the PIR settings layout so callers can reach them without
 * their own findViewById calls. Callers get an instance from one of the inflate overloads, or call
 * bind directly on a root that already exists; the inflate overloads inflate
 * R.layout.activity_setting_pir and pass its root to bind. bind looks up each of the 44 required
 * descendants by id in a fixed order. Only if every one is present does it hand them all to the
 * private constructor; the first absent id instead ends the search and is reported in a
 * NullPointerException. Instances are immutable once built.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.QCheckBox;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Every field is assigned exactly once in the private constructor, and the class holds no other
 * state.
 */
public final class ActivitySettingPirBinding {
    /**
     * Each field's declared type must match, or be a supertype of, the class the layout creates
     * for that id, because bind assigns the untyped lookup result straight to a local of this
     * type.
     */
    public final RelativeLayout activeTimeRl;
    public final TextView activeTimeTitle;
    public final RelativeLayout areaRearRl;
    public final TextView areaRearTv;
    public final RelativeLayout areaRl;
    public final TextView areaTitle;
    public final LinearLayout defaultSettingLl;
    public final CheckBox humanDetectCb;
    public final RelativeLayout humanDetectRl;
    public final TextView humanDetectTitle;
    public final CheckBox humanRearDetectCb;
    public final RelativeLayout humanRearDetectRl;
    public final TextView humanRearDetectTitle;
    public final LinearLayout humanRl;
    /**
     * Declared as QCheckBox rather than CheckBox, so the layout must create a QCheckBox or a
     * subclass for human_track_cb; a plain CheckBox there would fail in bind with a
     * ClassCastException, not the missing-view exception.
     */
    public final QCheckBox humanTrackCb;
    public final RelativeLayout humanTrackRl;
    public final TextView humanTrackTitle;
    public final CheckBox motionCb;
    public final RelativeLayout motionContent;
    public final RadioButton motionHigh;
    public final RadioButton motionLower;
    public final RadioButton motionMedium;
    public final CheckBox motionRearCb;
    public final RelativeLayout motionRearContent;
    public final LinearLayout motionRl;
    /**
     * motionSegmented and segmented are two separate SegmentedGroup views, each looked up under
     * its own id.
     */
    public final SegmentedGroup motionSegmented;
    public final RelativeLayout motionSegmentedRl;
    public final TextView motionTv;
    public final TextView pirCameraTv;
    public final CheckBox pirCb;
    public final RadioButton pirHigh;
    public final LinearLayout pirLl;
    public final RadioButton pirLower;
    public final RadioButton pirMedium;
    public final LinearLayout pirRearCameraLl;
    public final TextView pirRearCameraTv;
    public final RelativeLayout pirRearRadar;
    public final CheckBox pirRearRadarCb;
    public final TextView pirRearRadarTitleTv;
    public final RelativeLayout pirRl;
    public final RelativeLayout pirSegmentedRl;
    public final TextView pirTitleTv;
    public final SegmentedGroup segmented;
    public final TextView tipTv;
    /**
     * The inflated root itself: it is not looked up by id, only cast, and getRoot returns it;
     * every public field refers to a view found below it.
     */
    private final LinearLayout rootView;

    /**
     * Private so that bind is the only way to build an instance, and since bind checks each view
     * for null first, every view field of a constructed binding is non-null. Arguments follow
     * field declaration order, so adding a view means changing this signature and the call in bind
     * together.
     */
    private ActivitySettingPirBinding(LinearLayout rootView, RelativeLayout activeTimeRl,
            TextView activeTimeTitle, RelativeLayout areaRearRl,
            TextView areaRearTv, RelativeLayout areaRl,
            TextView areaTitle, LinearLayout defaultSettingLl,
            CheckBox humanDetectCb, RelativeLayout humanDetectRl,
            TextView humanDetectTitle, CheckBox humanRearDetectCb,
            RelativeLayout humanRearDetectRl, TextView humanRearDetectTitle,
            LinearLayout humanRl, QCheckBox humanTrackCb,
            RelativeLayout humanTrackRl, TextView humanTrackTitle,
            CheckBox motionCb, RelativeLayout motionContent,
            RadioButton motionHigh, RadioButton motionLower,
            RadioButton motionMedium, CheckBox motionRearCb,
            RelativeLayout motionRearContent, LinearLayout motionRl,
            SegmentedGroup motionSegmented, RelativeLayout motionSegmentedRl,
            TextView motionTv, TextView pirCameraTv,
            CheckBox pirCb, RadioButton pirHigh,
            LinearLayout pirLl, RadioButton pirLower,
            RadioButton pirMedium, LinearLayout pirRearCameraLl,
            TextView pirRearCameraTv, RelativeLayout pirRearRadar,
            CheckBox pirRearRadarCb, TextView pirRearRadarTitleTv,
            RelativeLayout pirRl, RelativeLayout pirSegmentedRl,
            TextView pirTitleTv, SegmentedGroup segmented,
            TextView tipTv) {
        this.rootView = rootView;
        this.activeTimeRl = activeTimeRl;
        this.activeTimeTitle = activeTimeTitle;
        this.areaRearRl = areaRearRl;
        this.areaRearTv = areaRearTv;
        this.areaRl = areaRl;
        this.areaTitle = areaTitle;
        this.defaultSettingLl = defaultSettingLl;
        this.humanDetectCb = humanDetectCb;
        this.humanDetectRl = humanDetectRl;
        this.humanDetectTitle = humanDetectTitle;
        this.humanRearDetectCb = humanRearDetectCb;
        this.humanRearDetectRl = humanRearDetectRl;
        this.humanRearDetectTitle = humanRearDetectTitle;
        this.humanRl = humanRl;
        this.humanTrackCb = humanTrackCb;
        this.humanTrackRl = humanTrackRl;
        this.humanTrackTitle = humanTrackTitle;
        this.motionCb = motionCb;
        this.motionContent = motionContent;
        this.motionHigh = motionHigh;
        this.motionLower = motionLower;
        this.motionMedium = motionMedium;
        this.motionRearCb = motionRearCb;
        this.motionRearContent = motionRearContent;
        this.motionRl = motionRl;
        this.motionSegmented = motionSegmented;
        this.motionSegmentedRl = motionSegmentedRl;
        this.motionTv = motionTv;
        this.pirCameraTv = pirCameraTv;
        this.pirCb = pirCb;
        this.pirHigh = pirHigh;
        this.pirLl = pirLl;
        this.pirLower = pirLower;
        this.pirMedium = pirMedium;
        this.pirRearCameraLl = pirRearCameraLl;
        this.pirRearCameraTv = pirRearCameraTv;
        this.pirRearRadar = pirRearRadar;
        this.pirRearRadarCb = pirRearRadarCb;
        this.pirRearRadarTitleTv = pirRearRadarTitleTv;
        this.pirRl = pirRl;
        this.pirSegmentedRl = pirSegmentedRl;
        this.pirTitleTv = pirTitleTv;
        this.segmented = segmented;
        this.tipTv = tipTv;
    }

    /**
     * Returns the same LinearLayout that bind received, not a re-lookup.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; with a null parent, LayoutInflater
     * does not turn the root's layout_* attributes into LayoutParams, so they take no effect until
     * the root is added with its own params.
     */
    public static ActivitySettingPirBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
     * for addView.
     */
    public static ActivitySettingPirBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned View is the layout's own root
        // rather than parent; parent is still passed so the root's layout_* attributes become
        // LayoutParams suited to that parent.
        View root = inflater.inflate(R.layout.activity_setting_pir, parent, false);
        // Attaching by hand after inflation keeps bind working on the layout root in both cases;
        // addView runs before bind, so if bind then throws, the root stays attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view surfaces here as the NullPointerException from bind, after inflation has
        // already taken place.
        return bind(root);
    }

    /**
     * Accepts any View, but the root must be a LinearLayout or the final cast throws
     * ClassCastException; ViewBindings.findChildViewById searches below rootView, so the root
     * itself is never matched by these ids.
     */
    public static ActivitySettingPirBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // The labelled block gives a single exit for every failed lookup: any break skips the
        // return and falls through to the throw, while the success path returns from inside the
        // block.
        missingId: {
            // Lookups run in this fixed order, and the first one that comes back null stops the
            // search, so only that one id is reported even if several views are absent.
            id = R.id.active_time_rl;
            // findChildViewById is generic, so the cast to RelativeLayout happens on this
            // assignment; a view of the wrong class fails here with ClassCastException instead of
            // being reported as missing.
            RelativeLayout activeTimeRl = ViewBindings.findChildViewById(rootView, id);
            if (activeTimeRl == null) {
                break missingId;
            }

            id = R.id.active_time_title;
            TextView activeTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (activeTimeTitle == null) {
                break missingId;
            }

            id = R.id.area_rear_rl;
            RelativeLayout areaRearRl = ViewBindings.findChildViewById(rootView, id);
            if (areaRearRl == null) {
                break missingId;
            }

            id = R.id.area_rear_tv;
            TextView areaRearTv = ViewBindings.findChildViewById(rootView, id);
            if (areaRearTv == null) {
                break missingId;
            }

            id = R.id.area_rl;
            RelativeLayout areaRl = ViewBindings.findChildViewById(rootView, id);
            if (areaRl == null) {
                break missingId;
            }

            id = R.id.area_title;
            TextView areaTitle = ViewBindings.findChildViewById(rootView, id);
            if (areaTitle == null) {
                break missingId;
            }

            id = R.id.default_setting_ll;
            LinearLayout defaultSettingLl = ViewBindings.findChildViewById(rootView, id);
            if (defaultSettingLl == null) {
                break missingId;
            }

            id = R.id.human_detect_cb;
            CheckBox humanDetectCb = ViewBindings.findChildViewById(rootView, id);
            if (humanDetectCb == null) {
                break missingId;
            }

            id = R.id.human_detect_rl;
            RelativeLayout humanDetectRl = ViewBindings.findChildViewById(rootView, id);
            if (humanDetectRl == null) {
                break missingId;
            }

            id = R.id.human_detect_title;
            TextView humanDetectTitle = ViewBindings.findChildViewById(rootView, id);
            if (humanDetectTitle == null) {
                break missingId;
            }

            id = R.id.human_rear_detect_cb;
            CheckBox humanRearDetectCb = ViewBindings.findChildViewById(rootView, id);
            if (humanRearDetectCb == null) {
                break missingId;
            }

            id = R.id.human_rear_detect_rl;
            RelativeLayout humanRearDetectRl = ViewBindings.findChildViewById(rootView, id);
            if (humanRearDetectRl == null) {
                break missingId;
            }

            id = R.id.human_rear_detect_title;
            TextView humanRearDetectTitle = ViewBindings.findChildViewById(rootView, id);
            if (humanRearDetectTitle == null) {
                break missingId;
            }

            id = R.id.human_rl;
            LinearLayout humanRl = ViewBindings.findChildViewById(rootView, id);
            if (humanRl == null) {
                break missingId;
            }

            id = R.id.human_track_cb;
            // Same pattern with the QCheckBox type: the implicit cast on this assignment requires
            // the found view to be a QCheckBox.
            QCheckBox humanTrackCb = ViewBindings.findChildViewById(rootView, id);
            if (humanTrackCb == null) {
                break missingId;
            }

            id = R.id.human_track_rl;
            RelativeLayout humanTrackRl = ViewBindings.findChildViewById(rootView, id);
            if (humanTrackRl == null) {
                break missingId;
            }

            id = R.id.human_track_title;
            TextView humanTrackTitle = ViewBindings.findChildViewById(rootView, id);
            if (humanTrackTitle == null) {
                break missingId;
            }

            id = R.id.motion_cb;
            CheckBox motionCb = ViewBindings.findChildViewById(rootView, id);
            if (motionCb == null) {
                break missingId;
            }

            id = R.id.motion_content;
            RelativeLayout motionContent = ViewBindings.findChildViewById(rootView, id);
            if (motionContent == null) {
                break missingId;
            }

            id = R.id.motion_high;
            RadioButton motionHigh = ViewBindings.findChildViewById(rootView, id);
            if (motionHigh == null) {
                break missingId;
            }

            id = R.id.motion_lower;
            RadioButton motionLower = ViewBindings.findChildViewById(rootView, id);
            if (motionLower == null) {
                break missingId;
            }

            id = R.id.motion_medium;
            RadioButton motionMedium = ViewBindings.findChildViewById(rootView, id);
            if (motionMedium == null) {
                break missingId;
            }

            id = R.id.motion_rear_cb;
            CheckBox motionRearCb = ViewBindings.findChildViewById(rootView, id);
            if (motionRearCb == null) {
                break missingId;
            }

            id = R.id.motion_rear_content;
            RelativeLayout motionRearContent = ViewBindings.findChildViewById(rootView, id);
            if (motionRearContent == null) {
                break missingId;
            }

            id = R.id.motion_rl;
            LinearLayout motionRl = ViewBindings.findChildViewById(rootView, id);
            if (motionRl == null) {
                break missingId;
            }

            id = R.id.motion_segmented;
            // The SegmentedGroup type is enforced by this assignment's cast in the same way as the
            // other typed lookups.
            SegmentedGroup motionSegmented = ViewBindings.findChildViewById(rootView, id);
            if (motionSegmented == null) {
                break missingId;
            }

            id = R.id.motion_segmented_rl;
            RelativeLayout motionSegmentedRl = ViewBindings.findChildViewById(rootView, id);
            if (motionSegmentedRl == null) {
                break missingId;
            }

            id = R.id.motion_tv;
            TextView motionTv = ViewBindings.findChildViewById(rootView, id);
            if (motionTv == null) {
                break missingId;
            }

            id = R.id.pir_camera_tv;
            TextView pirCameraTv = ViewBindings.findChildViewById(rootView, id);
            if (pirCameraTv == null) {
                break missingId;
            }

            id = R.id.pir_cb;
            CheckBox pirCb = ViewBindings.findChildViewById(rootView, id);
            if (pirCb == null) {
                break missingId;
            }

            id = R.id.pir_high;
            RadioButton pirHigh = ViewBindings.findChildViewById(rootView, id);
            if (pirHigh == null) {
                break missingId;
            }

            id = R.id.pir_ll;
            LinearLayout pirLl = ViewBindings.findChildViewById(rootView, id);
            if (pirLl == null) {
                break missingId;
            }

            id = R.id.pir_lower;
            RadioButton pirLower = ViewBindings.findChildViewById(rootView, id);
            if (pirLower == null) {
                break missingId;
            }

            id = R.id.pir_medium;
            RadioButton pirMedium = ViewBindings.findChildViewById(rootView, id);
            if (pirMedium == null) {
                break missingId;
            }

            id = R.id.pir_rear_camera_ll;
            LinearLayout pirRearCameraLl = ViewBindings.findChildViewById(rootView, id);
            if (pirRearCameraLl == null) {
                break missingId;
            }

            id = R.id.pir_rear_camera_tv;
            TextView pirRearCameraTv = ViewBindings.findChildViewById(rootView, id);
            if (pirRearCameraTv == null) {
                break missingId;
            }

            id = R.id.pir_rear_radar;
            RelativeLayout pirRearRadar = ViewBindings.findChildViewById(rootView, id);
            if (pirRearRadar == null) {
                break missingId;
            }

            id = R.id.pir_rear_radar_cb;
            CheckBox pirRearRadarCb = ViewBindings.findChildViewById(rootView, id);
            if (pirRearRadarCb == null) {
                break missingId;
            }

            id = R.id.pir_rear_radar_title_tv;
            TextView pirRearRadarTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (pirRearRadarTitleTv == null) {
                break missingId;
            }

            id = R.id.pir_rl;
            RelativeLayout pirRl = ViewBindings.findChildViewById(rootView, id);
            if (pirRl == null) {
                break missingId;
            }

            id = R.id.pir_segmented_rl;
            RelativeLayout pirSegmentedRl = ViewBindings.findChildViewById(rootView, id);
            if (pirSegmentedRl == null) {
                break missingId;
            }

            id = R.id.pir_title_tv;
            TextView pirTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (pirTitleTv == null) {
                break missingId;
            }

            id = R.id.segmented;
            SegmentedGroup segmented = ViewBindings.findChildViewById(rootView, id);
            if (segmented == null) {
                break missingId;
            }

            // Last of the 44 checks; reaching the return below means every lookup succeeded.
            id = R.id.tip_tv;
            TextView tipTv = ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            // The cast is the only check on the root's type. Arguments must stay in the
            // constructor's parameter order, and since many share a type (TextView,
            // RelativeLayout, RadioButton), a swap would compile and silently bind the wrong view
            // to a field.
            return new ActivitySettingPirBinding((LinearLayout) rootView, activeTimeRl,
                    activeTimeTitle, areaRearRl, areaRearTv, areaRl, areaTitle, defaultSettingLl,
                    humanDetectCb, humanDetectRl, humanDetectTitle, humanRearDetectCb,
                    humanRearDetectRl, humanRearDetectTitle, humanRl, humanTrackCb, humanTrackRl,
                    humanTrackTitle, motionCb, motionContent, motionHigh, motionLower, motionMedium,
                    motionRearCb, motionRearContent, motionRl, motionSegmented, motionSegmentedRl,
                    motionTv, pirCameraTv, pirCb, pirHigh, pirLl, pirLower, pirMedium,
                    pirRearCameraLl, pirRearCameraTv, pirRearRadar, pirRearRadarCb,
                    pirRearRadarTitleTv, pirRl, pirSegmentedRl, pirTitleTv, segmented, tipTv);
        }
        // Reached only through a break, so id still holds the lookup that failed. Example: if
        // active_time_rl is found but active_time_title is not, id is R.id.active_time_title here,
        // and its full resource name is what gets reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly filled binding;
        // the message carries the resource name rather than the bare numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
