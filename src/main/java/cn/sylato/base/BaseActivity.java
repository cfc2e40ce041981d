/*
 * Base screen that the app's activities extend. onCreate fixes the orientation, binds views and
 * subscribes to the event bus, and onDestroy stops the wait-dialog timer and releases those
 * subscriptions. The wait dialog works with a Timer and WaitTimerTask: showWaitDialog schedules a
 * timeout, which later runs on the UI thread, cancels pending requests for this context, may show
 * a toast and calls dismissWaitDialog. onResume redirects screens while the phone is in AP mode.
 * requestPermission and onRequestPermissionsResult handle runtime permissions, with a tip dialog
 * that leads to the permission settings page.
 */
package cn.sylato.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LiveView;
import cn.sylato.activity.LiveViewGps;
import cn.sylato.activity.LiveViewNew;
import cn.sylato.activity.LiveViewTemp;
import cn.sylato.activity.SplashActivity;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.IntentUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.cysatec.activity.ViewOfSettingSelect;
import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.CarrierSettingActivity;
import com.cysatec.activity.settings.DefenceSettingActivity;
import com.cysatec.activity.settings.GsSettingActivity;
import com.cysatec.activity.settings.IncarPirSettingActivity;
import com.cysatec.activity.settings.PirSettingActivity;
import com.cysatec.activity.settings.RangeSettingActivity;
import com.cysatec.activity.settings.RectSettingActivity;
import com.cysatec.activity.settings.VolSettingActivity;
import com.cysatec.activity.settings.WifiSettingActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.keeplife.FrontService;

import app.dialog.DialogHelper;

import java.util.Timer;

