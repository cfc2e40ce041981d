package cn.sylato.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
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
import app.callback3.SplitFloatListener;
import app.callback3.TimelineListener;
import app.callback3.TouchListener;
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
import app.device.DeviceCapabilities;
import app.device.PlayRecordCallback;
import app.dialog.DialogHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity for a device's live view and its recorded playback. Nearly all view changes are posted
 * as numbered messages to uiHandler, so device callbacks never touch views directly.
 */
@SuppressLint("NewApi")
public class LiveViewNew extends BaseActivity
		implements ViewSwitcher.ViewFactory, View.OnTouchListener, FrameInfoListener, DeviceUiListener, FileListener,
		VideoSink, IoCtrlListener, DeviceListListener, TouchListener, CloudDownloadListener,
		CloudVideoAdapter.onSwipeListener, View.OnClickListener, TimelineListener,
		LongFocusCallbackInterface,
		CloudLoadCallbackInterface, SplitFloatListener, PlayRecordCallback {
	@BindView
	public RelativeLayout LandScaleSeekBarRl;
	@BindView
	public RelativeLayout aimLineRl;
	@BindView
	public RelativeLayout aimRl;
	@BindView
	public ImageView audioBtn;
	@BindView
	public TextView backLiveTv;
	@BindView
	public LinearLayout briSeekBarLl;
	@BindView
	public RelativeLayout ctrlBar;
	@BindView
	public TextView current_time_txt;
	@BindView
	public TextView diagnosisTv;
	@BindView
	public LinearLayout dotLl;
	@BindView
	public RelativeLayout downloadBtn;
	@BindView
	public RelativeLayout downloadProRl;
	@BindView
	public TextView downloadProTv;
	@BindView
	public RingProgressBar downloadProgressBar;
	@BindView
	public ImageView eventBtn;
	@BindView
	public RelativeLayout fullBtn;
	public boolean isDisableAim;
	@BindView
	public TextView landBackLiveTv;
	@BindView
	public LinearLayout landPtzLl;
	@BindView
	public IndicatorSeekBar landScaleSeekBar;
	@BindView
	public RelativeLayout landSeekBarRl;
	@BindView
	public TextView land_current_time_txt;
	@BindView
	public SeekBar land_time_seek;
	@BindView
	public TextView land_total_time_txt;
	@BindView
	public ImageView lightBtn;
	public ImageView lockBtn;
	public ImageView lockPtzBtn;
	@BindView
	public ProgressBar mProgressBar;
	@BindView
	public NoScrollViewPager mViewPager;
	@BindView
	public ImageView micBtn;
	@BindView
	public GLView monitor;
	@BindView
	public PhotoView photoIv;
	@BindView
	public IjkVideoView play_monitor;
	public LinearLayout ptzLl;
	@BindView
	public RelativeLayout ptzPanelBtn;
	@BindView
	public TextView qualityBtn;
	@BindView
	public ImageView reconnectBtn;
	@BindView
	public ImageView recordBtn;
	@BindView
	public RelativeLayout seekBarRl;
	@BindView
	public ImageView settingBtn;
	@BindView
	public RelativeLayout soundTouchRl;
	@BindView
	public TextView splitLeftTimeTv;
	@BindView
	public TextView splitRightTimeTv;
	@BindView
	public SeekBar time_seek;
	@BindView
	public GLView topMonitor;
	@BindView
	public TextView total_time_txt;
	@BindView
	public LinearLayout volSeekBarLl;

	/**
	 * On a player error, post 33 to zero the seek bars and mark playback stopped. Returning false
	 * reports the error as not consumed by this listener.
	 */
	IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer player, int what, int extra) {
			getUiHandler(LiveViewNew.this).sendEmptyMessage(33);
			setPlaying(LiveViewNew.this, false);
			return false;
		}
	};

	/**
	 * Built during construction with that thread's looper, which for an activity is the main
	 * thread, so every case may touch views. Messages run one at a time in posting order.
	 */
	private Handler uiHandler = new Handler(msg -> {
		switch (msg.what) {
			// Leaves event playback and returns to live. It cancels the pending 205 tick and
			// zeroes both the start times and the seek bars. Mic, record and event are re-enabled
			// only when timeline is 1, undoing what 228 disabled.
			case 204: {
				setPlayEvent(LiveViewNew.this, false);
				setEventPlaying(LiveViewNew.this, false);
				getUiHandler(LiveViewNew.this).removeMessages(205);
				setEventStartTime(LiveViewNew.this, 0);
				setFirstEventTime(LiveViewNew.this, 0);
				total_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_total_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				backLiveTv.setVisibility(View.INVISIBLE);
				qualityBtn.setVisibility(View.VISIBLE);
				seekBarRl.setVisibility(View.INVISIBLE);
				landSeekBarRl.setVisibility(View.INVISIBLE);
				landBackLiveTv.setVisibility(View.GONE);
				if (getDevice2(LiveViewNew.this).isMute()) {
					audioBtn.setBackgroundResource(R.mipmap.sound_off);
				} else {
					audioBtn.setBackgroundResource(R.mipmap.sound_on);
				}
				if (DeviceCapabilities.isVrWideType(getDevice2(LiveViewNew.this).deviceInfo)
						|| DeviceCapabilities.isVrSplitType(getDevice2(LiveViewNew.this).deviceInfo)) {
					fullBtn.setVisibility(View.VISIBLE);
				}
				ctrlBar.setVisibility(View.VISIBLE);
				if (getDevice2(LiveViewNew.this).deviceInfo.timeline == 1) {
					micBtn.setAlpha(1.0F);
					micBtn.setEnabled(true);
					recordBtn.setAlpha(1.0F);
					recordBtn.setEnabled(true);
					eventBtn.setAlpha(1.0F);
					eventBtn.setEnabled(true);
				}
				invokeFullScreenUI(LiveViewNew.this);
				break;
			}
			// getCurrentTime is used as is for the seek bars, but times 1000 for the text. For
			// example, 75 sets progress 75 and formats 75000.
			case 205:// MP4 录像
				time_seek.setEnabled(true);
				land_time_seek.setEnabled(true);
				Log.d("guo..EVENT_PLAYING", "currentTime=" + getCurrentTime(LiveViewNew.this) + "isSeekBarClick=" + isSeekBarClick(LiveViewNew.this));
				if (!isSeekBarClick(LiveViewNew.this)) { //防止当拖动的时候，能够看到实际播放。
					time_seek.setProgress(getCurrentTime(LiveViewNew.this));
					land_time_seek.setProgress(getCurrentTime(LiveViewNew.this));
					current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this) * 1000));
					land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, getCurrentTime(LiveViewNew.this) * 1000));
				}
				// Runs even while the user is dragging. Only the progress and time text are held
				// back.
				invokeRefreshSeekBar(LiveViewNew.this);
				break;
			case -2010:
				DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, getString(R.string.live_connect_maxlimit),
						getString(R.string.ok),
						v -> finish());
				break;
			case -2005:// 密码错误
				// The retry order is: empty, then password A, then password B, then the dialog.
				// Each retry stops all streams before starting again with the new password. So a
				// third failure in a row ends the activity.
				if (getDefaultPwd(LiveViewNew.this).equals("")) {
					setDefaultPwd(LiveViewNew.this, getDefaultPwdA(LiveViewNew.this));
					getDevice2(LiveViewNew.this).stopAllStreams();
					getDevice2(LiveViewNew.this).startLiveView(getDefaultPwd(LiveViewNew.this));
				} else if (getDefaultPwd(LiveViewNew.this).equals(getDefaultPwdA(LiveViewNew.this))) {
					setDefaultPwd(LiveViewNew.this, getDefaultPwdB(LiveViewNew.this));
					getDevice2(LiveViewNew.this).stopAllStreams();
					getDevice2(LiveViewNew.this).startLiveView(getDefaultPwd(LiveViewNew.this));
				} else {
					DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, getString(R.string.live_password_incorrect),
							getString(R.string.ok),
							v -> {
								SimpleListenerProxy.getInstance().onSimpleEvent();
								finish();
							});
				}
				break;
			// Position and text return to zero before mHandler gets 1003.
			case 33:// END_REACHED
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				getMHandler(LiveViewNew.this).sendEmptyMessage(1003);
				break;
			case 47:
				// The status is read at offset 7, so the reply must hold at least 8 bytes. A
				// shorter array or a non-byte[] obj is caught and only logged.
				try {
					byte[] respBuff_temp = (byte[]) msg.obj;
					byte sta = respBuff_temp[7];
					z_2.i("guo..", "UBIA_IO_SET_NIGHTLIGHT_RESP:status=" + (int) sta);

					if (sta == 1) {//failed
						// On failure the icon is reset through 213 and lightstatus is cleared to
						// 0.
						getUiHandler(LiveViewNew.this).sendEmptyMessage(213);
						getDevice2(LiveViewNew.this).deviceInfo.lightstatus = 0;
						setTextTipDialog(LiveViewNew.this, DialogUtil.getInstance().showTextTipDialog(LiveViewNew.this, getString(R.string.only_night_device_light), getString(R.string.ok), new DialogUtil.DialogCallback() {
							@Override
							public void cancel() {
								getTextTipDialog(LiveViewNew.this).dismiss();
							}

							@Override
							public void commit() {

							}

							@Override
							public void commit(String content) {

							}
						}));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 202:
				briSeekBarLl.setVisibility(View.GONE);
				volSeekBarLl.setVisibility(View.GONE);
				break;
			case 250:
				aimRl.setVisibility(View.INVISIBLE);
				aimLineRl.setVisibility(View.INVISIBLE);
				break;
			case 256:
				// 下载成功
				downloadBtn.setVisibility(View.GONE);
				getCloudSaveVideoListFragment(LiveViewNew.this).notifyDataSetChanged();
				getHelper().showMessage(R.string.download_success);
				break;
			case 897: {
				byte[] data = msg.getData().getByteArray("data");
				// Acts only when offset 5 holds 100. Any other value, or a missing array, leaves
				// the wait dialog up and the card flags unchanged.
				if (data != null && data[5] == 100) {
					dismissWaitDialog();
					getDevice2(LiveViewNew.this).deviceInfo.need_format = 0;
					getDevice2(LiveViewNew.this).deviceInfo.TfCardIn = 2;
					getHelper().showMessage(R.string.page10_tips_format_sdcard_success);
					RxBus.getDefault().post(ConstantsEvent.LIVECLOUDLIST_EVENTLIST_ITEM_CLEAR);
				}
				break;
			}
			case 8467: {
				// The reply holds 16 preset records of 24 bytes, 384 in all, and the buffer must
				// be at least that long. In each record, byte 0 is the index, byte 1 is the valid
				// flag and bytes 2–23 are the name. For example, record 3 starts at 72 and its
				// name spans 74–95.
				byte[] respBuff2 = (byte[]) msg.obj;
				byte[] presetTemp = new byte[24 * 16];
				System.arraycopy(respBuff2, 0, presetTemp, 0, 24 * 16);

				List<PtzPresetInfo.PtzPresetResp> list = new ArrayList<>();
				for (int i = 0; i < 16; i++) {
					byte[] nameTemp = new byte[22];
					System.arraycopy(presetTemp, i * 24 + 2, nameTemp, 0, 22);
					String result = StringUtils.getStringFromByte(nameTemp);
					PtzPresetInfo ptzPresetInfo = new PtzPresetInfo();
					PtzPresetInfo.PtzPresetResp ptzPresetResp = ptzPresetInfo.new PtzPresetResp();
					ptzPresetResp.setIndex(presetTemp[i * 24]);
					ptzPresetResp.setIsValid(presetTemp[i * 24 + 1]);
					ptzPresetResp.setName(result);
					list.add(ptzPresetResp);
				}
				// The fragment takes JSON text. If no fragment is attached, the parsed list is
				// dropped.
				Gson gson = new Gson();
				String jsonTemp = gson.toJson(list);
				if (getPtzFragment(LiveViewNew.this) != null) {
					getPtzFragment(LiveViewNew.this).setPresetList(jsonTemp);
				}
				break;
			}
			case 8469:
				getPtzFragment(LiveViewNew.this).onWatchPresetDone();
				break;
			case 8473:
				getHelper().showMessage(R.string.success);
				break;
			case 8475:// IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_RESP
				try {
					Log.d("guo..", "IOTYPE_USER_IPCAM_PTZ_WATCH_PRESET_GET_RESP");
					byte index1 = ((byte[]) msg.obj)[0];
					if (getPtzFragment(LiveViewNew.this) != null) {
						getPtzFragment(LiveViewNew.this).setWatchPreset(index1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8477: {
				// Byte 0 is the overall cruise enable. From offset 4 come 16 entries of 4 bytes:
				// preset, delay in seconds, then enable; the fourth byte is not read. So 68 bytes
				// are needed. For example, entry 5 starts at 4 + 5 × 4 = 24.
				byte[] respBuff2 = (byte[]) msg.obj;
				byte[] presetTemp = new byte[64];
				System.arraycopy(respBuff2, 4, presetTemp, 0, 64);

				List<PtzCruiseInfo.PtzCruisePresetInfo> list = new ArrayList<>();
				PtzCruiseInfo cruiseInfo = new PtzCruiseInfo();
				cruiseInfo.setUcEnable(respBuff2[0]);
				for (int i = 0; i < 16; i++) {
					PtzCruiseInfo.PtzCruisePresetInfo ptzCruisePresetInfo = new PtzCruiseInfo().new PtzCruisePresetInfo();
					byte ucPreset = presetTemp[i * 4];
					byte ucDelaySec = presetTemp[i * 4 + 1];
					byte ucEnable = presetTemp[i * 4 + 2];
					ptzCruisePresetInfo.setUcPreset(ucPreset);
					ptzCruisePresetInfo.setUcDelaySec(ucDelaySec);
					ptzCruisePresetInfo.setUcEnable(ucEnable);
					list.add(ptzCruisePresetInfo);
					z_2.j("guo..CRUISE_GET_RESP", String.format("index=%s,delay=%s,enable=%s", ucPreset, ucDelaySec, ucEnable));
				}
				cruiseInfo.setPtzCruisePresetInfo(list);
				String jsonTemp = new Gson().toJson(cruiseInfo);
				getPtzFragment(LiveViewNew.this).setCruiseInfo(jsonTemp);
				break;
			}
			case 8481:
				getPtzFragment(LiveViewNew.this).pollHandler.removeMessages(0);
				break;
			case 8483:
				// Only bytes 0–3 are read, as a little-endian int.
				try {
					byte[] respBuff2 = (byte[]) msg.obj;
					byte[] zoomRate = new byte[4];
					System.arraycopy(respBuff2, 0, zoomRate, 0, 4);
					int rate = Packet.byteArrayToInt_Little(zoomRate);
					// Maps the rate to seek bar progress as rate / 10 − 1. For example, 10 gives
					// 0.0 and 35 gives 2.5. Both the landscape bar and the PTZ fragment's bar get
					// the same value.
					float test = (rate / 10f) - 1;
					z_2.j("guo..", "IOTYPE_USER_IPCAM_GET_LENS_ZOOM_RESP:" + rate);
					landScaleSeekBar.setProgress(test);
					getPtzFragment(LiveViewNew.this).zoomSeekBar.setProgress(test);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8487:
				// Layout, all little-endian ints: 0–3 X offset, 8–11 and 12–15 step difference
				// X/Y, 16–19 and 20–23 step maximum X/Y. The state byte sits at 4, so 24 bytes are
				// needed. Only the state changes the UI; the other values are logged.
				try {
					byte[] respBuff2 = (byte[]) msg.obj;

					byte ucState = respBuff2[4];
					byte[] uXOffset = new byte[4];
					System.arraycopy(respBuff2, 0, uXOffset, 0, 4);
					int iResult = Packet.byteArrayToInt_Little(uXOffset);

					byte[] uStepDiffX = new byte[4];
					System.arraycopy(respBuff2, 8, uStepDiffX, 0, 4);
					int uStepDiffXTemp = Packet.byteArrayToInt_Little(uStepDiffX);

					byte[] uStepDiffY = new byte[4];
					System.arraycopy(respBuff2, 12, uStepDiffY, 0, 4);
					int uStepDiffYTemp = Packet.byteArrayToInt_Little(uStepDiffY);

					byte[] uStepMaxX = new byte[4];
					System.arraycopy(respBuff2, 16, uStepMaxX, 0, 4);
					int uStepMaxXTemp = Packet.byteArrayToInt_Little(uStepMaxX);

					byte[] uStepMaxY = new byte[4];
					System.arraycopy(respBuff2, 20, uStepMaxY, 0, 4);
					int uStepMaxYTemp = Packet.byteArrayToInt_Little(uStepMaxY);
					// States 1 and 6 keep the timer running with no dialog. Every other state
					// closes it and shows the calibration result.
					if (ucState != 1 && ucState != 6) {
						closeTimer();
						showCalibration(true, ucState);
					}
					// State 2 also stops the calibration timer. The fragment is told the state in
					// every case.
					if (ucState == 2) {
						invokeStopCalibrationTimer(LiveViewNew.this);
					}
					getPtzFragment(LiveViewNew.this).calibrationState = ucState;
					z_2.j("guo..", String.format("ucState=%s,iResult=%s,uStepDiffX=%s,uStepDiffY=%s,uStepMaxX=%s,uStepMaxY=%s", ucState, iResult, uStepDiffXTemp, uStepDiffYTemp, uStepMaxXTemp, uStepMaxYTemp));

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				// The spinner appears only while the reconnect button is hidden, so the two never
				// show together.
				if (reconnectBtn.getVisibility() == View.GONE) {
					z_2.j("guo..", "显示刷新 ////");
					mProgressBar.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (mProgressBar.getVisibility() == View.VISIBLE || reconnectBtn.getVisibility() == View.VISIBLE) {
					z_2.j("guo..", "隐藏刷新 ////");
					mProgressBar.setVisibility(View.GONE);
					reconnectBtn.setVisibility(View.GONE);
					diagnosisTv.setVisibility(View.GONE);
				}
				break;
			case 3:
				getDevice2(LiveViewNew.this).reconnect(getPassword(LiveViewNew.this));
				break;
			case 4:// 下载失败
				getHelper().showMessage(R.string.download_fail);
				break;
			case 5: // 视频回放 图片加载
				FileInfo finfo = (FileInfo) msg.obj;
				photoIv.setImageBitmap(finfo.getThumbnailImg());
				break;
			// Both session-close codes are handled alike. If the auto-sleep timer exists and the
			// count has reached 0, the close is treated as a sleep timeout: the dialog is shown
			// and streams are not stopped here. Otherwise streams stop, and a status of 0 also
			// fetches the diagnosis text.
			case 6:
			case 7:
				Log.d("guo..", "CLI_SESSION_CLOSE");
				if (getAutoSleepTimer(LiveViewNew.this) != null
						&& getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount == 0) {
					invokeShowLiveSleepTimeoutDialog(LiveViewNew.this);
					pauseLiveTime();
				} else {
					pauseLiveTime();
					if (getDevice2(LiveViewNew.this) != null) {
						getDevice2(LiveViewNew.this).stopAllStreams();
						if (getDevice2(LiveViewNew.this).deviceInfo.status == 0) {
							callGetDiagDoc(LiveViewNew.this, getDevice2(LiveViewNew.this));
							diagnosisTv.setVisibility(View.VISIBLE);
						}
					}
				}
				// Whichever branch ran, live state is reset and the reconnect button replaces the
				// spinner.
				resetLiveState(LiveViewNew.this);
				mProgressBar.setVisibility(View.GONE);
				reconnectBtn.setVisibility(View.VISIBLE);
				break;
			case 8:
				downloadBtn.setVisibility(View.GONE);
				break;
			// 截图成功
			case 198:
				Toast.makeText(LiveViewNew.this, getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG).show();
				break;
			case 199:
				// Starts MP4 playback. The completion and error listeners are attached before
				// invokePlayIjk, so a failure during start still reaches them.
				time_seek.setEnabled(true);
				land_time_seek.setEnabled(true);
				time_seek.setProgress(0);
				land_time_seek.setProgress(0);
				current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				land_current_time_txt.setText(invokeTimeData(LiveViewNew.this, 0));
				if (DeviceCapabilities.isVrExtType4789(getDevice2(LiveViewNew.this).deviceInfo)
						&& !DeviceCapabilities.isVrSplitType(getDevice2(LiveViewNew.this).deviceInfo)) {
					fullBtn.setVisibility(View.INVISIBLE);
				}
				setPlayMp4(LiveViewNew.this, true);
				seekBarRl.setVisibility(View.VISIBLE);
				lightBtn.setVisibility(View.INVISIBLE);
				ctrlBar.setVisibility(View.INVISIBLE);
				qualityBtn.setVisibility(View.GONE);
				reconnectBtn.setVisibility(View.GONE);
				diagnosisTv.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				backLiveTv.setVisibility(View.VISIBLE);
				mViewPager.setNoScroll(true);
				getUiHandler(LiveViewNew.this).sendEmptyMessage(221);
				soundTouchRl.setVisibility(View.GONE);
				getDevice2(LiveViewNew.this).stopAudio();
				aimRl.setVisibility(View.GONE);
				aimLineRl.setVisibility(View.GONE);
				play_monitor.setOnCompletionListener(mCompletionListener);
				play_monitor.setOnErrorListener(mErrorListener);
				invokePlayIjk(LiveViewNew.this, 1);
				// The seek bar max is the total time. For split views it is divided by 1000, so
				// 90000 becomes a max of 90.
				time_seek.setMax(getTotalTime(LiveViewNew.this));
				land_time_seek.setMax(getTotalTime(LiveViewNew.this));
				if (getDevice2(LiveViewNew.this).deviceInfo.split_view != 0) {
					time_seek.setMax(getTotalTime(LiveViewNew.this) / 1000);
					land_time_seek.setMax(getTotalTime(LiveViewNew.this) / 1000);
					splitRightTimeTv.setVisibility(View.GONE);
					splitLeftTimeTv.setVisibility(View.GONE);
				}
				setPlaying(LiveViewNew.this, true);
				z_2.j("guo..liveview", "开始播放mp4");
				break;
			case 200:// 停止播放录像mp4
				qualityBtn.setVisibility(View.VISIBLE);
				backLiveTv.setVisibility(View.INVISIBLE);
				landBackLiveTv.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.INVISIBLE);
				ctrlBar.setVisibility(View.VISIBLE);
				setPlaying(LiveViewNew.this, false);
				setPlayMp4(LiveViewNew.this, false);
				if (DeviceCapabilities.isVrExtType4789(getDevice2(LiveViewNew.this).deviceInfo)) {//VR设备
					fullBtn.setVisibility(View.VISIBLE);
				}
				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
						topMonitor.setVisibility(View.VISIBLE);
					} else {
						topMonitor.setVisibility(View.VISIBLE);
						monitor.setVisibility(View.VISIBLE);
					}
				} else {
					invokeFullScreenUI(LiveViewNew.this);
					if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 0) {
						invokeSetVerticalGlView(LiveViewNew.this);
					}
				}

				// Any pending 1002 on mHandler is removed before the player stops, so no tick runs
				// after it.
				getMHandler(LiveViewNew.this).removeMessages(1002);
				invokeStopPlayMp4(LiveViewNew.this);
				// If the extra function is set, the pager is built through 220. Otherwise swiping
				// is locked and only 221 runs.
				if (isExtFuntion(LiveViewNew.this)) {
					getUiHandler(LiveViewNew.this).sendEmptyMessage(220);
				} else {
					mViewPager.setNoScroll(true);
					getUiHandler(LiveViewNew.this).sendEmptyMessage(221);
				}
				if (getDevice2(LiveViewNew.this).deviceInfo.split_view == 1) {
					splitRightTimeTv.setVisibility(View.VISIBLE);
					splitLeftTimeTv.setVisibility(View.VISIBLE);
				}
				z_2.j("guo..liveview", "停止播放mp4");
				seekBarRl.setVisibility(View.INVISIBLE);
				break;
			case 209:
				if (reconnectBtn.getVisibility() == View.GONE) {
					z_2.j("guo..", "显示刷新 ////222");
					mProgressBar.setVisibility(View.VISIBLE);
				}
				backLiveTv.setVisibility(View.INVISIBLE);
				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					lightBtn.setVisibility(View.VISIBLE);
				}

				// Once connected, any event or MP4 playback still marked active is unwound through
				// 204 or 200, queued after this message.
				if (isPlayEvent(LiveViewNew.this)) {
					// 设备连接之后, 判断是否正在播放MP3
					getUiHandler(LiveViewNew.this).sendEmptyMessage(204);
				}
				if (isPlayMp4(LiveViewNew.this)) {
					downloadBtn.setVisibility(View.GONE); // 连接上设备之后, 判断是否正在播放云录像
					getUiHandler(LiveViewNew.this).sendEmptyMessage(200);
				}

				if (LiveViewNew.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 正方向
					if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
						ptzPanelBtn.setVisibility(View.VISIBLE);
					}
				} else {// 横方向
					if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
						landPtzLl.setVisibility(View.VISIBLE);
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
			case 215: {// 结果之后  开锁
				// arg1 0 opens the lock and sets the open flag, 1 is a wrong password, 2 is
				// failure. Any other value shows nothing.
				int status = msg.arg1;
				if (status == 0) {
					setLockOpen(LiveViewNew.this, true);
					Toast.makeText(LiveViewNew.this, R.string.setting_lock_open_succes, Toast.LENGTH_LONG).show();
				}
				if (status == 1) {
					Toast.makeText(LiveViewNew.this, R.string.fail_wrong_password, Toast.LENGTH_LONG).show();
				}
				if (status == 2) {
					Toast.makeText(LiveViewNew.this, R.string.setting_lock_open_fail, Toast.LENGTH_LONG).show();
				}
				break;
			}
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
				initPtzPanel(LiveViewNew.this);

				try {
					// The zoom bar shows only when focus is 1. If hide_times is 1, aiming is
					// disabled as well.
					if (getDevice2(LiveViewNew.this).deviceInfo.focus == 1) {
						LandScaleSeekBarRl.setVisibility(View.VISIBLE);
						if (getDevice2(LiveViewNew.this).deviceInfo.hide_times == 1) {
							landScaleSeekBar.A(true);
							isDisableAim = true;
						}
					}

					// A speedLevel of 0 uses clicks on the portrait PTZ buttons. Any other value
					// uses press-and-release touches on the landscape ones. Any exception here,
					// such as an absent view, is only logged.
					if (getDevice2(LiveViewNew.this).deviceInfo.speedLevel == 0) {
						findViewById(R.id.ptz_up_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_down_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_right_btn).setOnClickListener(LiveViewNew.this);
						findViewById(R.id.ptz_left_btn).setOnClickListener(LiveViewNew.this);
					} else {
						findViewById(R.id.land_ptz_up_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_down_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_right_btn).setOnTouchListener(ptzOnTouchListener);
						findViewById(R.id.land_ptz_left_btn).setOnTouchListener(ptzOnTouchListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 219:// 看到这个标签的时候  加锁的相关按钮出现
				ptzPanelBtn.setVisibility(View.VISIBLE);
				lockPtzBtn.setVisibility(View.VISIBLE);
				break;
			case 220:
				// The pager is built only the first time, while there is no adapter. The AP-mode
				// change event is sent only on that first build.
				if (getMyAdapter(LiveViewNew.this) == null) {
					runInitPagerView(LiveViewNew.this);
					if (isApMode(LiveViewNew.this)) {
						getChangeEventHandler(LiveViewNew.this).sendEmptyMessage(0);
					}
				}
				if (getCloudSaveVideoListFragment(LiveViewNew.this) != null) {
					getCloudSaveVideoListFragment(LiveViewNew.this).setSwipeEnable(false);
				}
				dotLl.setVisibility(View.VISIBLE);
				break;
			case 221:
				// Swiping through saved videos is turned on only for owner 1. Otherwise it stays
				// as it was.
				if (getCloudSaveVideoListFragment(LiveViewNew.this) != null
						&& getDevice2(LiveViewNew.this).deviceInfo.owner == 1) {
					getCloudSaveVideoListFragment(LiveViewNew.this).setSwipeEnable(true);
				}
				break;
			case 222:
				settingBtn.setBackgroundResource(R.mipmap.my_setting_n);
				break;
			case 223:
				settingBtn.setBackgroundResource(R.mipmap.my_setting);
				break;
			case 224:
				checkDeviceIccid(LiveViewNew.this, (String) msg.obj);
				break;
			case 225:
				DialogHelper.getInstance().showTitledDialog(LiveViewNew.this, getString(R.string.live_sim_noauth),
						getString(R.string.ok),
						v -> {
							SimpleListenerProxy.getInstance().onSimpleEvent();
							finish();
						});
				break;
			case 226:
				// An autoSleepTime of 0 turns sleep off, so the streams keep running.
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime != 0) {
					getDevice2(LiveViewNew.this).stopAllStreams();
				}
				break;
			case 227:
				// Countdown tick. When auto-sleep is off, the timer is paused and the tick returns
				// at once. Otherwise each tick takes one from the count, and reaching 0 posts 226.
				// For example, a count of 3 sends 226 on the third tick. The 6 and 7 cases read
				// this same count.
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTime == 0) {
					pauseLiveTime();
					return false;
				}
				getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount--;
				if (getDevice2(LiveViewNew.this).deviceInfo.autoSleepTimeCount == 0) {
					getUiHandler(LiveViewNew.this).sendEmptyMessage(226);
				}
				break;
			case 228:
				lightBtn.setVisibility(View.GONE);
				qualityBtn.setVisibility(View.GONE);
				setCurrentTime(LiveViewNew.this, 0);
				backLiveTv.setVisibility(View.VISIBLE);
				soundTouchRl.setVisibility(View.GONE);
				micBtn.setAlpha(0.3F);
				micBtn.setEnabled(false);
				recordBtn.setAlpha(0.3F);
				recordBtn.setEnabled(false);
				eventBtn.setAlpha(0.3F);
				eventBtn.setEnabled(false);
				hideLiveButtons(LiveViewNew.this);
				showPlaybackButtons(LiveViewNew.this);
				aimLineRl.setVisibility(View.GONE);
				aimRl.setVisibility(View.GONE);
				findViewById(R.id.land_right_ll).setVisibility(View.GONE);
				// The stored mute choice is applied only when event playback is not yet active, so
				// repeating 228 during playback keeps the user's current toggle.
				if (!SharedPreferencesMaganger.getDefaultMutePlayback(LiveViewNew.this,
						getHelper().getConfig("USER_NAME"))) {
					if (!isPlayEvent(LiveViewNew.this)) {
						getDevice2(LiveViewNew.this).setMute(false);
						audioBtn.setBackgroundResource(R.mipmap.sound_on);
					}
				} else if (!isPlayEvent(LiveViewNew.this)) {
					getDevice2(LiveViewNew.this).setMute(true);
					audioBtn.setBackgroundResource(R.mipmap.sound_off);
				}
				// The download button is offered only when no timeline download is running.
				if (!isDownloadTimeline(LiveViewNew.this)) {
					ptzPanelBtn.setVisibility(View.GONE);
					downloadBtn.setVisibility(View.VISIBLE);
				}
				if (getDevice2(LiveViewNew.this).deviceInfo.ptz == 1) {
					landPtzLl.setVisibility(View.GONE);
				}
				// Set last, so the mute check above still sees the earlier state.
				setPlayEvent(LiveViewNew.this, true);
				break;
			case 229:
				getDevice2(LiveViewNew.this).stopPlayback();
				getDevice2(LiveViewNew.this).setPlaybackMode(true);
				findViewById(R.id.land_right_ll).setVisibility(View.VISIBLE);
				break;
			case 230: {
				int progress = msg.arg1;
				// isComplete is checked first, so any progress value on a completed message ends
				// the download UI. The success text appears only at exactly 100.
				if (msg.getData().getBoolean("isComplete")) {
					if (isPlayEvent(LiveViewNew.this)) {
						downloadBtn.setVisibility(View.VISIBLE);
					}
					setDownloadTimeline(LiveViewNew.this, false);
					downloadProRl.setVisibility(View.GONE);
					ptzPanelBtn.setVisibility(View.GONE);
					downloadProTv.setText("0");
					downloadProgressBar.setProgress(0);
					if (progress == 100) {
						getHelper().showMessage(R.string.downloaded_success);
					}
					break;
				}
				// A progress of −1 shows the already-downloaded text. Values 0–99 show the ring. A
				// value of 100 or more without isComplete changes nothing.
				if (progress < 100) {
					if (progress == -1) {
						getHelper().showMessage(R.string.downloaded_video);
					} else {
						if (downloadProRl.getVisibility() == View.GONE) {
							downloadProRl.setVisibility(View.VISIBLE);
							downloadBtn.setVisibility(View.GONE);
						}
						setDownloadTimeline(LiveViewNew.this, true);
						downloadProTv.setText("" + progress);
						downloadProgressBar.setProgress(progress);
					}
				}
				break;
			}
			case 231:
				lightBtn.setBackgroundResource(R.mipmap.none_light);
				break;
			case 232:
				lightBtn.setBackgroundResource(R.mipmap.light_auto);
				break;
			default:
				break;
		}
		// Returning false lets Handler.handleMessage run as well. Case 227's early return does the
		// same.
		return false;
	});
}
