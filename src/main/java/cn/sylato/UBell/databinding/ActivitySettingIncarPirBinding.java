/*
 * Holds typed references to 60 views of the activity_setting_incar_pir layout, so screen code can
 * reach the front and rear sensing controls without looking up ids again. Views come in through
 * inflate, which inflates the layout and passes its root to bind, or through bind directly when a
 * caller already has the inflated root. bind looks up each required child view and builds an
 * instance only when all of them are present. Otherwise it throws, naming the first id it could
 * not find. Every field is final, so an instance stays tied to the view tree it was bound to.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.widget.QCheckBox;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * The constructor is private, so instances come only from bind, reached directly or through
 * inflate. The fields are plain assignments of the views found in the tree, so changing a field's
 * state changes what the inflated layout shows.
 */
public final class ActivitySettingIncarPirBinding {

    /**
     * Root of the bound tree, typed LinearLayout because bind casts the root to that type before
     * constructing. It is exposed through getRoot and getRootLayout rather than as a public field.
     */
    private final LinearLayout rootView;

    /**
     * The 60 public fields are in the same alphabetical order as the constructor parameters and
     * the lookups in bind. Each is the camel-case form of its layout id; for example,
     * active_time_rl becomes activeTimeRl.
     */
    public final RelativeLayout activeTimeRl;
    public final TextView activeTimeTitle;
    public final RelativeLayout areaRearRl;
    public final TextView areaRearTv;
    public final RelativeLayout areaRl;
    public final TextView areaTitle;
    public final LinearLayout defaultSettingLl;
    public final LinearLayout frontContextLl;
    /**
     * The front fields frontHumanDetectIv, frontMotionIv, frontSenseCloseIv and the rest have rear
     * counterparts with the same suffix further down. Each one is a separate required id, so a
     * layout that drops a view from only one side makes bind fail for that id.
     */
    public final ImageView frontHumanDetectIv;
    public final ImageView frontMotionIv;
    public final ImageView frontSenseCloseIv;
    public final RelativeLayout frontSenseCloseRl;
    public final RelativeLayout frontSenseContextRl;
    public final LinearLayout frontSenseStateLl;
    public final TextView frontSenseStateTv;
    public final CheckBox humanDetectCb;
    public final RelativeLayout humanDetectRl;
    public final TextView humanDetectTitle;
    public final CheckBox humanRearDetectCb;
    public final RelativeLayout humanRearDetectRl;
    public final TextView humanRearDetectTitle;
    public final LinearLayout humanRl;
    /**
     * Declared as QCheckBox, unlike the other check boxes, which are typed as the platform
     * CheckBox. The view under human_track_cb therefore has to be of that type.
     */
    public final QCheckBox humanTrackCb;
    public final RelativeLayout humanTrackRl;
    public final TextView humanTrackTitle;
    public final CheckBox motionCb;
    public final RelativeLayout motionContent;
    /**
     * motionHigh, motionLower and motionMedium are listed in name order, which need not be their
     * order on screen. Each is bound by its own id, separately from motionSegmented.
     */
    public final RadioButton motionHigh;
    public final RadioButton motionLower;
    public final RadioButton motionMedium;
    public final CheckBox motionRearCb;
    public final RelativeLayout motionRearContent;
    public final LinearLayout motionRl;
    public final SegmentedGroup motionSegmented;
    public final RelativeLayout motionSegmentedRl;
    public final TextView motionTv;
    public final TextView pirCameraTv;
    public final CheckBox pirCb;
    /**
     * pirHigh, pirLower and pirMedium are not adjacent because pirLl sorts between them. The order
     * here follows names, not layout position.
     */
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
    public final LinearLayout rearContextLl;
    public final ImageView rearHumanDetectIv;
    public final ImageView rearMotionIv;
    public final ImageView rearSenseCloseIv;
    public final RelativeLayout rearSenseCloseRl;
    public final RelativeLayout rearSenseContextRl;
    public final LinearLayout rearSenseStateLl;
    public final TextView rearSenseStateTv;
    public final SegmentedGroup segmented;
    /**
     * tipTv sorts last, so it is the final lookup in bind. A layout missing only tip_tv fails
     * after all 59 earlier lookups have succeeded.
     */
    public final TextView tipTv;

