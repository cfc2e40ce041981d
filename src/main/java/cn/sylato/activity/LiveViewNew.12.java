package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import app.cache.LocalInfoDao;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
import app.callback3.VideoSink;
import device.CameraDevice;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.FloatingGl2View;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragmentNew;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;
import com.sylato.vr.GLView;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import app.dialog.DialogHelper;
import java.util.List;

//实时监控界面 


@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener,
        DeviceUiListener, FileListener, VideoSink, IoCtrlListener, DeviceListListener, TouchListener,
        CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    @BindView()
    public NoScrollViewPager mViewPager;
    @BindView()
    public GLView monitor;
    @BindView
    public GLView topMonitor;
    @BindView
    public ImageView play_btn, land_play_btn, play_audio_btn, play_audio_btn_land;
    @BindView
    public TextView qualityBtn, streamTv, LandQualityBtn;
    @BindView
    public ImageView recordBtn, recordLandBtn;
    @BindView
    public ImageView lightBtn;
    @BindView
    public SeekBar briSeekBar, volSeekBar;
    @BindView
    public LinearLayout briSeekBarLl, volSeekBarLl;
    private DeviceInfo mDevice;
    @BindView()
    public RelativeLayout soundTouchRl;


    @BindView()
    public IjkVideoView play_monitor;
    @BindView()
    public ProgressBar mProgressBar;

    @BindView
    public PhotoView photoIv;

    @BindView()
    public RelativeLayout recordFlagRl, recordFlagLandRl;


    public boolean isShowPermission = false;
    private boolean isHorizontal = false;
    private boolean isPlaying;
    private boolean isReceiveFrame;
    private short seq = 0;
    private boolean isPlayEvent;
    private boolean eventPlaying;
    private int eventStartTime;
    private int eventMaxTime;
    private CameraDevice device;
    private long recordStartSecCount = 0;
    private WindowManager.LayoutParams lp;
    private Dialog showComfirmDialog, showComfirmDialog3, showTipDialog, showDiagHelpDocDialog;
    Dialog claimLifeDialog, liveSleepTimeoutDialog;
    private String uid;


    private String mp4Path;
    @BindView
    public FloatingGl2View floatingView3;
    private PtzFragmentNew ptzFragment;

    private Dialog pIRtipDialog;
    long popupWindowTime;


    // 配置悬浮画面并铺满屏幕
    private void setVerticalGlView() {
        floatingView3.getGLViewFloat().setDevice(device);
        floatingView3.getGLViewFloat().setCameraPutModel(2);
        floatingView3.getGLViewFloat().setCameraHardware_pkg(mDevice.hardware_pkg);
        floatingView3.getGLViewFloat().setHorizontal(isHorizontal);
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // topMonitor is stretched to the full display size in pixels and centred in its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topMonitor.getLayoutParams();
        layoutParams.height = dm.heightPixels;
        layoutParams.width = dm.widthPixels;

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // monitor stays visible only for the VR types checked here, and is otherwise kept
        // invisible so it still holds its layout space.
        if (device != null && DeviceCapabilities.isVrType8Or9(device.deviceInfo)) {
            monitor.setVisibility(View.VISIBLE);
        } else {
            monitor.setVisibility(View.INVISIBLE);
        }


        if (floatingView3 != null) {
            floatingView3.showFloatView();
        }
    }


    //根据家庭id，显示国家地区
    private void showIccidInvalid() {
        LocalInfoDao localDao = new LocalInfoDao(this);
        List<LocalInfo> list = localDao.getAllLocalInfo();
        String fl_name = "";// 区域名称
        // The first stored region whose id equals the device's familyId supplies the country and
        // province. With no match, the text stays empty.
        int fl_id = device.deviceInfo.familyId;
        for (LocalInfo l : list) {
            if (l.getId() == fl_id) {
                fl_name = "\n" + l.getCountryName() + "/" + l.getProvince();
                break;
            }
        }
        String log = getString(R.string.live_invalid_iccid) + fl_name;
        String zoneName = "";
        switch (device.deviceInfo.zoneid) {
            case 1://美国
                zoneName = "(US)";
                break;
            case 2://欧洲
                zoneName = "(EU)";
                break;
            case 3://亚洲
                zoneName = "(AS)";
                break;
            // Zone ids 0 and 4 both show CN, and any other id adds no zone suffix.
            case 0:
            case 4://中国
                zoneName = "(CN)";
                break;
        }
        log += zoneName;
        // Imported devices only get OK, which dismisses without leaving. Other devices finish the
        // activity from either button.
        if (device.deviceInfo.isImport) {
            // The dialog is built only while showTipDialog is null, so later calls leave the
            // existing one as it is.
            if (showTipDialog == null) {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), log, getString(R.string.ok), null, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                getShowTipDialog(LiveViewNew.this).dismiss();
                            }
                        }, null);
            }
        } else {
            if (showTipDialog == null) {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), log, getString(R.string.ok), getString(R.string.my_contact_us), new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                getShowTipDialog(LiveViewNew.this).dismiss();
                                finish();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // 联系我们事件
                                getShowTipDialog(LiveViewNew.this).dismiss();
                                // The device UID is passed as both the second and third argument
                                // when opening the after-sales group.
                                callGetIMGroup(LiveViewNew.this, getMDevUID(LiveViewNew.this), getMDevUID(LiveViewNew.this), "AfterSales", true);
                                finish();
                            }
                        });
            }
        }
    }

    private void setStreamType() {
        if (mDevice != null) {
            // Channel index 0 is labelled SD, and every other index HD.
            if (mDevice.getChannelIndex() == 0) {
                streamTv.setText(getString(R.string.live_sd));
            } else {
                streamTv.setText(getString(R.string.live_hd));
            }
        }
    }

    private void setMute() {
        // Sound can be toggled only after frames have arrived, and each call flips the current
        // state.
        if (isReceiveFrame) {
            boolean mute = device.isSoundEnabled();
            if (!mute) {
                device.setSoundEnabled(true);
                refreshMuteStatus(true);
            } else {
                device.setSoundEnabled(false);
                refreshMuteStatus(false);
            }
        }
    }

    private void setPlaybackMute() {
        boolean mute = device.isPaused();
        if (mute) {
            device.setAudioPlaying(false);
            play_audio_btn.setImageResource(R.mipmap.sound_on);
            play_audio_btn_land.setImageResource(R.mipmap.sound_on);
        } else {
            play_audio_btn.setImageResource(R.mipmap.sound_off);
            play_audio_btn_land.setImageResource(R.mipmap.sound_off);
            device.setAudioPlaying(true);
        }
    }

    private void setRecord() {
        // The recording state only flips after write permission is granted. Otherwise
        // isShowPermission records that a request was made.
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            isShowPermission = false;
            boolean isRecord = device.getSession().isRecording();
            if (!isRecord) {
                refreshRecordStatus(true);
            } else {
                refreshRecordStatus(false);
            }
        } else {
            isShowPermission = true;
        }
    }

    private void startRecord() {
        boolean isRecord = device.getSession().isRecording();
        // This does nothing while a session is already recording. The timer count is reset and the
        // indicator matching the current orientation is shown.
        if (!isRecord) {
            recordStartSecCount = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recordFlagRl.setVisibility(View.GONE);
                recordFlagLandRl.setVisibility(View.VISIBLE);
            } else {
                recordFlagRl.setVisibility(View.VISIBLE);
                recordFlagLandRl.setVisibility(View.GONE);
            }
            device.startRecording();
            // Quality selection stays disabled and dimmed while recording.
            qualityBtn.setEnabled(false);
            qualityBtn.setAlpha(0.3f);
            LandQualityBtn.setEnabled(false);
            LandQualityBtn.setAlpha(0.3f);
            recordBtn.setBackgroundResource(R.mipmap.record_on);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);
            // The first record tick is posted after 200 ms.
            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    private void startTalkDuplex() {
        boolean ret = PermissionUtil.checkPermission(LiveViewNew.this, device.deviceInfo, PermissionUtil.permission_talk);


        if (ret) {
            z_2.j("dbg..", "startTalkDuplex=" + requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION));
            // With permission missing, isShowPermission is set so the request can be followed up.
            if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION) == true) {
                if (device != null) {
                    // The sound-touch panel appears only in portrait and only when the user's
                    // preference enables it.
                    if (SharedPreferencesMaganger.isUseSoundTouch(LiveViewNew.this, getHelper().getConfig("USER_NAME")) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        soundTouchRl.setVisibility(View.VISIBLE);
                    isShowPermission = false;
                    device.stopTalk(this);
                    refreshMuteStatus(false);
                }
            } else {
                isShowPermission = true;
            }
        }
    }

    private void showOfflineReason(int type, String device_offline_help_doc_url, OnClickListener onClickListener) {
        // If building the help dialog throws, the error is only printed and showDiagHelpDocDialog
        // keeps its earlier value.
        try {
            showDiagHelpDocDialog = DialogHelper.getInstance().showDocDialog(LiveViewNew.this, type, device_offline_help_doc_url, onClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVolume(int progress, boolean isAbsolute) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 拿到媒体的最大音量
        int currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The bars swap only when the volume bar is hidden, and its maximum is set only then. The
        // absolute branch does not move the slider itself.
        if (volSeekBarLl.getVisibility() == View.GONE) {
            volSeekBarLl.setVisibility(View.VISIBLE);
            briSeekBarLl.setVisibility(View.GONE);
            volSeekBar.setMax(currentMaxVolume);
        }
        // Removing message 202 before posting it again keeps a single pending copy. Each gesture
        // pushes it 3 seconds further out.
        uiHandler.removeMessages(202);
        uiHandler.sendEmptyMessageDelayed(202, 3000);
        if (isAbsolute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } else {
            // The relative change is added to the current index. The slider then shows the level
            // read back from the system, not the requested sum.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumeIndex + progress, 0);
            int newCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            z_2.j("touchesMoved", "最大 音量2：" + currentMaxVolume + ".." + "当前音量：" + currentVolumeIndex + ".." + "新音量：" + newCurrentVolume);
            volSeekBar.setProgress(newCurrentVolume);
        }
    }

    private void setBrightness(float progress, boolean isAbsolute) {
        uiHandler.removeMessages(202);
        uiHandler.sendEmptyMessageDelayed(202, 3000);
        if (isAbsolute) {
            // A negative progress only reapplies the current window attributes, leaving brightness
            // and the stored preference unchanged.
            if (progress < 0) {
                getWindow().setAttributes(lp);
            } else {
                // An absolute progress of 0 to 100 maps to 0.0 to 1.0, and the result is clamped
                // to at least 0.1. For example, 50 gives 0.5 and 5 gives 0.1. The preference below
                // stores the raw progress, not the clamped value.
                lp.screenBrightness = progress * 0.01f;
                if (lp.screenBrightness > 1.0f) {
                    lp.screenBrightness = 1.0f;
                } else if (lp.screenBrightness < 0.1f) {
                    lp.screenBrightness = 0.1f;
                }
                getWindow().setAttributes(lp);

                //存储更改后的值
                SharedPreferencesMaganger.setBrightness(LiveViewNew.this, progress);
            }
        } else {
            if (briSeekBarLl.getVisibility() == View.GONE) {
                briSeekBarLl.setVisibility(View.VISIBLE);
                volSeekBarLl.setVisibility(View.GONE);
                briSeekBar.setMax(100);
            }
            // The relative step is scaled by 1/255 and added to the current window brightness. For
            // example, 0.5 plus a step of 51 gives 0.7, which is then held within 0.1 to 1.0.
            lp.screenBrightness += progress / 255.0f;
            if (lp.screenBrightness > 1.0f) {
                lp.screenBrightness = 1.0f;
            } else if (lp.screenBrightness < 0.1f) {
                lp.screenBrightness = 0.1f;
            }
            getWindow().setAttributes(lp);

            // This converts back to the 0 to 100 scale of the seek bar, rounding up. Both the seek
            // bar and the stored preference get this value, not the raw step.
            int current = (int) Math.ceil(lp.screenBrightness * 100);
            briSeekBar.setProgress(current);

            //存储更改后的值
            SharedPreferencesMaganger.setBrightness(LiveViewNew.this, current);
        }
    }


    private boolean stopAllPtz() {
        boolean isPtz = false;
        if (ptzFragment != null) {
            // Pending repeat messages 1, 2, 6 and 3 belong to up, down, left and right. Each one
            // is cancelled and its button icon restored, and the result is true if any was
            // pending.
            if (ptzFragment.repeatHandler.hasMessages(1)) {
                ptzFragment.repeatHandler.removeMessages(1);
                ptzFragment.upButton.setBackgroundResource(R.mipmap.ptz_up);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(2)) {
                ptzFragment.downButton.setBackgroundResource(R.mipmap.ptz_down);
                ptzFragment.repeatHandler.removeMessages(2);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(6)) {
                ptzFragment.leftButton.setBackgroundResource(R.mipmap.ptz_left);
                ptzFragment.repeatHandler.removeMessages(6);
                isPtz = true;
            }

            if (ptzFragment.repeatHandler.hasMessages(3)) {
                ptzFragment.rightButton.setBackgroundResource(R.mipmap.ptz_right);
                ptzFragment.repeatHandler.removeMessages(3);
                isPtz = true;
            }


        }
        return isPtz;
    }

    private void showJpgImg(FileInfo fileInfo) {
        // Live playback is paused before the still image covers it, and the light button is hidden
        // while it is shown.
        if (isPlaying) {
            play_monitor.pause();
        }
        photoIv.setVisibility(View.VISIBLE);
        photoIv.setImageBitmap(fileInfo.getThumbnailImg());
        lightBtn.setVisibility(View.GONE);
    }

    private void seekEventRecord(int progress) {
        z_2.j("dbg..event", "seekEventRecord:" + progress + ".." + eventStartTime + "/" + eventMaxTime);
        play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
        int time = progress;
        // seq grows by 3 on every seek; it is a short, so past 32767 it wraps to negative values.
        seq += 3;
        // Dropping the thumb exactly on the last second sends two seconds earlier instead. For
        // example, start 100 and length 60 give progress 160, and 158 is sent.
        if (progress == eventStartTime + eventMaxTime) {
            time = time - 2;// 拖到末尾时向前回退 2
        }
        device.sendIntCommand(time, seq);
        z_2.j("dbg..", "显示刷新 ////222,isPlayEvent=" + isPlayEvent);
        mProgressBar.setVisibility(View.VISIBLE);
        eventPlaying = true;
    }

    private void seekToMp4(int progress) {
        z_2.j("LiveViewNew", "seekToMp4:" + progress);
        device.sendStringCommand(progress, mp4Path);
    }

    private void showPIRtipDialog(boolean is_warn) {
        // Only one PIR tip is shown at a time, and a call while it is up is ignored.
        if (pIRtipDialog != null && pIRtipDialog.isShowing()) {
            return;
        }
        String tip = this.getString(R.string.freq_pir_info_tip);
        if (is_warn)
            tip = this.getString(R.string.freq_pir_warn_tip);
        // The time the tip appeared is kept in whole seconds.
        popupWindowTime = System.currentTimeMillis() / 1000;
        final String tipText = tip;
        pIRtipDialog = DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, tip, getString(R.string.ok), new OnClickListener() {

            @Override
            public void onClick(View v) {
                getPIRtipDialog(LiveViewNew.this).dismiss();
                if (is_warn && getDevice2(LiveViewNew.this) != null) {
                    // Turning PIR off returns a handle. A non-negative handle arms a 2-second
                    // timeout message 0x14 that carries the tip text and the handle, while a
                    // negative one is logged at once under command 0x14.
                    int handle = getDevice2(LiveViewNew.this).recordController.setPir(getMDevUID(LiveViewNew.this),
                            0, LiveViewNew.this);
                    if (handle >= 0) {
                        Message msgfs = new Message();
                        msgfs.obj = tipText;
                        msgfs.what = 0x14;
                        msgfs.arg1 = handle;
                        commandTimeOutHandler.sendMessageDelayed(msgfs, 2000);
                    } else {
                        invokeUpdateLog(LiveViewNew.this, "is_freq_pir", tipText, null, String.format("0x%02x", 0x14), handle, null);
                    }
                } else {
                    invokeUpdateLog(LiveViewNew.this, "is_freq_pir", tipText, null, null, null, null);
                }
            }
        });
    }

    // 云台校准提示
    private void showCalibrationDialog() {
        if (isReceiveFrame) {
            // The calibration flag for this uid is saved as soon as the prompt appears, whether or
            // not the user confirms.
            SharedPreferencesMaganger.setCalibration(this, uid, true);
            showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.ptz_calibration_tip), getString(R.string.ptz_calibration), null,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getShowComfirmDialog(LiveViewNew.this).dismiss();
                                // Confirming starts calibration and moves the pager to page 1. Any
                                // exception in this sequence is swallowed, so later steps may be
                                // skipped.
                                getDevice2(LiveViewNew.this).recordController.startCalibration(1);
                                showCalibration(true, 1);
                                getCalibrationStatus();
                                mViewPager.setCurrentItem(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void showClaimLifeTimeDialog() {
        claimLifeDialog = DialogHelper.getInstance().showTitledDialog(this, getString(R.string.get_lifetime_plan), getString(R.string.claim), new OnClickListener() {
            @Override
            public void onClick(View v) {
                claimLifeDialog.dismiss();
                // claimLifeDialog is reassigned to the second dialog, so the inner dismiss closes
                // that one and not the first.
                claimLifeDialog = DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, LiveViewNew.this.getString(R.string.get_it),
                        getString(R.string.ok), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                claimLifeDialog.dismiss();
                            }
                        });
            }
        });
    }

    // 流量不足时提示充值
    private void showFlowAlert(String message) {
        try {
            showComfirmDialog3 = DialogHelper.getInstance().showConfirmTitleDialog(this, null, getString(R.string.setting_4g_recharge), getString(R.string.cancel), message,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (getDevice2(LiveViewNew.this) != null) {
                                    Intent intent = new Intent(LiveViewNew.this, SimCardServiceActivity.class);
                                    intent.putExtra("uid", getDevice2(LiveViewNew.this).getUid());
                                    intent.putExtra("iccid", getDevice2(LiveViewNew.this).deviceInfo.iccid);
                                    startActivity(intent);
                                    getShowComfirmDialog3(LiveViewNew.this).dismiss();
                                }
                                // The activity finishes even when no device is available to open
                                // the SIM page.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在线时长用完后询问继续观看或退出
    private void showLiveSleepTimeoutDialog() {
        String powerAndFlowTip = getString(R.string.setting_online_time_over_power_and_flow_tip);
        // Devices with long power get the flow-only tip, and all others get the power-and-flow
        // tip.
        String tip = device.deviceInfo.isLongPowerDevice ? getString(R.string.setting_online_time_over_flow_tip) : powerAndFlowTip;
        liveSleepTimeoutDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, getString(R.string.reminder), getString(R.string._continue), getString(R.string.exit), tip,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Continuing refills the remaining sleep count from the device's
                        // configured sleep time before live view resumes.
                        getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount = getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime;
                        mProgressBar.setVisibility(View.VISIBLE);
                        liveSleepTimeoutDialog.dismiss();
                        getDevice2(LiveViewNew.this).resumeLive();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveSleepTimeoutDialog.dismiss();
                        finish();
                    }
                });
    }

}
