/*
 * Gives typed, final references to the views of the R.layout.activity_liveview layout that it
 * names, so callers need no findViewById calls or casts. Control runs from inflate to bind to the
 * private constructor. inflate builds the view tree and, if asked, adds it to a parent. bind looks
 * up each id below the root in a fixed order and stops at the first one it cannot find. Only when
 * every lookup succeeds does the constructor store the views. The root RelativeLayout is held
 * twice, as the private rootView behind getRoot and as the public videoRoot. The view with id
 * R.id.ti is wrapped in its own DetailTitleBinding and is not stored as a plain view.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;
import cn.sylato.widget.NoScrollViewPager;
import cn.sylato.widget.VerticalSeekBar;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import uk.co.senab.photoview.PhotoView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

/**
 * Instances come only from bind, directly or through inflate. Every field is final and set once,
 * so a binding keeps pointing at the views it was built with. If views are later removed from or
 * replaced in the tree, the fields go on referring to the old objects.
 */
public final class ActivityLiveviewBinding implements ViewBinding {
    /**
     * The field name starts with a capital letter to match the resource id R.id.ImageViewRec. The
     * matching constructor parameter is imageViewRec, and the constructor maps one to the other.
     */
    public final ImageView ImageViewRec;
    public final ImageView ImageViewRecLand;
    public final ImageView audioBtn;
    public final TextView backtoliveTv;
    public final ProgressBar batteryPb;
    public final RelativeLayout batteryRl;
    public final RelativeLayout bottomRl;
    /**
     * Typed as the custom VerticalSeekBar, unlike volSeekbar, which is a plain
     * android.widget.SeekBar. The layout must therefore put a VerticalSeekBar, or a subclass of
     * it, under bri_seekbar, or the assignment in bind fails with a ClassCastException.
     */
    public final VerticalSeekBar briSeekbar;
    public final LinearLayout briSeekbarLl;
    public final RelativeLayout ctrlBar;
    public final TextView currentTimeTxt;
    public final ImageView dot1Img;
    public final ImageView dot2Img;
    public final LinearLayout dotLl;
    public final ImageView downLeft;
    public final ImageView downRight;
    public final RelativeLayout downloadBtn;
    public final ImageView downloadImg;
    public final RingProgressBar downloadProgressBar;
    public final RelativeLayout downloadProgressRl;
    public final TextView downloadProgressTv;
    public final ImageView eventBtn;
    public final ImageView focusZoominImg;
    public final ImageView focusZoomoutImg;
    public final RelativeLayout fullBtn;
    public final RelativeLayout fullBtnLand;
    public final ImageView fullImg;
    public final ImageView imageBattery;
    public final ImageView imageBatteryFlag;
    public final ImageView imageWifi;
    public final ImageView jiaozhunImg;
    public final RelativeLayout landLl;
    public final LinearLayout landPtzLl;
    public final LinearLayout landPtzPanelLl;
    public final LinearLayout landRightLl;
    public final IndicatorSeekBar landScaleSeekBar;
    public final RelativeLayout landScalebarRl;
    public final ImageView lightButton;
    public final RelativeLayout listInfoLl;
    public final RelativeLayout liveTimeoverRl;
    /**
     * Typed as NoScrollViewPager, the class found under R.id.mViewPager. Code that needs only
     * ViewPager behaviour must still reach it through this field, because no other field refers to
     * the same view.
     */
    public final NoScrollViewPager mViewPager;
    public final RelativeLayout mainRl;
    public final ImageView micBtn;
    public final ImageView micLandImg;
    public final RelativeLayout micRl;
    /**
     * A GLView from the com.sylato.vr package, found under R.id.monitorLayout. It is a different
     * view from playMonitor below, which is an IjkVideoView found under R.id.play_monitor. Both
     * are always present once bind succeeds.
     */
    public final GLView monitorLayout;
    public final TextView mytime;
    public final TextView norecordTv;
    public final LinearLayout onlineNumLl;
    public final ImageView photoBtn;
    public final PhotoView photoIv;
    public final ImageView photoLandImg;
    public final RelativeLayout photoRl;
    public final ImageView playAudioBtn;
    public final ImageView playBtn;
    public final IjkVideoView playMonitor;
    public final TextView poorSignalTv;
    public final ProgressBar progressBar;
    public final ImageView ptzConter;
    public final ImageView ptzDownBtn;
    public final ImageView ptzLeftBtn;
    public final RelativeLayout ptzPanelBtn;
    public final ImageView ptzPanelImg;
    public final ImageView ptzRightBtn;
    public final ImageView ptzUpBtn;
    public final TextView qualityBtn;
    /**
     * Declared as a TextView even though its id is quality_land_img. Code that treats it as an
     * ImageView will not compile, and the layout must declare a TextView or a subclass for this
     * id.
     */
    public final TextView qualityLandImg;
    public final ImageView recBtn;
    public final ImageView recLandImg;
    public final RelativeLayout recRl;
    public final TextView recodeTimeLandTxt;
    public final TextView recodeTimeTxt;
    public final ImageView reconnectBtn;
    public final RelativeLayout recordFlagLandRl;
    public final RelativeLayout recordFlagRl;
    public final RelativeLayout rlmonitor;
    public final LinearLayout sbParentLayout;
    public final RelativeLayout seekBarRl;
    public final ImageView settingBtn;
    public final ImageView soundtouchImg;
    public final RelativeLayout soundtouchRl;
    public final TextView textBattery;
    /**
     * This is not a view but a DetailTitleBinding, built in bind from the view with id R.id.ti.
     * The views inside it are reached through this object's own fields.
     */
    public final DetailTitleBinding ti;
    public final SeekBar timeSeek;
    public final TextView totalTimeTxt;
    public final TextView tvDiagnosis;
    public final TextView tvJiaozhun;
    public final TextView txtLowpower;
    public final TextView txtOnlineNumberlive;
    public final ImageView upLeft;
    public final ImageView upRight;
    /**
     * The same object as rootView. bind casts the root itself into this slot and does not look it
     * up as a child, so videoRoot and getRoot() always return the identical instance.
     */
    public final RelativeLayout videoRoot;
    public final SeekBar volSeekbar;
    public final LinearLayout volSeekbarLl;
    /**
     * The top of the inflated tree. It is private and exposed only through getRoot, which returns
     * it already typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Private, so the only path to an instance is bind, which calls this only after every lookup
     * returned a non-null view. The constructor itself checks nothing. Many neighbouring
     * parameters share a type, such as ImageView, so the compiler cannot catch two arguments given
     * in the wrong order.
     */
    private ActivityLiveviewBinding(RelativeLayout rootView, ImageView imageViewRec, ImageView imageViewRecLand, ImageView audioBtn, TextView backtoliveTv, ProgressBar batteryPb, RelativeLayout batteryRl, RelativeLayout bottomRl, VerticalSeekBar briSeekbar, LinearLayout briSeekbarLl, RelativeLayout ctrlBar, TextView currentTimeTxt, ImageView dot1Img, ImageView dot2Img, LinearLayout dotLl, ImageView downLeft, ImageView downRight, RelativeLayout downloadBtn, ImageView downloadImg, RingProgressBar downloadProgressBar, RelativeLayout downloadProgressRl, TextView downloadProgressTv, ImageView eventBtn, ImageView focusZoominImg, ImageView focusZoomoutImg, RelativeLayout fullBtn, RelativeLayout fullBtnLand, ImageView fullImg, ImageView imageBattery, ImageView imageBatteryFlag, ImageView imageWifi, ImageView jiaozhunImg, RelativeLayout landLl, LinearLayout landPtzLl, LinearLayout landPtzPanelLl, LinearLayout landRightLl, IndicatorSeekBar landScaleSeekBar, RelativeLayout landScalebarRl, ImageView lightButton, RelativeLayout listInfoLl, RelativeLayout liveTimeoverRl, NoScrollViewPager mViewPager, RelativeLayout mainRl, ImageView micBtn, ImageView micLandImg, RelativeLayout micRl, GLView monitorLayout, TextView mytime, TextView norecordTv, LinearLayout onlineNumLl, ImageView photoBtn, PhotoView photoIv, ImageView photoLandImg, RelativeLayout photoRl, ImageView playAudioBtn, ImageView playBtn, IjkVideoView playMonitor, TextView poorSignalTv, ProgressBar progressBar, ImageView ptzConter, ImageView ptzDownBtn, ImageView ptzLeftBtn, RelativeLayout ptzPanelBtn, ImageView ptzPanelImg, ImageView ptzRightBtn, ImageView ptzUpBtn, TextView qualityBtn, TextView qualityLandImg, ImageView recBtn, ImageView recLandImg, RelativeLayout recRl, TextView recodeTimeLandTxt, TextView recodeTimeTxt, ImageView reconnectBtn, RelativeLayout recordFlagLandRl, RelativeLayout recordFlagRl, RelativeLayout rlmonitor, LinearLayout sbParentLayout, RelativeLayout seekBarRl, ImageView settingBtn, ImageView soundtouchImg, RelativeLayout soundtouchRl, TextView textBattery, DetailTitleBinding ti, SeekBar timeSeek, TextView totalTimeTxt, TextView tvDiagnosis, TextView tvJiaozhun, TextView txtLowpower, TextView txtOnlineNumberlive, ImageView upLeft, ImageView upRight, RelativeLayout videoRoot, SeekBar volSeekbar, LinearLayout volSeekbarLl) {
        // Only plain field assignments follow, with no checks and no calls on the views. Building
        // a binding therefore has no side effects on the view tree.
        this.rootView = rootView;
        this.ImageViewRec = imageViewRec;
        this.ImageViewRecLand = imageViewRecLand;
        this.audioBtn = audioBtn;
        this.backtoliveTv = backtoliveTv;
        this.batteryPb = batteryPb;
        this.batteryRl = batteryRl;
        this.bottomRl = bottomRl;
        this.briSeekbar = briSeekbar;
        this.briSeekbarLl = briSeekbarLl;
        this.ctrlBar = ctrlBar;
        this.currentTimeTxt = currentTimeTxt;
        this.dot1Img = dot1Img;
        this.dot2Img = dot2Img;
        this.dotLl = dotLl;
        this.downLeft = downLeft;
        this.downRight = downRight;
        this.downloadBtn = downloadBtn;
        this.downloadImg = downloadImg;
        this.downloadProgressBar = downloadProgressBar;
        this.downloadProgressRl = downloadProgressRl;
        this.downloadProgressTv = downloadProgressTv;
        this.eventBtn = eventBtn;
        this.focusZoominImg = focusZoominImg;
        this.focusZoomoutImg = focusZoomoutImg;
        this.fullBtn = fullBtn;
        this.fullBtnLand = fullBtnLand;
        this.fullImg = fullImg;
        this.imageBattery = imageBattery;
        this.imageBatteryFlag = imageBatteryFlag;
        this.imageWifi = imageWifi;
        this.jiaozhunImg = jiaozhunImg;
        this.landLl = landLl;
        this.landPtzLl = landPtzLl;
        this.landPtzPanelLl = landPtzPanelLl;
        this.landRightLl = landRightLl;
        this.landScaleSeekBar = landScaleSeekBar;
        this.landScalebarRl = landScalebarRl;
        this.lightButton = lightButton;
        this.listInfoLl = listInfoLl;
        this.liveTimeoverRl = liveTimeoverRl;
        this.mViewPager = mViewPager;
        this.mainRl = mainRl;
        this.micBtn = micBtn;
        this.micLandImg = micLandImg;
        this.micRl = micRl;
        this.monitorLayout = monitorLayout;
        this.mytime = mytime;
        this.norecordTv = norecordTv;
        this.onlineNumLl = onlineNumLl;
        this.photoBtn = photoBtn;
        this.photoIv = photoIv;
        this.photoLandImg = photoLandImg;
        this.photoRl = photoRl;
        this.playAudioBtn = playAudioBtn;
        this.playBtn = playBtn;
        this.playMonitor = playMonitor;
        this.poorSignalTv = poorSignalTv;
        this.progressBar = progressBar;
        this.ptzConter = ptzConter;
        this.ptzDownBtn = ptzDownBtn;
        this.ptzLeftBtn = ptzLeftBtn;
        this.ptzPanelBtn = ptzPanelBtn;
        this.ptzPanelImg = ptzPanelImg;
        this.ptzRightBtn = ptzRightBtn;
        this.ptzUpBtn = ptzUpBtn;
        this.qualityBtn = qualityBtn;
        this.qualityLandImg = qualityLandImg;
        this.recBtn = recBtn;
        this.recLandImg = recLandImg;
        this.recRl = recRl;
        this.recodeTimeLandTxt = recodeTimeLandTxt;
        this.recodeTimeTxt = recodeTimeTxt;
        this.reconnectBtn = reconnectBtn;
        this.recordFlagLandRl = recordFlagLandRl;
        this.recordFlagRl = recordFlagRl;
        this.rlmonitor = rlmonitor;
        this.sbParentLayout = sbParentLayout;
        this.seekBarRl = seekBarRl;
        this.settingBtn = settingBtn;
        this.soundtouchImg = soundtouchImg;
        this.soundtouchRl = soundtouchRl;
        this.textBattery = textBattery;
        this.ti = ti;
        this.timeSeek = timeSeek;
        this.totalTimeTxt = totalTimeTxt;
        this.tvDiagnosis = tvDiagnosis;
        this.tvJiaozhun = tvJiaozhun;
        this.txtLowpower = txtLowpower;
        this.txtOnlineNumberlive = txtOnlineNumberlive;
        this.upLeft = upLeft;
        this.upRight = upRight;
        this.videoRoot = videoRoot;
        this.volSeekbar = volSeekbar;
        this.volSeekbarLl = volSeekbarLl;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type RelativeLayout. Callers can pass
     * it to setContentView or use RelativeLayout methods on it without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload for when there is no parent, for example before setContentView.
     */
    public static ActivityLiveviewBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the parent branch below is skipped, so no
        // addView call happens and a null parent is never dereferenced. LayoutInflater also has no
        // parent from which to build LayoutParams for the root, so the caller that later places
        // the root supplies them.
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the method calls parent.addView
     * itself. If it is false, parent may be null, and when given it is used only by LayoutInflater
     * to build the root's LayoutParams.
     */
    public static ActivityLiveviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachToParent is true. With
        // attachToRoot true, LayoutInflater.inflate returns the parent rather than the new root,
        // and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.activity_liveview, parent, false);
        if (attachToParent) {
            // Adding happens before bind. If bind then throws because a view is missing, the new
            // tree stays attached to the parent even though no binding is returned.
            parent.addView(root);
        }
        // Any exception from bind propagates unchanged to the caller of inflate. Neither overload
        // catches it.
        return bind(root);
    }

