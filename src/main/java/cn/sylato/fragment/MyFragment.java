/*
 * Builds and drives the account tab. onCreateView inflates the layout, shows or hides rows from
 * the device list, account name, region and login source, and wires the clicks to this fragment.
 * It also subscribes to integer bus events that toggle the friend badge dot or re-check the map
 * row. onResume refreshes the nickname, the avatar from the local snapshot cache, the e-mail
 * verification hint and the permission icon. onClick routes the rows to other screens, and LOGOUT
 * and GUIDE come back through onActivityResult as logoutBack and showGuide. The WeChat bind flow
 * shares isAlreadyBindWx between bindWx's confirm dialog and wxBindResultCallback, so a repeated
 * login sends checked=true once.
 */
package cn.sylato.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cache.DeviceDatabase;
import app.callback3.WxBindListener;
import app.callback3.WxBindListenerProxy;
import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.AMapDeviceListActivity;
import cn.sylato.activity.AboutActivity;
import cn.sylato.activity.ContactActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.activity.MapDeviceListActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.my.MyCheckNetActivity;
import cn.sylato.activity.my.MyGuideActivity;
import cn.sylato.activity.my.MySettingActivity;
import cn.sylato.activity.my.PushSettingActivity;
import cn.sylato.activity.my.account.MyAccountActivity;
import cn.sylato.activity.my.cloudservice.DeviceServiceListActivity;
import cn.sylato.activity.my.face.FaceDeviceListActivity;
import cn.sylato.activity.my.friend.MyFriendActivity;
import cn.sylato.base.BaseFragment;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.UserAuthBean;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.login.LoginActivity;
import cn.sylato.mv.ui.my.AuthorityActivity;
import cn.sylato.mv.ui.my.DeviceSortingActivity;
import cn.sylato.mv.utils.PermissionManagement;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.ImageTextView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;
import manager.DeviceManager;

