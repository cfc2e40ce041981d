package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import app.net.ApiClient;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.FileInfo;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.interfaceManager.CloudLoadCallbackInterface;
import cn.sylato.interfaceManager.LongFocusCallbackInterface;
import cn.sylato.util.DateUtil;
import cn.sylato.util.PermissionUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.widget.CloudVideoAdapter;
import cn.welvefen.ybox.R;
import com.cysatec.fragment.PtzFragment;
import com.cysatec.ijkPlayer.IjkVideoView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.z_2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.vr.GLView;
import com.brarivo.android.library.imageloader.photoview.PhotoView;
import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

import app.device.PlayRecordCallback;
import app.callback3.CloudDownloadListener;
import app.callback3.DeviceListListener;
import app.callback3.DeviceUiListener;
import app.callback3.FileListener;
import app.callback3.FrameInfoListener;
import app.callback3.IoCtrlListener;
import app.callback3.TimelineListener;
import app.callback3.VideoSink;
import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.dialog.DialogHelper;
import device.CameraDevice;

@SuppressLint("NewApi")
public class LiveView extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnTouchListener,
        FrameInfoListener, DeviceUiListener, FileListener, VideoSink, IoCtrlListener
        , DeviceListListener, GLView.GLViewTouch, CloudDownloadListener, CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener, LongFocusCallbackInterface,
        CloudLoadCallbackInterface, PlayRecordCallback
{

    private boolean isPlaying;

    private String mDevUID;


    @BindView(R.id.glSurfaceView)
    public IjkVideoView play_monitor;
    @BindView(R.id.photoView)
    public PhotoView photoIv;

    @BindView(R.id.iv_light)
    public ImageView lightBtn;

    @BindView(R.id.rl_sound_touch)
    public RelativeLayout soundTouchRl;


    public boolean isShowPermission = false;

    Dialog liveSleepTimeoutDialog;

    @BindView(R.id.tv_online_num)
    public TextView onlineNumTv;
    @BindView(R.id.btn_quality)
    public TextView qualityBtn;


    @BindView(R.id.tv_landquality_btn)
    public TextView LandQualityBtn;

    @BindView(R.id.rl_record_flag)
    public RelativeLayout recordFlagRl;
    @BindView(R.id.rl_record_flag_land)
    public RelativeLayout recordFlagLandRl;
    @BindView(R.id.tv_time)
    public TextView recordTimeTv;
    @BindView(R.id.tv_time_land)
    public TextView recordTimeLandTv;
    @BindView(R.id.btn_record)
    public ImageView recordBtn;
    @BindView(R.id.btn_record_land)
    public ImageView recordLandBtn;

    @BindView(R.id.pb_loading)
    public ProgressBar mProgressBar;
    private boolean isPlayMp4;
    private int battery;
    private boolean isTalk = false;
    private boolean isPlayEvent;
    private int eventStartTime;
    private boolean eventPlaying;

    private CameraDevice device;
    private int onlineNum;
    private Timer autoSleepTimer;
    private String defaultPwdA = "iotCam31";
    private String defaultPwdB = "admin";

    private PtzFragment ptzFragment;

    private long recordStartSecCount = 0;//录像开始的毫秒数

    private Dialog showTipDialog;

    private Dialog pIRtipDialog;

    /**
     * Every message on this handler, whatever its what, ends in the calibration failure prompt.
     * stopCalibrationTimer sets the field to null, so any later use must check it for null first.
     */
    Handler calibrationTimeout = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {

            showCalibrationFail();
            return false;
        }
    });

    /**
     * Builds the invalid-ICCID notice: the base text, then "country/province" of the first local
     * entry whose id equals the device's familyId, then a region tag from zoneid. With no matching
     * entry the location line is left out, and a zoneid outside 0–4 gives no tag.
     */
    private void showIccidInvalid()
    {
        int familyId = device.deviceInfo.familyId;
        List<LocalInfo> localList = new LocalInfoDao(this).getAllLocalInfo();
        String ct = "";
        for (LocalInfo localInfo : localList)
        {
            if (localInfo.getId() == familyId)
            {
                ct = "\n" + localInfo.getCountryName() + "/" + localInfo.getProvince();
                break;
            }
        }

        int zoneid = device.deviceInfo.zoneid;
        String street = "";
        switch (zoneid)
        {
            // Zones 0 and 4 both show "(CN)".
            case 0:
                street = "(CN)";
                break;
            case 1:
                street = "(US)";
                break;
            case 2:
                street = "(EU)";
                break;
            case 3:
                street = "(AS)";
                break;
            case 4:
                street = "(CN)";
                break;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.live_invalid_iccid));
        builder.append(ct);
        builder.append(street);

        // A non-imported device gets two buttons: OK closes this screen, and the second opens the
        // after-sales chat for this UID and then closes. An imported device gets a single button
        // that only dismisses, so the screen stays open.
        if (!device.deviceInfo.isImport)
        {
            // The dialog is built only once. While showTipDialog is non-null, later calls neither
            // rebuild nor re-show it.
            if (showTipDialog == null)
            {
                showTipDialog = DialogHelper.getInstance().showTitleIconDialog(this, getString(R.string.attetion), builder.toString(), getString(R.string.ok),
                        getString(R.string.my_contact_us), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                                finish();
                            }
                        }, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                                startIMGroup(LiveView.this, getMDevUID(LiveView.this), getMDevUID(LiveView.this), "AfterSales", true);
                                finish();
                            }
                        });
            }
        }
        else
        {
            if (showTipDialog == null)
            {
                showTipDialog = DialogHelper.getInstance()
                        .showTitleIconDialog(this, getString(R.string.attetion), builder.toString(), getString(R.string.ok), null, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                getShowTipDialog(LiveView.this).dismiss();
                            }
                        }, null);
            }
        }
    }

    /**
     * 开始视频录像
     */
    private void startRecord()
    {
        // Does nothing if a recording is already active. The counter is reset before beginRecord
        // because stopRecord compares it against 2000 ms to decide whether the file is kept.
        if (!device.getSession().isRecordActive())
        {
            recordStartSecCount = 0;
            // Only the flag matching the current orientation is made visible.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                recordFlagRl.setVisibility(View.GONE);
                recordFlagLandRl.setVisibility(View.VISIBLE);
            }
            else
            {
                recordFlagRl.setVisibility(View.VISIBLE);
                recordFlagLandRl.setVisibility(View.GONE);
            }

            device.beginRecord();
            // Quality switching is disabled and dimmed for the whole recording. Only stopRecord
            // restores it.
            qualityBtn.setEnabled(false);
            qualityBtn.setAlpha(0.3f);
            LandQualityBtn.setEnabled(false);
            LandQualityBtn.setAlpha(0.3f);

            recordBtn.setBackgroundResource(R.mipmap.record_on);
            recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land_p);
            // Message 0 is removed again in stopRecord. Leaving it queued would keep record timing
            // running after the recording ends.
            recordHandler.sendEmptyMessageDelayed(0, 200);
        }
    }


    private Dialog showDiagHelpDocDialog;

    private void showJpgImg(FileInfo fileInfo)
    {
        if (isPlaying)
            play_monitor.pause();
        photoIv.setVisibility(View.VISIBLE);
        photoIv.setImageBitmap(fileInfo.getThumbnailImg());
        lightBtn.setVisibility(View.GONE);
    }

    /**
     * 开始对讲
     */
    private void startTalkDuplex()
    {
        // The device-side talk permission is checked first. Only then is the runtime microphone
        // permission requested.
        if (!PermissionUtil.checkPermission(this, device.deviceInfo, PermissionUtil.permission_talk))
        {
            return;
        }

        z_2.j("trace..", "startTalkDuplex=" + requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION));
        if (requestPermission(CODE_FOR_RECORD_AUDIO_PERMISSION))
        {
            if (device != null)
            {
                if (SharedPreferencesMaganger.isUseSoundTouch(this, getHelper().getConfig("USER_NAME"))
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    soundTouchRl.setVisibility(View.VISIBLE);
                }

                isShowPermission = false;
                device.startTalk(this);
                refreshMuteStatus(false);
            }
        }
        else
        {
            // The microphone permission is not yet granted, so the flag is left set until a later
            // successful start clears it.
            isShowPermission = true;
        }
    }

    /**
     * 停止正在进行的云台转动并恢复方向按钮，有转动被停止时返回 true
     */
    private boolean stopAllPtz()
    {
        // Each direction is checked on its own, so several pending moves are all cancelled and
        // their buttons reset. Message codes map to buttons as 1 up, 2 down, 6 left, 3 right.
        boolean stopped = false;
        if (ptzFragment != null)
        {
            if (ptzFragment.ptzHandler.hasMessages(1))
            {
                ptzFragment.ptzHandler.removeMessages(1);
                ptzFragment.upBtn.setBackgroundResource(R.mipmap.ptz_up);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(2))
            {
                ptzFragment.downBtn.setBackgroundResource(R.mipmap.ptz_down);
                ptzFragment.ptzHandler.removeMessages(2);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(6))
            {
                ptzFragment.leftBtn.setBackgroundResource(R.mipmap.ptz_left);
                ptzFragment.ptzHandler.removeMessages(6);
                stopped = true;
            }
            if (ptzFragment.ptzHandler.hasMessages(3))
            {
                ptzFragment.rightBtn.setBackgroundResource(R.mipmap.ptz_right);
                ptzFragment.ptzHandler.removeMessages(3);
                stopped = true;
            }
        }
        return stopped;
    }

    private void showLiveSleepTimeoutDialog()
    {
        String content = getString(R.string.setting_online_time_over_power_and_flow_tip);

        // Long-power devices get the data-usage-only text instead of the power-and-data one.
        if (device.deviceInfo.isLongPowerDevice)
        {
            content = getString(R.string.setting_online_time_over_flow_tip);
        }

        liveSleepTimeoutDialog = DialogHelper.getInstance().showConfirmTitleDialog(this, getString(R.string.reminder), getString(R.string._continue), getString(R.string.exit), content, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Continuing restarts the sleep countdown from the full autoSleepTime, then
                // reconnects while the progress bar shows.
                device.deviceInfo.autoSleepTimeCount = device.deviceInfo.autoSleepTime;
                mProgressBar.setVisibility(View.VISIBLE);
                liveSleepTimeoutDialog.dismiss();
                callReconnect(LiveView.this);
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                liveSleepTimeoutDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Recording is ended before the stream stops, so the saved file is finalized while the session
     * is still up. Talk is toggled off only when it is on.
     */
    private void stopPlay()
    {
        if (device != null)
        {
            stopRecord();
            device.stopShow();
            if (isTalk)
            {
                setTalk();
            }

            stopMp4();
        }
    }

    private void stopPlayEvent()
    {
        if (isPlayEvent)
        {
            // Both messages go to the same handler queue, so 204 is always handled before 1.
            uiHandler.sendEmptyMessage(204);
            uiHandler.sendEmptyMessage(1);
        }
    }

    private void stopPlayMp4()
    {
        try
        {
            // Reads the field once into a local, so the null check and the call act on the same
            // view.
            IjkVideoView play_monitor = this.play_monitor;
            if (play_monitor != null)
            {
                play_monitor.stopPlayback();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void stopMp4()
    {
        if (isPlayMp4)
        {
            uiHandler.sendEmptyMessage(200);
        }
    }

    /**
     * Only acts while a recording is active. Any exception inside is printed and swallowed, which
     * leaves the buttons and flags in their recording state.
     */
    private void stopRecord()
    {
        if (device != null)
        {
            if (device.getSession().isRecordActive())
            {
                try
                {
                    // Recordings of 2000 ms or less are deleted with a failure toast. Longer ones
                    // are passed to the media scanner, and the success toast appears when scanning
                    // completes.
                    if (recordStartSecCount > 2000)
                    {// 录屏大于2秒才保存
                        MediaScannerConnection.scanFile(LiveView.this, new String[]{device.getRecordPath()}, new String[]{"video/*"}, new MediaScannerConnection.OnScanCompletedListener()
                        {
                            public void onScanCompleted(String path, Uri uri)
                            {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(LiveView.this, getText(R.string.download_success), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        File vFile = new File(device.getRecordPath());
                        if (vFile.exists())
                        {
                            vFile.delete();
                            ToastUtils.r(R.string.live_save_record_fail);
                        }
                    }
                    recordStartSecCount = 0;
                    device.endRecord();
                    recordHandler.removeMessages(0);
                    // The view reset is posted to the UI thread, so this method can be called from
                    // any thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (recordBtn != null)
                            {
                                recordBtn.setBackgroundResource(R.mipmap.record_off);
                                recordLandBtn.setBackgroundResource(R.mipmap.rec_btn_land);
                            }
                            // The null check covers only the portrait label, but the landscape
                            // label is set as well.
                            if (recordTimeTv != null)
                            {
                                recordTimeLandTv.setText(AVIOCTRLDEFs.secToTime(0));
                                recordTimeTv.setText(AVIOCTRLDEFs.secToTime(0));
                            }
                            recordFlagRl.setVisibility(View.GONE);
                            recordFlagLandRl.setVisibility(View.GONE);
                            qualityBtn.setAlpha(1f);
                            qualityBtn.setEnabled(true);
                            LandQualityBtn.setAlpha(1f);
                            LandQualityBtn.setEnabled(true);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }
    }


    private void stopTalk()
    {
        device.stopTalk();
        refreshTalkStatus(false);
    }

    /**
     * 毫秒转为 mm:ss
     */
    private String timeData(int millis)
    {
        int totalSec = millis / 1000;
        int min = totalSec / 60;
        String text;
        if (min < 10)
        {
            text = "0" + min + ":";
        }
        else
        {
            text = min + ":";
        }
        int sec = totalSec % 60;
        return sec < 10 ? text + "0" + sec : text + sec;
    }


    private void showOfflineReason(int title, String docHelpTitle, View.OnClickListener onClickListener)
    {
        try
        {
            showDiagHelpDocDialog = DialogHelper.getInstance().showDocDialog(this, title, docHelpTitle, onClickListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    long popupWindowTime;

    /**
     * Does nothing while the previous tip is still showing. popupWindowTime is stored in whole
     * seconds and is sent as warningTime in the log.
     */
    private void showPIRtipDialog(boolean warn)
    {
        if (pIRtipDialog != null && pIRtipDialog.isShowing())
            return;
        String tip = getString(R.string.freq_pir_info_tip);
        if (warn)
            tip = getString(R.string.freq_pir_warn_tip);
        popupWindowTime = System.currentTimeMillis() / 1000;
        final String tipText = tip;
        pIRtipDialog = DialogHelper.getInstance().showTitledDialog(this, tip, getString(R.string.ok), new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                pIRtipDialog.dismiss();
                if (warn && device != null)
                {
                    // The warning path sends a PIR setting of 0. A non-negative return is a slot
                    // id, and a timeout check with what 20 and that id is queued for 2000 ms
                    // later.
                    int slotterID = device.recordController.setPir(getMDevUID(LiveView.this), 0, LiveView.this);
                    if (slotterID >= 0)
                    {
                        Message message = new Message();
                        message.obj = tipText;
                        message.what = 20;
                        message.arg1 = slotterID;
                        commandTimeOutHandler.sendMessageDelayed(message, 2000);
                    }
                    else
                    {
                        // A negative slot id is logged at once as the send result. The command
                        // field reads "0x14", which is 20 in hex.
                        callUpdateLog(LiveView.this, "is_freq_pir", tipText, null, String.format("0x%02x", 20), slotterID, null);
                    }
                }
                else
                {
                    // Info tips, or warnings with no device, log only the tip text with no command
                    // details.
                    callUpdateLog(LiveView.this, "is_freq_pir", tipText, null, null, null, null);
                }
            }
        });
    }

    private void updateAlexaStatus()
    {
        ApiClient apiClient = ApiClient.getInstance();
        AlexaJsonBean alexaJsonBean = new AlexaJsonBean();
        AlexaJsonBean.AlexaUst alexaUst = alexaJsonBean.new AlexaUst();
        alexaUst.setDevice_uid(device.getUid());
        alexaUst.setToken(getHelper().getConfig("TOKEN"));
        // A failure only closes the wait dialog. On success, alexaStatus changes only when the
        // response code is 0.
        apiClient.updateAlexa(this, alexaUst, new JsonHttpResponseHandler()
        {


            @Override
            public void onFailure(Throwable throwable, JSONObject response)
            {
                dismissWaitDialog();
            }

            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response)
            {
                Gson gson;
                z_2.j("trace..", "updateAlexaStatus response:" + response.toString());
                gson = new Gson();
                int code = response.optInt("code");
                if (code == 0)
                {
                    String tempJson = response.toString();
                    AlexaJsonBean.AlexaUst.Resp resp = gson.fromJson(tempJson, AlexaJsonBean.AlexaUst.Resp.class);
                    device.deviceInfo.alexaStatus = resp.getData().getAlexa_status();
                }
            }
        });
    }

    private void updateDeviceIccid(final String iccid)
    {
        ApiClient apiClient = ApiClient.getInstance();
        DeviceEditBean deviceEditBean = new DeviceEditBean();
        deviceEditBean.setToken(getHelper().getConfig("TOKEN"));
        deviceEditBean.setDevice_uid(mDevUID);
        deviceEditBean.setIcc_id(iccid);
        apiClient.updateDevice(this, deviceEditBean, new AsyncHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                z_2.j("trace..", "updateDevice response:" + error.getMessage());
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                super.onSuccess(statusCode, headers, responseBody);
                String tempJson = new String(responseBody);
                z_2.j("trace..", "updateDeviceIccid:" + tempJson);
                try
                {
                    JSONObject result = new JSONObject(tempJson);
                    int code = result.getInt("code");
                    // Code 10010 is handled like 0 for the in-memory state and UI. Only code 0 is
                    // also written to the device database.
                    if (code == 0 || code == 10010)
                    {
                        Gson gson = new Gson();
                        DeviceEditBean.Result finalResult = gson.fromJson(tempJson, DeviceEditBean.Result.class);
                        getUiHandler(LiveView.this).sendEmptyMessage(2);
                        // A device that is not imported triggers the invalid-ICCID notice. An
                        // imported one has recording enabled.
                        boolean isImport = finalResult.getData().isImportX();

                        device.deviceInfo.iccid = iccid;
                        device.deviceInfo.isImport = isImport;
                        if (!isImport)
                        {
                            callShowIccidInvalid(LiveView.this);
                        }
                        else
                        {
                            device.setRecording(true);
                        }
                        if (code == 0)
                        {
                            DeviceDatabase deviceDatabase = new DeviceDatabase(LiveView.this);
                            deviceDatabase.updateDeviceInfo(getMDevUID(LiveView.this), device.deviceInfo.nickName, device.deviceInfo.viewPassword, 1, device.deviceInfo.zoneid, iccid, isImport);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    private void updateLog(String reason_type, String tip, Boolean commandTimeout, String commend, Integer result, Integer commandTimeOutInt)
    {
        try
        {
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", mDevUID);
            param.put("reason_type", reason_type);
            // A null Boolean or Integer is formatted as the bare text null, which still parses as
            // JSON. A null commend becomes the quoted string "null". The whole object is
            // URL-encoded as UTF-8 before it is sent.
            String logExtra = String.format("{\"battery\":%s,\"tip\":\"%s\",\"commend\":\"%s\",\"CommandTimeout\":%s,\"CommandSendResult\":%s,\"commandOperationResult\":%s,\"warningTime\":%s}", battery, tip, commend, commandTimeout, result,
                    commandTimeOutInt, popupWindowTime);
            param.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));
            param.put("extra_info", URLEncoder.encode(logExtra, "UTF-8"));
            param.put("_e", "popup_window");
            Log.d("trace..", "logExtra=" + logExtra);
            ApiClient.getInstance().sendUpdateLog(param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void updateOnlineNum()
    {
        // A count of zero or less leaves whatever text was shown before.
        if (onlineNum > 0)
        {
            onlineNumTv.setText(String.valueOf(onlineNum));
        }
    }

    private void updateOnlineTime()
    {
        // Only one timer is ever created. It posts 227 every 1000 ms, starting after a 1000 ms
        // delay, and nothing in this method cancels it.
        if (autoSleepTimer == null)
        {
            autoSleepTimer = new Timer();
            autoSleepTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    getUiHandler(LiveView.this).sendEmptyMessage(227);
                }
            }, 1000, 1000);
        }
    }

    private void stopCalibrationTimer()
    {
        // Pending messages are removed before the handler is dropped, so a queued timeout cannot
        // show the failure prompt afterwards. Repeat calls do nothing.
        if (calibrationTimeout != null)
        {
            calibrationTimeout.removeCallbacksAndMessages(null);
            calibrationTimeout = null;
        }
    }
}