    /**
     * Accepts any already inflated view. It expects rootView to be a RelativeLayout, because both
     * the videoRoot slot and the constructor's first argument are casts of it, and a different
     * root type ends in a ClassCastException. It returns a binding only if every id below is
     * found. Otherwise it throws a NullPointerException naming the first id that was missing.
     */
    public static ActivityLiveviewBinding bind(View rootView) {
        // Every view is required; on the first missing one, id still holds its resource id.
        int id;
        // The labelled block acts as a forward jump. Each break missingId leaves the block and
        // skips straight to the lines after it. The return inside the block is the only way out
        // without a break, so reaching the code after the block means some lookup failed.
        missingId: {
            // id is assigned before each lookup, never after, so at a break it names exactly the
            // lookup that failed. The lookups run in the same order as the fields, which decides
            // which id is reported when several are missing.
            id = R.id.ImageViewRec;
            // ViewBindings.findChildViewById searches the views below rootView but not rootView
            // itself. Its generic result is cast to the type of the variable, so a view of the
            // wrong class under this id fails here with a ClassCastException, not with the
            // missing-view exception.
            ImageView ImageViewRec = ViewBindings.findChildViewById(rootView, id);
            // A null result is the only thing treated as missing. The first null ends the search,
            // and the lookups after it are not attempted.
            if (ImageViewRec == null) {
                break missingId;
            }

            id = R.id.ImageViewRecLand;
            ImageView ImageViewRecLand = ViewBindings.findChildViewById(rootView, id);
            if (ImageViewRecLand == null) {
                break missingId;
            }

            id = R.id.audio_btn;
            ImageView audioBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioBtn == null) {
                break missingId;
            }

            id = R.id.backtolive_tv;
            TextView backtoliveTv = ViewBindings.findChildViewById(rootView, id);
            if (backtoliveTv == null) {
                break missingId;
            }

            id = R.id.battery_pb;
            ProgressBar batteryPb = ViewBindings.findChildViewById(rootView, id);
            if (batteryPb == null) {
                break missingId;
            }

            id = R.id.battery_rl;
            RelativeLayout batteryRl = ViewBindings.findChildViewById(rootView, id);
            if (batteryRl == null) {
                break missingId;
            }

            // Worked case: if every view before bottom_rl exists but bottom_rl does not, id
            // becomes R.id.bottom_rl here, the check below breaks out, and the exception message
            // ends with the resource name of that id, of the form package:id/bottom_rl.
            id = R.id.bottom_rl;
            RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
            if (bottomRl == null) {
                break missingId;
            }

            id = R.id.bri_seekbar;
            // The variable is typed VerticalSeekBar, so the cast inside findChildViewById requires
            // the layout's view under bri_seekbar to be that class or a subclass.
            VerticalSeekBar briSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (briSeekbar == null) {
                break missingId;
            }

            id = R.id.bri_seekbar_ll;
            LinearLayout briSeekbarLl = ViewBindings.findChildViewById(rootView, id);
            if (briSeekbarLl == null) {
                break missingId;
            }

            id = R.id.ctrl_bar;
            RelativeLayout ctrlBar = ViewBindings.findChildViewById(rootView, id);
            if (ctrlBar == null) {
                break missingId;
            }

            id = R.id.current_time_txt;
            TextView currentTimeTxt = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeTxt == null) {
                break missingId;
            }

