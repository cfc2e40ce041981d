package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Message;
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
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.callback3.CloudDownloadListener;
import app.callback3.DeviceUiListener;
import callback.EventListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.device.PlayRecordCallback;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.widget.CloudVideoAdapter.onSwipeListener;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.sylato.vr.GLView.GLViewTouch;
import com.warkiz.widget.IndicatorSeekBar;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener, EventListener,
    VideoSink, IoCtrlListener, GLViewTouch, CloudDownloadListener, onSwipeListener, OnClickListener,
    TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {
	@BindView
	public GLView monitor;
	@BindView
	public IjkVideoView play_monitor;
	@BindView
	public ImageView reconnectBtn;
	@BindView
	public ImageView play_btn;
	@BindView
	public ImageView settingBtn;

	@BindView
	public RelativeLayout fullBtn;
    @BindView

	public ProgressBar mProgressBar;

	@BindView
	public ImageView audioBtn;
	@BindView
	public ImageView play_audio_btn;
	@BindView
	public ImageView fullImg;
	@BindView
	public ImageView photoBtn;
	@BindView
	public ImageView photoLandBtn;
	@BindView
	public ImageView eventBtn;

	@BindView
	public ImageView recordBtn;
	@BindView
	public ImageView lightBtn;

	@BindView
	public TextView qualityBtn;
	@BindView
	public TextView LandQualityBtn;
	@BindView
	public LinearLayout seekBarParentLayout;
	@BindView
	public TextView diagnosisTv;

	@BindView
	public ImageView settingBtnLand;
	@BindView
	public ImageView recordLandBtn;

	@BindView
	public TextView backLiveTv;
	@BindView
	public TextView current_time_txt;
	@BindView
	public SeekBar time_seek;
	@BindView
	public SeekBar volSeekBar;
	@BindView
	public SeekBar briSeekBar;

	@BindView
	public IndicatorSeekBar landScaleSeekBar;

	public IndicatorSeekBar scaleSeekBar;

	public boolean isShowPermission;
	/**
	 * This listener is shared by the full-screen button and its image. It toggles between portrait
	 * and landscape.
	 */
	class OrientationClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// On a pad that is already in landscape, this button closes the activity instead
				// of rotating it.
				if (UbiaApplication.isSupportPad && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					finish();
				}
				else {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						// && binds tighter than ||. The bottom layout is hidden when the device is
						// not a pad and timeline is 0. It is also hidden when timeline is 1 and
						// the event list type is 0, and that second case applies on pads too.
						if ((!UbiaApplication.isSupportPad) && getDevice(LiveView.this).deviceInfo.timeline == 0 ||
								getDevice(LiveView.this).deviceInfo.timeline == 1 && getEventListType(LiveView.this) == 0) {
							bottomRl.setVisibility(View.GONE);
						}

					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void initOnClickListener() {
		diagnosisTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getDevice(LiveView.this) != null)
					fetchDiagDoc(LiveView.this, getDevice(LiveView.this));
			}
		});
		fullBtn.setOnClickListener(new OrientationClickListener());
		fullImg.setOnClickListener(new OrientationClickListener());
		lightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The light, event and audio controls do nothing until frames are being received.
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				// No action is taken when lignt_black is 1 and function[0] is 0, or when
				// lignt_new_logic_nobotton is 1. The second condition alone is enough because of
				// operator precedence.
				if (getDevice(LiveView.this).deviceInfo.lignt_black == 1
						&& getDevice(LiveView.this).deviceInfo.function[0] == (byte) 0x00
						|| getDevice(LiveView.this).deviceInfo.lignt_new_logic_nobotton == 1) {
				}  else {
					byte[] function = getDevice(LiveView.this).deviceInfo.function;
					int lightstatus = getDevice(LiveView.this).deviceInfo.lightstatus;
					// Devices using any of the newer light flags are driven from lightStatusTemp.
					// The lightstatus read above is only used by the old path.
					if (getDevice(LiveView.this).deviceInfo.lignt_new_logic == 1
                            || getDevice(LiveView.this).deviceInfo.lignt_new_logic_nonone == 1
							|| getDevice(LiveView.this).deviceInfo.lignt_black == 1) {
						lightstatus = getDevice(LiveView.this).deviceInfo.lightStatusTemp;
						invokeNewLightBtnLightLogic(LiveView.this,lightstatus,function);
					}else {
						callOldLightBtnLightLogic(LiveView.this,lightstatus,function);
					}

				}
			}
		});

		recordBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recording is toggled only when the view is neither loading nor showing the
				// reconnect button.
				if (mProgressBar.getVisibility() == View.GONE
						&& reconnectBtn.getVisibility() == View.GONE) {
					callSetRecord(LiveView.this);
				}
			}
		});

        recordLandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    callSetRecord(LiveView.this);
            }
        });

		setSelectorDrawable(photoBtn, (getResources().getColor(R.color.gray_color)),
				(getResources().getColor(R.color.white)));

		// 抓拍
		photoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				invokeSavePhoto(LiveView.this);
			}
		});

		eventBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				// Without the write permission, the flag is set and the tap is dropped. The user
				// has to tap again after granting it.
				boolean hasPermission = requestPermission(CODE_FOR_WRITE_PERMISSION);
				if (hasPermission) {
					isShowPermission = false;
				} else {
					isShowPermission = true;
					return;
				}
				// Event list switching is allowed only while the time-over layout is hidden. Even
				// then, it needs playback permission, no loading spinner, and no reconnect button.
				if(findViewById(R.id.live_timeover_rl).getVisibility() == View.GONE) {
					try {
						if (!PermissionUtil.checkPermission(LiveView.this, getDevice(LiveView.this).deviceInfo, PermissionUtil.permission_playback)) {

						} else if (mProgressBar.getVisibility() == View.GONE
								&& reconnectBtn.getVisibility() == View.GONE) {
							callChangeEventList(LiveView.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		photoLandBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				invokeSavePhoto(LiveView.this);
			}
		});
		// 声音
		audioBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!getIsReceiveFrame(LiveView.this)){
					return;
				}
				invokeSetMute(LiveView.this);
			}
		});
		play_audio_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				invokeSetPlaybackMute(LiveView.this);
			}
		});
		//按钮点击切换清晰度
		qualityBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				changeCH();
			}
		});
		//按钮点击切换清晰度
		LandQualityBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				changeCH();
			}
		});

		//调整焦距
		landScaleSeekBar.setOnSeekChangeListener(new com.warkiz.widget.OnSeekChangeListener() {
			@Override
			public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
				// The connected flag is set when the drag starts. It is reset on release only in
				// the focus == 0 branch.
				getDevice(LiveView.this).connected = true;
			}

			@Override public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
				z_2.j("guo..", "onStopTrackingTouch");
				try {
					// 焦距按0.5取整后放大10倍
					float zoomLevel = seekBar.getProgressFloat() * 5 + 1;
					// The slider maps to a zoom level of progress × 5 + 1, rounded down to a
					// multiple of 0.5 and then scaled by 10. For example, progress 0.37 gives
					// 2.85, which rounds down to 2.5 and is sent as 25.
					int zoom = (int) ((zoomLevel - zoomLevel % 0.5f) * 10);
					getDevice(LiveView.this).recordController.setLensZoom(zoom);
					if(getDevice(LiveView.this).deviceInfo.focus == 0) {
						if (getPtzFragment(LiveView.this) != null) {
							// Any pending message 0 is removed before a new one is posted, so
							// quick drags leave only the latest zoom value. The PTZ handler
							// receives that value 2 seconds after the last release.
							if (getPtzFragment(LiveView.this).handler.hasMessages(0)) {
								getPtzFragment(LiveView.this).handler.removeMessages(0);
							}
							Message message = new Message();
							message.arg1 = zoom;
							message.what = 0;
							getPtzFragment(LiveView.this).handler.sendMessageDelayed(message, 2000);
						}
						getDevice(LiveView.this).connected = false;
						// Releasing below 1.0 also recentres the monitor view.
						if(seekBar.getProgressFloat()<1.0){
							monitor.moveCenter();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override public void onSeeking(com.warkiz.widget.SeekParams seekParams) {
				float progress = seekParams.progressFloat;
				if (seekParams.fromUser){
					// Only user drags are copied to the portrait zoom bar, which keeps both bars
					// in step.
					scaleSeekBar.setProgress(progress);
				}
			}
		});
		// 时间进度条
        time_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                setOnSeekbar(LiveView.this, false);
                if (getIsPlayEvent(LiveView.this)) {
                    setIsSeekBarClick(LiveView.this, false);
                    // In event playback the bar's progress is an offset from the event start, so
                    // the start time is added before seeking.
                    int progress = seekBar.getProgress() + getEventStartTime(LiveView.this);
                    invokeSeekEventRecord(LiveView.this, progress);
                }
                else if (UbiaApplication.isHiCamPlayer) {
                    if (getIsPlaying(LiveView.this)) {
                        if (play_monitor != null) {
                            play_monitor.seekTo(seekBar.getProgress());
                        }
                    } else {
                        // If nothing is playing, the MP4 is started from the dragged position
                        // instead of being seeked.
                        callPlayMp4(LiveView.this, seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setOnSeekbar(LiveView.this, true);
                if (getIsPlayEvent(LiveView.this)) {
                    setIsSeekBarClick(LiveView.this, true);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && getIsPlayEvent(LiveView.this)) {
                    // The progress is multiplied by 1000 before formatting the label.
                    current_time_txt.setText(callTimeData(LiveView.this, progress * 1000));
                }
            }
        });


		settingBtn.setVisibility(View.VISIBLE);
		settingBtnLand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // Settings open only when the device reports muted. An active recording
                    // triggers callSetRecord first.
                    if (getDevice(LiveView.this).isMuted()) {
                        if (getDevice(LiveView.this).getSession().isRecording()) {
                            callSetRecord(LiveView.this);
                        }
                        openSettings(LiveView.this,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
		settingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    if (getDevice(LiveView.this).isMuted()) {
                        if (getDevice(LiveView.this).getSession().isRecording()) {
                            callSetRecord(LiveView.this);
                        }
                        openSettings(LiveView.this,false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//开始/暂停播放
		play_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getIsPlayEvent(LiveView.this)) {
					z_2.j("guo..event", "firstEventTime = " + getFirstEventTime(LiveView.this) + ",totalTime=" + getTotalTime(LiveView.this));
					// A first event time of 0 means event playback has not been started yet.
					// Otherwise the button toggles between pause and resume.
					if (getFirstEventTime(LiveView.this) == 0) {
                        invokePlayEventRecord(LiveView.this);
					} else {
						if (!isEventPlaying(LiveView.this)) {
                            callResumeEventRecord(LiveView.this);
						} else {
                            invokePauseEventRecord(LiveView.this);
						}
					}
				} else if (UbiaApplication.isHiCamPlayer) {
					if (play_monitor.currentState == 5) {
						callPlayIjk(LiveView.this, 1);
					} else {
                        invokePauseMp4(LiveView.this);
					}
				}
			}

		});

		reconnectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callReconnect(LiveView.this);
			}
		});
		backLiveTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runBackLive(LiveView.this);
			}
		});
		// 音量调节条
        volSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                setIsSettingVol(LiveView.this, false);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The volume and brightness bars exclude each other. Each one acts only while the
                // other's flag is clear, and it clears its own flag when tracking stops.
                if (!getIsSettingBri(LiveView.this)) {
                    setIsSettingVol(LiveView.this, true);
                    callSetVolume(LiveView.this, progress, true);
                }
            }
        });

		// 调节亮度
        briSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                setIsSettingBri(LiveView.this, false);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Brightness changes are ignored while a volume change is still flagged as in
                // progress.
                if (!getIsSettingVol(LiveView.this)) {
                    setIsSettingBri(LiveView.this, true);
                    invokeSetBrightness(LiveView.this, progress, true);
                }
            }
        });


		// 把父布局上的触摸转给时间条，扩大其可触范围
		seekBarParentLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Rect seekRect = new Rect();
				time_seek.getHitRect(seekRect);
				// Touches more than 500 px above or below the bar's hit rectangle are not
				// consumed. Everything inside that band is forwarded to the bar, so the whole
				// parent strip acts as the time slider.
				if (motionEvent.getY() < (seekRect.top - 500) || motionEvent.getY() > (seekRect.bottom + 500))
					return false;
				// The forwarded y is fixed at the middle of the bar. The forwarded x is clamped to
				// the bar's width, so a drag off either end pins the thumb at 0 or at max. For
				// example, with left 40 and width 600, a touch at 700 gives 660, which is clamped
				// to 600.
				float y = seekRect.top + (seekRect.height() / 2);
				float x = motionEvent.getX() - seekRect.left;
				if (x < 0) x = 0;
				else if (x > seekRect.width()) x = seekRect.width();
				MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
				return time_seek.onTouchEvent(event);
			}
		});

	}
	private void initIjkPlayer() {
		// 初始化ijkplayer
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");

	}



}
