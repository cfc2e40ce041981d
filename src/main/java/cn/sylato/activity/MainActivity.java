/*
 * Runs the app's main screen: a tab bar over a four-page pager, plus the start-up and resume work
 * around it. onCreate builds the pages and tabs, then fires one-shot checks: push tokens, app
 * version, remote app config, cached location codes, exit-log upload and pending notifications. It
 * also subscribes to RxBus events that drive the badges on tabs 2 and 3. onResume repeats the
 * config check, may show the rating dialog, re-registers as the share-listener delegate, sends
 * stored push acknowledgements and dispatches any "event" extra on the current intent. Pending
 * shares flow from notificationGet through notificationDetail into an accept dialog, whose accept
 * button calls verifyShareDevice, which in turn refreshes the notifications. Throttled checks keep
 * their last-run times, in seconds, in the helper's config or in SPUtils.
 */
package cn.sylato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.DeviceDatabase;
import app.cache.LocalInfoDao;
import app.cache.PushDao;
import app.callback3.ShareListener;
import app.callback3.ShareListenerProxy;
import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.OamClient;
import app.net.PayHttpClient;
import app.net.ResultHandler;
import cn.sylato.UbiaApplication;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.activity.feedback.IMEventBus;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.activity.my.friend.MyFriendActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.User;
import cn.sylato.bean.json.AppConfigJsonBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.OamPushAckBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.json.VersionCheck;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultImGroupsItem;
import cn.sylato.bean.result.ResultImGuestInfos;
import cn.sylato.bean.result.ResultNotification;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.fragment.FeedbackListFragment;
import cn.sylato.fragment.MyFragment;
import cn.sylato.manager.NotificationTagManager;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mv.ui.main.LiveCloudListMvFragment;
import cn.sylato.mv.ui.main.PhotoMvFragment;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.ubox.wxapi.WxModule;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.LoginAuthUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.MainTabAdapter;
import cn.sylato.widget.MyJPTabBar;
import cn.sylato.widget.NoScrollViewPager;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import okhttp3.Response;
import okhttp3.Callback;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

import manager.DeviceManager;

public class MainActivity extends BaseActivity implements com.jpeng.jptabbar.OnTabSelectListener, ShareListener, Utils.OnAppStatusChangedListener {
    /**
     * Not final, so it could be reassigned, but nothing in this class does.
     */
    private static String TAG = "dev..MainActivity";
    /**
     * Page 0 of the pager. Also receives forwarded permission results, and is told to leave search
     * mode on every tab change.
     */
    private MainCameraFragment mainCameraFragment;
    @BindView(R.id.viewpager)
    public NoScrollViewPager mPager;
    public LiveCloudListMvFragment cloudSaveVideoListFragment;
    /**
     * The cached rating dialog: built once by showAppraisalDialog and shown again on later calls
     * instead of being rebuilt.
     */
    Dialog dialog;
    /**
     * The "several shares pending" dialog. It is a field so its own click listeners can dismiss
     * it.
     */
    Dialog showComfirmDialog2;
    public PhotoMvFragment photoFragment;
    private boolean isFormNotice;
    private MyFragment myFragment;
    private FeedbackListFragment feedbackListFragment;
    /**
     * Public flag that no code in this class reads or writes.
     */
    public boolean isBackgroundRunning;
    /**
     * Reassigned on each pushAck call. The success callback uses the instance that was current
     * when the upload was sent.
     */
    private PushDao pushDB;
    /**
     * The last "event" extra read by getShareDevice; it is either a string code or "".
     */
    private String event;
    /**
     * Mirrors the per-user badge preference. Loaded in onResume, and set to true when a friend
     * callback arrives.
     */
    public boolean isShowBadge;
    /**
     * The new-version dialog. A field so both of its buttons can dismiss it.
     */
    private Dialog showComfirmDialog;

    /**
     * Tab titles, read by the JPTabBar annotations. Their order must match the fragment order in
     * initTabBar and both icon arrays, because index n of each array describes page n.
     */
    @Titles
    private static final int[] mTitles = new int[]{
            R.string.camera,
            R.string.cloud_video,
            R.string.kefu,
            R.string.tab_my_tip};

    /**
     * Selected-state icons, one per tab, in the same order as mTitles.
     */
    @SeleIcons
    private static final int[] mSeleIcons = {
            R.mipmap.tab1_selected,
            R.mipmap.tab2_selected,
            R.mipmap.tab_im_selected,
            R.mipmap.tab4_selected};

    /**
     * Unselected-state icons, one per tab, in the same order as mTitles.
     */
    @NorIcons
    private static final int[] mNormalIcons = {
            R.mipmap.tab1_normal,
            R.mipmap.tab2_normal,
            R.mipmap.tab_im,
            R.mipmap.tab4_normal
    };

    /**
     * The pager's pages. A page's index here is the tab index used for badges and in the tab
     * listener.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    private ActivityHelper mHelper;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. 0 means no such
     * press has happened yet.
     */
    private long firstTime = 0;
    /**
     * Public so fragments can reach it. It is set to null in onDestroy, so late callbacks that
     * touch it after that point would fail.
     */
    public MyJPTabBar mTabBar;

