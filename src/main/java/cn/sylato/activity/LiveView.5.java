package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.fragment.LiveEventListFragment;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import device.CameraDevice;
import app.device.PlayRecordCallback;

/**
 * This screen plays a camera's live stream, event clips and MP4 files. It receives device, frame,
 * file, timeline and cloud callbacks through the listed interfaces.
 */
@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory,
        View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener,
        VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {

	@BindView(R.id.time_seek)
	public SeekBar time_seek;
	@BindView(R.id.current_time)
	public TextView current_time_txt;
	@BindView(R.id.backLive)
	public TextView backLiveTv;
	@BindView(R.id.progressbar)
	public ProgressBar mProgressBar;
	@BindView(R.id.play_audio_btn)
	public ImageView play_audio_btn;
	@BindView(R.id.play_monitor)
	public IjkVideoView play_monitor;
	@BindView(R.id.monitor)
	public GLView monitor;
	@BindView(R.id.photoIv)
	public PhotoView photoIv;
	@BindView(R.id.full_btn)
	public RelativeLayout fullBtn;
	@BindView(R.id.sound_touch_rl)
	public RelativeLayout soundTouchRl;
	@BindView(R.id.bottom_rl)
	public RelativeLayout bottomRl;
	@BindView(R.id.seek_bar_rl)
	public RelativeLayout seekBarRl;
	@BindView(R.id.ptz_panel_btn)
	public RelativeLayout ptzPanelBtn;
	@BindView(R.id.downloadBtn)
	public RelativeLayout downloadBtn;

    @BindView(R.id.viewPager)
	public NoScrollViewPager mViewPager;
    @BindView(R.id.fullImg)
    public ImageView fullImg;
	@BindView(R.id.qualityBtn)
	public TextView qualityBtn;
	@BindView(R.id.lightBtn)
	public ImageView lightBtn;
	@BindView(R.id.landScaleSeekBar)
    public IndicatorSeekBar landScaleSeekBar;
    @BindView(R.id.recordFlag)
	public RelativeLayout recordFlagRl;
	@BindView(R.id.photoLand)
	public ImageView photoLandBtn;
	@BindView(R.id.micLand)
	public ImageView micLandBtn;
	@BindView(R.id.recordLand)
	public ImageView recordLandBtn;
    @BindView(R.id.downloadProRl)
    public RelativeLayout downloadProRl;
	@BindView(R.id.recordFlagLand)
	public RelativeLayout recordFlagLandRl;
	@BindView(R.id.settingBtnLand)
	public ImageView settingBtnLand;
	@BindView(R.id.dotLl)
	public LinearLayout dotLl;
	@BindView(R.id.landPtzLl)
	public LinearLayout landPtzLl;
	@BindView(R.id.landPtzPanelLl)
	public LinearLayout landPtzPanelLl;
    @BindView(R.id.onlineNumLl)
    public LinearLayout onlineNumLl;
	private CameraDevice device;

	private boolean isPlayEvent;//是否是在播放事件
	private boolean isPlayMp4;
	private LiveCloudListMvFragment cloudSaveVideoListFragment;
	private LiveEventListFragment liveEventListFragment;
	private boolean extFuntion;
	private boolean isTalk = false;
	/**
	 * A value of 1 selects the short bottom panel in landscape timeline mode.
	 */
	private int eventListType = 1;

	private Dialog showComfirmDialog;
	private Dialog showComfirmDialog2;
	
	/**
	 * This switches the screen into event playback. The seek bar is reset to zero and locked, and
	 * the live-only controls are hidden.
	 */
	private void eventPlay() {
		// This touches views, so it is posted to the UI thread and may be called from a device
		// callback thread. Any exception is printed and swallowed, which can leave the controls
		// partly switched.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					time_seek.setEnabled(false);
					setFirstEventTime(LiveView.this,0);
					lightBtn.setVisibility(View.GONE);
					z_2.j("guo..liveview","EVENT_PLAY:timeLength=" + getEventMaxTime(LiveView.this));
					time_seek.setMax(getEventMaxTime(LiveView.this));
					time_seek.setProgress(0);
					// The seek bar max is in seconds, but the total time is kept in milliseconds.
					// For example, an event of 30 gives a max of 30 and a total of 30000.
					setTotalTime(LiveView.this, getEventMaxTime(LiveView.this) * 1000);
					current_time_txt.setText(callTimeData(LiveView.this,0));
					setEventPlaying(LiveView.this, true);
					setCurrentTime(LiveView.this, 0);
					// This check must come before setPlayEvent(true) further down. It reads the
					// previous state, so only the first entry into event playback applies the
					// default mute preference. A repeat entry keeps the icon in line with the
					// paused state instead.
					if (!getIsPlayEvent(LiveView.this)) {

						if(getDefaultPlaybackMute(LiveView.this)){
							play_audio_btn.setImageResource(R.mipmap.sound_off);
							getDevice(LiveView.this).setAudioPlaying(true);
						}else{
							play_audio_btn.setImageResource(R.mipmap.sound_on);
							getDevice(LiveView.this).setAudioPlaying(false);
						}
					} else {
						if (getDevice(LiveView.this).isPaused()) {
							play_audio_btn.setImageResource(R.mipmap.sound_off);
						} else {
							play_audio_btn.setImageResource(R.mipmap.sound_on);
						}
					}

					getMHandler(LiveView.this).sendEmptyMessage(1001);

				z_2.j("guo..liveview","EVENT_PLAY:totalTime=" + getTotalTime(LiveView.this));
					setPlayEvent(LiveView.this, true);
					mProgressBar.setVisibility(View.VISIBLE);
					backLiveTv.setVisibility(View.VISIBLE);
					qualityBtn.setVisibility(View.GONE);
					seekBarRl.setVisibility(View.VISIBLE);
					findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
					soundTouchRl.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This static accessor exposes the private dialog field to code outside an instance.
	 */
	static Dialog getShowComfirmDialog(LiveView view) {
		return view.showComfirmDialog;
	}

	/**
	 * This static bridge lets code outside the instance call the private IM group lookup.
	 */
	static void callGetIMGroup(LiveView view, String deviceName, String deviceUid, String deviceId, boolean isOnline) {
		view.getIMGroup(deviceName, deviceUid, deviceId, isOnline);
	}

	/**
	 * This rebuilds the whole screen layout for the current orientation. Portrait gets the
	 * windowed layout with the video at 16:9 and the list below it. Anything else goes full screen
	 * with the video filling the display. Each branch sets every toggled view, so the call can be
	 * repeated safely on every rotation.
	 */
	private void fullScreenUI() {
		RelativeLayout.LayoutParams seekbarPa = (RelativeLayout.LayoutParams) seekBarRl.getLayoutParams();
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the seek bar hangs below the video. The bottom-alignment rules from
			// landscape are removed so they do not compete with BELOW.
			seekbarPa.addRule(RelativeLayout.BELOW, R.id.play_monitor);
			seekbarPa.removeRule(RelativeLayout.ALIGN_BOTTOM);
			seekbarPa.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			seekbarPa.setMargins(DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10));
			seekBarRl.setLayoutParams(seekbarPa);

			RelativeLayout.LayoutParams soundTouchPa = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
			soundTouchPa.removeRule(RelativeLayout.ABOVE);
			soundTouchPa.addRule(RelativeLayout.ABOVE, R.id.ptz_panel_btn);
			soundTouchRl.setLayoutParams(soundTouchPa);

			RelativeLayout.LayoutParams bottomrlPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
			bottomrlPa.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomrlPa.addRule(RelativeLayout.BELOW, R.id.main_rl);
			bottomrlPa.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			bottomRl.setLayoutParams(bottomrlPa);


         if (cloudSaveVideoListFragment != null) {
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.GONE);
            }


         if (liveEventListFragment != null) {
             if (liveEventListFragment.fileHiddenBtn != null) {
					liveEventListFragment.fileHiddenBtn.setVisibility(View.GONE);
			 }
         }
         
            bottomRl.setVisibility(View.VISIBLE);
			WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Clearing the flag only takes effect once the attributes are written back on the next
            // line.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
            findViewById(R.id.ti).setVisibility(View.VISIBLE);
            findViewById(R.id.land_ll).setVisibility(View.GONE);
            findViewById(R.id.list_info_ll).setVisibility(View.VISIBLE);
			lightBtn.setVisibility(View.VISIBLE);
			recordFlagLandRl.setVisibility(View.GONE);
			settingBtnLand.setVisibility(View.GONE);
			if(device != null){
				if (device.getSession().isRecording()) {
					recordFlagRl.setVisibility(View.VISIBLE);
				}else{
					recordFlagRl.setVisibility(View.GONE);
				}

				if(device.deviceInfo.no_online_num == 1) {
				    onlineNumLl.setVisibility(View.GONE);
                }
			}
            if (isPlayMp4 || isPlayEvent){
                findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
				// With no still image and no timeline, playback shows the plain seek bar.
				if(photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
					seekBarRl.setVisibility(View.VISIBLE);
				}else{
				    // With a timeline, MP4 playback uses the seek bar, while event playback uses
				    // the control bar.
				    if(device.deviceInfo.timeline == 1 && isPlayMp4 ) {
                        seekBarRl.setVisibility(View.VISIBLE);
                        findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
                    }else if(device.deviceInfo.timeline == 1 && isPlayEvent){
                        seekBarRl.setVisibility(View.INVISIBLE);
                        findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    }
                }
		        lightBtn.setVisibility(View.GONE);
				if (device.deviceInfo.ptz == 1) {
					ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.GONE);
				}
                soundTouchRl.setVisibility(View.GONE);
            }else{
                findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the bar's space, so views placed relative to it
                // do not move.
                seekBarRl.setVisibility(View.INVISIBLE);
                lightBtn.setVisibility(View.VISIBLE);
                if (device.deviceInfo.ptz == 1) {
                    ptzPanelBtn.setVisibility(View.VISIBLE);
					landPtzLl.setVisibility(View.GONE);
                }
                // The sound-touch row is shown only when the user's stored preference is on and a
                // talk session is active.
                if (SharedPreferencesMaganger.isUseSoundTouch( LiveView.this, getHelper().getConfig("USER_NAME"))&& isTalk) {
					soundTouchRl.setVisibility(View.VISIBLE);
				}else{
					soundTouchRl.setVisibility(View.GONE);
				}
                // While the still image is showing, the control bar keeps its space but is hidden,
                // and the light button is removed.
                if (photoIv.getVisibility() == View.VISIBLE ) {
                    findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
                    lightBtn.setVisibility(View.GONE);
                }


				// This copies the landscape zoom value into the PTZ panel's zoom bar after this
				// method returns. A failure is only logged.
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        try {
                            if (getPtzFragment(LiveView.this)!= null)
                            {
                                getPtzFragment(LiveView.this).scaleSeekBar.setProgress(landScaleSeekBar.getProgressFloat());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

					}
				},50);

            }
			if(device.deviceInfo.timeline == 1) {
				if (liveEventListFragment != null) {
					liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.VISIBLE);
					liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.VISIBLE);
				}
				if(extFuntion) {
					dotLl.setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams backLiveTvPa = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
				backLiveTvPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,5));

			}
			RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
			fullBtnPa.setMargins(0,0,0,0);

			RelativeLayout.LayoutParams downloadBtnPa = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
			downloadBtnPa.setMargins(0,0,0,0);

			RelativeLayout.LayoutParams downloadProRlPa = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();
			downloadProRlPa.setMargins(0,0,0,0);

            fullImg.setBackgroundResource(R.mipmap.quanpin);
            RelativeLayout.LayoutParams playmoein = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();
            // Integer division runs before the multiply, so the 16:9 height is rounded down to a
            // whole step. For example, 1080 px wide gives 1080 / 16 = 67, then 67 * 9 = 603 px,
            // not 607.
            playmoein.height = (dm.widthPixels / 16) * 9;
            playmoein.width = dm.widthPixels;
            play_monitor.setLayoutParams(playmoein);
            RelativeLayout.LayoutParams monitor2 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            monitor2.height = (dm.widthPixels / 16) * 9;
            monitor2.width = dm.widthPixels;
            monitor2.removeRule(RelativeLayout.CENTER_IN_PARENT);
			changeVrView(device.deviceInfo.isVRDevice);
		} else {
			// This is the reverse of the portrait rules. The bar is pinned to the bottom edge, and
			// BELOW is dropped so it sits over the video.
			seekbarPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			seekbarPa.removeRule(RelativeLayout.BELOW);
			seekbarPa.setMargins(DialogUtil.dip2px(LiveView.this, 10), 0, DialogUtil.dip2px(LiveView.this, 10), DialogUtil.dip2px(LiveView.this, 10));
			seekBarRl.setLayoutParams(seekbarPa);

			RelativeLayout.LayoutParams soundTouchPa = (RelativeLayout.LayoutParams) soundTouchRl.getLayoutParams();
			soundTouchPa.removeRule(RelativeLayout.ABOVE);
			// In landscape the sound-touch row is anchored above the seek bar. The seek bar must
			// therefore stay in the layout, even if invisible, for this anchor to hold.
			soundTouchPa.addRule(RelativeLayout.ABOVE, R.id.seek_bar_rl);
			soundTouchRl.setLayoutParams(soundTouchPa);

			RelativeLayout.LayoutParams bottomrlPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
			bottomrlPa.removeRule(RelativeLayout.BELOW);
			bottomrlPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomrlPa.height = (int) getResources().getDimension(R.dimen.x700);
			bottomRl.setLayoutParams(bottomrlPa);

			if (cloudSaveVideoListFragment != null) {
                cloudSaveVideoListFragment.fileHiddenBtn.setVisibility(View.VISIBLE);
            }

            if (liveEventListFragment != null) {
                if (liveEventListFragment.fileHiddenBtn != null) {
                    liveEventListFragment.fileHiddenBtn.setVisibility(View.VISIBLE);
                }
            }

			if(device.deviceInfo.timeline == 1) {
				RelativeLayout.LayoutParams bottomPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
				bottomPa.removeRule(RelativeLayout.BELOW);
				bottomPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// An eventListType of 1 gives the short bottom panel, and any other value gives
				// the tall one.
				if(eventListType == 1) {
					bottomPa.height = (int) getResources().getDimension(R.dimen.x150);
				}else{
					bottomPa.height = (int) getResources().getDimension(R.dimen.x700);
				}
				dotLl.setVisibility(View.GONE);
				bottomRl.setLayoutParams(bottomPa);


				if (liveEventListFragment != null) {
					liveEventListFragment.rootView.findViewById(R.id.calendarView).setVisibility(View.GONE);
					liveEventListFragment.rootView.findViewById(R.id.date_select_rl).setVisibility(View.GONE);

				}
				RelativeLayout.LayoutParams backLiveTvPa = (RelativeLayout.LayoutParams) backLiveTv.getLayoutParams();
				backLiveTvPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,30));
				RelativeLayout.LayoutParams landPtzLlPa = (RelativeLayout.LayoutParams) landPtzLl.getLayoutParams();

				RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();
				RelativeLayout.LayoutParams downloadBtnPa = (RelativeLayout.LayoutParams) downloadBtn.getLayoutParams();
				RelativeLayout.LayoutParams downloadProRlPa = (RelativeLayout.LayoutParams) downloadProRl.getLayoutParams();

				if(photoIv.getVisibility() == View.VISIBLE ){
					fullBtnPa.setMargins(0,0,0,DialogUtil.dip2px(LiveView.this,0));
				}else{
					fullBtnPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
					downloadBtnPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
					downloadProRlPa.setMargins(0,0,0,(int) getResources().getDimension(R.dimen.x20));
				}
				// On the second pager page in landscape timeline mode, the bottom panel is hidden
				// entirely.
				if(mViewPager.getCurrentItem() == 1) {
					bottomRl.setVisibility(View.GONE);
				}
			}else{
				RelativeLayout.LayoutParams bottomPa = (RelativeLayout.LayoutParams) bottomRl.getLayoutParams();
				bottomPa.removeRule(RelativeLayout.BELOW);
				bottomPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomPa.height = (int) getResources().getDimension(R.dimen.x700);
				bottomRl.setLayoutParams(bottomPa);
				// Without a timeline, landscape shows no bottom panel at all. Only its size is
				// prepared here.
				bottomRl.setVisibility(View.GONE);
				RelativeLayout.LayoutParams fullBtnPa = (RelativeLayout.LayoutParams) fullBtn.getLayoutParams();

				fullBtnPa.setMargins(0,0,(int) getResources().getDimension(R.dimen.x20),0);
			}


			WindowManager.LayoutParams attr = getWindow().getAttributes();
            // The flag is only applied by setAttributes further down, after the other views have
            // been switched.
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			findViewById(R.id.ti).setVisibility(View.GONE);
            findViewById(R.id.land_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.list_info_ll).setVisibility(View.GONE);
            findViewById(R.id.ctrl_bar).setVisibility(View.GONE);
			lightBtn.setVisibility(View.GONE);
			recordFlagRl.setVisibility(View.GONE);
            if (device != null) {
                if (device.getSession().isRecording()) {
                    recordFlagLandRl.setVisibility(View.VISIBLE);
                }else{
                    recordFlagLandRl.setVisibility(View.GONE);
                }
            }
			getWindow().setAttributes(attr);

            if (isPlayMp4 || isPlayEvent){
                // vrexttype 3 is handled the same as a PTZ device for the pan controls.
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                    ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.GONE);
                }

				settingBtnLand.setVisibility(View.GONE);
                findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                if(photoIv.getVisibility() == View.GONE && device.deviceInfo.timeline == 0) {
					seekBarRl.setVisibility(View.VISIBLE);
				}else if(!isPlayMp4){
					seekBarRl.setVisibility(View.INVISIBLE);
				}
                soundTouchRl.setVisibility(View.GONE);
            }else{
                if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
					ptzPanelBtn.setVisibility(View.GONE);
					landPtzLl.setVisibility(View.VISIBLE);
					// Here only vrexttype 3 qualified, so the landscape row stays but its pan
					// panel is hidden.
					if(device.deviceInfo.ptz == 0){
						landPtzPanelLl.setVisibility(View.GONE);
					}
				}
                findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                micLandBtn.setVisibility(View.VISIBLE);
                photoLandBtn.setVisibility(View.VISIBLE);
                recordLandBtn.setVisibility(View.VISIBLE);
                seekBarRl.setVisibility(View.INVISIBLE);
                if (photoIv.getVisibility() == View.VISIBLE ) {
                    if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
						ptzPanelBtn.setVisibility(View.GONE);
						landPtzLl.setVisibility(View.GONE);
					}
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                }
                if (SharedPreferencesMaganger.isUseSoundTouch( LiveView.this, getHelper().getConfig("USER_NAME"))&& isTalk) {
					soundTouchRl.setVisibility(View.VISIBLE);
				}else{
					soundTouchRl.setVisibility(View.GONE);
				}
            }
            fullImg.setBackgroundResource(R.mipmap.quanpinshouqi);
            RelativeLayout.LayoutParams playmoein = (RelativeLayout.LayoutParams) play_monitor.getLayoutParams();
            playmoein.width = dm.widthPixels;
            playmoein.height = dm.heightPixels;
            play_monitor.setLayoutParams(playmoein);
            RelativeLayout.LayoutParams monitor2 = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
            monitor2.height = dm.heightPixels;
            // The width is derived from the screen height at 16:9, again dividing first. For
            // example, 1080 px high gives 1080 / 9 = 120, then 120 * 16 = 1920 px. It is then
            // centred, so a wider screen leaves bars at the sides.
            monitor2.width = monitor2.height / 9 * 16;
            monitor2.addRule(RelativeLayout.CENTER_IN_PARENT);

			// This runs the other way to the portrait branch, copying the PTZ panel's zoom into
			// the landscape zoom bar. It is deferred by 100 ms, and is skipped when there is no
			// PTZ fragment.
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getPtzFragment(LiveView.this)!= null) {
                        try {
                            landScaleSeekBar.setProgress(getPtzFragment(LiveView.this).scaleSeekBar.getProgressFloat());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
					}
				}
			},100);

		}
	}

	/**
	 * This static accessor exposes the second private dialog field.
	 */
	static Dialog getShowComfirmDialog2(LiveView view) {
		return view.showComfirmDialog2;
	}

	/**
	 * This static bridge lets code outside the instance call the private package service lookup.
	 */
	static void callGetPackageService(LiveView view) {
		view.getPackageService();
	}

}