    /**
     * Stores each argument without checking it. bind, the caller within this class, passes only
     * views that were found non-null, because any null leaves bind before this call.
     */
    private ActivitySettingIncarPirBinding(
            LinearLayout rootView,
            RelativeLayout activeTimeRl,
            TextView activeTimeTitle,
            RelativeLayout areaRearRl,
            TextView areaRearTv,
            RelativeLayout areaRl,
            TextView areaTitle,
            LinearLayout defaultSettingLl,
            LinearLayout frontContextLl,
            ImageView frontHumanDetectIv,
            ImageView frontMotionIv,
            ImageView frontSenseCloseIv,
            RelativeLayout frontSenseCloseRl,
            RelativeLayout frontSenseContextRl,
            LinearLayout frontSenseStateLl,
            TextView frontSenseStateTv,
            CheckBox humanDetectCb,
            RelativeLayout humanDetectRl,
            TextView humanDetectTitle,
            CheckBox humanRearDetectCb,
            RelativeLayout humanRearDetectRl,
            TextView humanRearDetectTitle,
            LinearLayout humanRl,
            QCheckBox humanTrackCb,
            RelativeLayout humanTrackRl,
            TextView humanTrackTitle,
            CheckBox motionCb,
            RelativeLayout motionContent,
            RadioButton motionHigh,
            RadioButton motionLower,
            RadioButton motionMedium,
            CheckBox motionRearCb,
            RelativeLayout motionRearContent,
            LinearLayout motionRl,
            SegmentedGroup motionSegmented,
            RelativeLayout motionSegmentedRl,
            TextView motionTv,
            TextView pirCameraTv,
            CheckBox pirCb,
            RadioButton pirHigh,
            LinearLayout pirLl,
            RadioButton pirLower,
            RadioButton pirMedium,
            LinearLayout pirRearCameraLl,
            TextView pirRearCameraTv,
            RelativeLayout pirRearRadar,
            CheckBox pirRearRadarCb,
            TextView pirRearRadarTitleTv,
            RelativeLayout pirRl,
            RelativeLayout pirSegmentedRl,
            TextView pirTitleTv,
            LinearLayout rearContextLl,
            ImageView rearHumanDetectIv,
            ImageView rearMotionIv,
            ImageView rearSenseCloseIv,
            RelativeLayout rearSenseCloseRl,
            RelativeLayout rearSenseContextRl,
            LinearLayout rearSenseStateLl,
            TextView rearSenseStateTv,
            SegmentedGroup segmented,
            TextView tipTv) {
        // The order of assignments does not matter, but the argument list in bind must match the
        // parameter order exactly. Many neighbouring parameters share a type, such as the runs of
        // TextView and RelativeLayout, so a swapped argument would still compile and store the
        // wrong view in a field.
        this.rootView = rootView;
        this.activeTimeRl = activeTimeRl;
        this.activeTimeTitle = activeTimeTitle;
        this.areaRearRl = areaRearRl;
        this.areaRearTv = areaRearTv;
        this.areaRl = areaRl;
        this.areaTitle = areaTitle;
        this.defaultSettingLl = defaultSettingLl;
        this.frontContextLl = frontContextLl;
        this.frontHumanDetectIv = frontHumanDetectIv;
        this.frontMotionIv = frontMotionIv;
        this.frontSenseCloseIv = frontSenseCloseIv;
        this.frontSenseCloseRl = frontSenseCloseRl;
        this.frontSenseContextRl = frontSenseContextRl;
        this.frontSenseStateLl = frontSenseStateLl;
        this.frontSenseStateTv = frontSenseStateTv;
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
        this.rearContextLl = rearContextLl;
        this.rearHumanDetectIv = rearHumanDetectIv;
        this.rearMotionIv = rearMotionIv;
        this.rearSenseCloseIv = rearSenseCloseIv;
        this.rearSenseCloseRl = rearSenseCloseRl;
        this.rearSenseContextRl = rearSenseContextRl;
        this.rearSenseStateLl = rearSenseStateLl;
        this.rearSenseStateTv = rearSenseStateTv;
        this.segmented = segmented;
        this.tipTv = tipTv;
    }

