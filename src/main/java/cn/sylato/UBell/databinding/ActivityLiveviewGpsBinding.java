/*
 * Binds the views of the activity_liveview_gps layout to typed final fields, so callers reach each
 * control without their own findViewById calls and casts. A caller either inflates the layout
 * through one of the inflate methods or hands an already inflated root to bind. Both inflate paths
 * end in bind, which looks up every required child by resource id in a fixed order and passes the
 * results positionally to the private constructor. If a lookup returns null, bind stops there and
 * throws a NullPointerException naming that id, so a returned binding has every field set. The
 * root view is kept twice, as rootView behind getRoot and getRootLayout and as the public
 * videoRoot field.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.NoScrollViewPager;
import cn.sylato.widget.VerticalSeekBar;

import com.cysatec.ijkPlayer.IjkVideoView;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * 视图绑定类，对应布局 activity_liveview_gps，用于访问其中的控件
 */
public final class ActivityLiveviewGpsBinding {
    // 根布局
    @NonNull
    public final RelativeLayout videoRoot;
    // 根视图的引用
    @NonNull private final RelativeLayout rootView;

    /**
     * Each field is final and set once in the constructor from bind's lookups, so an instance only
     * ever points at the views of the root it was bound to; inflating again yields a new,
     * independent binding rather than refreshing this one.
     */
    @NonNull public final ImageView ImageViewRec;        // 录像标识图(竖屏)
    @NonNull public final ImageView ImageViewRecLand;    // 录像标识图(横屏)
    @NonNull public final ImageView audioBtn;            // 音频按钮
    @NonNull public final TextView backtoliveTv;         // 回到直播按钮
    @NonNull public final ProgressBar batteryPb;         // 显示电池等级的动态图
    @NonNull public final RelativeLayout batteryRl;      // 电池信息栏
    @NonNull public final RelativeLayout bottomRl;       // 底部布局
    @NonNull public final VerticalSeekBar briSeekbar;    // 亮度调整
    @NonNull public final LinearLayout briSeekbarLl;     // 亮度调整界面
    @NonNull public final ImageView coordBtn;
    @NonNull public final RelativeLayout coordRl;
    @NonNull public final RelativeLayout ctrlBar;        // 播放器控制条
    @NonNull public final TextView currentTimeTxt;       // 当前播放时间
    /**
     * dot1Img, dot2Img and dot3Img are three separate ImageViews found under dot1_img, dot2_img
     * and dot3_img; dotLl is looked up on its own, so bind never checks that the dots actually sit
     * inside it.
     */
    @NonNull public final ImageView dot1Img;
    @NonNull public final ImageView dot2Img;
    @NonNull public final ImageView dot3Img;
    @NonNull public final LinearLayout dotLl;
    @NonNull public final ImageView downLeft;
    @NonNull public final ImageView downRight;
    /**
     * Typed RelativeLayout, not ImageView, because that is the class bind assigns from
     * R.id.download_btn; only View and ViewGroup methods are available here, and the image inside
     * is reached separately through downloadImg.
     */
    @NonNull public final RelativeLayout downloadBtn;    // 下载按钮
    @NonNull public final ImageView downloadImg;
    @NonNull public final ImageView eventBtn;
    /**
     * FloatingGl2View comes from cn.sylato.widget; like every other field it must be present in
     * the inflated layout, or bind throws before any binding exists.
     */
    @NonNull public final FloatingGl2View floatingView3;
    @NonNull public final ImageView focusZoominImg;
    @NonNull public final ImageView focusZoomoutImg;
    /**
     * Both full-screen fields are RelativeLayout containers rather than image views; fullImg is a
     * separate ImageView field found under its own id.
     */
    @NonNull public final RelativeLayout fullBtn;        // 全屏(竖屏)
    @NonNull public final RelativeLayout fullBtnLand;    // 全屏(横屏)
    @NonNull public final ImageView fullImg;
    @NonNull public final ImageView imageBattery;        // 电池标志
    @NonNull public final ImageView imageBatteryFlag;
    @NonNull public final ImageView imageWifi;           // Wifi 标志
    /**
     * Despite the Ll suffix, infoLl and landLl are RelativeLayouts, matching the class bind
     * assigns from R.id.info_ll and R.id.land_ll; code that casts them to LinearLayout would
     * throw.
     */
    @NonNull public final RelativeLayout infoLl;         // 信息展示栏
    @NonNull public final ImageView jiaozhunImg;         // 校准按钮
    @NonNull public final RelativeLayout landLl;
    @NonNull public final LinearLayout landPtzLl;
    @NonNull public final LinearLayout landPtzPanelLl;  // PTZ 方向键盘(横屏)
    @NonNull public final LinearLayout landRightLl;
    /**
     * Typed as IndicatorSeekBar from the com.warkiz.widget library rather than
     * android.widget.SeekBar; bind requires the view under R.id.land_scale_SeekBar, with its
     * mixed-case id, to be assignable to that class.
     */
    @NonNull public final IndicatorSeekBar landScaleSeekBar;
    @NonNull public final RelativeLayout landScalebarRl;
    @NonNull public final ImageView lightButton;
    @NonNull public final TextView liveOverTv;          // 预览结束
    @NonNull public final RelativeLayout liveTimeoverRl;// 预览结束提示栏
    /**
     * NoScrollViewPager from cn.sylato.widget, found under an id spelled exactly like the field,
     * R.id.mViewPager.
     */
    @NonNull public final NoScrollViewPager mViewPager;
    @NonNull public final RelativeLayout mainRl;        // 主界面布局
    @NonNull public final RelativeLayout mapBtnRl;
    @NonNull public final ImageView mapImg;
    @NonNull public final ImageView micBtn;             // 麦克风按钮(竖屏)
    @NonNull public final ImageView micLandImg;         // 麦克风按钮(横屏)
    @NonNull public final RelativeLayout micRl;         // 麦克风按钮框(竖屏)
    /**
     * monitorBottom and monitorLayout are two distinct GLView instances under different ids; bind
     * treats them independently and nothing here links one to the other.
     */
    @NonNull public final GLView monitorBottom;
    @NonNull public final GLView monitorLayout;
    @NonNull public final LinearLayout monitorLl;
    @NonNull public final TextView mytime;
    @NonNull public final ImageView photoBtn;
    @NonNull public final ImageView photoIv;
    @NonNull public final ImageView photoLandImg;
    @NonNull public final RelativeLayout photoRl;
    @NonNull public final ImageView playAudioBtn;       // 声音播放按钮
    @NonNull public final ImageView playBtn;            // 播放按钮
    @NonNull public final IjkVideoView playMonitor;     // IJK 播放窗口
    @NonNull public final ProgressBar progressBar;      // 预览加载进度条
    @NonNull public final ImageView ptzConter;
    @NonNull public final ImageView ptzDownBtn;         // PTZ 方向 -下
    @NonNull public final ImageView ptzLeftBtn;         // PTZ 方向 -左
    @NonNull public final RelativeLayout ptzPanelBtn;   // PTZ 按钮
    @NonNull public final ImageView ptzPanelImg;        // PTZ 按钮图
    @NonNull public final ImageView ptzRightBtn;        // PTZ 方向 -右
    @NonNull public final ImageView ptzUpBtn;           // PTZ 方向 -上
    @NonNull public final TextView qualityBtn;          // 切换画质按钮(竖屏)
    /**
     * Declared as a TextView despite the Img suffix, because bind assigns it from
     * R.id.quality_land_img as a TextView; treating it as an ImageView would fail.
     */
    @NonNull public final TextView qualityLandImg;      // 切换画质按钮(横屏)
    @NonNull public final ImageView recBtn;
    @NonNull public final ImageView recLandImg;
    @NonNull public final RelativeLayout recRl;
    @NonNull public final TextView recodeTimeLandTxt;
    @NonNull public final TextView recodeTimeTxt;
    @NonNull public final ImageView reconnectBtn;       // 重新连接按钮
    @NonNull public final RelativeLayout recordFlagLandRl;
    @NonNull public final RelativeLayout recordFlagRl;
    @NonNull public final RelativeLayout rlMonitorPrivacy;         // 隐私界面
    @NonNull public final RelativeLayout rlMonitorPrivacyLand;     // 隐私界面(横屏)
    @NonNull public final RelativeLayout rlmonitor;
    @NonNull public final LinearLayout sbParentLayout;
    @NonNull public final RelativeLayout seekBarRl;
    @NonNull public final ImageView settingBtn;         // 设定按钮
    @NonNull public final ImageView soundtouchImg;
    @NonNull public final RelativeLayout soundtouchRl;
    /**
     * A RelativeLayout container, like downloadBtn and fullBtn, so it carries no image or text API
     * of its own.
     */
    @NonNull public final RelativeLayout switchBtn;
    @NonNull public final TextView temptureTv;
    @NonNull public final TextView textBattery;
    /**
     * Holds a nested DetailTitleBinding built from the view under R.id.ti, not that view itself;
     * its children are reached through the nested binding's own fields.
     */
    @NonNull public final DetailTitleBinding ti;        // 标题栏
    @NonNull public final SeekBar timeSeek;             // 预览进度条
    @NonNull public final TextView totalTimeTxt;
    @NonNull public final TextView tvDiagnosis;
    @NonNull public final TextView txtLowpower;
    @NonNull public final TextView txtOnlineNumberlive;
    @NonNull public final ImageView upLeft;             // PTZ 方向 -左上
    @NonNull public final ImageView upRight;            // PTZ 方向 -右上
    /**
     * A plain android.widget.SeekBar, whereas briSeekbar uses the VerticalSeekBar class from
     * cn.sylato.widget, so the two sliders do not share a declared type.
     */
    @NonNull public final SeekBar volSeekbar;           // 音量调整滑动条
    @NonNull public final LinearLayout volSeekbarLl;    // 音量调整