    /**
     * Asks the server about a newer app build, at most once every seven days. The gap is measured
     * in seconds against CHECKVERTIME: 604800 s. For example, a last check at 1,000,000 and a
     * current time of 1,700,000 gives a gap of 700,000, which is over 604,800, so the request goes
     * out.
     */
    private void checkNweVer() {
        long time = System.currentTimeMillis() / 1000;
        long ver_time = getHelper().getIntConfig(Constants.CHECKVERTIME);
        if (time - ver_time > 7 * 24 * 60 * 60 /*每7天*/) {
            VersionCheck vc = new VersionCheck();
            vc.setApp_version(UbiaUtil.getLocalVersionName(this));
            vc.setOs("android");
            vc.setOs_version(Build.VERSION.RELEASE);
            String language = Locale.getDefault().getLanguage();
            vc.setApp_lang(language);
            vc.setApp(getString(R.string.app_name));
            // The request is built from the running app's version name, the OS and its release,
            // the default locale's language and the app-name string.
            ApiClient.getInstance().checkNewVersion(this, vc, new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }


                @Override
                public void onSuccess(org.json.JSONObject response) {
                    // The check time is saved before the code is examined. Any answer, even an
                    // error code, therefore postpones the next check by a week.
                    getHelper().saveConfig(Constants.CHECKVERTIME, (int) (System.currentTimeMillis() / 1000));
                    int code = response.optInt("code");
                    LogUtils.dTag("dev..checkNweVer", "response=" + response.toString());
                    if (code == 0) {
                        String result = response.toString();
                        Gson gson = new Gson();
                        VersionCheck.Resp resp = gson.fromJson(result, VersionCheck.Resp.class);
                        String new_version = resp.getData().getNew_version();
                        String release_info = resp.getData().getRelease_info();
                        // The dialog only appears when the server names a version and
                        // compareAppVer says the installed version is lower.
                        if (!StringUtils.isEmpty(new_version) && compareAppVer(UbiaUtil.getLocalVersionName(MainActivity.this), new_version)) {
                            // CHECKVERNAME holds the version the user dismissed with Cancel. If it
                            // equals the offered version, no dialog is shown; a different or
                            // absent value shows it.
                            if (getHelper().getConfig(Constants.CHECKVERNAME) != null) {
                                if (!getHelper().getConfig(Constants.CHECKVERNAME).equals(new_version)) {
                                    // Confirm opens the download page. Cancel records this version
                                    // so it is not offered again.
                                    showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(MainActivity.this, MainActivity.this.getString(R.string.has_new_app_version), getString(R.string.firmware_update), getString(R.string.cancel), new_version + "\n" + release_info, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showComfirmDialog.dismiss();
                                                    gotoNewVerPage();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showComfirmDialog.dismiss();
                                                    getHelper().saveConfig(Constants.CHECKVERNAME, new_version);
                                                }
                                            }
                                    );
                                }
                            } else {
                                // No version has ever been dismissed, so the same dialog is shown
                                // unconditionally.
                                showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(MainActivity.this, MainActivity.this.getString(R.string.has_new_app_version), getString(R.string.firmware_update), getString(R.string.cancel), new_version + "\n" + release_info, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showComfirmDialog.dismiss();
                                                gotoNewVerPage();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showComfirmDialog.dismiss();
                                                getHelper().saveConfig(Constants.CHECKVERNAME, new_version);
                                            }
                                        }
                                );
                            }
                        }

                    }
                    super.onSuccess(response);
                }
            });
        }
    }

    /**
     * Opens the app's store page by package name. When UbiaUtil.isCN reports true, a fixed
     * download page is opened instead.
     */
    private void gotoNewVerPage() {
        String url = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        boolean cn = UbiaUtil.isCN(this);
        if (cn) {
            url = "http://app.vendor.example/app/download";
        }
        Uri uri = Uri.parse(url);
        // A rapid second tap returns here, before any activity is started, so one intent at most
        // is launched per tap burst.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Starts registration for each push channel that applies to this device but has no stored
     * token yet. The generic channel guarded by getHrDeviceToken is started whenever its token is
     * empty, whatever the device.
     */
    private void checkPushToken() {
        if (UbiaApplication.isSupportVivoPushSDK(this) && StringUtils.isEmpty(SharedPreferencesMaganger.getPushRegid(context, "PUSH_REGID_VIVO"))) {
            UbiaApplication.initVivo();
        }
        if (UbiaApplication.isHuaWei() && StringUtils.isEmpty(SharedPreferencesMaganger.getHwDeviceToken(this))) {
            UbiaApplication.initHwPush();
        }
        if (UbiaApplication.isOppo() && StringUtils.isEmpty(SharedPreferencesMaganger.getDeviceToken(this))) {
            UbiaApplication.initOppoPush();
        }
        if (StringUtils.isEmpty(SharedPreferencesMaganger.getHrDeviceToken(this))) {
            UbiaApplication.initHrPush();
        }
        // The update flag is cleared before the upload is started, so one request to update leads
        // to one updatePushToken call.
        if (SharedPreferencesMaganger.isUpdatePushToken(UbiaApplication.context)) {
            SharedPreferencesMaganger.setUpdatePushToken(UbiaApplication.context, false);
            UbiaApplication.updatePushToken();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with the app-wide activity stack. logoutBack relies on this to find and finish
        // this screen.
        ActivityManager.getAppManager().addActivity(this);
        // The layout is set and bound before super.onCreate runs, so mPager already exists when
        // initTabBar uses it.
        setContentView(R.layout.content_frame);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        mTabBar = findViewById(R.id.tabbar);
        initTabBar();
        // 微信登陆
        WxModule.getInstance().initWxAPI(this);
        // These checks run on every creation. Each one decides for itself whether a network call
        // is needed.
        checkPushToken();
        checkNweVer();
        checkFwVerRange();
        getLocalCode();
        LogUtils.dTag("dev..", "event=" + event);
        updateExitLog();

        // Lets onForeground refresh notifications whenever this screen comes back from the
        // background. It is unregistered in onDestroy.
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(this);
        notificationGet();
        // The support chat signs the account in to OpenIM, after a login as on a start with a saved session.
        IMUtil.loginUser();
        // Marks the location SDK's privacy notice as shown and agreed.
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(context, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(context, true);
        // The same consent for the address search of the map screens (the served map SDK asks
        // none of its own).
        com.amap.api.services.core.ServiceSettings.updatePrivacyShow(context, true, true);
        com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(context, true);

        // Tab 3's badge is driven only by Integer events. notificationGet posts show or hide,
        // depending on whether a "pending_share" item was found.
        addSubscribe(RxBus.getDefault().toObservable(Integer.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(itemEvent -> {
                    LogUtils.iTag(TAG, "MAIN_BADGE " + itemEvent);
                    if (ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4 == itemEvent) {
                        mTabBar.hideBadge(3);
                    } else if (ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4 == itemEvent) {
                        mTabBar.showCircleBadge(3);
                    }
                }));
        // The chat tab's badge (index 2) follows OpenIM's unread count whenever it may have changed.
        addSubscribe(RxBus.getDefault().toObservable(IMEventBus.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(imEvent -> {
                    // Other IMEventBus event codes are ignored here.
                    if (ConstantsEvent.FEEDBACK_UNREAD_COUNT_EVENT == imEvent.getEvent()) {
                        updateMsgCount();
                    }
                }));
    }

    /**
     * Undoes what onCreate and onResume registered: the share-listener delegate and the app-status
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so later badge updates cannot reach a view that has been torn down. Any callback
        // that still arrives will hit a null field.
        mTabBar = null;
        ShareListenerProxy.getInstance().setDelegate(null);
        com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(this);
    }

    /**
     * Loads location codes from the server only when none are cached. A good result is cached for
     * seven days (604800 s); after that the next onCreate fetches again.
     */
    private void getLocalCode() {
        LocalCodeInfo localCodeInfo = (LocalCodeInfo) CacheDoubleUtils.getInstance().getSerializable(Constants.LOCAL_CODE, null);
        if (localCodeInfo == null) {
            ApiClient.getInstance().getLocationCodes(new ResultHandler<LocalCodeInfo>() {
                @Override
                public void onResult(int requestCode, ResultBase<LocalCodeInfo> result) {
                    LocalCodeInfo localCodeInfo = result.getData();
                    // An empty answer is not cached, so the fetch is retried on the next creation.
                    if (localCodeInfo == null || localCodeInfo.getItems() == null) {
                        return;
                    }
                    CacheDoubleUtils.getInstance().put(Constants.LOCAL_CODE, localCodeInfo, 7 * 24 * 60 * 60);
                }

                @Override
                public void onFailure(String responseString, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Builds the four pages and wires the tab bar to the pager. The order of list.add calls fixes
     * the tab indexes: 0 camera fragment, 1 cloud list, 2 feedback list, 3 my fragment.
     */
    private void initTabBar() {
        mainCameraFragment = new MainCameraFragment();
        cloudSaveVideoListFragment = new LiveCloudListMvFragment();
        feedbackListFragment = new FeedbackListFragment();
        myFragment = new MyFragment();
        mTabBar.setTabListener(this);
        list.add(mainCameraFragment);
        list.add(cloudSaveVideoListFragment);
        list.add(feedbackListFragment);
        list.add(myFragment);
        MainTabAdapter adapter = new MainTabAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(adapter);
        // The limit of 5 is above the page count of 4, so every page stays alive while the user
        // switches tabs.
        mPager.setOffscreenPageLimit(5);
        mTabBar.setContainer(mPager);
        // This listener handles tab selection for the screen, and it never blocks a switch.
        mTabBar.setTabListener(new com.jpeng.jptabbar.OnTabSelectListener() {

            @Override
            public boolean onInterruptSelect(int index) {
                return false;
            }

            @Override
            public void onTabSelect(int index) {
                // ActivityManager.isFinishMainActivity is true only while tab 0 is selected. Every
                // other tab sets it to false.
                if (index == 0) {
                    mainCameraFragment.showGuide();
                    ActivityManager.isFinishMainActivity = true;
                } else if (index == 1) {
                    ActivityManager.isFinishMainActivity = false;
                    cloudSaveVideoListFragment.showGuide();
                    // A sticky event, so the cloud list receives the refresh request even if it
                    // subscribes after the post.
                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT);
                } else if (index == 2) {
                    ActivityManager.isFinishMainActivity = false;
                } else {
                    ActivityManager.isFinishMainActivity = false;
                    myFragment.showGuide();
                }
                // Runs for every tab, tab 0 included, so search mode on the camera page always
                // ends on a switch.
                if (mainCameraFragment != null) {
                    mainCameraFragment.exitSearch();
                }
            }
        });
    }

    /**
     * Shows the rate-the-app dialog unless any one of the guards holds. The guards are: the server
     * flag not_appraisal_alert, an audit account, no Google support, a past answer
     * (not_appraisal_alert_ok), a cached "next time" marker, Constants.isShowVideo being false, or
     * no store app installed.
     */
    private void showAppraisalDialog() {
        LogUtils.dTag("ops", "isInstalledGooglePlay 1 = " + UbiaAppUtils.isInstalledGooglePlay(this));
        if (getHelper().getBooleanConfig("not_appraisal_alert", false)
                || UbiaAppUtils.isAuditAccount(getHelper().getConfig("USER_NAME"))
                || !UbiaAppUtils.isSupportGoogle(this)
                || getHelper().getBooleanConfig("not_appraisal_alert_ok", false)
                || "true".equals(CacheDoubleUtils.getInstance().getString("not_appraisal_alert_next"))
                || !Constants.isShowVideo
                || !UbiaAppUtils.isInstalledGooglePlay(this)) {
            LogUtils.dTag("ops", "NOT_APPRAISAL_ALERT_NEXT = " + CacheDoubleUtils.getInstance().getString("not_appraisal_alert_next"));
            return;
        }
        // Once built, the dialog is only shown again, so the listeners below are created a single
        // time.
        if (dialog != null) {
            dialog.show();
            return;
        }
        // All three buttons set not_appraisal_alert_ok, so after any answer the guard above stops
        // the dialog for good.
        dialog = DialogHelper.getInstance().showAppraisalDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The token and the call context are URL-encoded because they go into
                            // the feedback page's query string.
                            String token = URLEncoder.encode(getHelper().getConfig("TOKEN"), "UTF-8");
                            String context = URLEncoder.encode(PayHttpClient.getInstance().buildCallContext(), "UTF-8");
                            getHelper().saveConfig("not_appraisal_alert_ok", true);
                            Intent appadviseIntent = new Intent(MainActivity.this, WebActivity.class);
                            appadviseIntent.putExtra("url", "https://portal.vendor.example/app-feedback/index.html?token=" + token + "&context=" + context);
                            appadviseIntent.putExtra("title", MainActivity.this.getString(R.string.tip_evaluate_roasts));
                            MainActivity.this.startActivity(appadviseIntent);
                        } catch (UnsupportedEncodingException e) {
                            // The finally block still dismisses the dialog even when encoding
                            // throws.
                            throw new RuntimeException(e);
                        } finally {
                            dialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHelper().saveConfig("not_appraisal_alert_ok", true);
                        // Opens the store listing for this package through the market scheme.
                        // NEW_TASK lets the store open as a task of its own.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(goToMarket);
                        dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHelper().saveConfig("not_appraisal_alert_ok", true);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Tab callbacks on the activity itself. initTabBar sets this activity as the listener and then
     * sets an anonymous one, so the anonymous listener's onTabSelect handles tab changes.
     */
    @Override
    public boolean onInterruptSelect(int index) {
        return false;
    }

    @Override
    public void onTabSelect(int index) {
    }

    /**
     * Asks the server for one group's details. The chat opens only if the first returned group is
     * in the "InvitationComment" state; any other state, an empty list or a failure does nothing
     * apart from logging.
     */
    private void getIMGroupInfo(String imUid, String groupId, String title) {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        // The request body is a single "group_ids" list holding the one id.
        Map<String, Object> jsonObject = new LinkedHashMap<>();
        jsonObject.put("group_ids", groupIds);

        ApiClient.getInstance().getImGroupInfo(this, jsonObject, new ResultHandler<ResultImGuestInfos>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(int requestCode, ResultBase<ResultImGuestInfos> result) {
                LogUtils.eTag(TAG, "getIMGroupInfo onSuccess");
                if (result.getData() != null && result.getData().getUbia_groups_info() != null && result.getData().getUbia_groups_info().size() > 0) {
                    ResultImGroupsItem item = (ResultImGroupsItem) result.getData().getUbia_groups_info().get(0);
                    if ("InvitationComment".equals(item.getState())) {
                        IMUtil.goToChat(MainActivity.this, imUid, groupId, title, false, true);
                    }
                }
            }

            @Override
            public void onFailure(String responseString, Throwable throwable) {
                LogUtils.eTag(TAG, "getIMGroupInfo onFailure");
            }
        });
    }


    /**
     * An intent delivered to the already-running screen is handled at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getShareDevice(intent);
    }

    /**
     * Turns the "event" extra into an action. It is read as a string first. If that is absent, it
     * is read as an int, and only 201 is kept (as "201"); every other int becomes "". "6003" opens
     * the chat straight away, "6002" opens it after checking the group's state, and "201" reloads
     * notifications.
     */
    private void getShareDevice(Intent intent) {
        event = intent.getStringExtra("event");
        if (event == null) {
            int eventDigit = intent.getIntExtra("event", 0);
            if (eventDigit == 201) {
                event = "201";
                LogUtils.iTag(TAG, "onNewIntent   event int=" + event);
            } else {
                event = "";
            }
        }
        if ("6003".equals(event)) {
            String imUid = intent.getStringExtra("device_uid");
            String imGroundID = intent.getStringExtra("openim_group_id");
            LogUtils.iTag(TAG, "onNewIntent .imUid=" + imUid + ",imGroundID=" + imGroundID);


            // The chat title uses the device's nickname when the device is in the local database,
            // and otherwise the raw uid.
            CameraDevice device = new DeviceDatabase(this).getDevice(imUid);
            String deviceNickName = imUid;
            if (device != null && device.deviceInfo != null) {
                deviceNickName = device.deviceInfo.nickName;
            }
            IMUtil.goToChat(this, imUid, imGroundID, deviceNickName, false, true);
        } else if ("6002".equals(event)) {
            String imUid = intent.getStringExtra("device_uid");
            String imGroundID = intent.getStringExtra("openim_group_id");
            getIMGroupInfo(imUid, imGroundID, getString(R.string.dedicated_customer_service));
        } else if ("201".equals(event)) {
            notificationGet();
        }
        // Removes the extra from the activity's own intent. Without this, onResume, which reads
        // getIntent(), would repeat the same action every time the screen resumes.
        getIntent().removeExtra("event");
    }

    /**
     * Asks the user whether to accept a device share. The tip is filled with the sharer's account
     * and the device name. Only the accept button sends anything: it calls verifyShareDevice with
     * type 1. Cancel just closes the dialog.
     */
    public void showVerifyShareDeviceDialog(String fromAccount, String deviceName, String shareId) {
        LogUtils.dTag("dev..", "getVerifyShareDevice showVerifyShareDeviceDialog");

        String tip = String.format(getString(R.string.setting_share_tip), fromAccount, deviceName);
        // A local dialog that shadows the field of the same name, so each call builds a fresh
        // dialog.
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater mInflater = dialog.getLayoutInflater();
        View view = mInflater.inflate(R.layout.dialog_comfirm, null);
        // Taps outside do not close it; the user must press one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel = view.findViewById(R.id.comfirm_del_device_cancel);
        cancel.setText(R.string.cancel);
        TextView comfirm = view.findViewById(R.id.comfirm_del_device_comfirm);
        comfirm.setText(R.string.setting_share_accept);
        ((TextView) view.findViewById(R.id.comfirm_del_device_content)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.text_title)).setText(tip);
        view.findViewById(R.id.comfirm_del_device_content3).setVisibility(View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                verifyShareDevice(shareId, 1);

            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Answers a share request identified by uuid. The type is passed through as given; the only
     * caller uses 1. The user's badge preference is cleared first, whatever the server then
     * replies.
     */
    private void verifyShareDevice(String uuid, int type) {
        SharedPreferencesMaganger.setBadge(this, new ActivityHelper(this).getConfig("USER_NAME"), false);
        ShareJsonBean.VerifyShare verifyShare = new ShareJsonBean().new VerifyShare();
        verifyShare.setToken(getHelper().getConfig("TOKEN"));
        verifyShare.setType(type);
        verifyShare.setUuid(uuid);
        ApiClient.getInstance().verifyShare(this, verifyShare, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String s) {
            }

            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                Gson gson = new Gson();
                ShareJsonBean.VerifyShare.Result getShareInfoResult = gson.fromJson(response.toString(), ShareJsonBean.VerifyShare.Result.class);
                if (getShareInfoResult != null) {
                    // Code 0 with msg "success" reloads notifications and tells the live view to
                    // refresh. Code 0 with any other msg shows that msg. Code 10010 shows the
                    // already-added message and reloads notifications. Any other code is ignored.
                    if (getShareInfoResult.getCode() == 0) {
                        if (getShareInfoResult.getMsg().equals("success")) {
                            notificationGet();
                            RxBus.getDefault().post(ConstantsEvent.LIVEVIEW_REFRESH_EVENT);
                        } else {
                            getHelper().showMessage(getShareInfoResult.getMsg());
                        }
                    } else if (getShareInfoResult.getCode() == 10010) {
                        getHelper().showMessage(R.string.add_repeat);
                        notificationGet();
                    }
                }
            }
        });
    }

    /**
     * Housekeeping on every return to this screen. The intent's event is handled last, after the
     * share delegate has been registered by initCallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkFwVerRange();
        showAppraisalDialog();
        initCallback();
        pushAck();
        isShowBadge = SharedPreferencesMaganger.getBadge(this, getHelper().getConfig("USER_NAME"));
        // A shared flag on the application, marking that the app is in the foreground again.
        UbiaApplication.isBackgroundRun = false;
        getShareDevice(getIntent());
        LogUtils.iTag("IOTCamera", "MainActivity onResume   ！！！！");
    }

    /**
     * Uploads the push-receipt records stored by PushDao, along with the device's maker and model.
     * Nothing is sent when the store is empty.
     */
    private void pushAck() {
        pushDB = new PushDao(MainActivity.this);
        List<OamPushAckBean.ListBean> list = pushDB.getAllPushInfo();
        if (list.size() > 0) {
            OamPushAckBean model = new OamPushAckBean();
            model.setMobile_info(Build.MANUFACTURER + " - " + Build.MODEL);
            model.setList(list);
            OamClient.getInstance().pushAck(this, model, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LogUtils.dTag("dev..", "pushAct response:" + new String(responseBody));
                    String response = new String(responseBody);
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        if (jsonObject.optInt("code") == 0) {
                            // Records are deleted only when the server answers code 0. On any
                            // other answer or a failure they stay and are sent again on the next
                            // onResume.
                            pushDB.deleteAllPushInfo();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onSuccess(statusCode, headers, responseBody);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                    if (null != throwable) {
                        LogUtils.dTag("dev..", "pushAct onFailure:" + throwable.getMessage() + "." + list.size());
                    }
                    super.onFailure(statusCode, headers, bytes, throwable);
                }
            });
        }
    }

    /**
     * Makes this activity the target of ShareListenerProxy callbacks. onDestroy resets the
     * delegate to null.
     */
    private void initCallback() {
        ShareListenerProxy.getInstance().setDelegate(this);
    }

    public JPTabBar getTabbar() {
        return this.mTabBar;
    }

    /**
     * A friend-related callback: it puts a plain badge on tab 3 and remembers that a badge is
     * shown.
     */
    @Override
    public void OnDeviceFriendCallback() {
        LogUtils.iTag("dev..Main", "OnDeviceFriendCallback");
        mTabBar.showBadge(3, "");
        isShowBadge = true;

    }

    @Override
    public void OnDeviceShareCallback(Context context) {
        LogUtils.iTag("dev..Main", "OnDeviceShareCallback");
    }

    /**
     * Opens the QR scanner. Request code 200 is the value onActivityResult matches.
     */
    public void goQRcode() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), QRCodeScanActivity.class);
        startActivityForResult(intent, 200);
    }

    /**
     * Back needs two presses to leave. A first press, or one more than 2000 ms after the last
     * toast, shows the exit hint and is consumed. A press within 2000 ms finishes the activity and
     * then falls through to the default handling. For example, presses at t=0 and t=1500 exit;
     * presses at t=0 and t=2500 show the toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static logout path that needs no instance. It clears the user's name and token, the local
     * device and box databases, the cached local info and the group and ticket constants. It then
     * finishes this screen, removes the push alias for the stored user uuid, stops and drops every
     * live device, and signs out of IM and auth.
     */
    public static void logoutBack() {
        User user = UserManager.getInstance().getUser();
        user.setUserName("");
        user.setUserToken(null);
        new DeviceDatabase(UbiaApplication.context).clearDevices();
        new DeviceDatabase(UbiaApplication.context).clearBoxDevices();
        new LocalInfoDao(UbiaApplication.context).deleteAllLocalInfo();
        Constants.GROUPID = null;
        Constants.TICKETID = null;
        ActivityManager.getAppManager().finishActivity(MainActivity.class);


        NotificationTagManager.getInstance().removeAlias(new ActivityHelper(UbiaApplication.context).getConfig("USER_UUID"));
        // Streams are stopped before the list is cleared; once the list is empty, those devices
        // can no longer be reached to stop them.
        for (CameraDevice device : DeviceManager.devices) {
            device.stopAllStreams();
        }
        DeviceManager.devices.clear();
        IMUtil.logoutUser();
        new LoginAuthUtil().logout(UbiaApplication.context);
    }

    /**
     * Handles the scanner result from goQRcode. A scan with no extras returns null data and is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (data != null) {
                // The scanned text is reduced to a device id or serial. A usable id goes to the
                // feedback page; anything else shows a toast about the scan.
                String deviceid = QRcodeUtil.getResultByDeviceidOrSN(data.getStringExtra("result"));
                if (!TextUtils.isEmpty(deviceid)) {
                    feedbackListFragment.onAddDeviceid(deviceid);
                } else {
                    ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                }
            }
        }

    }

    /**
     * Reports a counter of exit errors at most once per 24 hours (86400 s). On the first run only
     * a start time is stored. Later, if more than a day has passed and cnt_i is above 0, the count
     * and start time are sent. For example, begin_i 1000 and a current time of 90000 gives a gap
     * of 89000, which is over 86400, so the report is sent.
     */
    private void updateExitLog() {
        Map<String, String> jsonObject = new HashMap<>();
        final int begin_time_i = SPUtils.getInstance().getInt("begin_i", 0);
        int time_now = (int) (System.currentTimeMillis() / 1000);

        //开始记录
        if (begin_time_i == 0) {
            SPUtils.getInstance().put("begin_i", (int) (System.currentTimeMillis() / 1000));
        }

        // Uses the value read before the write above. On the very first run begin_time_i is still
        // 0, so nothing is sent.
        if (begin_time_i > 0 && (time_now - begin_time_i) > 24 * 60 * 60/*24小时*/) {
            LogUtils.dTag("dev..", "begin_i onResponse=");
            int cnt_i = SPUtils.getInstance().getInt("cnt_i", 0);
            // With a zero count nothing is sent and begin_i is not reset, so the check repeats on
            // each creation until a count appears.
            if (cnt_i > 0) {
                jsonObject.put("cnt_i", "" + cnt_i);
                jsonObject.put("begin_i", "" + begin_time_i);
                jsonObject.put("_e", "p4p_mgmt_exit_err");
                ApiClient.getInstance().sendLogRequest(jsonObject, new Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {

                        LogUtils.dTag("dev..", "updateExitLog onFailure=");
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) {
                        LogUtils.dTag("dev..", "updateExitLog onResponse=");
                        // Any HTTP response, even an error status, resets the counter and restarts
                        // the 24-hour window. A network failure leaves both unchanged so the next
                        // start retries.
                        SPUtils.getInstance().put("cnt_i", 0);
                        SPUtils.getInstance().put("begin_i", (int) (System.currentTimeMillis() / 1000));
                        response.close();
                    }
                });
            }
        }
    }

    @Override
    public void onBackground(Activity activity) {
        LogUtils.dTag(TAG, "Main onBackground " + activity.toString());
    }

    /**
     * Called for any activity of the app. Notifications are reloaded only when this screen is the
     * one returning.
     */
    @Override
    public void onForeground(Activity activity) {
        if (activity instanceof MainActivity) {
            notificationGet();
        }
        LogUtils.dTag(TAG, "Main onForeground " + activity.toString());
    }

    /**
     * Permission answers are passed on to the camera page, which is the page that asks for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mainCameraFragment) {
            mainCameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Loads notification types and sets tab 3's badge through RxBus. The show event is posted once
     * for each "pending_share" item; the hide event is posted only if none is found. It then
     * fetches details for the listed share events.
     */
    private void notificationGet() {
        ApiClient.getInstance().getNotifications(new ResultHandler<ResultNotification>() {
            @Override
            public void onResult(int requestCode, ResultBase<ResultNotification> result) {
                if (result.getData() == null) {
                    return;
                }
                boolean badge = false;
                for (String type : result.getData().getItems()) {
                    if ("pending_share".equals(type)) {
                        RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4);
                        badge = true;
                    }
                }

                // A null items list would throw in the loop above; an empty list leads to the hide
                // event.
                if (!badge) {
                    RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4);
                }

                // No share ids means no detail request. The badge event has already been posted at
                // this point.
                if (result.getData().getShare_event_ids() == null)
                    return;

                List<String> shareIds = new ArrayList<>();

                for (String share_id : result.getData().getShare_event_ids()) {
                    LogUtils.dTag(TAG, "id = " + share_id);
                    shareIds.add(share_id);
                }

                if (shareIds.size() > 0)
                    notificationDetail(shareIds);
            }

            @Override
            public void onFailure(String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Fetches details for the given share events. Items that are valid and carry share details are
     * counted: exactly one opens the accept dialog for that share, more than one opens a dialog
     * pointing to the friend screen, and zero shows nothing.
     */
    private void notificationDetail(List<String> shareIds) {
        AbstractMap<String, Object> map = new LinkedHashMap<>();
        map.put("event_ids", shareIds);

        // The map is built first, but an empty list returns before any request is made.
        if (shareIds.size() == 0) return;

        ApiClient.getInstance().getNotificationDetail(map, new ResultHandler<ResultNotificationDetail>() {
            @Override
            public void onResult(int requestCode, ResultBase<ResultNotificationDetail> result) {
                if (result.getData() == null) return;

                int count = 0;
                for (ResultNotificationDetail.NotificationItem item : result.getData().getItems()) {
                    if (item.getIs_valid() && item.getShare_detail() != null) {
                        count ++;
                    }
                }

                if (count == 1) {
                    for (ResultNotificationDetail.NotificationItem item : result.getData().getItems()) {
                        if (item.getIs_valid() && item.getShare_detail() != null)
                            showVerifyShareDeviceDialog(item.getShare_detail().getFrom_account(),
                                    item.getShare_detail().getDevice_name(), item.getShare_detail().getShare_id());
                    }
                } else if (count > 1){
                    showMoreNotification();
                }
            }

            @Override
            public void onFailure(String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Tells the user several shares are waiting. Yes opens MyFriendActivity; No only closes the
     * dialog.
     */
    private void showMoreNotification() {
        showComfirmDialog2 = DialogHelper.getInstance().showConfirmTitleDialog(this,
                null,
                getString(R.string.yes),
                getString(R.string.no), getString(R.string.multi_device_share_tip),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, MyFriendActivity.class));
                        showComfirmDialog2.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showComfirmDialog2.dismiss();
                    }
                });
    }

    /**
     * Only logs whether leaving is allowed on the tab the user is on.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.iTag("dev..Main", "onPause..isFinishMainActivity  " + ActivityManager.isFinishMainActivity);
    }

    /**
     * Reloads the remote app config when FW_VERSION_PERIOD seconds have passed since the last
     * success, or when CN_PAY has never been saved. For example, a period of 3600, a last time of
     * 1000 and a current time of 5000 gives 4000, which is over 3600, so it fetches. Called from
     * both onCreate and onResume.
     */
    public void checkFwVerRange() {
        int query_period_sec = getHelper().getIntConfig("FW_VERSION_PERIOD");
        int oldtime = getHelper().getIntConfig("LAST_CHECK_FW_VERSION_TIME");
        int curtime = (int) (System.currentTimeMillis() / 1000);
        String cn_pay = getHelper().getConfig("CN_PAY");
        if (curtime - oldtime > query_period_sec ||
                cn_pay == null) {
            ApiClient.getInstance().getAppConfig(MainActivity.this, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtils.dTag("dev..", "getAppConfig onFailure:" + throwable.getMessage());
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, org.json.JSONObject response) {
                    int code = response.optInt("code");
                    // the response carries API keys, so only the code is logged
                    LogUtils.dTag("dev..", "getAppConfig response code:" + code);
                    if (code == 0) {
                        try {
                            // The raw response is cached whole before parsing, so later readers
                            // can use it even if a field below fails to parse.
                            CacheDoubleUtils.getInstance().put("APP_Config",response.toString());
                            AppConfigJsonBean.Resp resp = new Gson().fromJson(response.toString(), AppConfigJsonBean.Resp.class);
                            List<List<String>> version_range = resp.getData().getFirmware_ver_check().getVersion_range();
                            List<String> cn_pay = resp.getData().getCnpay();
                            String payjson = new Gson().toJson(cn_pay);
                            String json = new Gson().toJson(version_range);
                            // Saves the pay list, the rating-dialog switch, the firmware version
                            // ranges and the query period. LAST_CHECK_FW_VERSION_TIME is saved
                            // last, so a parse failure above it leaves the old time and the check
                            // runs again.
                            getHelper().saveConfig("CN_PAY", payjson);
                            getHelper().saveConfig("not_appraisal_alert", resp.getData().isNot_appraisal_alert());
                            getHelper().saveConfig("FW_VERSION_RANGE", json);
                            getHelper().saveConfig("FW_VERSION_PERIOD", resp.getData().getFirmware_ver_check().getQuery_period_sec());
                            getHelper().saveConfig("LAST_CHECK_FW_VERSION_TIME", (int) (System.currentTimeMillis() / 1000));

                            // The battery warning texts are optional and are saved only when
                            // present.
                            if (resp.getData().getFreq_pir_battery() != null) {
                                getHelper().saveConfig("freq_pir_battery_info", resp.getData().getFreq_pir_battery().getInfo());
                                getHelper().saveConfig("freq_pir_battery_warn", resp.getData().getFreq_pir_battery().getWarn());
                            }
                            CacheDoubleUtils.getInstance().put("WIKI_URL",resp.getData().getBird_wiki_url());
                            if (resp.getData().getAp_prefix_array() != null) {
                                Log.d("dev..", "app_config ap:" + new Gson().toJson(resp.getData().getAp_prefix_array()));
                                CacheDoubleUtils.getInstance().put("AP_LIST",new Gson().toJson(resp.getData().getAp_prefix_array()));
                            }

                            // The ranges are serialised and parsed back only for the log loop
                            // below. Each inner list is logged whole, so a short one does not
                            // throw. By then all the settings above are already saved.
                            Type collectionType = new TypeToken<List<List<String>>>() {
                            }.getType();
                            List<List<String>> versionRange = new Gson().fromJson(json, collectionType);
                            for (int i = 0; i < versionRange.size(); i++) {
                                LogUtils.dTag("dev..", "getVersion_range size:" + versionRange.get(i));
                            }
                            // The map and location keys are cached only for the Ybox build, and
                            // only when its private config block is present.
                            if (UbiaAppUtils.isYbox()) {
                                if (resp.getData() != null) {
                                    if (resp.getData().getAndroid_private_config() != null && resp.getData().getAndroid_private_config().getYbox() != null) {
                                        CacheDoubleUtils.getInstance().put("AMapAPIKey",resp.getData().getAndroid_private_config().getYbox().getAMapAPIKey());
                                        CacheDoubleUtils.getInstance().put("AMapByGoogleAPIKey",resp.getData().getAndroid_private_config().getYbox().getAMapByGoogleAPIKey());
                                        CacheDoubleUtils.getInstance().put("GoogleAPIKey",resp.getData().getAndroid_private_config().getYbox().getGoogleAPIKey());
                                        LogUtils.dTag(TAG, "getAppConfig key");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    super.onSuccess(statusCode, response);
                }
            });
        }
    }

    /**
     * Returns true when srcVer is lower than tagVer. Only the first three dot-separated parts
     * count, each packed into its own byte. For example, 1.2.3 becomes 0x01020300 and 1.3.0
     * becomes 0x01030000, so 1.2.3 compared with 1.3.0 gives true. A version with fewer than three
     * parts, or a non-numeric part, throws, is caught, and gives false.
     */
    public boolean compareAppVer(String srcVer, String tagVer) {

        boolean res = false;
        try {
            String[] vers1 = srcVer.split("\\.");
            String[] vers2 = tagVer.split("\\.");

            int src = Integer.parseInt(vers1[0]) << 24 | Integer.parseInt(vers1[1]) << 16 | (Integer.parseInt(vers1[2])) << 8;
            int tag = Integer.parseInt(vers2[0]) << 24 | Integer.parseInt(vers2[1]) << 16 | (Integer.parseInt(vers2[2])) << 8;
            LogUtils.dTag("dev..", "srcVer=" + src + ",tagVer=" + tag);
            if (src < tag)
                res = true;
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Asks the IM SDK for the total unread count, which arrives as a string. Above 0 shows a dot
     * on tab 2; otherwise the badge is hidden. An error only logs and leaves the badge as it was.
     */
    public void updateMsgCount() {
        OpenIMClient.getInstance().conversationManager.getTotalUnreadMsgCount(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                LogUtils.dTag(TAG, "code = " + code + " error = " + error);
            }

            @Override
            public void onSuccess(String countStr) {
                LogUtils.dTag(TAG, "updateMsgCount = " + countStr);
                if (Integer.valueOf(countStr) > 0) {
                    mTabBar.showCircleBadge(2);
                } else {
                    mTabBar.hideBadge(2);
                }
            }
        });

    }

    /**
     * Sets the same tab-2 badge from a count the caller already has, without asking the SDK.
     */
    public void updateMsgCount(int count) {
        if (count > 0) {
            mTabBar.showCircleBadge(2);
        } else {
            mTabBar.hideBadge(2);
        }
    }
}