    /**
     * Gives the root as a plain View for callers that need no more, for example to pass to
     * setContentView. It delegates to getRootLayout, so both return the same object.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Same root typed as LinearLayout. This is sound because bind casts rootView to LinearLayout
     * before constructing.
     */
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the LayoutInflater has nothing to build LayoutParams from. The
     * root's layout_ attributes in the XML are therefore not applied at this point.
     */
    public static ActivitySettingIncarPirBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is then called
     * on it. When it is false, parent is only handed to the inflater and may be null.
     */
    public static ActivitySettingIncarPirBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Always passes false as attachToRoot, so the call returns the layout's own root rather
        // than parent. A non-null parent still supplies matching LayoutParams, and the addView
        // below then attaches that same root.
        View root = inflater.inflate(R.layout.activity_setting_incar_pir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root whether or not it was attached, so the lookups search
        // this layout's tree and not the rest of parent.
        return bind(root);
    }

    /**
     * Works on an already inflated tree such as the one inflate produces. rootView must be a
     * LinearLayout, since the success path casts it, and all 60 ids must resolve under it;
     * otherwise the method throws instead of returning.
     */
    public static ActivitySettingIncarPirBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block
        // with its id kept for the error message.
        int id;
        // The label and the String declared after the block share the name missingId without
        // clashing, because Java keeps labels in a separate namespace. id is declared before the
        // block, so the value it held at the break is still readable afterwards.
        missingId: {
            id = R.id.active_time_rl;
            // findChildViewById is generic, so assigning its result to a typed local inserts a
            // cast. If the layout holds a view of another type under this id, bind throws
            // ClassCastException at this point instead of reaching the missing-view message.
            RelativeLayout activeTimeRl = ViewBindings.findChildViewById(rootView, id);
            if (activeTimeRl == null) {
                // Trace: if active_time_rl is absent, this break jumps to the line after the block
                // with id still equal to R.id.active_time_rl. None of the 59 later lookups run,
                // and the exception names that id.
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

            id = R.id.front_context_ll;
            LinearLayout frontContextLl = ViewBindings.findChildViewById(rootView, id);
            if (frontContextLl == null) {
                break missingId;
            }

            id = R.id.front_human_detect_iv;
            ImageView frontHumanDetectIv = ViewBindings.findChildViewById(rootView, id);
            if (frontHumanDetectIv == null) {
                break missingId;
            }

            id = R.id.front_motion_iv;
            ImageView frontMotionIv = ViewBindings.findChildViewById(rootView, id);
            if (frontMotionIv == null) {
                break missingId;
            }

            id = R.id.front_sense_close_iv;
            ImageView frontSenseCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (frontSenseCloseIv == null) {
                break missingId;
            }

            id = R.id.front_sense_close_rl;
            RelativeLayout frontSenseCloseRl = ViewBindings.findChildViewById(rootView, id);
            if (frontSenseCloseRl == null) {
                break missingId;
            }

            id = R.id.front_sense_context_rl;
            RelativeLayout frontSenseContextRl = ViewBindings.findChildViewById(rootView, id);
            if (frontSenseContextRl == null) {
                break missingId;
            }

            id = R.id.front_sense_state_ll;
            LinearLayout frontSenseStateLl = ViewBindings.findChildViewById(rootView, id);
            if (frontSenseStateLl == null) {
                break missingId;
            }

            id = R.id.front_sense_state_tv;
            TextView frontSenseStateTv = ViewBindings.findChildViewById(rootView, id);
            if (frontSenseStateTv == null) {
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

            // The inserted cast here is to QCheckBox, so a plain CheckBox under human_track_cb
            // fails with ClassCastException. The other check-box lookups accept any CheckBox.
            id = R.id.human_track_cb;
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

            // motion_segmented and segmented are distinct ids, both bound as SegmentedGroup.
            // Because lookups follow field names, motion_segmented is checked long before
            // segmented.
            id = R.id.motion_segmented;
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

            // pir_high is checked before pir_ll because of name order. A layout missing both
            // pir_ll and pir_high therefore reports pir_high, even if pir_ll appears earlier in
            // the XML.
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

            id = R.id.rear_context_ll;
            LinearLayout rearContextLl = ViewBindings.findChildViewById(rootView, id);
            if (rearContextLl == null) {
                break missingId;
            }

            id = R.id.rear_human_detect_iv;
            ImageView rearHumanDetectIv = ViewBindings.findChildViewById(rootView, id);
            if (rearHumanDetectIv == null) {
                break missingId;
            }

            id = R.id.rear_motion_iv;
            ImageView rearMotionIv = ViewBindings.findChildViewById(rootView, id);
            if (rearMotionIv == null) {
                break missingId;
            }

            id = R.id.rear_sense_close_iv;
            ImageView rearSenseCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (rearSenseCloseIv == null) {
                break missingId;
            }

            id = R.id.rear_sense_close_rl;
            RelativeLayout rearSenseCloseRl = ViewBindings.findChildViewById(rootView, id);
            if (rearSenseCloseRl == null) {
                break missingId;
            }

            id = R.id.rear_sense_context_rl;
            RelativeLayout rearSenseContextRl = ViewBindings.findChildViewById(rootView, id);
            if (rearSenseContextRl == null) {
                break missingId;
            }

            id = R.id.rear_sense_state_ll;
            LinearLayout rearSenseStateLl = ViewBindings.findChildViewById(rootView, id);
            if (rearSenseStateLl == null) {
                break missingId;
            }

            id = R.id.rear_sense_state_tv;
            TextView rearSenseStateTv = ViewBindings.findChildViewById(rootView, id);
            if (rearSenseStateTv == null) {
                break missingId;
            }

            id = R.id.segmented;
            SegmentedGroup segmented = ViewBindings.findChildViewById(rootView, id);
            if (segmented == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means all 60 checks found a view, since
            // any null would already have broken out of the block.
            id = R.id.tip_tv;
            TextView tipTv = ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only after every lookup succeeds. A
            // missing id is therefore reported before any problem with the root's type. A root of
            // another type fails here with ClassCastException even when all ids exist.
            return new ActivitySettingIncarPirBinding((LinearLayout) rootView, activeTimeRl,
                    activeTimeTitle, areaRearRl, areaRearTv, areaRl, areaTitle, defaultSettingLl,
                    frontContextLl, frontHumanDetectIv, frontMotionIv, frontSenseCloseIv,
                    frontSenseCloseRl, frontSenseContextRl, frontSenseStateLl, frontSenseStateTv,
                    humanDetectCb, humanDetectRl, humanDetectTitle, humanRearDetectCb,
                    humanRearDetectRl, humanRearDetectTitle, humanRl, humanTrackCb, humanTrackRl,
                    humanTrackTitle, motionCb, motionContent, motionHigh, motionLower, motionMedium,
                    motionRearCb, motionRearContent, motionRl, motionSegmented, motionSegmentedRl,
                    motionTv, pirCameraTv, pirCb, pirHigh, pirLl, pirLower, pirMedium,
                    pirRearCameraLl, pirRearCameraTv, pirRearRadar, pirRearRadarCb,
                    pirRearRadarTitleTv, pirRl, pirSegmentedRl, pirTitleTv, rearContextLl,
                    rearHumanDetectIv, rearMotionIv, rearSenseCloseIv, rearSenseCloseRl,
                    rearSenseContextRl, rearSenseStateLl, rearSenseStateTv, segmented, tipTv);
        }
        // Reached only through a break. getResourceName turns the numeric id back into its full
        // resource name, of the form package:id/entry, so the message shows a readable name rather
        // than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind or inflate never receive a
        // partly bound instance. For example, a missing tip_tv produces "Missing required view
        // with ID: " followed by a name ending in id/tip_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