    /**
     * Parameters are purely positional and many share a type, so this order must match the
     * argument list in bind exactly; swapping two ImageView arguments would still compile but
     * leave fields pointing at the wrong views. rootView comes first and videoRoot near the end.
     */
    private ActivityLiveviewGpsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imageViewRec,
            @NonNull ImageView imageViewRecLand,
            @NonNull ImageView audioBtn,
            @NonNull TextView backtoliveTv,
            @NonNull ProgressBar batteryPb,
            @NonNull RelativeLayout batteryRl,
            @NonNull RelativeLayout bottomRl,
            @NonNull VerticalSeekBar briSeekbar,
            @NonNull LinearLayout briSeekbarLl,
            @NonNull ImageView coordBtn,
            @NonNull RelativeLayout coordRl,
            @NonNull RelativeLayout ctrlBar,
            @NonNull TextView currentTimeTxt,
            @NonNull ImageView dot1Img,
            @NonNull ImageView dot2Img,
            @NonNull ImageView dot3Img,
            @NonNull LinearLayout dotLl,
            @NonNull ImageView downLeft,
            @NonNull ImageView downRight,
            @NonNull RelativeLayout downloadBtn,
            @NonNull ImageView downloadImg,
            @NonNull ImageView eventBtn,
            @NonNull FloatingGl2View floatingView3,
            @NonNull ImageView focusZoominImg,
            @NonNull ImageView focusZoomoutImg,
            @NonNull RelativeLayout fullBtn,
            @NonNull RelativeLayout fullBtnLand,
            @NonNull ImageView fullImg,
            @NonNull ImageView imageBattery,
            @NonNull ImageView imageBatteryFlag,
            @NonNull ImageView imageWifi,
            @NonNull RelativeLayout infoLl,
            @NonNull ImageView jiaozhunImg,
            @NonNull RelativeLayout landLl,
            @NonNull LinearLayout landPtzLl,
            @NonNull LinearLayout landPtzPanelLl,
            @NonNull LinearLayout landRightLl,
            @NonNull IndicatorSeekBar landScaleSeekBar,
            @NonNull RelativeLayout landScalebarRl,
            @NonNull ImageView lightButton,
            @NonNull TextView liveOverTv,
            @NonNull RelativeLayout liveTimeoverRl,
            @NonNull NoScrollViewPager mViewPager,
            @NonNull RelativeLayout mainRl,
            @NonNull RelativeLayout mapBtnRl,
            @NonNull ImageView mapImg,
            @NonNull ImageView micBtn,
            @NonNull ImageView micLandImg,
            @NonNull RelativeLayout micRl,
            @NonNull GLView monitorBottom,
            @NonNull GLView monitorLayout,
            @NonNull LinearLayout monitorLl,
            @NonNull TextView mytime,
            @NonNull ImageView photoBtn,
            @NonNull ImageView photoIv,
            @NonNull ImageView photoLandImg,
            @NonNull RelativeLayout photoRl,
            @NonNull ImageView playAudioBtn,
            @NonNull ImageView playBtn,
            @NonNull IjkVideoView playMonitor,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView ptzConter,
            @NonNull ImageView ptzDownBtn,
            @NonNull ImageView ptzLeftBtn,
            @NonNull RelativeLayout ptzPanelBtn,
            @NonNull ImageView ptzPanelImg,
            @NonNull ImageView ptzRightBtn,
            @NonNull ImageView ptzUpBtn,
            @NonNull TextView qualityBtn,
            @NonNull TextView qualityLandImg,
            @NonNull ImageView recBtn,
            @NonNull ImageView recLandImg,
            @NonNull RelativeLayout recRl,
            @NonNull TextView recodeTimeLandTxt,
            @NonNull TextView recodeTimeTxt,
            @NonNull ImageView reconnectBtn,
            @NonNull RelativeLayout recordFlagLandRl,
            @NonNull RelativeLayout recordFlagRl,
            @NonNull RelativeLayout rlMonitorPrivacy,
            @NonNull RelativeLayout rlMonitorPrivacyLand,
            @NonNull RelativeLayout rlmonitor,
            @NonNull LinearLayout sbParentLayout,
            @NonNull RelativeLayout seekBarRl,
            @NonNull ImageView settingBtn,
            @NonNull ImageView soundtouchImg,
            @NonNull RelativeLayout soundtouchRl,
            @NonNull RelativeLayout switchBtn,
            @NonNull TextView temptureTv,
            @NonNull TextView textBattery,
            @NonNull DetailTitleBinding ti,
            @NonNull SeekBar timeSeek,
            @NonNull TextView totalTimeTxt,
            @NonNull TextView tvDiagnosis,
            @NonNull TextView txtLowpower,
            @NonNull TextView txtOnlineNumberlive,
            @NonNull ImageView upLeft,
            @NonNull ImageView upRight,
            @NonNull RelativeLayout videoRoot,
            @NonNull SeekBar volSeekbar,
            @NonNull LinearLayout volSeekbarLl
            ) {
        // bind passes the same object as both rootView and videoRoot, so getRoot, getRootLayout
        // and the videoRoot field all return one view.
        this.rootView = rootView;
        // The field name starts with a capital letter to match the id R.id.ImageViewRec, while the
        // parameter is lower camel case; likewise for ImageViewRecLand.
        this.ImageViewRec = imageViewRec;
        this.ImageViewRecLand = imageViewRecLand;
        this.audioBtn = audioBtn;
        this.backtoliveTv = backtoliveTv;
        this.batteryPb = batteryPb;
        this.batteryRl = batteryRl;
        this.bottomRl = bottomRl;
        this.briSeekbar = briSeekbar;
        this.briSeekbarLl = briSeekbarLl;
        this.coordBtn = coordBtn;
        this.coordRl = coordRl;
        this.ctrlBar = ctrlBar;
        this.currentTimeTxt = currentTimeTxt;
        this.dot1Img = dot1Img;
        this.dot2Img = dot2Img;
        this.dot3Img = dot3Img;
        this.dotLl = dotLl;
        this.downLeft = downLeft;
        this.downRight = downRight;
        this.downloadBtn = downloadBtn;
        this.downloadImg = downloadImg;
        this.eventBtn = eventBtn;
        this.floatingView3 = floatingView3;
        this.focusZoominImg = focusZoominImg;
        this.focusZoomoutImg = focusZoomoutImg;
        this.fullBtn = fullBtn;
        this.fullBtnLand = fullBtnLand;
        this.fullImg = fullImg;
        this.imageBattery = imageBattery;
        this.imageBatteryFlag = imageBatteryFlag;
        this.imageWifi = imageWifi;
        this.infoLl = infoLl;
        this.jiaozhunImg = jiaozhunImg;
        this.landLl = landLl;
        this.landPtzLl = landPtzLl;
        this.landPtzPanelLl = landPtzPanelLl;
        this.landRightLl = landRightLl;
        this.landScaleSeekBar = landScaleSeekBar;
        this.landScalebarRl = landScalebarRl;
        this.lightButton = lightButton;
        this.liveOverTv = liveOverTv;
        this.liveTimeoverRl = liveTimeoverRl;
        this.mViewPager = mViewPager;
        this.mainRl = mainRl;
        this.mapBtnRl = mapBtnRl;
        this.mapImg = mapImg;
        this.micBtn = micBtn;
        this.micLandImg = micLandImg;
        this.micRl = micRl;
        this.monitorBottom = monitorBottom;
        this.monitorLayout = monitorLayout;
        this.monitorLl = monitorLl;
        this.mytime = mytime;
        this.photoBtn = photoBtn;
        this.photoIv = photoIv;
        this.photoLandImg = photoLandImg;
        this.photoRl = photoRl;
        this.playAudioBtn = playAudioBtn;
        this.playBtn = playBtn;
        this.playMonitor = playMonitor;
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
        this.rlMonitorPrivacy = rlMonitorPrivacy;
        this.rlMonitorPrivacyLand = rlMonitorPrivacyLand;
        this.rlmonitor = rlmonitor;
        this.sbParentLayout = sbParentLayout;
        this.seekBarRl = seekBarRl;
        this.settingBtn = settingBtn;
        this.soundtouchImg = soundtouchImg;
        this.soundtouchRl = soundtouchRl;
        this.switchBtn = switchBtn;
        this.temptureTv = temptureTv;
        this.textBattery = textBattery;
        // Stores the nested binding object that bind built from the R.id.ti view, rather than the
        // raw view.
        this.ti = ti;
        this.timeSeek = timeSeek;
        this.totalTimeTxt = totalTimeTxt;
        this.tvDiagnosis = tvDiagnosis;
        this.txtLowpower = txtLowpower;
        this.txtOnlineNumberlive = txtOnlineNumberlive;
        this.upLeft = upLeft;
        this.upRight = upRight;
        // The same reference as rootView above, exposed publicly for callers that want the layout
        // by field rather than through getRootLayout.
        this.videoRoot = videoRoot;
        this.volSeekbar = volSeekbar;
        this.volSeekbarLl = volSeekbarLl;
    }

    /**
     * Returns the root typed as View for callers that only need a plain View; it delegates to
     * getRootLayout, so both methods always return the same object.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Returns the root with its RelativeLayout type, letting callers use RelativeLayout-specific
     * API without a cast.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * 填充布局并创建绑定，不附加到父视图
     * @param inflater 布局填充器
     * @return ActivityLiveviewGpsBinding
     */
    @NonNull
    public static ActivityLiveviewGpsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root has no parent and,
        // as LayoutInflater does with a null root, the layout_ attributes on the root element are
        // not turned into layout params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and binds it. Passing a parent lets
     * LayoutInflater build the root's layout params from that parent even when attachToParent is
     * false.
     */
    @NonNull
    public static ActivityLiveviewGpsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // 填充根视图
        View root = inflater.inflate(R.layout.activity_liveview_gps, parent, false);
        // Inflating with attachToRoot false keeps root as the inflated layout instead of parent,
        // which is what bind needs; the view is then attached here by hand. With attachToParent
        // true and a null parent, addView throws a NullPointerException before bind runs.
        if (attachToParent)
            parent.addView(root);

        // 绑定子视图
        return bind(root);
    }

    /**
     * 获取绑定的子视图
     * @param rootView 窗口根视图
     * @return ActivityLiveviewGpsBinding
     */
    @NonNull
    public static ActivityLiveviewGpsBinding bind(@NonNull View rootView) {
        // Shared by every lookup below; each step stores its id before searching, so when the
        // block is left through break, id still holds the id whose view was not found.
        int id;
        // 任一必需控件缺失时跳出，并报告该控件的 ID
        missingId: {
            // Lookups run in a fixed order and the first null ends the block, so only the first
            // missing view is reported. Example: if R.id.audio_btn is absent, the two ImageViewRec
            // lookups succeed, id becomes R.id.audio_btn, that lookup returns null, and the thrown
            // message names audio_btn.
            id = R.id.ImageViewRec;
            // findChildViewById returns null when no child carries the id, and its generic result
            // is cast on assignment, so a view of an unrelated class under this id throws
            // ClassCastException here instead of reaching the null check.
            ImageView ImageViewRec = ViewBindings.findChildViewById(rootView, id);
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

            // Declared as a TextView, so the view under R.id.backtolive_tv must be a TextView or
            // one of its subclasses.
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

            id = R.id.bottom_rl;
            RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
            if (bottomRl == null) {
                break missingId;
            }

            // The view under R.id.bri_seekbar must be a VerticalSeekBar or subclass; a plain
            // SeekBar under this id would fail the assignment cast.
            id = R.id.bri_seekbar;
            VerticalSeekBar briSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (briSeekbar == null) {
                break missingId;
            }

            id = R.id.bri_seekbar_ll;
            LinearLayout briSeekbarLl = ViewBindings.findChildViewById(rootView, id);
            if (briSeekbarLl == null) {
                break missingId;
            }

            id = R.id.coord_btn;
            ImageView coordBtn = ViewBindings.findChildViewById(rootView, id);
            if (coordBtn == null) {
                break missingId;
            }

            id = R.id.coord_rl;
            RelativeLayout coordRl = ViewBindings.findChildViewById(rootView, id);
            if (coordRl == null) {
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

            // The three dot lookups and dotLl are checked one by one in that order; a missing
            // dot2_img is reported even when dot1_img is present.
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
            id = R.id.dot3_img;
            ImageView dot3Img = ViewBindings.findChildViewById(rootView, id);
            if (dot3Img == null) {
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

            id = R.id.event_btn;
            ImageView eventBtn = ViewBindings.findChildViewById(rootView, id);
            if (eventBtn == null) {
                break missingId;
            }

            // The layout must hold a FloatingGl2View under R.id.floatingView3; the id keeps its
            // original mixed case.
            id = R.id.floatingView3;
            FloatingGl2View floatingView3 = ViewBindings.findChildViewById(rootView, id);
            if (floatingView3 == null) {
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

            id = R.id.info_ll;
            RelativeLayout infoLl = ViewBindings.findChildViewById(rootView, id);
            if (infoLl == null) {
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

            // The id name here mixes underscores with a capital S, R.id.land_scale_SeekBar, which
            // is what the layout must declare.
            id = R.id.land_scale_SeekBar;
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

            id = R.id.live_over_tv;
            TextView liveOverTv = ViewBindings.findChildViewById(rootView, id);
            if (liveOverTv == null) {
                break missingId;
            }

            id = R.id.live_timeover_rl;
            RelativeLayout liveTimeoverRl = ViewBindings.findChildViewById(rootView, id);
            if (liveTimeoverRl == null) {
                break missingId;
            }

            // NoScrollViewPager is a cn.sylato.widget class; the view under this id must be
            // assignable to it.
            id = R.id.mViewPager;
            NoScrollViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            id = R.id.main_rl;
            RelativeLayout mainRl = ViewBindings.findChildViewById(rootView, id);
            if (mainRl == null) {
                break missingId;
            }

            id = R.id.map_btn_rl;
            RelativeLayout mapBtnRl = ViewBindings.findChildViewById(rootView, id);
            if (mapBtnRl == null) {
                break missingId;
            }

            id = R.id.map_img;
            ImageView mapImg = ViewBindings.findChildViewById(rootView, id);
            if (mapImg == null) {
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

            // Both GLView lookups use different id spellings, monitor_bottom with an underscore
            // and monitorLayout in camel case; renaming either id in the layout breaks this step.
            id = R.id.monitor_bottom;
            GLView monitorBottom = ViewBindings.findChildViewById(rootView, id);
            if (monitorBottom == null) {
                break missingId;
            }

            id = R.id.monitorLayout;
            GLView monitorLayout = ViewBindings.findChildViewById(rootView, id);
            if (monitorLayout == null) {
                break missingId;
            }

            id = R.id.monitor_ll;
            LinearLayout monitorLl = ViewBindings.findChildViewById(rootView, id);
            if (monitorLl == null) {
                break missingId;
            }

            id = R.id.mytime;
            TextView mytime = ViewBindings.findChildViewById(rootView, id);
            if (mytime == null) {
                break missingId;
            }

            id = R.id.photo_btn;
            ImageView photoBtn = ViewBindings.findChildViewById(rootView, id);
            if (photoBtn == null) {
                break missingId;
            }

            id = R.id.photo_iv;
            ImageView photoIv = ViewBindings.findChildViewById(rootView, id);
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

            // The view under R.id.play_monitor must be an IjkVideoView from com.cysatec.ijkPlayer
            // for the assignment to succeed.
            id = R.id.play_monitor;
            IjkVideoView playMonitor = ViewBindings.findChildViewById(rootView, id);
            if (playMonitor == null) {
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

            // Looked up as a TextView even though the id ends in _img, matching the qualityLandImg
            // field's declared type.
            id = R.id.quality_land_img;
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

            id = R.id.rl_monitor_privacy;
            RelativeLayout rlMonitorPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (rlMonitorPrivacy == null) {
                break missingId;
            }

            id = R.id.rl_monitor_privacy_land;
            RelativeLayout rlMonitorPrivacyLand = ViewBindings.findChildViewById(rootView, id);
            if (rlMonitorPrivacyLand == null) {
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

            id = R.id.switch_btn;
            RelativeLayout switchBtn = ViewBindings.findChildViewById(rootView, id);
            if (switchBtn == null) {
                break missingId;
            }

            id = R.id.tempture_tv;
            TextView temptureTv = ViewBindings.findChildViewById(rootView, id);
            if (temptureTv == null) {
                break missingId;
            }

            id = R.id.text_battery;
            TextView textBattery = ViewBindings.findChildViewById(rootView, id);
            if (textBattery == null) {
                break missingId;
            }

            // 标题栏
            id = R.id.ti;
            // Found as a plain View because only DetailTitleBinding.bind below needs its concrete
            // structure; the null check still applies, so a missing R.id.ti is reported like any
            // other id.
            View ti = ViewBindings.findChildViewById(rootView, id);
            if (ti == null) {
                break missingId;
            }
            // Wraps the found view in its own binding before the remaining lookups; any exception
            // from DetailTitleBinding.bind propagates out of this method unchanged, since it is
            // not part of the break-and-report path.
            DetailTitleBinding tiBinding = DetailTitleBinding.bind(ti);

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

            // 根视图本身即 videoRoot
            RelativeLayout videoRoot = (RelativeLayout) rootView;

            // The cast of rootView above runs only after every earlier lookup succeeded, and it
            // throws ClassCastException if the root is not a RelativeLayout, so a missing earlier
            // view is always reported before a wrong root type. The root is cast rather than
            // looked up because findChildViewById searches only among the root's children.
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

            // videoRoot is passed both as the first argument, which becomes rootView, and near the
            // end as videoRoot, making the two fields one object; the argument order mirrors the
            // constructor's parameter list.
            return new ActivityLiveviewGpsBinding(videoRoot,
                    ImageViewRec, ImageViewRecLand,
                    audioBtn, backtoliveTv, batteryPb, batteryRl, bottomRl,
                    briSeekbar, briSeekbarLl,
                    coordBtn, coordRl,
                    ctrlBar, currentTimeTxt,
                    dot1Img, dot2Img, dot3Img, dotLl,
                    downLeft, downRight, downloadBtn, downloadImg, eventBtn, floatingView3,
                    focusZoominImg, focusZoomoutImg,
                    fullBtn, fullBtnLand,
                    fullImg,
                    imageBattery, imageBatteryFlag, imageWifi,
                    infoLl, jiaozhunImg,
                    landLl, landPtzLl,
                    landPtzPanelLl, landRightLl,
                    landScaleSeekBar, landScalebarRl, lightButton, liveOverTv,
                    liveTimeoverRl, mViewPager, mainRl,
                    mapBtnRl, mapImg, micBtn, micLandImg,
                    micRl, monitorBottom,
                    monitorLayout, monitorLl,
                    mytime, photoBtn,
                    photoIv, photoLandImg,
                    photoRl, playAudioBtn,
                    playBtn, playMonitor,
                    progressBar, ptzConter,
                    ptzDownBtn, ptzLeftBtn,
                    ptzPanelBtn, ptzPanelImg,
                    ptzRightBtn, ptzUpBtn,
                    qualityBtn, qualityLandImg,
                    recBtn, recLandImg, recRl,
                    recodeTimeLandTxt, recodeTimeTxt,
                    reconnectBtn, recordFlagLandRl,
                    recordFlagRl,
                    rlMonitorPrivacy, rlMonitorPrivacyLand,
                    rlmonitor, sbParentLayout,
                    seekBarRl, settingBtn,
                    soundtouchImg, soundtouchRl,
                    switchBtn, temptureTv,
                    textBattery, tiBinding,
                    timeSeek, totalTimeTxt,
                    tvDiagnosis, txtLowpower,
                    txtOnlineNumberlive, upLeft, upRight,
                    videoRoot,
                    volSeekbar, volSeekbarLl);
        }

        // Reached only through break missingId, since every successful path returns above;
        // getResourceName turns the stored integer id into a name of the form package:id/entry for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as a NullPointerException whose message is "Missing required view
        // with ID: " followed by that resource name, so no partially filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
