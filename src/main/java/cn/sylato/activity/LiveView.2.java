package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SimpleListenerProxy;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.PtzCruiseInfo;
import cn.sylato.bean.PtzPresetInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.google.gson.Gson;
import com.sylato.IOTC.Packet;
import com.sylato.vr.GLView;
import com.warkiz.widget.IndicatorSeekBar;
import com.brarivo.android.library.imageloader.photoview.PhotoView;

import app.dialog.DialogHelper;
import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import java.util.ArrayList;
import java.util.List;

import app.device.PlayRecordCallback;

/**
 * 直播视图
 */

@SuppressLint({"NewApi"})
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener
        , DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener,
        LongFocusCallbackInterface, CloudLoadCallbackInterface, PlayRecordCallback {
    @BindView(R.id.land_scale_seekbar_rl)
    public RelativeLayout LandScaleSeekBarRl;
    @BindView(R.id.live_sound_ds)
    public ImageView audioBtn;
    @BindView(R.id.back_live_tv)
    public TextView backLiveTv;
    @BindView(R.id.brightness_seek_ll)
    public LinearLayout briSeekBarLl;
    @BindView(R.id.current_time_txt)
    public TextView current_time_txt;
    @BindView(R.id.live_diagnosis_txt)
    public TextView diagnosisTv;
    @BindView(R.id.dot_ll)
    public LinearLayout dotLl;
    @BindView(R.id.download_btn)
    public RelativeLayout downloadBtn;
    @BindView(R.id.download_pro_rl)
    public RelativeLayout downloadProRl;
    @BindView(R.id.down_pro_tv)
    public TextView downloadProTv;
    @BindView(R.id.down_pro_bar)
    public RingProgressBar downloadProgressBar;
    @BindView(R.id.live_event_btn)
    public ImageView eventBtn;
    @BindView(R.id.land_ptz_rl)
    public LinearLayout landPtzLl;
    @BindView(R.id.landPtzPanel_Ll)
    public LinearLayout landPtzPanelLl;
    @BindView(R.id.land_scale_seekbar)
    public IndicatorSeekBar landScaleSeekBar;
    @BindView(R.id.live_light_btn)
    public ImageView lightBtn;
    public ImageView lockBtn;
    public ImageView lockPtzBtn;
    @BindView(R.id.live_play_progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.live_video_view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.mic_btn)
    public ImageView micBtn;
    @BindView(R.id.farme_video)
    public GLView monitor;
    @BindView(R.id.photo_iv)
    public PhotoView photoIv;
    @BindView(R.id.live_play_btn)
    public ImageView play_btn;
    @BindView(R.id.play_monitor)
    public IjkVideoView play_monitor;
    public LinearLayout ptzLl;
    @BindView(R.id.live_panel_btn)
    public RelativeLayout ptzPanelBtn;
    @BindView(R.id.live_quality_tv)
    public TextView qualityBtn;
    @BindView(R.id.live_reconnect_btn)
    public ImageView reconnectBtn;
    @BindView(R.id.live_record_btn)
    public ImageView recordBtn;
    @BindView(R.id.ctrl_bar_seekbar_rl)
    public RelativeLayout seekBarRl;
    @BindView(R.id.live_setting_btn)
    public ImageView settingBtn;
    @BindView(R.id.sound_touch_rl)
    public RelativeLayout soundTouchRl;
    @BindView(R.id.ctrl_bar_seekbar)
    public SeekBar time_seek;
    @BindView(R.id.total_time_txt)
    public TextView total_time_txt;
    @BindView(R.id.volume_seek_ll)
    public LinearLayout volSeekBarLl;
    // Built as a field, so it binds to the Looper of the thread that constructs the activity,
    // which is the main thread. Every case therefore runs there and may touch views directly.
    // Returning false lets the Handler's own handleMessage run too, though by default it does
    // nothing.
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Connection limit reached: the only way out is the dialog, which closes the
                // activity.
                case -2010:
                    DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.live_connect_maxlimit), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            finish();
                        }
                    });
                    break;
                // The order matters: "" moves to defaultPwd, and defaultPwd moves to defaultPwdB.
                // Any other value, including defaultPwdB itself, falls through to the dialog, so
                // the retries cannot loop. Streams are stopped before every reconnect.
                case -2005:
                    // 密码错误时依次改用默认密码重连，都不对才提示
                    if (password.equals("")) {
                        password = defaultPwd;
                        device.stopAllStreams();
                        device.connect(password);
                        break;
                    }
                    if (password.equals(defaultPwd)) {
                        password = defaultPwdB;
                        device.stopAllStreams();
                        device.connect(password);
                        break;
                    }
                    DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.live_password_incorrect), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SimpleListenerProxy.getInstance().onSimpleEvent();
                            finish();
                        }
                    });
                    break;
                // The spinner is shown only while the reconnect button is hidden, so the two never
                // appear together.
                case 1:
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        z_2.j("guo..", "显示刷新 ////");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hides the spinner, the reconnect button and the diagnosis text together. This
                // happens only if the spinner or the reconnect button is visible.
                case 2:
                    if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
                        z_2.j("guo..", "隐藏刷新 ////");
                        mProgressBar.setVisibility(View.GONE);
                        reconnectBtn.setVisibility(View.GONE);
                        diagnosisTv.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    device.startPlayback(getDefaultMute);
                    break;
                case 4:
                    getHelper().showMessage(R.string.download_fail);
                    break;
                case 5://播放本地照片
                    FileInfo fInfo = (FileInfo) msg.obj;
                    photoIv.setImageBitmap(fInfo.getThumbnailImg());
                    break;
                case 6:
                    if (device != null) {
                        device.stopAll();
                    }

                    break;
                // When the countdown has reached 0, only the sleep dialog is shown and the handler
                // returns early. This skips the stop-streams, diagnosis and reconnect-button steps
                // below.
                case 7://当休眠计时为0，显示休眠提示
                    if (autoSleepTimer != null) {
                        if (device.deviceInfo.autoSleepTimeCount == 0) {
                            //休眠提示对话框
                            callShowLiveSleepTimeoutDialog();
                            // Leaving event or timeline playback. Pending 205 ticks are removed
                            // first, so a queued tick cannot move the seek bar after it is reset
                            // to 0.
                            pauseLiveTime();
                            return false;
                        }
                    }
                    // This is the failure path: stop streams, show the diagnosis text only when
                    // status is 0, then swap the spinner for the reconnect button.
                    pauseLiveTime();
                    // This rebuilds the live UI. Mode exits go through 204 and 200 as queued
                    // messages, so they run after this case returns and can override what is set
                    // here.
                    if (device != null) {
                        device.stopAllStreams();
                        if (device.deviceInfo.status == 0) {
                            fetchDiagDoc(device);
                            diagnosisTv.setVisibility(View.VISIBLE);
                        }
                    }

                    fetchDeviceDynamicInfo();
                    // For vrexttype 3 the lens zoom is queried, and case 8483 moves the same scale
                    // seek bars.
                    mProgressBar.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    downloadBtn.setVisibility(View.GONE);
                    break;
                // Resets the position to 0 before asking the main handler (1003) to act on the
                // rewind.
                case 33:
                    time_seek.setProgress(0);
                    current_time_txt.setText(callTimeData(0));
                    // Sleep countdown tick. An autoSleepTime of 0 turns the feature off and pauses
                    // the timer. Otherwise the count drops by one per message, and only the tick
                    // that lands exactly on 0 sends 226. A count already at 0 goes negative and
                    // never fires again.
                    getMHandler().sendEmptyMessage(1003);
                    // Entering event playback: mic, record and event buttons are dimmed to 0.3 and
                    // disabled. Case 204 restores them only when timeline is 1.
                    break;
                case 47:
                    // arg1 is a percentage and the bundle carries isComplete. Completion always
                    // resets the progress UI, but the success message appears only when percent is
                    // exactly 100. Values below 100 other than -1 show the ring and mark a
                    // timeline download as running. Values above 100 without completion change
                    // nothing.
                    try {
                        byte[] vData = (byte[]) msg.obj;
                        int status = vData[7];
                        z_2.i("guo..", "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + status);
                        if (status == 1) {
                            getUiHandler().sendEmptyMessage(213);
                            device.deviceInfo.lightstatus = 0;
                            textTipDialog2 = DialogUtil.getInstance().showTextTipDialog(LiveView.this, getString(R.string.only_night_device_light), getString(R.string.ok), new DialogUtil.DialogCallback() {

                                @Override
                                public void commit() {
                                }

                                @Override
                                public void commit(String input) {
                                }

                                @Override
                                public void cancel() {
                                    textTipDialog2.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 198:
                    Toast.makeText(LiveView.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
                    break;
                case 199://开始播放mp4
                    time_seek.setEnabled(true);
                    time_seek.setProgress(0);
                    current_time_txt.setText(callTimeData(0));
                    isPlayMp4 = true;
                    seekBarRl.setVisibility(View.VISIBLE);
                    lightBtn.setVisibility(View.GONE);
                    findViewById(R.id.ctrl_bar).setVisibility(View.INVISIBLE);
                    play_btn.setImageDrawable(getResources().getDrawable(
                            R.mipmap.playing_pause));
                    qualityBtn.setVisibility(View.GONE);
                    reconnectBtn.setVisibility(View.GONE);
                    diagnosisTv.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    backLiveTv.setVisibility(View.VISIBLE);
                    monitor.setVisibility(View.INVISIBLE);
                    device.startRecord();
                    mViewPager.setNoScroll(true);
                    getUiHandler().sendEmptyMessage(221);
                    soundTouchRl.setVisibility(View.GONE);
                    play_monitor.setOnCompletionListener(mCompletionListener);
                    play_monitor.setOnErrorListener(mErrorListener);
                    callPlayIjk(1);
                    // The max is set after callPlayIjk, so getTotalTime reads the file just
                    // opened.
                    time_seek.setMax(getTotalTime());
                    isPlaying = true;
                    z_2.j("guo..liveview", "开始播放mp4");
                    break;
                // This reverses 199. It stops the mp4 seek (31) and 1002 messages, so neither
                // fires against the stopped player. It then re-enables the pager through 220 or
                // 221 depending on getExtFuntion.
                case 200://结束播放mp4
                    qualityBtn.setVisibility(View.VISIBLE);
                    backLiveTv.setVisibility(View.GONE);
                    play_monitor.setVisibility(View.INVISIBLE);
                    monitor.setVisibility(View.VISIBLE);
                    downloadBtn.setVisibility(View.GONE);
                    getMp4SeekHandler().removeMessages(31);
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    isPlaying = false;
                    isPlayMp4 = false;
                    getMHandler().removeMessages(1002);
                    callStopPlayMp4();
                    if (getExtFuntion) {
                        getUiHandler().sendEmptyMessage(220);
                    } else {
                        mViewPager.setNoScroll(true);
                        getUiHandler().sendEmptyMessage(221);
                    }
                    z_2.j("guo..liveview", "停止播放mp4");
                    seekBarRl.setVisibility(View.INVISIBLE);
                    break;
                case 202:
                    briSeekBarLl.setVisibility(View.GONE);
                    volSeekBarLl.setVisibility(View.GONE);
                    break;
                case 204:
                    isPlayEvent = false;
                    isTimelinePlaying = false;
                    getUiHandler().removeMessages(205);
                    totalSeconds = 0;
                    elapsedSeconds = 0;
                    total_time_txt.setText(callTimeData(0));
                    time_seek.setProgress(0);
                    backLiveTv.setVisibility(View.GONE);
                    qualityBtn.setVisibility(View.VISIBLE);
                    seekBarRl.setVisibility(View.INVISIBLE);
                    findViewById(R.id.norecord_tv).setVisibility(View.GONE);
                    if (device.isMuted()) {
                        audioBtn.setBackgroundResource(R.mipmap.sound_off);
                    } else {
                        audioBtn.setBackgroundResource(R.mipmap.sound_on);
                    }
                    findViewById(R.id.ctrl_bar).setVisibility(View.VISIBLE);
                    if (device.deviceInfo.timeline == 1) {
                        micBtn.setAlpha(1.0f);
                        micBtn.setEnabled(true);
                        recordBtn.setAlpha(1.0f);
                        recordBtn.setEnabled(true);
                        eventBtn.setAlpha(1.0f);
                        eventBtn.setEnabled(true);
                    }
                    break;
                case 205:
                    time_seek.setEnabled(true);
                    // The thumb is not moved while the user drags (isSeeking). playSeconds is
                    // converted to milliseconds for callTimeData, so 75 s becomes 75000.
                    if (!isSeeking) {
                        time_seek.setProgress(playSeconds);
                        current_time_txt.setText(callTimeData(playSeconds * 1000));
                    }
                    break;
                case 209:
                    if (reconnectBtn.getVisibility() == View.GONE) {
                        z_2.j("guo..", "显示刷新 ////222");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    backLiveTv.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lightBtn.setVisibility(View.VISIBLE);
                    }
                    if (isPlayEvent) {
                        getUiHandler().sendEmptyMessage(204);
                    }
                    if (isPlayMp4) {
                        downloadBtn.setVisibility(View.GONE);
                        getUiHandler().sendEmptyMessage(200);
                    }
                    // Portrait shows only the PTZ panel button, and only for ptz == 1. Landscape
                    // shows the side PTZ layout for ptz or vrexttype 3, but hides the direction
                    // panel when ptz is 0.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (device.deviceInfo.ptz == 1) {
                            ptzPanelBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                            landPtzLl.setVisibility(View.VISIBLE);
                            if (device.deviceInfo.ptz == 0) {
                                landPtzPanelLl.setVisibility(View.GONE);
                            }
                        }
                        findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                    }
                    break;
                case 210:
                    lightBtn.setBackgroundResource(R.mipmap.led_off);

                    break;
                case 211:
                    lightBtn.setBackgroundResource(R.mipmap.led_on);
                    break;
                case 212:
                    lightBtn.setBackgroundResource(R.mipmap.white_light);

                    break;
                case 213:
                    lightBtn.setBackgroundResource(R.mipmap.ir_light);

                    break;
                case 231:
                    lightBtn.setBackgroundResource(R.mipmap.none_light);

                    break;

                case 232:
                    lightBtn.setBackgroundResource(R.mipmap.light_auto);

                    break;

                // arg1 result: 0 marks the lock open and toasts success, 1 and 2 toast their
                // failure texts, and any other value is silent.
                case 215:
                    int result = msg.arg1;
                    if (result == 0) {
                        isLockOpen = true;
                        Toast.makeText(LiveView.this, R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
                    }
                    if (result == 1) {
                        Toast.makeText(LiveView.this, R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
                    }
                    if (result == 2) {
                        Toast.makeText(LiveView.this, R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 216:
                    lockBtn.setBackgroundResource(R.mipmap.lock_close_img);
                    ptzLl.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.VISIBLE);
                    break;
                case 217:
                    lockBtn.setBackgroundResource(R.mipmap.lock_open_img);
                    ptzLl.setVisibility(View.GONE);
                    lockBtn.setVisibility(View.VISIBLE);
                    break;
                case 218:
                    z_2.j("guo..", "initPtzFragment,SHOW_PTZ");
                    invokeInitPtzFragment();
                    if (device.deviceInfo.ptz == 1) {
                        if (!isPlayMp4) {
                            ptzPanelBtn.setVisibility(View.VISIBLE);
                        } else {
                            mViewPager.setNoScroll(true);
                        }
                        landPtzLl.setVisibility(View.GONE);
                    }
                    if (device.deviceInfo.vrexttype == 3) {
                        device.recordController.queryLensZoom();
                        LandScaleSeekBarRl.setVisibility(View.VISIBLE);
                        if (device.deviceInfo.hide_times == 1) {
                            landScaleSeekBar.A(true);
                        }
                    }
                    // With speedLevel 0 the arrows act on clicks. Otherwise they act on raw touch
                    // events through ptzOnTouchListener. Only one kind of listener is attached per
                    // direction.
                    if (device.deviceInfo.speedLevel == 0) {
                        findViewById(R.id.ptz_up_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_down_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_right_btn).setOnClickListener(LiveView.this);
                        findViewById(R.id.ptz_left_btn).setOnClickListener(LiveView.this);
                    } else {
                        findViewById(R.id.ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
                        findViewById(R.id.ptz_left_btn).setOnTouchListener(ptzOnTouchListener);
                    }
                    break;
                case 219:
                    ptzPanelBtn.setVisibility(View.VISIBLE);
                    lockPtzBtn.setVisibility(View.VISIBLE);
                    break;
                // The pager is built only once, guarded by myAdapter being null. Repeat messages
                // only turn off swipe on the cloud list and show the dots.
                case 220:
                    if (myAdapter == null) {
                        triggerInitPagerView();
                        if (getIsApMode) {
                            getChangeEventHandler().sendEmptyMessage(0);
                        }
                    }
                    z_2.j("guo..", "initPtzFragment,EXT_FUNCTION");
                    if (cloudSaveVideoListFragment != null) {
                        cloudSaveVideoListFragment.setSwipeEnable(false);
                    }
                    dotLl.setVisibility(View.VISIBLE);

                    break;
                // Swipe on the cloud list is turned on only for owner == 1. It is never turned off
                // here.
                case 221:
                    if (cloudSaveVideoListFragment != null) {
                        if (device.deviceInfo.owner == 1) {
                            cloudSaveVideoListFragment.setSwipeEnable(true);
                        }
                    }
                    break;
                case 222:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting_n);

                    break;
                case 223:
                    settingBtn.setBackgroundResource(R.mipmap.my_setting);

                    break;
                case 224:
                    String iccid = (String) msg.obj;
                    checkDeviceIccid(iccid);
                    break;
                case 225:
                    DialogHelper.getInstance().showTitledDialog(LiveView.this, getString(R.string.live_sim_noauth), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SimpleListenerProxy.getInstance().onSimpleEvent();
                            finish();
                        }
                    });
                    break;
                // Stops streams only while auto-sleep is configured. A 226 left in the queue after
                // autoSleepTime is set to 0 does nothing.
                case 226:
                    if (device.deviceInfo.autoSleepTime != 0) {
                        device.stopAllStreams();
                    }

                    break;
                case 227:
                    if (device.deviceInfo.autoSleepTime == 0) {
                        if (autoSleepTimer != null) {
                            pauseLiveTime();
                        }
                        return false;
                    }
                    device.deviceInfo.autoSleepTimeCount--;
                    if (device.deviceInfo.autoSleepTimeCount == 0) {
                        getUiHandler().sendEmptyMessage(226);
                    }
                    break;
                case 228:
                    findViewById(R.id.norecord_tv).setVisibility(View.GONE);
                    lightBtn.setVisibility(View.GONE);
                    qualityBtn.setVisibility(View.GONE);
                    currentTime = 0;
                    backLiveTv.setVisibility(View.VISIBLE);
                    soundTouchRl.setVisibility(View.GONE);
                    micBtn.setAlpha(0.3f);
                    micBtn.setEnabled(false);
                    recordBtn.setAlpha(0.3f);
                    recordBtn.setEnabled(false);
                    eventBtn.setAlpha(0.3f);
                    eventBtn.setEnabled(false);
                    callStopRecord();
                    findViewById(R.id.land_right_ll).setVisibility(View.GONE);
                    // isPlayEvent is still the previous value here, because it is set at the end
                    // of this case. So the audio state follows the stored preference only on the
                    // first 228, and a repeated 228 leaves audio untouched.
                    if (SharedPreferencesMaganger.getDefaultMutePlayback(LiveView.this, getHelper().getConfig("USER_NAME"))) {
                        if (!isPlayEvent) {
                            device.setAudioPlaying(true);
                            audioBtn.setBackgroundResource(R.mipmap.sound_off);
                        }
                    } else {
                        if (!isPlayEvent) {
                            device.setAudioPlaying(false);
                            audioBtn.setBackgroundResource(R.mipmap.sound_on);
                        }
                    }
                    // The download button appears only when no timeline download is in progress.
                    // Case 230 clears isDownloadTimeline when a download completes.
                    if (!isDownloadTimeline) {
                        ptzPanelBtn.setVisibility(View.GONE);
                        downloadBtn.setVisibility(View.VISIBLE);
                    }
                    if (device.deviceInfo.ptz == 1 || device.deviceInfo.vrexttype == 3) {
                        landPtzLl.setVisibility(View.GONE);
                    }
                    isPlayEvent = true;
                    break;
                case 229:
                    findViewById(R.id.norecord_tv).setVisibility(View.VISIBLE);
                    device.release();
                    device.setMuted(true);
                    findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
                    break;

                case 230:
                    int percent = msg.arg1;
                    Bundle bundle = msg.getData();
                    boolean isComplete = bundle.getBoolean("isComplete");
                    if (isComplete) {
                        if (isPlayEvent) {
                            downloadBtn.setVisibility(View.VISIBLE);
                        }
                        isDownloadTimeline = false;
                        downloadProRl.setVisibility(View.GONE);
                        ptzPanelBtn.setVisibility(View.GONE);
                        downloadProTv.setText("0");
                        downloadProgressBar.setProgress(0);
                        if (percent == 100) {
                            getHelper().showMessage(R.string.downloaded_success);
                        }
                        break;
                    }
                    if (percent < 100) {
                        if (percent == -1) {
                            getHelper().showMessage(R.string.downloaded_video);
                        } else {
                            // The download button is hidden only on the first progress update, the
                            // one that makes the ring visible.
                            if (downloadProRl.getVisibility() == View.GONE) {
                                downloadProRl.setVisibility(View.VISIBLE);
                                downloadBtn.setVisibility(View.GONE);
                            }
                            isDownloadTimeline = true;
                            downloadProTv.setText(percent + "");
                            downloadProgressBar.setProgress(percent);
                        }
                    }
                    break;
                // Assumes the cloud list fragment exists, since it is dereferenced without a
                // check.
                case 256:
                    //download
                    downloadBtn.setVisibility(View.GONE);
                    cloudSaveVideoListFragment.getAdapter().notifyDataSetChanged();
                    getHelper().showMessage(R.string.download_success);
                    break;
                // Only a value of 100 at byte 5 is handled. It clears need_format, sets TfCardIn
                // to 2 and posts a bus event to clear the event list. A missing "data" array is
                // ignored.
                case 897:
                    Bundle b = msg.getData();
                    final byte[] data = b.getByteArray("data");
                    if (data == null) {
                        break;
                    }
                    if (data[5] == 100) {
                        dismissWaitDialog();
                        device.deviceInfo.need_format = 0;
                        device.deviceInfo.TfCardIn = 2;
                        getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
                        RxBus.getDefault().post(ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR);
                    }
                    break;
                case 8483:
                    try {
                        byte[] data_8483 = (byte[]) msg.obj;
                        byte[] b_8483 = new byte[4];
                        System.arraycopy(data_8483, 0, b_8483, 0, b_8483.length);
                        int ilensLv = Packet.byteArrayToInt_Little(b_8483);
                        final float totalLv = 5.0f;
                        float lens = (ilensLv / 10f) - 1;
                        if (device.deviceInfo.focus != 1) {
                            lens = lens / totalLv;
                        }
                        z_2.j("guo..", "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + lens);
                        landScaleSeekBar.setProgress(lens);
                        getPtzFragment().scaleSeekBar.setProgress(lens);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 8473:
                    getHelper().showMessage(R.string.success);
                    break;

                // Byte 0 is passed to the PTZ fragment as the cruise status, only if the fragment
                // exists.
                case 8475:
                    try {
                        byte[] data_8475 = (byte[]) msg.obj;
                        byte state_8475 = data_8475[0];
                        if (getPtzFragment() != null) {
                            getPtzFragment().setCruiseStatus(state_8475);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8467: {//get preset
                    byte[] data_8467 = (byte[]) msg.obj;
                    byte[] b_8467 = new byte[384];
                    System.arraycopy(data_8467, 0, b_8467, 0, b_8467.length);
                    List<PtzPresetInfo.PtzPresetResp> presetList = new ArrayList<>();
                    for (int i = 0; i < 16; i++) {
                        byte[] name = new byte[22];
                        System.arraycopy(b_8467, i * 24 + 2, name, 0, name.length);
                        String s = StringUtils.getStringFromByte(name);
                        PtzPresetInfo.PtzPresetResp preset = new PtzPresetInfo().new PtzPresetResp();
                        byte index = b_8467[i * 24];
                        preset.setIndex(index);
                        byte valid = b_8467[i * 24 + 1];
                        preset.setIsValid(valid);
                        preset.setName(s);
                        presetList.add(preset);
                        z_2.j("guo..PRESET_GET_RESP", String.format("index=%s,valid=%s,name=%s", Integer.valueOf(index), Integer.valueOf(valid), s));
                    }
                    Gson gson = new Gson();
                    String preset2Str = gson.toJson(presetList);
                    if (getPtzFragment() != null)
                        getPtzFragment().setPresetList(preset2Str);
                    break;
                }
                case 8481:
                    getPtzFragment().ptzHandler.removeMessages(0);
                    break;
                case 8469:
                    getPtzFragment().onPresetSetResp();
                    break;
                case 8477: {
                    byte[] data_8477 = (byte[]) msg.obj;
                    byte[] b_8477 = new byte[64];
                    System.arraycopy(data_8477, 4, b_8477, 0, b_8477.length);
                    List<PtzCruiseInfo.PtzCruisePresetInfo> cruiseList = new ArrayList<>();
                    PtzCruiseInfo cruiseInfo = new PtzCruiseInfo();
                    byte enable_8477 = data_8477[0];
                    cruiseInfo.setUcEnable(enable_8477);
                    for (int i = 0; i < 16; i++) {
                        PtzCruiseInfo.PtzCruisePresetInfo cruisePreset = new PtzCruiseInfo().new PtzCruisePresetInfo();
                        byte index = b_8477[i * 4];
                        byte delay = b_8477[4 * i + 1];
                        byte enable_2 = b_8477[4 * i + 2];
                        cruisePreset.setUcPreset(index);
                        cruisePreset.setUcDelaySec(delay);
                        cruisePreset.setUcEnable(enable_2);
                        cruiseList.add(cruisePreset);
                        z_2.j("guo..CRUISE_GET_RESP", String.format("index=%s,delay=%s,enable=%s", Integer.valueOf(index), Integer.valueOf(delay), Integer.valueOf(enable_2)));
                    }
                    cruiseInfo.setPtzCruisePresetInfo(cruiseList);
                    Gson gson = new Gson();
                    String preset2Str = gson.toJson(cruiseInfo);
                    getPtzFragment().setCruiseInfo(preset2Str);
                    break;
                }
                case 8487:
                    try {
                        byte[] data_8487 = (byte[]) msg.obj;
                        byte ucState = data_8487[4];
                        byte[] b_8487_1 = new byte[4];
                        System.arraycopy(data_8487, 0, b_8487_1, 0, b_8487_1.length);
                        int ucResult = Packet.byteArrayToInt_Little(b_8487_1);
                        byte[] b_8487_2 = new byte[4];
                        System.arraycopy(data_8487, 8, b_8487_2, 0, b_8487_2.length);
                        int left = Packet.byteArrayToInt_Little(b_8487_2);
                        byte[] b_8487_3 = new byte[4];
                        System.arraycopy(data_8487, 12, b_8487_3, 0, b_8487_3.length);
                        int right = Packet.byteArrayToInt_Little(b_8487_3);
                        byte[] b_8487_4 = new byte[4];
                        System.arraycopy(data_8487, 16, b_8487_4, 0, b_8487_4.length);
                        int top = Packet.byteArrayToInt_Little(b_8487_4);
                        byte[] b_8487_5 = new byte[4];
                        System.arraycopy(data_8487, 20, b_8487_5, 0, b_8487_5.length);
                        int bottom = Packet.byteArrayToInt_Little(b_8487_5);
                        // States 1 and 6 update calibrationState without showing the calibration
                        // UI. States 5 and 8 also close the timer before showing it.
                        if (ucState != 1 && ucState != 6) {
                            if (ucState == 5 || ucState == 8) {
                                closeTimer();
                            }
                            showCalibration(true, ucState);
                        }
                        getPtzFragment().calibrationState = ucState;
                        z_2.j("guo..", String.format("ucState=%s", Integer.valueOf(ucState)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