            id = R.id.dot1_img;
            ImageView dot1Img = ViewBindings.findChildViewById(rootView, id);
            if (dot1Img == null) {
                break missingId;
            }

            id = R.id.dot2_img;
            ImageView dot2Img = ViewBindings.findChildViewById(rootView, id);
            if (dot2Img == null) {
                break missingId;
            }

            id = R.id.dot_ll;
            LinearLayout dotLl = ViewBindings.findChildViewById(rootView, id);
            if (dotLl == null) {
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

            id = R.id.download_btn;
            RelativeLayout downloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.download_img;
            ImageView downloadImg = ViewBindings.findChildViewById(rootView, id);
            if (downloadImg == null) {
                break missingId;
            }

            id = R.id.download_progress_bar;
            // The variable type is the RingProgressBar class from
            // io.netopen.hotbitmapgg.library.view. A plain android.widget.ProgressBar under
            // download_progress_rl's bar id would not pass the cast.
            RingProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressBar == null) {
                break missingId;
            }

            id = R.id.download_progress_rl;
            RelativeLayout downloadProgressRl = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressRl == null) {
                break missingId;
            }

            id = R.id.download_progress_tv;
            TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressTv == null) {
                break missingId;
            }

            id = R.id.event_btn;
            ImageView eventBtn = ViewBindings.findChildViewById(rootView, id);
            if (eventBtn == null) {
                break missingId;
            }

            id = R.id.focus_zoomin_img;
            ImageView focusZoominImg = ViewBindings.findChildViewById(rootView, id);
            if (focusZoominImg == null) {
                break missingId;
            }

            id = R.id.focus_zoomout_img;
            ImageView focusZoomoutImg = ViewBindings.findChildViewById(rootView, id);
            if (focusZoomoutImg == null) {
                break missingId;
            }

            id = R.id.full_btn;
            RelativeLayout fullBtn = ViewBindings.findChildViewById(rootView, id);
            if (fullBtn == null) {
                break missingId;
            }

            id = R.id.full_btn_land;
            RelativeLayout fullBtnLand = ViewBindings.findChildViewById(rootView, id);
            if (fullBtnLand == null) {
                break missingId;
            }

            id = R.id.full_img;
            ImageView fullImg = ViewBindings.findChildViewById(rootView, id);
            if (fullImg == null) {
                break missingId;
            }

            id = R.id.image_battery;
            ImageView imageBattery = ViewBindings.findChildViewById(rootView, id);
            if (imageBattery == null) {
                break missingId;
            }

            id = R.id.image_battery_flag;
            ImageView imageBatteryFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageBatteryFlag == null) {
                break missingId;
            }

            id = R.id.image_wifi;
            ImageView imageWifi = ViewBindings.findChildViewById(rootView, id);
            if (imageWifi == null) {
                break missingId;
            }

            id = R.id.jiaozhun_img;
            ImageView jiaozhunImg = ViewBindings.findChildViewById(rootView, id);
            if (jiaozhunImg == null) {
                break missingId;
            }

            id = R.id.land_ll;
            RelativeLayout landLl = ViewBindings.findChildViewById(rootView, id);
            if (landLl == null) {
                break missingId;
            }

            id = R.id.land_ptz_ll;
            LinearLayout landPtzLl = ViewBindings.findChildViewById(rootView, id);
            if (landPtzLl == null) {
                break missingId;
            }

            id = R.id.land_ptz_panel_ll;
            LinearLayout landPtzPanelLl = ViewBindings.findChildViewById(rootView, id);
            if (landPtzPanelLl == null) {
                break missingId;
            }

            id = R.id.land_right_ll;
            LinearLayout landRightLl = ViewBindings.findChildViewById(rootView, id);
            if (landRightLl == null) {
                break missingId;
            }

            id = R.id.land_scale_SeekBar;
            // The id's resource name has a capital S, land_scale_SeekBar, and the lookup uses it
            // exactly as written. The view must be a com.warkiz.widget.IndicatorSeekBar.
            IndicatorSeekBar landScaleSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (landScaleSeekBar == null) {
                break missingId;
            }

            id = R.id.land_scalebar_rl;
            RelativeLayout landScalebarRl = ViewBindings.findChildViewById(rootView, id);
            if (landScalebarRl == null) {
                break missingId;
            }

            id = R.id.light_button;
            ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
            if (lightButton == null) {
                break missingId;
            }

            id = R.id.list_info_ll;
            RelativeLayout listInfoLl = ViewBindings.findChildViewById(rootView, id);
            if (listInfoLl == null) {
                break missingId;
            }

            id = R.id.live_timeover_rl;
            RelativeLayout liveTimeoverRl = ViewBindings.findChildViewById(rootView, id);
            if (liveTimeoverRl == null) {
                break missingId;
            }

            id = R.id.mViewPager;
            // The id R.id.mViewPager keeps its camelCase resource name, unlike most ids here,
            // which use underscores.
            NoScrollViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            id = R.id.main_rl;
            RelativeLayout mainRl = ViewBindings.findChildViewById(rootView, id);
            if (mainRl == null) {
                break missingId;
            }

            id = R.id.mic_btn;
            ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
            if (micBtn == null) {
                break missingId;
            }

            id = R.id.mic_land_img;
            ImageView micLandImg = ViewBindings.findChildViewById(rootView, id);
            if (micLandImg == null) {
                break missingId;
            }

            id = R.id.mic_rl;
            RelativeLayout micRl = ViewBindings.findChildViewById(rootView, id);
            if (micRl == null) {
                break missingId;
            }

            id = R.id.monitorLayout;
            // Fetched as a GLView, not as a generic View, so the layout must hold that class under
            // monitorLayout for bind to succeed.
            GLView monitorLayout = ViewBindings.findChildViewById(rootView, id);
            if (monitorLayout == null) {
                break missingId;
            }

            id = R.id.mytime;
            TextView mytime = ViewBindings.findChildViewById(rootView, id);
            if (mytime == null) {
                break missingId;
            }

            id = R.id.norecord_tv;
            TextView norecordTv = ViewBindings.findChildViewById(rootView, id);
            if (norecordTv == null) {
                break missingId;
            }

            id = R.id.online_num_ll;
            LinearLayout onlineNumLl = ViewBindings.findChildViewById(rootView, id);
            if (onlineNumLl == null) {
                break missingId;
            }

            id = R.id.photo_btn;
            ImageView photoBtn = ViewBindings.findChildViewById(rootView, id);
            if (photoBtn == null) {
                break missingId;
            }

            id = R.id.photo_iv;
            // Requires a uk.co.senab.photoview.PhotoView under photo_iv. An ordinary ImageView
            // there would fail the cast even though PhotoView-specific calls may never be made on
            // it.
            PhotoView photoIv = ViewBindings.findChildViewById(rootView, id);
            if (photoIv == null) {
                break missingId;
            }

            id = R.id.photo_land_img;
            ImageView photoLandImg = ViewBindings.findChildViewById(rootView, id);
            if (photoLandImg == null) {
                break missingId;
            }

            id = R.id.photo_rl;
            RelativeLayout photoRl = ViewBindings.findChildViewById(rootView, id);
            if (photoRl == null) {
                break missingId;
            }

            id = R.id.play_audio_btn;
            ImageView playAudioBtn = ViewBindings.findChildViewById(rootView, id);
            if (playAudioBtn == null) {
                break missingId;
            }

            id = R.id.play_btn;
            ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
            if (playBtn == null) {
                break missingId;
            }

            id = R.id.play_monitor;
            // The IjkVideoView under play_monitor is looked up like any other view, and bind makes
            // no calls on it.
            IjkVideoView playMonitor = ViewBindings.findChildViewById(rootView, id);
            if (playMonitor == null) {
                break missingId;
            }

            id = R.id.poor_signal_tv;
            TextView poorSignalTv = ViewBindings.findChildViewById(rootView, id);
            if (poorSignalTv == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            id = R.id.ptz_left_btn;
            ImageView ptzLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzLeftBtn == null) {
                break missingId;
            }

            id = R.id.ptz_panel_btn;
            RelativeLayout ptzPanelBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzPanelBtn == null) {
                break missingId;
            }

            id = R.id.ptz_panel_img;
            ImageView ptzPanelImg = ViewBindings.findChildViewById(rootView, id);
            if (ptzPanelImg == null) {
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

            id = R.id.quality_btn;
            TextView qualityBtn = ViewBindings.findChildViewById(rootView, id);
            if (qualityBtn == null) {
                break missingId;
            }

            id = R.id.quality_land_img;
            // Fetched as a TextView despite the id name quality_land_img, matching the
            // qualityLandImg field type.
            TextView qualityLandImg = ViewBindings.findChildViewById(rootView, id);
            if (qualityLandImg == null) {
                break missingId;
            }

            id = R.id.rec_btn;
            ImageView recBtn = ViewBindings.findChildViewById(rootView, id);
            if (recBtn == null) {
                break missingId;
            }

            id = R.id.rec_land_img;
            ImageView recLandImg = ViewBindings.findChildViewById(rootView, id);
            if (recLandImg == null) {
                break missingId;
            }

            id = R.id.rec_rl;
            RelativeLayout recRl = ViewBindings.findChildViewById(rootView, id);
            if (recRl == null) {
                break missingId;
            }

            id = R.id.recode_time_land_txt;
            TextView recodeTimeLandTxt = ViewBindings.findChildViewById(rootView, id);
            if (recodeTimeLandTxt == null) {
                break missingId;
            }

            id = R.id.recode_time_txt;
            TextView recodeTimeTxt = ViewBindings.findChildViewById(rootView, id);
            if (recodeTimeTxt == null) {
                break missingId;
            }

            id = R.id.reconnect_btn;
            ImageView reconnectBtn = ViewBindings.findChildViewById(rootView, id);
            if (reconnectBtn == null) {
                break missingId;
            }

            id = R.id.record_flag_land_rl;
            RelativeLayout recordFlagLandRl = ViewBindings.findChildViewById(rootView, id);
            if (recordFlagLandRl == null) {
                break missingId;
            }

            id = R.id.record_flag_rl;
            RelativeLayout recordFlagRl = ViewBindings.findChildViewById(rootView, id);
            if (recordFlagRl == null) {
                break missingId;
            }

            id = R.id.rlmonitor;
            RelativeLayout rlmonitor = ViewBindings.findChildViewById(rootView, id);
            if (rlmonitor == null) {
                break missingId;
            }

            id = R.id.sb_parent_layout;
            LinearLayout sbParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (sbParentLayout == null) {
                break missingId;
            }

            id = R.id.seek_bar_rl;
            RelativeLayout seekBarRl = ViewBindings.findChildViewById(rootView, id);
            if (seekBarRl == null) {
                break missingId;
            }

            id = R.id.setting_btn;
            ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingBtn == null) {
                break missingId;
            }

            id = R.id.soundtouch_img;
            ImageView soundtouchImg = ViewBindings.findChildViewById(rootView, id);
            if (soundtouchImg == null) {
                break missingId;
            }

            id = R.id.soundtouch_rl;
            RelativeLayout soundtouchRl = ViewBindings.findChildViewById(rootView, id);
            if (soundtouchRl == null) {
                break missingId;
            }

            id = R.id.text_battery;
            TextView textBattery = ViewBindings.findChildViewById(rootView, id);
            if (textBattery == null) {
                break missingId;
            }

            id = R.id.ti;
            // Looked up as a plain View, because this binding does not need its concrete class.
            // Its contents are handled by DetailTitleBinding below.
            View ti = ViewBindings.findChildViewById(rootView, id);
            if (ti == null) {
                break missingId;
            }
            // DetailTitleBinding.bind runs only after ti was found to be non-null. Any exception
            // it throws is not caught here and leaves bind without reaching the missing-view path
            // below.
            DetailTitleBinding binding_ti = DetailTitleBinding.bind(ti);

            // From here on the lookups continue in field order. The nested binding has already
            // been built, so a later missing view still discards it along with everything else
            // found so far.
            id = R.id.time_seek;
            SeekBar timeSeek = ViewBindings.findChildViewById(rootView, id);
            if (timeSeek == null) {
                break missingId;
            }

            id = R.id.total_time_txt;
            TextView totalTimeTxt = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeTxt == null) {
                break missingId;
            }

            id = R.id.tv_diagnosis;
            TextView tvDiagnosis = ViewBindings.findChildViewById(rootView, id);
            if (tvDiagnosis == null) {
                break missingId;
            }

            id = R.id.tv_jiaozhun;
            TextView tvJiaozhun = ViewBindings.findChildViewById(rootView, id);
            if (tvJiaozhun == null) {
                break missingId;
            }

            id = R.id.txt_lowpower;
            TextView txtLowpower = ViewBindings.findChildViewById(rootView, id);
            if (txtLowpower == null) {
                break missingId;
            }

            id = R.id.txtOnlineNumberlive;
            TextView txtOnlineNumberlive = ViewBindings.findChildViewById(rootView, id);
            if (txtOnlineNumberlive == null) {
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

            // There is no lookup and no null check for this slot: the root itself fills it.
            // findChildViewById never matches rootView, so a lookup of the root's own id would not
            // return the root.
            RelativeLayout videoRoot = (RelativeLayout) rootView;

            // This is the lookup that follows the videoRoot slot. Because the root needs no
            // search, id still holds R.id.up_right until this line sets it again.
            id = R.id.vol_seekbar;
            SeekBar volSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (volSeekbar == null) {
                break missingId;
            }

            id = R.id.vol_seekbar_ll;
            LinearLayout volSeekbarLl = ViewBindings.findChildViewById(rootView, id);
            if (volSeekbarLl == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly. rootView is
            // cast a second time for the first argument, and binding_ti, not the raw ti view, goes
            // into the ti slot.
            return new ActivityLiveviewBinding((RelativeLayout) rootView, ImageViewRec,
                    ImageViewRecLand, audioBtn, backtoliveTv, batteryPb, batteryRl, bottomRl,
                    briSeekbar, briSeekbarLl, ctrlBar, currentTimeTxt, dot1Img, dot2Img, dotLl,
                    downLeft, downRight, downloadBtn, downloadImg, downloadProgressBar,
                    downloadProgressRl, downloadProgressTv, eventBtn, focusZoominImg,
                    focusZoomoutImg, fullBtn, fullBtnLand, fullImg, imageBattery, imageBatteryFlag,
                    imageWifi, jiaozhunImg, landLl, landPtzLl, landPtzPanelLl, landRightLl,
                    landScaleSeekBar, landScalebarRl, lightButton, listInfoLl, liveTimeoverRl,
                    mViewPager, mainRl, micBtn, micLandImg, micRl, monitorLayout, mytime,
                    norecordTv, onlineNumLl, photoBtn, photoIv, photoLandImg, photoRl, playAudioBtn,
                    playBtn, playMonitor, poorSignalTv, progressBar, ptzConter, ptzDownBtn,
                    ptzLeftBtn, ptzPanelBtn, ptzPanelImg, ptzRightBtn, ptzUpBtn, qualityBtn,
                    qualityLandImg, recBtn, recLandImg, recRl, recodeTimeLandTxt, recodeTimeTxt,
                    reconnectBtn, recordFlagLandRl, recordFlagRl, rlmonitor, sbParentLayout,
                    seekBarRl, settingBtn, soundtouchImg, soundtouchRl, textBattery, binding_ti,
                    timeSeek, totalTimeTxt, tvDiagnosis, tvJiaozhun, txtLowpower,
                    txtOnlineNumberlive, upLeft, upRight, videoRoot, volSeekbar, volSeekbarLl);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message shows a readable id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than a null binding being returned. Callers
        // therefore never receive a binding with a null field, and inflate passes the exception
        // straight through.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
