/*
 * Runs the launch screen: on first boot it shows a privacy-agreement dialog, then, if the user
 * agrees, checks the notification permission before routing onward; on later boots it routes
 * straight on. gotoMain picks the next screen after a one-second delay, from the stored last user
 * name, the login state, AP mode and the UbiaApplication.isMTool flag. onRequestPermissionsResult
 * never reads the grant results: code 1 continues into checkPermission, and every other code goes
 * to gotoMain. Each routing path finishes this activity, so the user cannot navigate back to the
 * splash.
 */
package cn.sylato.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import app.dialog.DialogHelper;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.mtool.MToolMainActivity;
import cn.sylato.activity.register.RegisterNameActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.base.Constants;
import cn.sylato.manager.UserManager;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private WifiAdmin wifiAdmin;

    private final int REQUEST_CODE_ASK_PERMISSIONS_CAM = 123;
    private final int REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 124;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 125;

    /**
     * Never reassigned in this class; both loginHandler and gotoMain forward it to MainActivity as
     * the "isNeedGetDevice" extra.
     */
    private boolean isNeedGetDevice = true;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss the dialog that invoked them.
     */
    private Dialog showPriTipDialog;
    /**
     * On any message it clears whatever else is still queued, so MainActivity is opened once, then
     * finishes the splash.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loginHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("isNeedGetDevice", isNeedGetDevice);
            startActivity(intent);
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Adds the permission only when it is not yet granted, so the list ends up holding just what
     * still has to be asked for.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    /**
     * Asks for fine location through an explanatory dialog unless the PERMISSIONDENY flag is
     * already set, then continues into checkPermission for the remaining permissions.
     */
    private void checkLocalPermission() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            try {
                // With the deny flag set, the dialog is skipped and the app routes on without
                // location.
                if (getHelper().getBooleanConfig(Constants.PERMISSIONDENY, false)) {
                    gotoMain();
                } else {
                    showPriTipDialog = DialogHelper.getInstance().showPermissionDialog(this, new DialogHelper.PermissionCallback() {
                        @Override
                        public void cancel() {
                            showPriTipDialog.dismiss();
                            // Declining location still continues to the other permissions.
                            checkPermission();
                        }

                        @Override
                        public void commit() {
                            showPriTipDialog.dismiss();
                            // Request code 1 is what onRequestPermissionsResult maps back to
                            // checkPermission.
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    1);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure while reading config or building the dialog still routes onward, so
                // the splash does not stall.
                gotoMain();
                e.printStackTrace();
            }
        } else {
            checkPermission();
        }
    }

    /**
     * On API 33 and above an ungranted POST_NOTIFICATIONS is requested with code 2; that answer
     * reaches the default branch of onRequestPermissionsResult, which calls gotoMain. In every
     * other case it calls gotoMain directly.
     */
    private void checkNotifications() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SplashActivity.this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
            } else {
                gotoMain();
            }
        } else {
            gotoMain();
        }
    }

    /**
     * Exceptions from the permission request fall back to gotoMain, so the launch flow always
     * moves on.
     */
    private void checkPermission() {
        try {
            requestPermissions();
        } catch (Exception e) {
            gotoMain();
            e.printStackTrace();
        }
    }

    /**
     * Push is initialised immediately; the screen choice runs one second later on a new Handler.
     */
    private void gotoMain() {
        UbiaApplication.initPush();
        // Read once before the delay, so the runnable sees the value as it was when gotoMain was
        // called.
        final String lastUserName = getHelper().getConfig("LAST_USER_NAME");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UbiaApplication.isMTool) {
                    // In AP mode the user goes straight to live view with the AP name, whatever
                    // the login state.
                    if (UbiaUtil.isAPMode(SplashActivity.this)) {
                        Intent apIntent = new Intent(SplashActivity.this, LiveViewTemp.class);
                        apIntent.putExtra("ap_name", UbiaUtil.apName);
                        startActivity(apIntent);
                        finish();
                    } else {
                        if (lastUserName != null) {
                            // The user counts as signed in only if UserManager reports a login and
                            // a non-empty USER_KUID_3 is stored; otherwise the login screen opens.
                            if (UserManager.getInstance().getUser().isLogin()
                                    && !StringUtils.isEmpty(getHelper().getConfig("USER_KUID_3"))) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                intent.putExtra("isNeedGetDevice", isNeedGetDevice);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = UbiaAppUtils.isXega() ? new Intent(SplashActivity.this, cn.sylato.mv.ui.login.LoginActivity.class) :
                                        new Intent(SplashActivity.this, cn.sylato.mv.ui.login.LoginActivity.class);
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // A null last user name means nobody has signed in on this install
                            // yet, so registration opens instead of login.
                            Intent intent = new Intent(SplashActivity.this, RegisterNameActivity.class);
                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Intent intent;
                    // With isMTool set, only the login state decides between login and
                    // MToolMainActivity.
                    if (!UserManager.getInstance().getUser().isLogin()) {
                        intent = new Intent(SplashActivity.this, cn.sylato.mv.ui.login.LoginActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, MToolMainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);

    }

    /**
     * Builds the list of missing permissions for this API level. For example, on API 33 with
     * nothing granted it asks for four: READ_EXTERNAL_STORAGE, RECORD_AUDIO, POST_NOTIFICATIONS
     * and READ_MEDIA_IMAGES; below 33 it asks for WRITE_EXTERNAL_STORAGE instead of the last two.
     */
    private void requestPermissions() {
        List<String> needRequestPermissionList = new ArrayList<>();

        addPermission(needRequestPermissionList, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(needRequestPermissionList, Manifest.permission.RECORD_AUDIO);
        if (Build.VERSION.SDK_INT >= 33) {
            addPermission(needRequestPermissionList, Manifest.permission.POST_NOTIFICATIONS);
            addPermission(needRequestPermissionList, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            addPermission(needRequestPermissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (needRequestPermissionList.size() > 0) {
            String[] permissionsList = needRequestPermissionList
                    .toArray(new String[needRequestPermissionList.size()]);
            requestPermissions(permissionsList, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            // When everything is already granted no result callback will arrive, so routing
            // continues here.
            gotoMain();
        }
    }

    private void showAgree() {
        PreferenceUtil.getInstance().init(this);
        // FIRSTBOOT defaults to true, so a fresh install always sees the agreement dialog.
        boolean isFirstBoot = PreferenceUtil.getInstance().getBoolean("FIRSTBOOT", true);
        if (isFirstBoot) {
            showAgree(new DialogHelper.PrivacyCallback() {
                @Override
                public void cancel() {
                    // Declining the agreement just closes the splash without routing anywhere.
                    finish();
                }

                @Override
                public void commit(String url) {
                    // Opens a linked document in WebActivity; a URL containing "privacy" gets the
                    // second protocol title, and any other URL gets the first.
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    if (url.contains("privacy")) {
                        intent.putExtra("title", getString(R.string.register_protocol_title_2));
                    } else {
                        intent.putExtra("title", getString(R.string.register_protocol_title_1));
                    }
                    startActivity(intent);
                }

                @Override
                public void commit() {
                    // The flag is cleared only on agreement, so a declined dialog reappears on the
                    // next launch.
                    PreferenceUtil.getInstance().putBoolean("FIRSTBOOT", false);
                    checkNotifications();
                }
            });
        } else {
            gotoMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);
        showAgree();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Grant results are ignored: the flow advances whether or not the user allowed the
        // request.
        switch (requestCode) {
            // location permission asked from the tip dialog
            case 1:
                checkPermission();
                break;

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                gotoMain();
                break;
            }
            default:
                gotoMain();
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
