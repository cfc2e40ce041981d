/*
 * Handles Facebook and Amazon sign-in and exchanges the resulting provider access token with the
 * app's own server for a session. The init methods register provider listeners, the login methods
 * start the provider flow, and successful tokens flow into loginAuth, which posts them together
 * with push-channel tokens and stores the returned credentials through saveUserInfo. Outcomes
 * reach the caller through the LoginAuthResultCallBack set with setLoginAuthResultCallBack. The
 * context and activityHelper fields are assigned only in initAmazonLoginAuth, so it must run
 * before any path reaches loginAuth, including the Facebook one. onDestroy removes the registered
 * listeners.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;

import app.net.ApiClient;
import app.net.CloudApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.User;
import cn.sylato.bean.json.LoginAuthJsonBean;
import cn.sylato.manager.UserManager;
import cn.welvefen.ybox.R;

import com.amazon.identity.auth.device.api.Listener;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.serverapi.ApiService;

import com.amazon.identity.auth.device.interactive.InteractiveListener;

import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.scope.Scope;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthUtil {

	/**
	 * Receives results, raw tokens and loading show/dismiss events; the network handlers check it
	 * for null but the provider listeners call it directly, so set it before starting a login.
	 */
	private LoginAuthResultCallBack loginAuthResultCallBack;


	private RequestContext	requestContext;
	/**
	 * Keeps the Amazon listener so onDestroy can unregister the same instance from requestContext.
	 */
	InteractiveListener	interactiveListener	= null;

	private Context context;

	/**
	 * Result codes passed to OnLoginAuthResult for Amazon cancel and error paths and for server
	 * failures.
	 */
	public static int	RESULT_FAIL		= -1;
	public static int	RESULT_CAMCEL	= 0;
	public static int	RESULT_SUECCSS	= 1;

	private ActivityHelper activityHelper;

	private CallbackManager facebookCallbackManager;

	public LoginAuthUtil() {

	}

	/**
	 *
	 * 方法名：　initFacebookLoginAuth
	 * 功能描述：初始化facebook授权登陆
	 *
	 * 入参：@param btnFaceBookLogin 普通loginButton 登录按钮 null为 loginButton Fragment loginButton
	 * 入参：@param isLoginAuth 是否需要服务器认证
	 *
	 */
	@SuppressWarnings("deprecation")
	public void initFacebookLoginAuth(LoginButton btnFaceBookLogin ,boolean isLoginAuth){
		// A new manager is created on every call, replacing the one returned by
		// getCallbackManager, so callers must fetch it again after re-initialising.
		facebookCallbackManager =   CallbackManager.Factory.create();

		// With a button the callback is bound to that widget; with null it is bound to the shared
		// LoginManager, which is the path loginFacebook triggers.
		if(btnFaceBookLogin!=null) {
			btnFaceBookLogin.registerCallback(facebookCallbackManager,
					new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							// When isLoginAuth is true the token is exchanged with the server;
							// otherwise the raw token is handed to the caller under the source
							// name "facebook".
							if(isLoginAuth) {
								loginAuth(loginResult.getAccessToken().getToken(), "facebook");
							}else{
								loginAuthResultCallBack.OnLoginAuthToken("facebook", loginResult.getAccessToken().getToken());
							}
							LogUtils.dTag("dev..", "fb access_token received");
						}

						@Override
						public void onCancel() {
							// Facebook cancel and error are only logged; the result callback is
							// not notified on these paths.
							LogUtils.dTag("dev..", "fb onCancel!!!");
						}

						@Override
						public void onError(FacebookException exception) {
							LogUtils.dTag("dev..", "fb exception:" + exception.getMessage());
						}
					});
		}else{
			LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					if(isLoginAuth) {
						loginAuth(loginResult.getAccessToken().getToken(), "facebook");
					}else{
						loginAuthResultCallBack.OnLoginAuthToken("facebook", loginResult.getAccessToken().getToken());
					}
					LogUtils.dTag("dev..", "fb access_token received");
				}

				@Override
				public void onCancel() {
					LogUtils.dTag("dev..", "fb onCancel!!!");
				}

				@Override
				public void onError(FacebookException exception) {
					LogUtils.dTag("dev..", "fb exception:" + exception.getMessage());
				}
			});
		}
	}

	/**
	 * The hosting activity must forward its activity results to this manager for the Facebook
	 * callbacks above to fire.
	 */
	public CallbackManager getCallbackManager(){
		return facebookCallbackManager;
	}

	/**
	 *
	 * 方法名：　loginFacebook
	 * 功能描述：登陆facebook
	 *
	 * 入参：@param activity
	 *
	 */
	public void loginFacebook(Activity activity){
		// Requests only the public_profile read permission; the outcome arrives through the
		// callback registered in initFacebookLoginAuth.
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	/**
	 *
	 * 方法名：　initAmazonLoginAuth
	 * 功能描述：初始化Amazon登陆
	 *
	 * 入参：@param context
	 * 入参：@param requestContext
	 *
	 */
	public void initAmazonLoginAuth(final Context context ,RequestContext requestContext){
		this.requestContext = requestContext;
		this.context = context;
		// This helper is used by loginAuth and saveUserInfo for messages and stored config, so
		// those depend on this method having run.
		activityHelper = new ActivityHelper(context);
		AuthorizeListener authorizeListener = new AuthorizeListener() {

			@Override
			public void onSuccess(AuthorizeResult result) {
				// A successful authorization does not carry the token here; fetchUserProfile
				// requests it separately.
				fetchUserProfile(context);
			}

			@Override
			public void onCancel(AuthCancellation cancellation) {
				/* Authorization was cancelled */
				loginAuthResultCallBack.OnLoginAuthResult(RESULT_CAMCEL, null);
			}

			@Override
			public void onError(AuthError ae) {
				/* There was an error during the attempt to authorize the
                 application */
				loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, ae);

			}
		};
		interactiveListener = authorizeListener;
		// The listener stays registered until onDestroy unregisters it.
		this.requestContext.registerListener(authorizeListener);
	}

	/**
	 *
	 * 方法名：　loginAmazon
	 * 功能描述：使用亚马逊登陆
	 *
	 * 入参：void
	 *
	 */
	public void loginAmazon(){
		try {
			// Asks for the profile and user-id scopes; the result is delivered to the listener
			// registered on requestContext in initAmazonLoginAuth.
			AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext).addScopes(ProfileScope.profile(), ProfileScope.userId()).build());
		} catch (Exception e) {
			new ActivityHelper(context).showMessage("init failed");
			e.printStackTrace();
		}
	}

	public void fetchUserProfile(final Context context) {
		com.amazon.identity.auth.device.api.authorization.User.fetch(context, new Listener<com.amazon.identity.auth.device.api.authorization.User, AuthError>() {
			@Override
			public void onSuccess(com.amazon.identity.auth.device.api.authorization.User user) {
				user.getUserName();
				user.getUserEmail();
				user.getUserId();
				user.getUserPostalCode();
			}

			@Override
			public void onError(AuthError ae) {
				loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, ae);
			}
		});
		// Requests a token for the same two scopes that loginAmazon authorized.
		AuthorizationManager.getToken(context, new Scope[]{ProfileScope.profile(), ProfileScope.userId()}, new Listener<AuthorizeResult, AuthError>() {
			@Override
			public void onSuccess(final AuthorizeResult result) {
				if(result.getAccessToken()!=null){
					// The server exchange is posted to the main thread, where loginAuth starts the
					// HTTP request and its handlers show messages.
					ThreadUtils.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							LogUtils.dTag("dev..","onSuccess getToken");
							loginAuth(result.getAccessToken(),"aws");
						}
					});
				}else{
					// A success without a token counts as a failure with no AuthError attached.
					loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, null);
				}

			}
			@Override
			public void onError(AuthError ae) {
				loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, ae);
			}
		});

	}

	/**
	 *
	 * 方法名：　logout
	 * 功能描述：Facebook及Amazon登陆注销
	 *
	 * 入参：@param context
	 *
	 */
	@SuppressWarnings("deprecation")
	public void logout(Context context) {
		// Facebook logout runs first and is not affected if the Amazon sign-out throws.
		LoginManager.getInstance().logOut();
		try {
			// Amazon sign-out is asynchronous; its outcome is only logged.
			AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
				@Override
				public void onSuccess(Void response) {
					LogUtils.dTag("dev..","onSuccess clearing authorization stat");
				}

				@Override
				public void onError(AuthError ae) {
					LogUtils.dTag("dev..","Error clearing authorization state.", ae);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the provider token to the server and, when the response code is 0, stores the returned
	 * session. The source string ("facebook" or "aws") tells the server which provider issued the
	 * token.
	 */
	public void loginAuth(String accessToken,String source) {
		CloudApiClient cloudApiClient = CloudApiClient.getInstance();
		String pushRegidMI = SharedPreferencesMaganger.getPushRegid(context,"PUSH_REGID_XIAOMI");
		String mPushRegidHW = SharedPreferencesMaganger.getHwDeviceToken(context);
		// Missing push tokens are sent as "fail" instead of empty; the Huawei token and Xiaomi id
		// are checked for emptiness, the Google token only for null.
		if(StringUtils.isEmpty(mPushRegidHW)){
			mPushRegidHW = "fail";
		}
		String pushRegidGCM = SharedPreferencesMaganger.getDeviceToken(context);
		if(null==pushRegidGCM){
			pushRegidGCM = "fail";
		}

		LoginAuthJsonBean loginAuthJson = new LoginAuthJsonBean();
		loginAuthJson.setApp("ybox");
		loginAuthJson.setApp_version(UbiaUtil.getLocalVersionName(context));
		loginAuthJson.setAccess_token(accessToken);
		loginAuthJson.setDevice_type("1");
		loginAuthJson.setLang(Locale.getDefault().getLanguage());
		loginAuthJson.setSource(source);
		loginAuthJson.setBrand(android.os.Build.BRAND);

		List<LoginAuthJsonBean.PushBean> listPush = new ArrayList<LoginAuthJsonBean.PushBean>();
		// Each push entry is an inner-class instance, so it needs an enclosing LoginAuthJsonBean,
		// created fresh here.
		LoginAuthJsonBean.PushBean pushBeanX = new LoginAuthJsonBean().new PushBean();
		pushBeanX.setChannel("xiaomi");
		pushBeanX.setToken(StringUtils.isEmpty(pushRegidMI)?"fail":pushRegidMI);
		listPush.add(pushBeanX);

		LoginAuthJsonBean.PushBean pushBeanG = new LoginAuthJsonBean().new PushBean();
		pushBeanG.setChannel("google");
		pushBeanG.setToken(pushRegidGCM);
		listPush.add(pushBeanG);

		// On an Oppo or Huawei device the same token read by getHwDeviceToken is sent under that
		// channel; the Xiaomi and Google entries are always included.
		if(UbiaApplication.isOppo()){
			LoginAuthJsonBean.PushBean pushBean = new LoginAuthJsonBean().new PushBean();
			pushBean.setChannel("oppo");
			pushBean.setToken(mPushRegidHW);
			listPush.add(pushBean);
		}

		if(UbiaApplication.isHuaWei()){
			LoginAuthJsonBean.PushBean pushBeanH = new LoginAuthJsonBean().new PushBean();
			pushBeanH.setChannel("huawei");
			pushBeanH.setToken(mPushRegidHW);
			listPush.add(pushBeanH);
		}
		loginAuthJson.setPush(listPush);
		ApiClient.getInstance().loginOpenAuth(context,loginAuthJson, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				if(loginAuthResultCallBack!=null) {
					loginAuthResultCallBack.OnLoginLoadShow(context.getString(R.string.com_wait));
				}
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				try {
					// The code field is read first with JSONObject so that only a code-0 response
					// is fully mapped with Gson.
					JSONObject retObj = new JSONObject(response);
					LogUtils.dTag("dev..","loginAuth  response received");
					int retCode = retObj.getInt("code");
					if (retCode == 0) {
						LoginAuthJsonBean.Resp resp_j= new Gson().fromJson(response, LoginAuthJsonBean.Resp.class);
						LoginAuthJsonBean.Resp.DataBean dataBean = resp_j.getData();
						LoginAuthJsonBean.Resp.DataBean.AppConfigBean appConfig= dataBean.getApp_config();
						LoginAuthJsonBean.Resp.DataBean.AppConfigBean.AiBean ai = appConfig.getAi();
						LoginAuthJsonBean.Resp.DataBean.AppConfigBean.CloudBean cloud = appConfig.getCloud();
						LoginAuthJsonBean.Resp.DataBean.AppConfigBean.TxBean txCloud = appConfig.getTencent_cloud();

						String email = dataBean.getUser_email();
						String aiKey = ai.getKey();
						String aiSecret = ai.getSecret();
						String cloudKey = cloud.getKey();
						String cloudSecret = cloud.getSecret();
						String txCloudKey = txCloud.getKey();
						String txCloudSecret = txCloud.getSecret();
						String token = dataBean.getToken();
						String kuid = dataBean.getKuid();
						String tokenSecret = dataBean.getToken_secret();
						String uuid = dataBean.getUuid();
						int notice_type = dataBean.getNotice_type();
						String loginNode = dataBean.getLogin_node();
						String userName = dataBean.getUser_name();

						// The session token and secret are installed on the cloud client before
						// anything is saved.
						cloudApiClient.setCredentials(token, tokenSecret);

						PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK", notice_type);
						// Keep-live is enabled only when notice_type is exactly 1; any other value
						// disables it.
						if(notice_type ==1){
							SharedPreferencesMaganger.setKeepLive(context,true);
						}else{
							SharedPreferencesMaganger.setKeepLive(context,false);
						}

						saveUserInfo(email, "", token, tokenSecret, uuid, aiKey ,aiSecret,cloudKey,cloudSecret,txCloudKey,txCloudSecret,kuid,loginNode,accessToken,source,userName);

						SharedPreferencesMaganger.setUserAuth(context,email,1);
						SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context,false);
						LogUtils.dTag("dev..","loginAuth email:"+email);
						UbiaApplication.isGetDeviceList = true;
						if(loginAuthResultCallBack!=null) {
							// On success the callback receives 1 when the server sets
							// prompt_unlinked_email_account and 0 otherwise.
							loginAuthResultCallBack.OnLoginAuthResult(dataBean.isPrompt_unlinked_email_account()?1:0,null);
							loginAuthResultCallBack.OnLoginLoadDismiss();
						}

					} else if (retCode == 20002) {
						activityHelper.showMessage(context.getString(R.string.my_friend_add_exist));
					} else if (retCode == 20005) {
						activityHelper.showMessage(context.getString(R.string.login_pwd_err));
					} else if (retCode == 10001) {
						activityHelper.showMessage(context.getString(R.string.register_password_format_err));
					} else {
						activityHelper.showMessage(R.string.login_fail);
					}
					// Every non-zero code, whichever message was shown, also reports RESULT_FAIL
					// and hides the loading indicator.
					if (retCode != 0 && loginAuthResultCallBack!=null) {
						loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, null);
						loginAuthResultCallBack.OnLoginLoadDismiss();
					}

				} catch (JSONException  e) {
					e.printStackTrace();
					if(loginAuthResultCallBack!=null) {
						loginAuthResultCallBack.OnLoginAuthResult(RESULT_FAIL, null);
						loginAuthResultCallBack.OnLoginLoadDismiss();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// A transport failure only hides the loading indicator and shows a message;
				// OnLoginAuthResult is not called on this path.
				super.onFailure(statusCode, headers, responseBody, error);
				LogUtils.dTag("dev..","loginAuth response:"+statusCode+".."+error.getMessage());
				if(loginAuthResultCallBack!=null){
					loginAuthResultCallBack.OnLoginLoadDismiss();
				}
				activityHelper.showMessage(R.string.login_fail_2);
				error.printStackTrace();
			}

		});
	}

	private void saveUserInfo(String email,String password,String token,String tokenSecret,
							  String uuid,String aiKey ,String aiSecret ,
							  String cloudKey,String cloudSecret,String txCloudKey ,String txCloudSecret,String kuid,String loginNode,
							  String authAccessToken,String authAccessSource,String nickName) {
		// Updates the user held by UserManager in place and writes it back, so fields not set here
		// keep their previous values.
		User user = UserManager.getInstance().getUser();
		// The email is stored as the user name, while the server's user_name becomes the nickname.
		user.setUserName(email);
		user.setUserToken(token);
		user.setUserTokenSecret(tokenSecret);
		user.setAuthAccessToken(authAccessToken);
		user.setAuthAccessSource(authAccessSource);
		user.setUserNickName(nickName);
		user.setSavepwd(true);
		UserManager.getInstance().setUser( user);
		// TOKEN_TIME records when this session was saved, in milliseconds since the epoch.
		activityHelper.saveConfig( "TOKEN_TIME",System.currentTimeMillis()+"");
		activityHelper.saveConfig( "USER_UUID",uuid);
		activityHelper.saveConfig( "AI_KEY",aiKey);
		activityHelper.saveConfig( "AI_SECERET",aiSecret);
		activityHelper.saveConfig( "CLOUD_KEY",cloudKey);
		activityHelper.saveConfig( "CLOUD_SECERET",cloudSecret);
		activityHelper.saveConfig( "TX_CLOUD_KEY",txCloudKey);
		activityHelper.saveConfig( "TX_CLOUD_SECERET",txCloudSecret);
		activityHelper.saveConfig( "USER_KUID_3",kuid);
		activityHelper.saveConfig( "LOGIN_NODE",loginNode);
		// The API service gets the token and the USER_UUID value read back from the config saved
		// just above.
		ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(UserManager.getInstance().getUser().getUserToken(),new ActivityHelper(context).getConfig("USER_UUID"));
	}

	/**
	 *
	 * 方法名：　onDestroy
	 * 功能描述：销毁
	 *
	 * 入参：void
	 *
	 */
	public void onDestroy(){
		// Each listener is unregistered only if its init method ran, so calling this with either
		// provider uninitialised is allowed.
		if(facebookCallbackManager!=null) {
			LoginManager.getInstance().unregisterCallback(facebookCallbackManager);
		}

		if(requestContext!=null&&interactiveListener!=null) {
			requestContext.unregisterListener(interactiveListener);
		}
	}

	 /**
	  * OnLoginAuthToken is used only when Facebook is initialised with isLoginAuth false; the load
	  * show/dismiss pair brackets the server request.
	  */
	 public interface LoginAuthResultCallBack{
		void OnLoginAuthResult(int resultCode,AuthError ae);

		void OnLoginAuthToken(String loginSource,String token);

		void OnLoginLoadShow(String loadMessage);
		void OnLoginLoadDismiss();
	 }
	

	public void setLoginAuthResultCallBack(LoginAuthResultCallBack loginAuthResultCallBack) {
		this.loginAuthResultCallBack = loginAuthResultCallBack;
	}
}