import easily.tech.guideview.lib.GuideViewFragment;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as its own click listener for every row it wires. onCreateView registers it as the WeChat
 * bind delegate and onDestroy clears it, so bind results reach wxBindResultCallback while the
 * fragment lives.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, WxBindListener {
	/**
	 * Request code for MyAccountActivity. onActivityResult calls logoutBack only when that screen
	 * returns RESULT_OK, so backing out of the account screen keeps the user logged in.
	 */
	public static final int LOGOUT = 99;
	/**
	 * Request code for MyGuideActivity. Any result for it, whatever the result code, calls
	 * showGuide, which still checks the GUIDE_MY preference before showing anything.
	 */
	public static final int GUIDE = 100;

	/**
	 * Avatar view; loadFaceImg fills it and the first guide step highlights it.
	 */
	private ImageView faceImg;
	/**
	 * Root view from onCreateView. Most methods look rows up through it, and showRedDot does
	 * nothing while it is null.
	 */
	private View layout;
	/**
	 * Replaced with a fresh builder each time showGuide decides to show the guide, so steps from
	 * an earlier run are never reused.
	 */
	private GuideViewFragment.FragmentBuilder builder;
	/**
	 * Kept so the confirm button's own listener can dismiss the already-bound dialog.
	 */
	private Dialog showComfirmDialog;
	/**
	 * Kept so the OK listener of the verification-mail tip can dismiss it after sending the
	 * request.
	 */
	private Dialog showTipDialog;
	/**
	 * Scrolled back to the top before the guide is built.
	 */
	private ScrollView scrollView;
	/**
	 * Permission row icon, looked up near the end of onCreateView. onResume picks its left
	 * drawable from PermissionManagement.isOpenAll().
	 */
	private ImageTextView ivAuthorit;
	private boolean isAlreadyBindWx;

	/**
	 * Reads the verification state cached per user name. A value of 1 hides the verify hint. Any
	 * other value queries the server again, but only when the user name is an e-mail address;
	 * non-e-mail accounts leave the hint as the layout set it.
	 */
	private void checkAuth() {
		int isAuth = SharedPreferencesMaganger.getUserAuth(getActivity(), getHelper().getConfig("USER_NAME"));
		
		if (isAuth == 1) {
			layout.findViewById(R.id.auth_tv).setVisibility(View.GONE);
		} else {
			//邮箱才进行激活认证
			if (UbiaUtil.validateEmail(getHelper().getConfig("USER_NAME"))) {
				// The hint is shown at once and userAuth's reply may hide it again. The reply also
				// caches the result, so a later call that reads 1 makes no request.
				userAuth();
				layout.findViewById(R.id.auth_tv).setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * Decodes the snapshot bytes cached under the user's UUID and passes the bitmap to Glide, with
	 * the default avatar as placeholder and error image.
	 */
	private void loadFaceImg() {
			
		try {
			DeviceDatabase db = new DeviceDatabase(getActivity());
			byte[] cache = db.getSnapshot(getHelper().getConfig("USER_UUID"));
			Bitmap bitmap = BitmapFactory.decodeByteArray(cache, 0, cache.length);
			
			com.bumptech.glide.Glide.with(this)
			.load(bitmap)
			.error(R.mipmap.user_default)
			.placeholder(R.mipmap.user_default)		
			.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
			.into(faceImg);
					
		} catch (Exception e) {
			// If the database read or the decoding throws, the failure is only logged and the
			// avatar view keeps whatever it showed before.
			e.printStackTrace();
		}		
		
		
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the two request codes this fragment starts are handled; results for other codes are
        // ignored.
        switch (requestCode) {
            
            case LOGOUT :
            	LogUtils.dTag("dev..MyFragment onActivityResult", "logoutBack");
            	if (resultCode == Activity.RESULT_OK) {
	            	logoutBack();
            	}
            	break;
            case GUIDE :
            	showGuide();
            	break;
            default :
            	break;
            
        }
    }

	/**
	 * Shows the map row when at least one device in DeviceManager.devices reports gnss == 1. The
	 * loop stops at the first match, and an empty device list hides the row. Called on
	 * DEVICELIST_REFRESH_EVENT, so the row follows changes to the device list.
	 */
	private void needMap() {
		
		boolean gnssFlag = false;
		for(CameraDevice d : DeviceManager.devices){
			if(d.deviceInfo.gnss == 1){
				gnssFlag = true;
				break;
			}
		}
		
		if(gnssFlag)
			layout.findViewById(R.id.map_ll).setVisibility(View.VISIBLE);
		else
			layout.findViewById(R.id.map_ll).setVisibility(View.GONE);
		
	}
	
	/**
	 * Shows the nickname row and fills it with the stored nickname, falling back to the app name
	 * when the stored value is empty.
	 */
	private void showNickName() {

		layout.findViewById(R.id.nickname_tv).setVisibility(View.VISIBLE);
		String nickName = getHelper().getConfig("USER_NICKNAME");
		
		if (StringUtils.isEmpty(nickName)) {
			((TextView) layout.findViewById(R.id.nickname_tv)).setText(getString(R.string.app_name));
		} else {
			((TextView) layout.findViewById(R.id.nickname_tv)).setText(nickName);
		}
	}
	@Override
	public void onClick(View v) {

        // Most rows first drop rapid repeated taps through UbiaUtil.isDoubleClick. The logout,
        // WeChat and verify-mail rows have no such check, and the FAQ row checks only after
        // building its intent.
        switch (v.getId()) {
            case R.id.cloud_ll:
                // The cloud service list needs at least one device; with none, a message is shown
                // and no screen opens.
                if (DeviceManager.devices.size() == 0) {
					getHelper().showMessage(R.string.no_device);
					return;
				}
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
        		Intent intent = new Intent(getActivity(), DeviceServiceListActivity.class);
        		startActivity(intent);
                break;
            case R.id.map_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                // The map screen opens only in the Ybox build. The Google-services check chooses
                // MapDeviceListActivity, and otherwise AMapDeviceListActivity is used.
                if (UbiaAppUtils.isYbox()) {
                    if (UbiaAppUtils.isSupportGoogle(getContext())) {
                        Intent intent1 = new Intent(getActivity(), MapDeviceListActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), AMapDeviceListActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.friend_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
        		Intent friendsIntent = new Intent(getActivity(), MyFriendActivity.class);
        		startActivity(friendsIntent);

                break;
            case R.id.account_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                // Started for a result so that a logout confirmed in the account screen returns
                // here as LOGOUT with RESULT_OK.
                startActivityForResult(new Intent(getActivity(), MyAccountActivity.class), LOGOUT);
                break;
            case R.id.guide_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                // Started for a result so that returning from the guide screen replays this tab's
                // guide.
                startActivityForResult(new Intent(getActivity(), MyGuideActivity.class), GUIDE);
                break;
            case R.id.checknet_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MyCheckNetActivity.class));
                break;
            case R.id.about_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), AboutActivity.class));

                break;
            case R.id.setting_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                break;
            case R.id.logout_btn:
    	logout();
    	break;
            case R.id.authorit_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), AuthorityActivity.class));
                break;
            case R.id.face_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), FaceDeviceListActivity.class));
                break;
            case R.id.faq_ll:
                // The FAQ page follows the system language: "zh" gets the qa-cn page, and every
                // other language gets the qa page. The page is passed to WebActivity with the FAQ
                // title.
                String faqUrl = String.format("http://doc.support.example/pages/%s/qa.html", "ybox");
                if (com.blankj.utilcode.util.LanguageUtils.getSystemLanguage().getLanguage().equals("zh")) {
                    faqUrl = String.format("http://doc.support.example/pages/%s/qa-cn.html", "ybox");
                }
                Intent faqIntent = new Intent(getActivity(), WebActivity.class);
                faqIntent.putExtra("url", faqUrl);
                faqIntent.putExtra("title", getString(R.string.my_faq));
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(faqIntent);
                break;
            case R.id.kefu_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;
            case R.id.wx_ll:
                
        		// Binding begins with a WeChat login. Its outcome returns through
        		// WxBindListenerProxy to wxBindResultCallback, which calls bindWx.
        		if (WxModule.getInstance().isInstalled()) {
        			WxModule.getInstance().wxLogin();
        		}
        		else
        		{
        			ToastUtils.showShort(R.string.install_wexin);
        		}
            	break;
            case R.id.auth_tv:
            	// Opens the verification-mail tip; the request is sent only if the user presses
            	// its OK button.
            	userAuthMail();
            	break;
            case R.id.push_setting_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PushSettingActivity.class));
                break;
            case R.id.device_sorting_ll:
                if (UbiaUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), DeviceSortingActivity.class));
                break;
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.dTag("dev..MyFragment","onCreate");
	}
	
    @Override
    public void onResume() {
    	// Runs before super.onResume, so the nickname, avatar, hint and icon are refreshed each
    	// time the fragment resumes.
    	LogUtils.dTag("dev..MyFragment","onResume");
        showNickName();
        dismissWaitDialog(getActivity());

        MainActivity mainActivity = (MainActivity) getActivity();
        // checkAuth runs here only when the fragment is the visible tab, so a resume while another
        // tab shows does not send the verification query.
        if (getUserVisibleHint()) {
        	checkAuth();
        }
        loadFaceImg();

        // The permission state is checked again on every resume, so a change made on another
        // screen shows up when the user returns.
        PermissionManagement.checkPermission();
        if (PermissionManagement.isOpenAll()) {
            ivAuthorit.setDrawableLeft(R.mipmap.my_setting);
        } else {
            ivAuthorit.setDrawableLeft(R.mipmap.my_setting_n);
        }
        super.onResume();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			
			// Inflated without a parent; the fragment manager attaches the returned view.
			layout = inflater.inflate(R.layout.activity_my, null);
			faceImg = (ImageView)layout.findViewById(R.id.logo_img);
			scrollView = (ScrollView)layout.findViewById(R.id.scrollView);
			
			// Checked once, against the device list at view creation. The face row is shown and
			// made clickable when the user owns at least one device with noAI equal to 0;
			// otherwise its layout visibility is left unchanged.
			boolean hasCamera = false;
			for(CameraDevice d : DeviceManager.devices){
				DeviceInfo info = d.deviceInfo;
				//自己的设备且noAI为0时才显示人脸入口
				if(info.owner == 1 && info.noAI == 0){
					hasCamera = true;
					break;
				}
			}
			if(hasCamera)
			{
				layout.findViewById(R.id.face_ll).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.face_ll).setOnClickListener(this);
			}
			// Makes this fragment the receiver of WeChat bind results, matched by the clearing
			// call in onDestroy.
			WxBindListenerProxy.getInstance().setDelegate(this);
			
			layout.findViewById(R.id.map_ll).setOnClickListener(this);
			
			layout.findViewById(R.id.cloud_ll).setOnClickListener(this);
			layout.findViewById(R.id.friend_ll).setOnClickListener(this);
			layout.findViewById(R.id.account_ll).setOnClickListener(this);
			layout.findViewById(R.id.guide_ll).setOnClickListener(this);
			layout.findViewById(R.id.checknet_ll).setOnClickListener(this);
			// The verify hint gets its click listener only for e-mail accounts, which is the same
			// condition checkAuth uses before querying the server.
			if (UbiaUtil.validateEmail(getHelper().getConfig("USER_NAME"))) {
				layout.findViewById(R.id.auth_tv).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.auth_tv).setOnClickListener(this);
			}
			
			layout.findViewById(R.id.setting_ll).setOnClickListener(this);
			layout.findViewById(R.id.kefu_ll).setOnClickListener(this);
			// Outside the CN region the WeChat row is hidden rather than wired, which also drops
			// its step from the guide.
			if (UbiaUtil.isCN(getActivity())) {
				layout.findViewById(R.id.wx_ll).setOnClickListener(this);
			} else {
				layout.findViewById(R.id.wx_ll).setVisibility(View.GONE);
			}
			
			layout.findViewById(R.id.faq_ll).setOnClickListener(this);
			layout.findViewById(R.id.about_ll).setOnClickListener(this);
			layout.findViewById(R.id.logout_btn).setOnClickListener(this);
			layout.findViewById(R.id.authorit_ll).setOnClickListener(this);
			((TextView) layout.findViewById(R.id.title)).setText(getString(R.string.tab_my_tip));
			
			//得到用户账号，可能带(Amazon,Facebook)
			String strAccount = getHelper().getConfig("USER_NAME");
			
			// A non-empty login source ending in "aws" or "facebook" appends the matching provider
			// label in parentheses after the account name. A null or empty source leaves the name
			// unchanged.
			String source = UserManager.getInstance().getUser().getAuthAccessSource();
			if (!StringUtils.isEmpty(source)) {
				if (source.endsWith("aws")) {
					strAccount = String.format("%s(%s)", strAccount, "Amazon");
				}
				
				if (source.endsWith("facebook")) {
					strAccount = String.format("%s(%s)", strAccount, "Facebook");
				}
			}
				
			((TextView) layout.findViewById(R.id.account_tv)).setText(strAccount);

			
			
			// The title bar's back button is hidden and its listeners are removed, so tapping that
			// area does nothing on this screen.
			layout.findViewById(R.id.back).setVisibility(View.GONE);
			layout.findViewById(R.id.back).setOnClickListener(null);
			layout.findViewById(R.id.left_ll).setOnClickListener(null);
			layout.findViewById(R.id.push_setting_ll).setOnClickListener(MyFragment.this);
			ivAuthorit = layout.findViewById(R.id.iv_authorit);
			layout.findViewById(R.id.device_sorting_ll).setOnClickListener(MyFragment.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.dTag("dev..MyFragment","onCreateView");
		// 检测用户认证
		checkAuth();
		// Registered with addSubscribe and observed on the main thread because every handler
		// changes views.
		addSubscribe(RxBus.getDefault()
				.toObservable(Integer.class)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Integer>() {
					@Override
					public void accept(Integer event) {
						// Only three integer codes are handled: two toggle the friend badge and
						// one re-checks the map row. Any other Integer on the bus is ignored.
						if (ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4 == event.intValue()) {
							showRedDot(false);
						} else if (ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4 == event.intValue()) {
							showRedDot(true);
						} else if (ConstantsEvent.DEVICELIST_REFRESH_EVENT == event.intValue()){
							needMap();
						}
					}
				}));
		return layout;
	}

	/**
	 * Shows a tip naming the account's e-mail. Pressing OK sends the verification-mail request
	 * with the token and a language code, then dismisses the tip without waiting for the reply,
	 * whose handler only calls the defaults.
	 */
	private void userAuthMail() {
		
		String strTip = String.format(getString(R.string.my_account_authmail_tip), getHelper().getConfig("USER_NAME"));
		showTipDialog = DialogHelper.getInstance().showTitledDialog(
				getActivity(), 
				strTip,
				getString(R.string.ok),
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				UserAuthBean bean = new UserAuthBean();
				bean.setToken(getHelper().getConfig("TOKEN"));
				
				// Tags containing tw, hk or hant map to "zht" and every other tag maps to "zhs".
				// For example, "zh-hant-tw" gives "zht" and "zh-cn" gives "zhs".
				String lang = Locale.getDefault().toLanguageTag().toLowerCase();
				if (lang.contains("tw") || lang.contains("hk") || lang.contains("hant")) {
					lang = "zht";
					bean.setLang(lang);
				} else {
					lang = "zhs";
					bean.setLang(lang);
				}
				ApiClient.getInstance().registerUserByEmail(getActivity(), bean, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {	
						super.onStart();
						
					}
					@Override
					public void onFailure(Throwable error, JSONObject errorResponse) {

						super.onFailure(error, errorResponse);
					}
					
					@Override
					public void onSuccess(int code, JSONObject json) {
						super.onSuccess(code, json);
					}
						});

				
				showTipDialog.dismiss();
						
						
					}
				});		
		
		
	}
	
	/**
	 * Asks the server for the account's verification state. On code 0 the reply is parsed with
	 * Gson into UserAuthBean.Resp, email_auth is cached per user name for checkAuth, and the hint
	 * is hidden when the value is 1 and shown otherwise.
	 */
	private void userAuth() {

		UserAuthBean bean = new UserAuthBean();
		bean.setToken(getHelper().getConfig("TOKEN"));
		
		
		ApiClient.getInstance().registerUser(getActivity(), bean, new JsonHttpResponseHandler() {
	
			@Override
			public void onStart() {		
				super.onStart();
			}

			
			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {

				super.onFailure(error, errorResponse);
			}
			
			@Override
			public void onSuccess(int code, JSONObject json) {
				super.onSuccess(code, json);
				
				String response = json.toString();
				
				LogUtils.dTag("dev..","userAuth response:" + response);
				if (response != null) {
					// optInt gives 0 when "code" is missing or not numeric, so such a body also
					// goes on to parsing. A non-zero code leaves both the cache and the hint
					// unchanged.
					int ret = json.optInt("code");
					if (ret == 0) {
						try {
							UserAuthBean.Resp res = new Gson().fromJson(response, UserAuthBean.Resp.class);
							int emailAuth = res.getData().getEmail_auth();
							SharedPreferencesMaganger.setUserAuth(getActivity(), getHelper().getConfig("USER_NAME"), emailAuth);
							if (emailAuth == 1) {
								layout.findViewById(R.id.auth_tv).setVisibility(View.GONE);
							} else {
								layout.findViewById(R.id.auth_tv).setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					}
				}
		
			}
			
			});
		
		
		
	}	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the bind delegate so later WeChat results no longer call into this destroyed
		// fragment.
		WxBindListenerProxy.getInstance().setDelegate(null);
	}

	
	/**
	 * Lets MainActivity do its logout handling first. Then, on a new thread, it clears the
	 * background-run flag, opens LoginActivity and finishes the host activity.
	 */
	public void logoutBack() {

		MainActivity.logoutBack();
    	new Thread(){
		     public void run() {
		    	 UbiaApplication.isBackgroundRun = false;
		    	 LogUtils.iTag("IOTCamera", "MainCameraFragment.mainCameraFragment is finish");
		    	 Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
		    	 startActivity(loginIntent);
		    	 getActivity().finish();		    	 
		     }
		}.start();
    	
	}
	

	/**
	 * Asks the user to confirm logout. Only the plain commit callback acts, by calling quit;
	 * cancel and the text variant do nothing.
	 */
	public void logout() {
		DialogUtil.getInstance().showYesOrNoDialog(
			getActivity(),
			getString(R.string.my_logout),
			getString(R.string.my_logout_sure),
			new DialogUtil.DialogCallback() {
		
		        public void commit() {
		            quit();
		        }
		        
		        public void cancel() {
		        }
		
		        public void commit(String text) {
		        }
		    });
	}

	public void quit() {
		// The token is read first and handed to the server logout request.
		final String loginToken = getHelper().getConfig("TOKEN");
		
		// The local logout and the switch to LoginActivity start before the server request is
		// sent. Its reply is only logged, and a failure changes nothing on the device.
		logoutBack();
		
		ApiClient.getInstance().logout(getActivity(), loginToken, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {		
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable error, JSONObject errorResponse) {
				super.onFailure(error, errorResponse);
			}
			
			@Override
			public void onSuccess(int code, JSONObject json) {
				super.onSuccess(code, json);
				
				LogUtils.dTag("dev..","loginOut response:" + json.toString());
			
				
				
			}
		
			});
	}
	
	/**
	 * Shows or hides the friend badge dot and stores the state per user name through setBadge.
	 * Hiding also clears MainActivity.isShowBadge; if the host is not a MainActivity, the failed
	 * cast is only logged and the dot is still hidden.
	 */
	public void showRedDot(boolean show) {
		if (layout != null) {
			if (show) {
				layout.findViewById(R.id.dot_friend_img).setVisibility(View.VISIBLE);
				SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), true);
			} else {
				SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
				try {
					MainActivity activity = ((MainActivity) getActivity());
					activity.isShowBadge = false;
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.eTag("dev..MyFragment", "showRedDot " + e.getMessage());
				}
				layout.findViewById(R.id.dot_friend_img).setVisibility(View.GONE);
				SharedPreferencesMaganger.setBadge(getActivity(), getHelper().getConfig("USER_NAME"), false);
			}
		}
	}
	
	//第一次显示引导
	public void showGuide() {

		// Scrolls to the top before the guide is built. The build is posted to the main looper, so
		// it runs after this call returns.
		if (scrollView != null) {
        	scrollView.scrollTo(0, 0);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                try {
                	// The GUIDE_MY preference is marked before any view is inflated. A failure
                	// later in the block is only logged and the preference still counts the guide
                	// as shown.
                	if (SharedPreferencesMaganger.isNeedGuile(MyFragment.this.getActivity(), "GUIDE_MY")) {

	                	MyFragment.this.builder = new GuideViewFragment.FragmentBuilder();
	                		
	                	//标记已经引导过
	                	SharedPreferencesMaganger.setGuilded(MyFragment.this.getActivity(), "GUIDE_MY");
		                
	                	View myinfoView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View cloudView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View faceView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View friendView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View settingView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View faqView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
	                	View kefuView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
				  		View aboutView = View.inflate(getActivity(), R.layout.guideview_bottom, null);
				  		View wxView = View.inflate(getActivity(), R.layout.guideview_bottom, null);		
	                	

				  		// 10 dp converted to pixels is used as the avatar's highlight padding and
				  		// as the tip offset for every step.
				  		int offset = DialogUtil.dip2px(getActivity(), 10.0F);
				  		
				  		RelativeLayout myinfoll = layout.findViewById(R.id.face_ll);
				  		RelativeLayout cloudll = layout.findViewById(R.id.cloud_ll);
				  		RelativeLayout friendll = layout.findViewById(R.id.friend_ll);
				  		RelativeLayout settingll = layout.findViewById(R.id.setting_ll);
				  		RelativeLayout faqll = layout.findViewById(R.id.faq_ll);
				  		RelativeLayout kefull = layout.findViewById(R.id.kefu_ll);
				  		RelativeLayout aboutvll = layout.findViewById(R.id.about_ll);
				  		RelativeLayout wxll = layout.findViewById(R.id.wx_ll);
	
	                	MainActivity activity = (MainActivity)getActivity();
	                	
	                	// Steps are added in display order: avatar, cloud, face, friends,
	                	// settings, WeChat, FAQ and about. The face, WeChat and about steps are
	                	// conditional.
	                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
								.setTargetView(faceImg)
								.setShape(1)
								.setTipText(myinfoView, myinfoView.findViewById(R.id.textView), getString(R.string.guild_main_my_info_tips))
								.setTargetClickable(true)
								.centerTipOnView(offset, faceImg)
								.setHighlightPadding(offset, offset, offset, offset)
								.setPosition(4)
								.build());	           

	                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
								.setTargetView(cloudll)
								.setShape(1)
								.setTipText(cloudView, cloudView.findViewById(R.id.textView), getString(R.string.guild_main_my_cloud_tips))
								.setTargetClickable(true)
								.centerTipHorizontally(getActivity(), offset)
								.setHighlightPadding(0, 0, 0, 0)
								.setPosition(4)
								.build());	
	                	
	                	// The face and WeChat steps are added only while their rows are visible,
	                	// so a hidden row is never highlighted.
	                	if (MyFragment.this.layout.findViewById(R.id.face_ll).getVisibility() == View.VISIBLE) {
		                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
									.setTargetView(myinfoll)
									.setShape(1)
									.setTipText(faceView, faceView.findViewById(R.id.textView), getString(R.string.guild_main_my_face_tips))
									.setTargetClickable(true)
									.centerTipHorizontally(getActivity(), offset)
									.setHighlightPadding(0, 0, 0, 0)
									.setPosition(4)
									.build());	           	                		
	                	}

	                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
								.setTargetView(friendll)
								.setShape(1)
								.setTipText(friendView, friendView.findViewById(R.id.textView), getString(R.string.guild_main_my_firends_tips))
								.setTargetClickable(true)
								.centerTipHorizontally(getActivity(), offset)
								.setHighlightPadding(0, 0, 0, 0)
								.setPosition(4)
								.build());	           

	                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
								.setTargetView(settingll)
								.setShape(1)
								.setTipText(settingView, settingView.findViewById(R.id.textView), getString(R.string.guild_main_my_setting_tips))
								.setTargetClickable(true)
								.centerTipHorizontally(getActivity(), offset)
								.setHighlightPadding(0, 0, 0, 0)
								.setPosition(4)
								.build());	           

	                	if (MyFragment.this.layout.findViewById(R.id.wx_ll).getVisibility() == View.VISIBLE) {

		                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
									.setTargetView(wxll)
									.setShape(1)
									.setTipText(wxView, wxView.findViewById(R.id.textView), getString(R.string.guild_main_my_bindwx_tips))
									.setTargetClickable(true)
									.centerTipHorizontally(getActivity(), offset)
									.setHighlightPadding(0, 0, 0, 0)
									.setPosition(4)
									.build());	           	                		
	                	}	     

	                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
								.setTargetView(faqll)
								.setShape(1)
								.setTipText(faqView, faqView.findViewById(R.id.textView), getString(R.string.guild_main_my_faq_tips))
								.setTargetClickable(true)
								.centerTipHorizontally(getActivity(), offset)
								.setHighlightPadding(0, 0, 0, 0)
								.setPosition(4)
								.build());	           
	                	
	                	// The about step is added only on API level 26 (Android O) and above.
	                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		                	MyFragment.this.builder.addGuide(new easily.tech.guideview.lib.Guide.GuideBuilder()
									.setTargetView(aboutvll)
									.setShape(1)
									.setTipText(aboutView, aboutView.findViewById(R.id.textView), getString(R.string.guild_main_my_app_tips))
									.setTargetClickable(true)
									.centerTipHorizontally(getActivity(), offset)
									.setHighlightPadding(0, 0, 0, 0)
									.setPosition(4)
									.build());	           	                		
	                	}	     
	                	// The guide is shown through MainActivity's support fragment manager under
	                	// the tag "hit". Any other host makes the cast throw, and the catch only
	                	// logs it.
	                	MyFragment.this.builder.build().show(
	                			activity.getSupportFragmentManager(),
	                			"hit");
                	}
                	
                	
                	
                } catch (Exception e) {
                	e.printStackTrace();
                }



            }
        });
    
	}

	@Override
	public void wxBindResultCallback(String data) {
		
		// isAlreadyBindWx becomes true only after the user confirms the "already bound" dialog.
		// Only the next bind result is sent with checked=true, then the flag is set back to false.
		boolean checked = isAlreadyBindWx;
		// Cleared before the request is sent, so the checked mark applies to exactly one bind
		// attempt.
		isAlreadyBindWx = false;
		bindWx(data, checked);
	}
	
	/**
	 * Sends the WeChat code together with the stored token, the fixed app name and the checked
	 * flag. The reply's code decides which message or dialog appears.
	 */
	public void bindWx(final String code, boolean checked) {
		
		String strToken = new ActivityHelper(getActivity()).getConfig("TOKEN");
		WxBindBean bean = new WxBindBean();
		bean.setApp("ybox");
		bean.setCode(code);
		bean.setToken(strToken);
		
		bean.setChecked(checked);
		
		ApiClient.getInstance().bindWxAccount(getActivity(), bean, new JsonHttpResponseHandler() {
			
			@Override
			public void onStart() {		
				super.onStart();
			}
			@Override
	        public void onSuccess(int code, JSONObject json) {
				
				LogUtils.dTag("dev..","bindWx response=" + json.toString());
				// The wait dialog is dismissed as soon as a successful HTTP reply arrives, before
				// the code is examined. The confirm path then shows it again for the repeated
				// login.
				dismissWaitDialog(getActivity());
				try {
					// The reply is copied into a new JSONObject; getInt throws when "code" is
					// missing, which sends the flow to the catch.
					JSONObject jobj = new JSONObject(json.toString());
					int nRet = jobj.getInt("code");

					// 0 means bound. 10009 shows the server's own "msg" text. 20009 and 20010 ask
					// the user to confirm and then start WeChat login again. Any other code shows
					// the generic failure text. A body without "code" throws, and the catch shows
					// the generic failure text too.
					switch (nRet) {
						case 0:
							new ActivityHelper(getActivity()).showMessage(getString(R.string.my_account_wx_success));
							break;
						case 10009:
							{
								// A second copy is parsed to read "msg"; a missing "msg" also ends
								// in the catch's generic failure text.
								JSONObject jobj1 = new JSONObject(json.toString());
								String message = jobj1.getString("msg");
								new ActivityHelper(getActivity()).showMessage(message);
							}
							break;
						case 20009:
						case 20010:
							{
								showComfirmDialog = DialogHelper.getInstance()
									.showConfirmDialog(getActivity(), null, getString(R.string.ok), getString(R.string.my_account_wx_already),
											new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											//点击确定后再次调用微信登录，绑定时带上已绑定标记
											
											showWaitDialog(getActivity());
											
											WxModule.getInstance().wxLogin();
											
											// Makes the next wxBindResultCallback send
											// checked=true.
											isAlreadyBindWx = true;
											showComfirmDialog.dismiss();
										}
									});
							}
							break;
						default:
							new ActivityHelper(getActivity()).showMessage(getString(R.string.my_account_wx_fail));
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					new ActivityHelper(getActivity()).showMessage(R.string.my_account_wx_fail);

				}
				
			}
			});			
	}

}