import app.net.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Request codes passed to ActivityCompat.requestPermissions and matched against
	 * requestPermission's type argument; they are static but not final, so reassigning one affects
	 * every screen.
	 */
	public static int CODE_FOR_RECORD_AUDIO_PERMISSION = 1;
	public static int CODE_FOR_WRITE_PERMISSION = 2;
	public static int CODE_FOR_CAMREA_PERMISSION = 3;
	public static int CODE_FOR_LOCATION_PERMISSION = 4;
	/**
	 * Never assigned in this class, so it keeps the int default of 0.
	 */
	public static int CODE_FOR_BLUETOOTH_CONNECT ;
	/**
	 * Timeout timer of the wait dialog; whether it is non-null decides if the dismiss listener
	 * cancels pending requests.
	 */
	public Timer timer;
	/**
	 * Set to this in onCreate; WaitTimeoutRunnable and the dismiss listener use it as the key when
	 * cancelling pending requests.
	 */
	public Context context;
	public boolean isOnActive = false;
	/**
	 * True between onStart and onStop; the bus filter drops network events while it is false, so a
	 * background screen shows no toast.
	 */
	private boolean isActivityRunning = false;
	/**
	 * Shared by all the showWaitDialog overloads; null until one is built and again after
	 * dismissWaitDialog.
	 */
	private ProgressDialog progressDialog;
	private ProgressDialog textProgressDialog;
	/**
	 * Becomes true only when ButterKnife.bind returns without throwing in onCreate.
	 */
	public boolean isInitButterKnife;
	private ActivityHelper mHelper;
	private final static String TAG = "BaseActivity";

	/**
	 * Storage access state, refreshed in onResume and by the onRequestStorage callbacks.
	 */
	protected boolean hasStorage = false;
	public ApiClient httpClient;
	private Dialog permissionTipDialog;

	/**
	 * Bus subscription created in registerRxBus and disposed in onRxBusDestroy.
	 */
	private Disposable mSubscription;

	/**
	 * The composite is created on first use, so subclasses can add disposables at any time; all of
	 * them are cleared together in onRxBusDestroy.
	 */
	protected void addSubscribe(Disposable disposable) {
		if (mCompositeDisposable == null) {
			mCompositeDisposable = new CompositeDisposable();
		}
		mCompositeDisposable.add(disposable);
	}

	/**
	 * While isTypefaceScale returns true, which is the default here, the base context is rebuilt
	 * with fontScale 1, so the system font size setting does not resize this screen's text;
	 * subclasses can override it to keep the system scale.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		if (isTypefaceScale()) {
			Configuration configuration = newBase.getResources().getConfiguration();
			configuration.fontScale = 1 ;
			super.attachBaseContext(newBase.createConfigurationContext(configuration));
		} else {
			super.attachBaseContext(newBase);
		}
	}

	/**
	 * Its View parameter matches the form a layout onClick handler needs; it only finishes the
	 * screen.
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 取消提示框
	 */
	public void dismissTextDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (null != textProgressDialog && textProgressDialog.isShowing()) {
					textProgressDialog.dismiss();
					textProgressDialog = null;
				}
			}
		});
	}

	/**
	 * 取消等待框
	 */
	public void dismissWaitDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					try {
						if (progressDialog.isShowing()) {
							// Closed because its request is done: the timer is stopped first, so
							// the dismiss listener leaves the requests that follow alone.
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							progressDialog.dismiss();
							progressDialog = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	public void onDismissDialog()
	{

	}

	/**
	 * 关闭activity
	 */
	public void finishActivity() {
		ActivityManager.getAppManager().finishActivity();
	}

	public void finishActivity(Class<?> cls) {
		ActivityManager.getAppManager().finishActivity(cls);
	}
	/**
	 * 关闭所有activity
	 */
	public void finishAllActivity() {
		ActivityManager.getAppManager().finishAllActivity();
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public ActivityHelper getHelper() {
		if (mHelper == null) {
			mHelper = new ActivityHelper(this);
		}
		return mHelper;
	}

	public boolean isTypefaceScale(){
		return true;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		httpClient = ApiClient.getInstance();
		// The orientation is forced on every screen except those whose simple class name contains
		// one of these two names. Pad builds get landscape and all others get portrait.
		if(!(getClass().getSimpleName().contains("RectSettingActivity"))&&!(getClass().getSimpleName().contains("LandLiveViewNew"))){
			if(!UbiaApplication.isSupportPad){
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		// A failed bind is only logged and leaves isInitButterKnife false, so subclasses can check
		// that flag before they use bound views.
		try {
			ButterKnife.bind(this);
			isInitButterKnife = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every screen subscribes here, and onRxBusDestroy depends on that subscription existing.
		registerRxBus();
	}

	@Override
	protected void onDestroy() {
		// The timer is cleared before the dialog is dismissed, so the dismiss listener finds no
		// timer and does not cancel requests, and no timeout task fires against a destroyed
		// screen.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
		// Runs after super.onDestroy and releases the bus subscription along with every disposable
		// added through addSubscribe.
		onRxBusDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}


	private CompositeDisposable mCompositeDisposable;


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LogUtils.dTag("dev..","onRequestPermissionsResult:"+requestCode);
		// Only the first permission in the result is checked, and an empty result, as when the
		// request is interrupted, is ignored. For example, when READ_MEDIA_IMAGES and
		// WRITE_EXTERNAL_STORAGE are requested together on Android 13+, only a denial of
		// READ_MEDIA_IMAGES shows the tip.
		if (grantResults.length > 0) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// The tip is shown only for the storage permission that requestPermission lists
				// first on this API level; any other denial shows nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if(permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES))
					{
						showPermissionTip(getString(R.string.permission_tip_write));
					}

				}else{
					if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						showPermissionTip(getString(R.string.permission_tip_write));
					}
				}


			}
		}
	}

	/**
	 * Requests the two media permissions on Android 13+ or the legacy storage pair below that. The
	 * callback sets hasStorage instead of returning a value, so callers must read the field after
	 * the result arrives.
	 */
	protected void onRequestStorage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
					.callback(new PermissionUtils.SimpleCallback() {
						@Override
						public void onGranted() {
							LogUtils.eTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onGranted");
							hasStorage = true;
						}

						@Override
						public void onDenied() {
							LogUtils.eTag(TAG, "READ_MEDIA_IMAGES READ_MEDIA_VIDEO onDenied");
							hasStorage = false;
						}
					})
					.request();
		} else {
			PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
					.callback(new PermissionUtils.SimpleCallback() {
						@Override
						public void onGranted() {
							LogUtils.eTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onGranted");
							hasStorage = true;
						}

						@Override
						public void onDenied() {
							LogUtils.eTag(TAG, "WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE onDenied");
							hasStorage = false;
						}
					})
					.request();
		}
	}


	protected void onResume() {
		super.onResume();
		FrontService.stopFrontService(this);
		isOnActive = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Recomputed on every resume, so a permission changed in system settings takes effect
			// when the user returns. On Android 13+ both media permissions must be granted; below
			// that, the STORAGE group is checked.
			hasStorage = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO);
		} else {
			hasStorage = PermissionUtils.isGranted("STORAGE");
		}


		// In AP mode, any screen not in this list is finished and replaced by LiveViewTemp with
		// the AP name as an extra. That leaves only the live views, the splash screen and the
		// listed setting screens open.
		if(UbiaUtil.isAPMode(BaseActivity.this)){
			if(!(this instanceof LiveView) && !(this instanceof LiveViewNew) && !(this instanceof LiveViewTemp) && !(this instanceof LiveViewGps) && !(this instanceof SplashActivity) && !(this instanceof AdvancedSettingActivity) && !(this instanceof DefenceSettingActivity) && !(this instanceof CarrierSettingActivity) && !(this instanceof PirSettingActivity) && !(this instanceof IncarPirSettingActivity)
					&& !(this instanceof RangeSettingActivity)&& !(this instanceof VolSettingActivity)&& !(this instanceof RectSettingActivity)&& !(this instanceof WifiSettingActivity)&& !(this instanceof GsSettingActivity)&& !(this instanceof ViewOfSettingSelect)) {
				Log.d("dev..", "MainActivity onResume!!AP");
				Intent intent = new Intent(BaseActivity.this, LiveViewTemp.class);
				intent.putExtra("ap_name", UbiaUtil.apName);
				startActivity(intent);
				finish();
			}else{
				// Among the allowed screens, the AP name suffix picks the live view class. For
				// example, LiveView resumed with the name "cam_4" finishes and opens LiveViewNew,
				// and LiveViewNew resumed with "cam_1" opens LiveView.
				if(((this instanceof LiveView) || (this instanceof LiveViewGps) )&& UbiaUtil.apName.endsWith("_4")){
					finish();
					Intent intent = new Intent(BaseActivity.this, LiveViewNew.class);
					intent.putExtra("ap_name", UbiaUtil.apName);
					startActivity(intent);
				}
				if(this instanceof LiveViewNew && !UbiaUtil.apName.endsWith("_4")){
					finish();
					Intent intent = new Intent(BaseActivity.this, LiveView.class);
					intent.putExtra("ap_name", UbiaUtil.apName);
					startActivity(intent);
				}
				Log.d("dev..", "MainActivity onResume!!");
			}

		}
	}




	/**
	 * Depends on registerRxBus having run in onCreate, since it disposes that subscription.
	 */
	protected void onRxBusDestroy() {
		//反注册
		mSubscription.dispose();//取消注册

		RxSubscriptions.remove(mSubscription);

		if ( null != mCompositeDisposable) {
			// clear disposes every member but leaves the composite usable for later addSubscribe
			// calls.
			mCompositeDisposable.clear();
		}
	}

	protected void onStart() {
		super.onStart();
		isActivityRunning = true;
	}

	protected void onStop() {
		super.onStop();
		isActivityRunning = false;
	}

	public void registerRxBus() {
		// Only Integer events equal to NETWORK_NOT_EVENT pass, and only while the screen is
		// running. The filter runs on the main thread, the blocking DNS check runs on the io
		// scheduler, and the toast is shown back on the main thread.
		mSubscription = RxBus.getDefault().toObservable(Integer.class)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Predicate<Integer>() {
					@Override
					public boolean test(Integer aInt) {
						return (ConstantsEvent.NETWORK_NOT_EVENT == aInt) && isActivityRunning;
					}
				})
				.observeOn(Schedulers.io())
				.map(new Function<Integer, Boolean>() {
					@Override
					public Boolean apply(Integer aInt) {
						return NetworkUtils.isAvailableByDns();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean available) {
						if (!available) {
							showNotNetDialog();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// In RxJava an error ends the subscription, so no further bus events reach
						// this screen after one is logged.
						Log.e(TAG, "registerRxBus", throwable);
					}
				});
		// Also registered with RxSubscriptions, and onRxBusDestroy removes it from there.
		RxSubscriptions.add(mSubscription);
	}

	public void setRightTitle(String s)
	{
		// Needs a right_tv view in the layout and makes it visible before setting the text.
		TextView textView = findViewById(R.id.right_tv);
		textView.setVisibility(View.VISIBLE);
		textView.setText(s);
	}
	/**
	 * 设置头部
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// This String overload is chosen over Activity.setTitle(CharSequence) when a String is
		// passed, and it writes to the layout's title view, not to the window title.
		TextView textView = findViewById(R.id.title);
		textView.setText(title);
	}

	/**
	 * Exceptions from building or showing the privacy dialog are logged and not rethrown.
	 */
	public void showAgree(DialogHelper.PrivacyCallback back) {
		try {
			DialogHelper.getInstance().showPrivacyDialog(this, back);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示无网络提示
	 */
	public void showNotNetDialog() {
		LogUtils.dTag("dev..","showNotNetDialog");
		// Without any connection the toast reads no_network; when a connection exists but the DNS
		// check failed, it reads no_wifi.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showLong(R.string.no_network);
		} else {
			ToastUtils.showLong(R.string.no_wifi);
		}
	}

	/**
	 * The dialog is kept in a field so that its confirm button can dismiss it before opening the
	 * permission page.
	 */
	public void showPermissionTip(String message) {
		permissionTipDialog = DialogHelper.getInstance()
				.showConfirmDialog(this, message, getString(R.string.notify_tip_yes), null,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								permissionTipDialog.dismiss();
								new IntentUtils(BaseActivity.this).jumpPermissionPage();
							}
						});
	}

	/**
	 * 提示框
	 */
	public void showTextDialog(String string) {
		// Built once and reused, so later calls only replace the message; dismissTextDialog sets
		// it to null, and the next call builds a new one.
		if (textProgressDialog == null) {
			textProgressDialog = new ProgressDialog(this);
			textProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			textProgressDialog.setCanceledOnTouchOutside(false);
		}
		textProgressDialog.setMessage(string);
		textProgressDialog.show();
	}

	/**
	 * The default timeout is 20 seconds, with the toast enabled and the default message.
	 */
	public void showWaitDialog() {
		showWaitDialog(20);
	}

	/**
	 * 显示等待框
	 * 
	 * @param timerCount
	 *            显示时间 秒
	 */
	public void showWaitDialog(final int timerCount) {
		this.showWaitDialog(timerCount, null, true);
	}

	/**
	 * 显示等待框
	 * 
	 * @param timerCount
	 *            显示时间 秒
	 */
	public void showWaitDialog(final int timerCount, boolean toastEnabled) {
		this.showWaitDialog(timerCount, null, toastEnabled);
	}

	/**
	 * 显示等待框
	 * 
	 * @param timerCount
	 *            显示时间 秒
	 */
	public void showWaitDialog(final int timerCount, final String message) {
		this.showWaitDialog(timerCount, message, true);
	}

	/**
	 * 显示等待框
	 * 
	 * @param timerCount
	 *            显示时间 秒
	 */
	public void showWaitDialog(final int timerCount, final String message,final boolean toastEnabled) {
		// Builds the wait dialog once. Dismissing it on timeout, or by the user, cancels this
		// context's pending requests through the listener, provided a timer is still set and it is
		// still the current dialog (the listener runs later, when a new one may be up);
		// dismissWaitDialog stops the timer first.
		if (progressDialog == null) {
			// Any leftover timer is cancelled before a new dialog is armed.
			if(timer!=null){
				timer.cancel();
			}
			timer=new Timer();
			progressDialog = new DialogUtil().showProgressDialog(this,getString(R.string.com_wait));
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(timer!=null && dialog==progressDialog){
						// Reached when the dialog is dismissed while a timer is still set, for
						// example by the user; it drops this context's pending requests.
						ApiClient.getInstance().client.cancelRequests(context, true);
						timer.cancel();
						timer=null;
					}
				}
			});
		}
		// A timeout is scheduled only when the dialog is not already showing, so a repeated call
		// keeps the first timeout. For example, showWaitDialog(5) schedules the task after 5 *
		// 1000 = 5000 ms.
		if (!progressDialog.isShowing()) {
			timer=new Timer();
			timer.schedule(new WaitTimerTask(this, timerCount, toastEnabled, message), timerCount * 1000);

			// show is posted to the UI thread so background callers can use this method; an error
			// while showing is only logged.
			runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
		}


	}

	/**
	 * 根据权限类型请求权限
	 *  权限类型：录音、读写、摄像头、定位
	 * @param type	    权限请求码；例如：CODE_FOR_RECORD_AUDIO_PERMISSION
	 */
	public boolean requestPermission(int type){

		// Each branch returns true when the permission is already granted. Otherwise it starts a
		// request and falls through to false, and the outcome arrives later in
		// onRequestPermissionsResult. A type that matches no code also returns false.
		if (type == CODE_FOR_RECORD_AUDIO_PERMISSION){
			if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO)
					!=  PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.RECORD_AUDIO}
						, CODE_FOR_RECORD_AUDIO_PERMISSION);
			}else{
				return true;
			}
		}

		if (type == CODE_FOR_WRITE_PERMISSION) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_MEDIA_IMAGES)
						!= PackageManager.PERMISSION_GRANTED)) {
					// On Android 13+ only READ_MEDIA_IMAGES is checked, but WRITE_EXTERNAL_STORAGE
					// is requested with it.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
				}else{
					return true;
				}
			} else {
				if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED)) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
				}else{
					return true;
				}
			}
		}

		if (type == CODE_FOR_CAMREA_PERMISSION){
			if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMREA_PERMISSION);
			}else{
				return true;
			}
		}

		if (type == CODE_FOR_LOCATION_PERMISSION){
			if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, CODE_FOR_LOCATION_PERMISSION);
			}else{
				return true;
			}
		}
		return false;
	}

}
