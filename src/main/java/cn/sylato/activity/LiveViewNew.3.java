package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.PermissionUtil;
import cn.sylato.widget.CloudVideoAdapter;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.z_2;

import app.device.PlayRecordCallback;

import app.callback3.TimeCallback;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * All the Handlers below are created during construction with no Looper argument, so they run on
 * the thread that builds the activity. Each callback returns false, which leaves the Handler's own
 * handleMessage to run as well.
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,FrameInfoListener, DeviceUiListener, FileListener, VideoSink,IoCtrlListener, DeviceListListener,TouchListener, CloudDownloadListener, CloudVideoAdapter.onSwipeListener,View.OnClickListener,TimelineListener, LongFocusCallbackInterface, CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {

    @BindView
    public RelativeLayout bottomRl;
    @BindView
    public NoScrollViewPager mViewPager;
    @BindView
    public LinearLayout landPtzLl;
    @BindView
    public LinearLayout volSeekBarLl;
    @BindView
    public LinearLayout briSeekBarLl;
    @BindView
    public SeekBar time_seek;
    @BindView
    public TextView total_time_txt;
    @BindView
    public TextView current_time_txt;
    @BindView
    public ImageView play_btn;
    @BindView
    public TextView liveTimeTv;
    @BindView
    public SeekBar land_time_seek;
    @BindView
    public TextView land_total_time_txt;
    @BindView
    public TextView land_current_time_txt;
    @BindView
    public ImageView land_play_btn;
    @BindView
    public IjkVideoView play_monitor;
    private boolean eventPlaying;


    private Handler timeOutHandler=new Handler(new Handler.Callback() {
        private void restoreResolution() {
            getDevice2(LiveViewNew.this).setResolution(getStreamType(LiveViewNew.this));
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    getDevice2(LiveViewNew.this).startRecord();

                    //如果不是播放MP4
                    if (!isPlayMp4(LiveViewNew.this)) {
                        // The resolution is applied again 100 ms after recording starts, but only
                        // for the live stream, not during MP4 playback.
                        getTimeOutHandler(LiveViewNew.this).postDelayed(() -> restoreResolution(), 100);
                    }
                    break;
                case 1:
                    Log.d("guo..","timeOutHandler");
                    // Message 7 goes to the UI handler only when nothing is playing: no live view,
                    // no MP4 and no event.
                    if (!isLivePlaying(LiveViewNew.this) && !isPlayMp4(LiveViewNew.this)&&!isPlayEvent(LiveViewNew.this)) {
                        getUiHandler(LiveViewNew.this).sendEmptyMessage(7);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * What 0 reloads the event list and what 1 reloads the cloud saves. Any other code is ignored.
     */
    private Handler changeEventHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    callGetEvent(LiveViewNew.this);
                    break;
                case 1:
                    invokeGetCloudSave(LiveViewNew.this);
                    break;
                default:

                    break;

            }
            return false;
        }
    });

    private int totalTime = 0;
    /**
     * Both totalTime and currentTime are in milliseconds, matching the player position and the
     * seek bar progress.
     */
    private int currentTime = 0; // milliseconds
    private Handler mHandler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1001:
                    total_time_txt.setText(invokeTimeData(LiveViewNew.this, getTotalTime(LiveViewNew.this)));
                    land_total_time_txt.setText(invokeTimeData(LiveViewNew.this, getTotalTime(LiveViewNew.this)));
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_pause));
                    break;
                case 1002:
                    setPlaying(LiveViewNew.this, true);
                    // The seek bars are left alone while the user is dragging them, so the tick
                    // does not pull the thumb back. The time labels still update.
                    if (!isOnSeekbar(LiveViewNew.this)){
                        time_seek.setProgress(getCurrentTime(LiveViewNew.this));
                        land_time_seek.setProgress(getCurrentTime(LiveViewNew.this));
                    }
                    current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this)));
                    land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this)));
                    if(play_monitor!=null){
                        setCurrentTime(LiveViewNew.this, play_monitor.getCurrentPosition());
                    }

                    // This tick reschedules itself every 100 ms, and nothing in this handler ends
                    // the loop. The labels show the position stored on the previous tick, then the
                    // player position is stored for the next one.
                    getMHandler(LiveViewNew.this).sendEmptyMessageDelayed(1002,100);
                    break;
                case 1003:
                    play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    land_play_btn.setImageDrawable(getResources().getDrawable(R.mipmap.playing_start));
                    break;
                case 1004:
                    // The ijk player is started here only during MP4 playback with isHiCamPlayer
                    // set. Otherwise the message is ignored.
                    if(isPlayMp4(LiveViewNew.this)&&UbiaApplication.isHiCamPlayer){
                        invokePlayIjk(LiveViewNew.this, 1);
                    }
                    break;
            }
            return false;
        }
    });

    private Handler aliHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    // msg.obj must be a FileInfo for what 256, or the cast throws.
                    FileInfo fileInfo=(FileInfo)msg.obj;
                    // The duration is in whole seconds and is stored as milliseconds, so "75"
                    // becomes 75000. A non-numeric duration makes Integer.valueOf throw
                    // NumberFormatException.
                    setTotalTime(LiveViewNew.this, Integer.valueOf(fileInfo.getDuration())*1000);
                    setMp4Path(LiveViewNew.this, fileInfo.getFileLocatPath());
                    invokePlayMp4(LiveViewNew.this, 1);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            getUiHandler(LiveViewNew.this).sendEmptyMessage(33);
            setPlaying(LiveViewNew.this, false);
            return false;
        }
    };

    IMediaPlayer.OnCompletionListener mCompletionListener =new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            getUiHandler(LiveViewNew.this).sendEmptyMessage(33);
            // Pending seek messages (what 31) are dropped at completion so a late seek does not
            // act on a finished file.
            getMp4SeekHandler(LiveViewNew.this).removeMessages(31);
            setPlaying(LiveViewNew.this, false);
            z_2.m("guo..mp4","onFinish");
        }
    };


    int ptzInterval=300;


    /**
     * 控云台的handler
     */
    Handler ptzHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 6:
                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(msg.what, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                    ptzHandler.sendEmptyMessageDelayed(msg.what, ptzInterval);
                    break;
                case 0:

                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                    break;
            }
            return false;
        }
    });

    LiveViewTouchMoveCallBackInterface mLiveViewTouchMoveCallback =new LiveViewTouchMoveCallBackInterface() {
        @Override
        public void OnStop() {
            z_2.j("touchesMoved", "停止");
            setSettingBri(LiveViewNew.this, false);
            setSettingVol(LiveViewNew.this, false);
            // Clearing both flags first lets the next vertical drag pick brightness or volume
            // again. Controls toggle only when neither slider is on screen, and only in landscape.
            if (briSeekBarLl.getVisibility() == View.GONE && volSeekBarLl.getVisibility() == View.GONE) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    // With a timeline device and event list type 1, the PTZ bar toggles only when
                    // no event is playing. The bottom bar toggles only on the first pager page.
                    if (getDevice2(LiveViewNew.this).deviceInfo.timeline==1) {
                        if (getEventListType(LiveViewNew.this) == 1) {
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1&&!isPlayEvent(LiveViewNew.this)) {
                                if (landPtzLl.getVisibility() == View.VISIBLE) {
                                    landPtzLl.setVisibility(View.GONE);
                                } else {
                                    landPtzLl.setVisibility(View.VISIBLE);
                                }
                            }
                            if (mViewPager.getCurrentItem()==0){
                                if (bottomRl.getVisibility()== View.VISIBLE){
                                    bottomRl.setVisibility(View.GONE);
                                }else {
                                    // The bottom bar can always be hidden, but it is shown again
                                    // only when split_view is 0.
                                    if (getDevice2(LiveViewNew.this).deviceInfo.split_view==0) {
                                        bottomRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
                                if (landPtzLl.getVisibility() == View.VISIBLE) {
                                    landPtzLl.setVisibility(View.GONE);
                                } else {
                                    landPtzLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else{
                        // Without a timeline, the PTZ bar toggles only for live view: not during
                        // event or MP4 playback.
                        if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1 && !isPlayEvent(LiveViewNew.this)&&!isPlayMp4(LiveViewNew.this)) {
                            if (landPtzLl.getVisibility() == View.VISIBLE) {
                                landPtzLl.setVisibility(View.GONE);
                            } else {
                                landPtzLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        }



        @Override
        public void OnSetBrightness(float changeY) {
            // Brightness and volume are mutually exclusive. Whichever gesture starts first keeps
            // control until OnStop clears both flags.
            if (!isSettingVol(LiveViewNew.this)) {
                setSettingBri(LiveViewNew.this, true);
                invokeSetBrightness(LiveViewNew.this, changeY,false);
            }
        }



        @Override
        public void OnSetVolume(int scrollChangeY) {
            if (!isSettingBri(LiveViewNew.this)) {
                setSettingVol(LiveViewNew.this, true);
                invokeSetVolume(LiveViewNew.this, scrollChangeY,false);
            }
        }

        @Override
        public void OnScaleStop() {

        }

        @Override
        public void OnScale(int sacleOffset) {
        }

    };
    TimeCallback mLiveViewTimeCallback =new TimeCallback() {
        @Override
        public void TimeUTCStatecallback(long time) {
            // The online time updates only once liveTimeTv is bound and the device reports a
            // positive UTC time.
            if (liveTimeTv!=null&&time>0){
                invokeUpdateOnlineTime(LiveViewNew.this);
            }
        }

        @Override
        public void saveTimeMsSeccallback(long timeMs) {
            // Each callback adds its milliseconds to the running recording count rather than
            // replacing it.
            setRecordStartSecCount(LiveViewNew.this, getRecordStartSecCount(LiveViewNew.this) + timeMs);
        }
    };

    long ptzOnTouchStartTime;
    View.OnTouchListener ptzOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ptzHandler.removeMessages(1);
                    //记录ptz按下时间
                    ptzOnTouchStartTime = System.currentTimeMillis();

                    // The touch is consumed even without permission, so no highlight, repeat or
                    // command happens for this press.
                    if (!PermissionUtil.checkPermission(LiveViewNew.this, getDevice2(LiveViewNew.this).deviceInfo, PermissionUtil.permission_ptz)) {
                        return true;
                    }
                    // Paging is locked while a PTZ button is held so the drag does not also swipe
                    // the pager. It is unlocked again on ACTION_UP or ACTION_CANCEL.
                    mViewPager.setNoScroll(true);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                        case R.id.land_ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up_highlight);
                            z_2.j("guo..","ptz up,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=1");
                            ptzHandler.sendEmptyMessageDelayed(1, ptzInterval);
                            // Only ptztype 0 moves at once on touch-down. Other types wait for the
                            // first repeat from ptzHandler after ptzInterval.
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.sendPtzCommand(1, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_down_btn:
                        case R.id.land_ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down_highlight);
                            z_2.j("guo..","ptz down,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=2");
                            ptzHandler.sendEmptyMessageDelayed(2, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.sendPtzCommand(2, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_left_btn:
                        case R.id.land_ptz_left_btn:
                            z_2.j("guo..","ptz left,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=6");
                            v.setBackgroundResource(R.mipmap.ptz_left_highlight);
                            ptzHandler.sendEmptyMessageDelayed(6, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.sendPtzCommand(6, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                        case R.id.ptz_right_btn:
                        case R.id.land_ptz_right_btn:
                            z_2.j("guo..","ptz right,level="+getDevice2(LiveViewNew.this).deviceInfo.speedLevel+",direction=3");
                            v.setBackgroundResource(R.mipmap.ptz_right_highlight);
                            ptzHandler.sendEmptyMessageDelayed(3, ptzInterval);
                            if (getDevice2(LiveViewNew.this).deviceInfo.ptztype == 0)
                                getDevice2(LiveViewNew.this).recordController.sendPtzCommand(3, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewPager.setNoScroll(false);
                    // This clears every pending message, including a delayed stop still queued
                    // from an earlier short press, so only this release decides the final stop.
                    ptzHandler.removeCallbacksAndMessages(null);
                    switch (v.getId()) {
                        case R.id.ptz_up_btn:
                        case R.id.land_ptz_up_btn:
                            v.setBackgroundResource(R.mipmap.ptz_up);
                            z_2.j("guo..","ptz up stop");
                            break;
                        case R.id.ptz_down_btn:
                        case R.id.land_ptz_down_btn:
                            v.setBackgroundResource(R.mipmap.ptz_down);
                            z_2.j("guo..","ptz down stop");
                            break;
                        case R.id.ptz_left_btn:
                        case R.id.land_ptz_left_btn:
                            z_2.j("guo..","ptz left stop");
                            v.setBackgroundResource(R.mipmap.ptz_left);
                            break;
                        case R.id.ptz_right_btn:
                        case R.id.land_ptz_right_btn:
                            z_2.j("guo..","ptz right stop");
                            v.setBackgroundResource(R.mipmap.ptz_right);
                            break;
                    }
                    // Without PTZ permission, outside AP mode and when not the owner, no stop
                    // command is sent and the touch is not consumed. The ACTION_DOWN permission
                    // check already kept any move from starting.
                    if (!isApMode(LiveViewNew.this) && !getDevice2(LiveViewNew.this).deviceInfo.permissions.contains(PermissionUtil.permission_ptz) && getDevice2(LiveViewNew.this).deviceInfo.owner == 0) {
                        return false;
                    }
                    // For every ptztype except 4, a press shorter than 1000 ms gets its stop (what
                    // 0) 500 ms after release; a longer press is stopped at once. For example, a
                    // 400 ms press on a ptztype 0 device sends the command at 0 ms, repeats it at
                    // 300 ms, and stops at 900 ms.
                    if (getDevice2(LiveViewNew.this).deviceInfo.ptztype != 4) {
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < 1000) {
                            ptzHandler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            getDevice2(LiveViewNew.this).recordController.sendPtzCommand(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                        }
                    } else {
                        // a short press sends a single step in the pressed direction
                        if ((System.currentTimeMillis() - ptzOnTouchStartTime) < ptzInterval) {
                            switch (v.getId()) {
                                case R.id.ptz_left_btn:
                                case R.id.land_ptz_left_btn:
                                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(44, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_right_btn:
                                case R.id.land_ptz_right_btn:
                                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(43, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_up_btn:
                                case R.id.land_ptz_up_btn:
                                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(41, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                                case R.id.ptz_down_btn:
                                case R.id.land_ptz_down_btn:
                                    getDevice2(LiveViewNew.this).recordController.sendPtzCommand(42, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                                    break;
                            }
                        } else {
                            getDevice2(LiveViewNew.this).recordController.sendPtzCommand(0, getDevice2(LiveViewNew.this).deviceInfo.speedLevel);
                        }
                    }
                    break;
            }
            return true;
        }
    };


    Handler commandTimeOutHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 20:
                    String theJson=(String)msg.obj;
                    int t=msg.arg1;
                    // The message code is logged as two-digit hex, so what 20 is written as
                    // "0x14". arg1 is passed through unchanged.
                    invokeUpdateLog(LiveViewNew.this, "is_freq_pir",theJson,Boolean.TRUE,String.format("0x%02x", msg.what),t,-1);
                    break;
                default:
                    break;
            }
           return false;
        }
    });

    static boolean isEventPlaying(LiveViewNew lvn) {
        return lvn.eventPlaying;
    }

    static void setCurrentTime(LiveViewNew lvn, int currentTime) {
        lvn.currentTime = currentTime;
    }

    static void invokePlayEventRecord(LiveViewNew lvn) {
        lvn.playEventRecord();
    }

}
