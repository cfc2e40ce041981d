package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter.onSwipeListener;
import cn.welvefen.ybox.R;
import com.blankj.utilcode.util.z_2;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.c_2;
import com.warkiz.widget.h_2;

import app.device.PlayRecordCallback;
import app.callback3.TouchListener;
import app.callback3.DeviceListListener;
import app.callback3.SplitFloatListener;
import app.callback3.DeviceUiListener;
import app.callback3.CloudDownloadListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.callback3.IoCtrlListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;

@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity  implements ViewFactory,OnTouchListener,FrameInfoListener,DeviceUiListener,
FileListener,VideoSink,IoCtrlListener,DeviceListListener,TouchListener,CloudDownloadListener,onSwipeListener,OnClickListener,TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
	@BindView(R.id.fullBtn)
	public RelativeLayout fullBtn;
	@BindView(R.id.fullBtnLand)
	public RelativeLayout fullBtnLand;
	@BindView(R.id.backLiveTv)
	public TextView backLiveTv;
	@BindView(R.id.landBackLiveTv)
	public TextView landBackLiveTv;
	@BindView(R.id.fullImg)
	public ImageView fullImg;

	@BindView(R.id.qualityBtn)
	public TextView qualityBtn;
	@BindView(R.id.LandQualityBtn)
	public TextView LandQualityBtn;
	@BindView(R.id.landScaleSeekBar)
	public IndicatorSeekBar landScaleSeekBar;

	@BindView(R.id.lightBtn)
	public ImageView lightBtn;

	@BindView(R.id.settingBtn)
	public ImageView settingBtn;
	@BindView(R.id.settingBtnLand)
	public ImageView settingBtnLand;

	@BindView(R.id.photoBtn)
	public ImageView photoBtn;

	@BindView(R.id.photoLandBtn)
	public ImageView photoLandBtn;
	@BindView(R.id.reconnectBtn)
	public ImageView reconnectBtn;

	@BindView(R.id.volSeekBar)
	public SeekBar volSeekBar;

	@BindView(R.id.briSeekBar)
	public SeekBar briSeekBar;

	@BindView(R.id.micLandBtn)
	public ImageView micLandBtn;

    @BindView(R.id.recordBtn)
    public ImageView recordBtn;

    @BindView(R.id.recordLandBtn)
    public ImageView recordLandBtn;
    @BindView(R.id.eventBtn)
    public ImageView eventBtn;

    @BindView(R.id.audioBtn)
    public ImageView audioBtn;
    @BindView(R.id.play_audio_btn)
    public ImageView play_audio_btn;
    @BindView(R.id.play_audio_btn_land)
    public ImageView play_audio_btn_land;


	@BindView(R.id.land_play_btn)
	public ImageView land_play_btn;

    @BindView(R.id.play_btn)
    public ImageView play_btn;

	@BindView(R.id.mProgressBar)
	public ProgressBar mProgressBar;

    @BindView(R.id.time_seek)
    public SeekBar time_seek;

	@BindView(R.id.land_time_seek)
	public SeekBar land_time_seek;
	@BindView(R.id.seekBarParentLayout)
	public LinearLayout seekBarParentLayout;

	@BindView(R.id.current_time_txt)
	public TextView current_time_txt;

	@BindView(R.id.land_current_time_txt)
	public TextView land_current_time_txt;
	@BindView(R.id.diagnosisTv)
	public TextView diagnosisTv;

	/**
	 * Set to true when the event button asks for the write permission without getting it, and to
	 * false once the permission is held.
	 */
	public boolean isShowPermission;


	private void initOnClickListener() {


		diagnosisTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Diagnosis is requested only when a device is present. Most other handlers
				// dereference the device without this check.
				if(LiveViewNew.getDevice2(LiveViewNew.this) != null)
					LiveViewNew.callGetDiagDoc(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this));
			}
		});
		fullBtn.setOnClickListener(new FullScreenClickListener());
		fullImg.setOnClickListener(new FullScreenClickListener());
		fullBtnLand.setOnClickListener(new FullScreenClickListener());

        lightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LiveViewNew.isReceiveFrame(LiveViewNew.this))
                    return;

                // The light button does nothing when lignt_black is 1 and function[0] is 0, or
                // when lignt_new_logic_nobotton is 1.
                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_black == 1 && LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.function[0] == 0x0)
                    return;

                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic_nobotton==1)
                    return;

                byte[] func = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.function;

                int status;
                // Devices flagged with any of the new light logics report lightStatusTemp and use
                // the new dispatch. All others use lightstatus and the old dispatch.
                if(LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic == 1 || LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_new_logic_nonone == 1 || LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lignt_black == 1){
                    status = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lightStatusTemp;
                    LiveViewNew.dispatchNewLightBtnLight(LiveViewNew.this, status, func);
                }else{
                    status = LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.lightstatus;
                    LiveViewNew.dispatchOldLightStatus(LiveViewNew.this, status, func);
                }
            }
        });

        recordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording toggles only when neither the progress bar nor the reconnect button is
                // shown. The landscape record button does not check this.
                if (mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE) {
                    LiveViewNew.invokeSetRecord(LiveViewNew.this);
                }
            }
        });
        recordLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    LiveViewNew.invokeSetRecord(LiveViewNew.this);
            }
        });
		// The per-user duplex preference picks the talk mode. With duplex, a tap toggles talk.
		// Without it, talk is push-to-hold on the mic button.
		if(SharedPreferencesMaganger.getTalkDuplex(this, getHelper().getConfig("USER_NAME"))){
			micLandBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE){
							// In AP mode talk starts without the talk permission check.
							if (LiveViewNew.isApMode(LiveViewNew.this) == true) {
								setTalk();
							}else {
								if(PermissionUtil.checkPermission(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo,PermissionUtil.permission_talk)){
									setTalk();
								}
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}else {
			micLandBtn.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					z_2.j("guo..onTouch", "event.getAction() = " + e.getAction());

					// Pressing starts talking and releasing stops listening. Other actions change
					// nothing.
					switch (e.getAction()) {
						case MotionEvent.ACTION_DOWN:
							audioBtn.setBackgroundResource(R.mipmap.sound_on);
							micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land_p);
							LiveViewNew.invokeStartTalkDuplex(LiveViewNew.this);
							break;

						case MotionEvent.ACTION_UP:
							LiveViewNew.getDevice2(LiveViewNew.this).stopListening();
							micLandBtn.setBackgroundResource(R.mipmap.mic_btn_land);
							break;
					}
					// Every touch is consumed, so no click is delivered to this button in
					// push-to-talk mode.
					return true;
				}
			});
		}

        setSelectorDrawable(photoBtn, getResources().getColor(R.color.gray_color),
                getResources().getColor(R.color.white));


        photoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When split_view is 1, the split variant of the snapshot is saved instead of a
                // single photo.
                if (LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    LiveViewNew.invokeSavePhoneSplit(LiveViewNew.this);
                } else {
                    LiveViewNew.invokeSavePhoto(LiveViewNew.this);
                }
            }
        });
        eventBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LiveViewNew.isReceiveFrame(LiveViewNew.this))
                    return;
                // If the write permission is not granted, isShowPermission is set to true and
                // nothing else happens.
                if(requestPermission(CODE_FOR_WRITE_PERMISSION)){
                    isShowPermission = false;
                    // The event list opens only while live_timeover_rl is hidden, the playback
                    // permission is held, and the stream is neither loading nor showing reconnect.
                    if(findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE){
                        try{
                            if(PermissionUtil.checkPermission(LiveViewNew.this, LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo,PermissionUtil.permission_playback)){
                                if(mProgressBar.getVisibility() == View.GONE && reconnectBtn.getVisibility() == View.GONE){
                                    LiveViewNew.dispatchChangeEventList(LiveViewNew.this);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    isShowPermission = true;
                }
            }
        });

        photoLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveViewNew.getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
                    LiveViewNew.invokeSavePhoneSplit(LiveViewNew.this);
                } else {
                    LiveViewNew.invokeSavePhoto(LiveViewNew.this);
                }
            }
        });
        audioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LiveViewNew.isReceiveFrame(LiveViewNew.this))
                    return;
                LiveViewNew.invokeSetMute(LiveViewNew.this);
            }
        });
		play_audio_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveViewNew.invokeSetPlaybackMute(LiveViewNew.this);
			}
		});
		play_audio_btn_land.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LiveViewNew.invokeSetPlaybackMute(LiveViewNew.this);
			}
		});
        qualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCH();
            }
        });
        LandQualityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCH();
            }
        });
		landScaleSeekBar.setOnSeekChangeListener(new c_2() {
			@Override
			public void a(IndicatorSeekBar seekBar) {
                // Starting a drag on the landscape scale bar marks the device as connected.
                LiveViewNew.getDevice2(LiveViewNew.this).connected = true;

			}

			// Zoom is sent to the recordController only when tracking stops, not on every progress
			// change.
			@Override
			public void b(IndicatorSeekBar seekBar) {
				z_2.j("guo..","onStopTrackingTouch");
				try{
					float now = seekBar.getProgressFloat();
					// The float progress is scaled and truncated into the integer zoom scale: 0
					// gives 10, 1.5 gives 25, and 1.55 gives 15 + 10 = 25.
					int ss = (int)(seekBar.getProgressFloat()*10) + 10;
					LiveViewNew.getDevice2(LiveViewNew.this).recordController.setZoomScale(ss);
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void c(h_2 indicatorSeekBar) {
				float nnnn = indicatorSeekBar.c;
				if(indicatorSeekBar.d)
					LiveViewNew.getPtzFragment(LiveViewNew.this).scaleSeekBar.setProgress(indicatorSeekBar.c);
			}
		});


		class SeekTimeChangeListener implements SeekBar.OnSeekBarChangeListener {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser && LiveViewNew.isPlayEvent(LiveViewNew.this)){
					// Progress is in seconds and is multiplied by 1000 before formatting. Labels
					// update only for user drags during event playback.
					current_time_txt.setText(LiveViewNew.invokeTimeData(LiveViewNew.this, progress*1000));
					land_current_time_txt.setText(LiveViewNew.invokeTimeData(LiveViewNew.this, progress*1000));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// The seeking flag stays true for the whole drag and is cleared in
				// onStopTrackingTouch.
				LiveViewNew.setOnSeekbar(LiveViewNew.this, true);
				if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
					LiveViewNew.setSeekBarClick(LiveViewNew.this, true);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LiveViewNew.setOnSeekbar(LiveViewNew.this, false);
				if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
					LiveViewNew.setSeekBarClick(LiveViewNew.this, false);

					// seek the event playback to the dragged position, offset by the event's start time
					int progress_value = seekBar.getProgress();
					progress_value = progress_value + LiveViewNew.getEventStartTime(LiveViewNew.this);


					LiveViewNew.invokeSeekEventRecord(LiveViewNew.this, progress_value);
				}else if(LiveViewNew.isPlaying(LiveViewNew.this)){
					LiveViewNew.invokeSeekToMp4(LiveViewNew.this, seekBar.getProgress());
				}else {
					LiveViewNew.invokePlayMp4(LiveViewNew.this, seekBar.getProgress());
				}
			}
		}

		time_seek.setOnSeekBarChangeListener(new SeekTimeChangeListener());
		// The portrait and landscape time bars each get their own listener instance. The listener
		// holds no state of its own, so both behave the same.
		land_time_seek.setOnSeekBarChangeListener(new SeekTimeChangeListener());

		/*
		* 跳转到，其他设置界面
		**/
		settingBtn.setVisibility(View.VISIBLE);
		settingBtnLand.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(LiveViewNew.getDevice2(LiveViewNew.this).isRecording()){
						// A session recording is toggled off before leaving for settings.
						if(LiveViewNew.getDevice2(LiveViewNew.this).getSession().isRecording()){
							LiveViewNew.invokeSetRecord(LiveViewNew.this);
						}
						LiveViewNew.callGotoSettings(LiveViewNew.this, false);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		settingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(LiveViewNew.getDevice2(LiveViewNew.this).isMuted()){
						// As in the landscape handler, recording is stopped first so it does not
						// continue while settings are open.
						if(LiveViewNew.getDevice2(LiveViewNew.this).getSession().isRecording()){
							LiveViewNew.invokeSetRecord(LiveViewNew.this);
						}
						LiveViewNew.callGotoSettings(LiveViewNew.this, false);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		class PlayPauseClickListener implements OnClickListener{
			@Override
				public void onClick(View v) {
					if(LiveViewNew.isPlayEvent(LiveViewNew.this)){
						z_2.j("guo..event","firstEventTime = " + LiveViewNew.getFirstEventTime(LiveViewNew.this) + ",totalTime="+ LiveViewNew.getTotalTime(LiveViewNew.this));
						// A first event time of 0 means event playback has not started yet, so it
						// is started. Otherwise the button toggles between resume and pause.
						if(LiveViewNew.getFirstEventTime(LiveViewNew.this) == 0){
							LiveViewNew.runPlayEventRecord(LiveViewNew.this);	//开始播放;

						}else if(!LiveViewNew.isEventPlaying(LiveViewNew.this)){
							///事件回放暂停后进行播放
							LiveViewNew.invokeResumeEventRecord(LiveViewNew.this);
						}else{
							///事件回放进行暂停
							LiveViewNew.runPauseEventRecord(LiveViewNew.this);
						}
					}else{
						// The portrait and landscape play buttons always get the same icon, so
						// both layouts stay in step.
						if(LiveViewNew.getDevice2(LiveViewNew.this).isTalking()){
							if(LiveViewNew.isPlaying(LiveViewNew.this)){
								LiveViewNew.setPlaying(LiveViewNew.this, false);
								LiveViewNew.getDevice2(LiveViewNew.this).startStream();
								play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
								land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
							}else{
								LiveViewNew.setPlaying(LiveViewNew.this, true);
								LiveViewNew.getDevice2(LiveViewNew.this).stopSession();
								play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
								land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
							}
						}else{
							LiveViewNew.getUiHandler(LiveViewNew.this).sendEmptyMessage(199);
							play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
							land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
						}


					}
				}
		}

		play_btn.setOnClickListener(new PlayPauseClickListener());
		land_play_btn.setOnClickListener(new PlayPauseClickListener());


        reconnectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveViewNew.invokeReconnect(LiveViewNew.this);
            }
        });
		class BackLiveClickListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				LiveViewNew.invokeDoBackLive(LiveViewNew.this);
			}
		}
        backLiveTv.setOnClickListener(new BackLiveClickListener());
		landBackLiveTv.setOnClickListener(new BackLiveClickListener());


		volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LiveViewNew.setSettingVol(LiveViewNew.this, false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Volume and brightness adjustments exclude each other. Here volume is applied
				// only while no brightness change is in progress. The flag set here is cleared
				// only in onStopTrackingTouch.
				if(!LiveViewNew.isSettingBri(LiveViewNew.this)){
					LiveViewNew.setSettingVol(LiveViewNew.this, true);
					LiveViewNew.invokeSetVolume(LiveViewNew.this, progress, true);
				}
			}
		});

		briSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LiveViewNew.setSettingBri(LiveViewNew.this, false);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// This is the mirror of the volume rule: brightness is applied only while no
				// volume change is in progress.
				if(!LiveViewNew.isSettingVol(LiveViewNew.this)){
					LiveViewNew.setSettingBri(LiveViewNew.this, true);
					LiveViewNew.invokeSetBrightness(LiveViewNew.this, progress, true);
				}
			}
		});
		// forward touches near the time seek bar to it, with x clamped to its width
		seekBarParentLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Rect rect = new Rect();
				time_seek.getHitRect(rect);
				// Only touches within 500 px above or below the time seek bar's hit rect are
				// forwarded; outside that band false is returned, so the parent does not consume
				// the touch.
				if (motionEvent.getY() >= (rect.top - 500) &&
						motionEvent.getY() <= (rect.bottom + 500)) {
					// The forwarded event is placed at the bar's vertical centre, and x is moved
					// into the bar's own coordinates and clamped to its width. For example, with
					// rect.left = 40 and width = 600, a touch at x = 20 becomes 0 and a touch at x
					// = 700 becomes 600.
					float y = rect.top + rect.height()/2;
					float x = motionEvent.getX() - rect.left;
					if (x < 0) {
						x = 0;
					} else if (x > rect.width()) {
						x = rect.width();
					}
					MotionEvent me = MotionEvent.obtain(motionEvent.getDownTime(),
							motionEvent.getEventTime(), motionEvent.getAction(),
							x, y, motionEvent.getMetaState());
					return time_seek.onTouchEvent(me);
				} else
					return false;
			}
		});



	}


	/**
	 * Ignored until a frame has been received. On a pad in landscape it finishes the activity.
	 * Otherwise it requests portrait only from landscape or any non-portrait orientation, and
	 * landscape from portrait.
	 */
	class FullScreenClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				if (!LiveViewNew.isReceiveFrame(LiveViewNew.this))
					return;
				// On a pad, landscape is treated as the exit path rather than a rotation.
				if(UbiaApplication.isSupportPad && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					finish();
				}else{
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}


		}

	}



}
