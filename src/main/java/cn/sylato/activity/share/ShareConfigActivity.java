/*
 * Lets the user share one camera, named by the "uid" intent extra, with another account under a
 * chosen role. On start it pages through the user's friends into friendLists. Tapping a friend or
 * entering an account either opens the permission section directly or first looks up matching
 * users by email. The role buttons send the share with the permission strings stored for that
 * role. The "show" buttons fetch the permission catalogue and open a dialog that edits and saves
 * the stored set for that role, and roleType and account are shared state that the click handlers
 * set before sharePermission, getPermissions or savePermission read them.
 */
package cn.sylato.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FriendListAdapter;
import cn.sylato.widget.PermissionListAdapter;
import cn.welvefen.ybox.R;

import app.cache.DeviceDatabase;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.share_admin_btn)
    public LinearLayout shareAdminBtn;
    @BindView(R.id.share_family_btn)
    public LinearLayout shareFamilyBtn;
    @BindView(R.id.share_visitor_btn)
    public LinearLayout shareVisitorBtn;
    @BindView(R.id.share_custom_btn)
    public LinearLayout shareCustomBtn;
    @BindView(R.id.share_next_btn)
    public Button shareNextBtn;
    @BindView(R.id.share_account_et)
    public EditText shareAccountEt;
    @BindView(R.id.share_user_tip)
    public TextView shareUserTv;
    @BindView(R.id.friend_lv)
    public ListView friendLv;
    /**
     * Device uid from the launching intent; it is the device being shared and is also passed to
     * the permission adapter.
     */
    private String uid;
    /**
     * Account the share is sent to, set from typed text, a tapped friend or an email lookup; the
     * name shown on screen may differ from it.
     */
    private String account;


    /**
     * Role from the last role or show-permission click; read by sharePermission, setPermission and
     * savePermission.
     */
    private RoleType roleType;
    private PermissionListAdapter permissionListAdapter;
    private FriendListAdapter friendListAdapter;
    /**
     * 1-based page for getFriendList; it advances while full pages arrive and returns to 1 when
     * paging ends or the server answers with an error code.
     */
    private int page = 1;
    /**
     * Backs the friend list view and is indexed by the item click handler; paging appends to it,
     * and an email lookup with several matches replaces it.
     */
    private List<FriendJsonBean.Friend> friendLists = new ArrayList<>();
    /**
     * Set once any permission set is saved from the dialog; after that, admin, user and guest
     * shares send an empty role name.
     */
    private boolean isModyfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_share);
        super.onCreate(savedInstanceState);
        uid = getIntent().getStringExtra("uid");

        setTitle(getString(R.string.setting_share_manager));
        // initView must run first because it creates friendListAdapter, which initData attaches to
        // the list.
        initView();
        initData();
    }

    private void initData() {
        friendLv.setAdapter(friendListAdapter);
        getFriendList();
    }

    /**
     * Fetches one page and calls itself for the next one, so friendLists gathers every page before
     * the adapter receives it once.
     */
    private void getFriendList() {
        // Only a page-1 request clears the list, so a fresh load starts empty while later pages
        // append.
        if (friendLists != null && page == 1) {
            friendLists.clear();
        }
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setPage(String.valueOf(page));
        httpClient.getFriends(this, friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                int code = response.optInt("code");
                LogUtils.dTag("dev..", "getFriendList response:" + response.toString());
                // A non-zero code stops paging; pages already gathered stay in friendLists but are
                // not pushed to the adapter.
                if (code != 0) {
                    page = 1;
                    dismissWaitDialog();
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                FriendJsonBean jsonBean = new Gson().fromJson(response.toString(), FriendJsonBean.class);
                friendLists.addAll(jsonBean.getData().getList());
                // A full page means there may be more friends to fetch
                if (jsonBean.getData().getList().size() == jsonBean.getData().getCount().getPage_num()) {
                    // For example, with page_num 20, a reply of 20 friends moves page from 1 to 2
                    // and requests again, while a reply of 7 resets page to 1 and shows the list.
                    page++;
                    getFriendList();
                } else {
                    page = 1;
                    friendListAdapter.setData(friendLists);
                    dismissWaitDialog();
                }

            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                // On a transport failure only the wait dialog closes; the list is not updated.
                dismissWaitDialog();
            }
        });
    }

    private void initView() {
        shareNextBtn.setOnClickListener(this);
        shareAdminBtn.setOnClickListener(this);
        shareFamilyBtn.setOnClickListener(this);
        shareVisitorBtn.setOnClickListener(this);
        shareCustomBtn.setOnClickListener(this);

        // In Russian, German, French and Italian the four show-permission buttons are hidden, so
        // roles can only be shared with their stored permissions; in other languages each button
        // opens the dialog for its role.
        if (Locale.getDefault().getLanguage().equals("ru") || Locale.getDefault().getLanguage().equals("de") || Locale.getDefault().getLanguage().equals("fr") || Locale.getDefault().getLanguage().equals("it")) {
            findViewById(R.id.show_admin_per_btn).setVisibility(View.GONE);
            findViewById(R.id.show_user_per_btn).setVisibility(View.GONE);
            findViewById(R.id.show_guset_per_btn).setVisibility(View.GONE);
            findViewById(R.id.show_custer_per_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.show_admin_per_btn).setOnClickListener(this);
            findViewById(R.id.show_user_per_btn).setOnClickListener(this);
            findViewById(R.id.show_guset_per_btn).setOnClickListener(this);
            findViewById(R.id.show_custer_per_btn).setOnClickListener(this);
        }


        friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Accounts containing "aws$", accounts without "@", and entries with friend uid
                // "0" (as userCandidates builds them) go straight to the permission section,
                // labelled with the user name if one is set; other entries are email addresses
                // that userCandidates looks up first.
                if (friendLists.get(position).getFriend_account().contains("aws$") || !friendLists.get(position).getFriend_account().contains("@") || friendLists.get(position).getFriend_uid().equals("0")) {
                    account = friendLists.get(position).getFriend_account();
                    showPermissionPages(!StringUtils.isEmpty(friendLists.get(position).getFriend_user_name()) ? friendLists.get(position).getFriend_user_name() : account);
                } else {
                    userCandidates(friendLists.get(position).getFriend_account());
                }
            }
        });
        // Created here, after the listeners are set and before initData binds friendListAdapter to
        // the list.
        friendListAdapter = new FriendListAdapter(this);
        permissionListAdapter = new PermissionListAdapter(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_next_btn:
                // UbiaUtil lowercases the account before use; an empty result only prompts for
                // input.
                account = UbiaUtil.lowCaseAccount(shareAccountEt.getText().toString());
                if (account.equals("")) {
                    getHelper().showMessage(R.string.setting_share_user_hint);
                } else {
                    // Text containing "@" is looked up as an email, and the lookup may choose a
                    // different account; any other text is used directly.
                    if (shareAccountEt.getText().toString().contains("@")) {
                        userCandidates(account);
                    } else {
                        showPermissionPages(account);
                    }

                }
                break;

            // Each share button fixes the role and sends the share at once.
            case R.id.share_admin_btn:
                roleType = RoleType.ADMIN;
                sharePermission();
                break;
            case R.id.share_family_btn:
                roleType = RoleType.USER;
                sharePermission();
                break;
            case R.id.share_visitor_btn:
                roleType = RoleType.GUEST;
                sharePermission();
                break;
            case R.id.share_custom_btn:
                roleType = RoleType.CUSTER;
                sharePermission();
                break;
            // Each show button fixes the role, then fetches the permission catalogue and opens the
            // editing dialog for that role.
            case R.id.show_admin_per_btn:
                roleType = RoleType.ADMIN;
                getPermissions();
                break;
            case R.id.show_user_per_btn:
                roleType = RoleType.USER;
                getPermissions();
                break;
            case R.id.show_guset_per_btn:
                roleType = RoleType.GUEST;
                getPermissions();
                break;
            case R.id.show_custer_per_btn:
                roleType = RoleType.CUSTER;
                getPermissions();
                break;

        }
    }

    /**
     * Hides the account input and shows the permission section headed by name; name is only
     * displayed, while the share uses the account field.
     */
    private void showPermissionPages(String name) {
        findViewById(R.id.share_input_ll).setVisibility(View.GONE);
        findViewById(R.id.share_permission_ll).setVisibility(View.VISIBLE);
        String user = String.format(getString(R.string.setting_share_user_role), name);
        shareUserTv.setText(name);
    }

    /**
     * Requests the permission catalogue with only the token; on success the adapter gets the list
     * and the device uid, and the dialog opens.
     */
    private void getPermissions() {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sharePermission = shareJsonBean.new SharePermission();
        sharePermission.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getSharePermissions(this, sharePermission, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dev..", "getPermissions response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                ShareJsonBean.SharePermission.Result result = new Gson().fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class);
                if (result.getCode() == 0) {

                    List<ShareJsonBean.SharePermission.Result.Data> datas = result.getData();
                    // One extra entry with id 7 is appended to the server's list before it reaches
                    // the adapter.
                    ShareJsonBean.SharePermission.Result.Data d = new ShareJsonBean().new SharePermission().new Result().new Data();
                    d.setId(7);
                    datas.add(d);

                    permissionListAdapter.setData(datas, uid);
                    showSharePermissionDialog(ShareConfigActivity.this);
                }

            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Sends the share for account and roleType; it stops silently when the local DeviceDatabase
     * has no device for uid or the device has no DeviceInfo.
     */
    private void sharePermission() {
        DeviceDatabase deviceDatabase = new DeviceDatabase(this);
        CameraDevice device = deviceDatabase.getDevice(uid);
        LogUtils.dTag("dev..", "sharePermission=" + device);
        if (device == null) {
            return;
        }
        DeviceInfo deviceInfo = device.deviceInfo;
        if (deviceInfo == null) {
            return;
        }
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.Share share = shareJsonBean.new Share();
        share.setToken(getHelper().getConfig("TOKEN"));
        share.setAccount(account);
        share.setDevice_uid(uid);
        // The device's view account and password are sent as the login for the shared user.
        share.setLogin_id(deviceInfo.viewAccount);
        share.setLogin_pwd(deviceInfo.viewPassword);
        // The custom role sends its stored permissions with no role name; admin, user and guest
        // send their stored permissions plus a role name.
        if (roleType == RoleType.CUSTER) {
            share.setPermissions(SharedPreferencesMaganger.getCustomPermission(this));
        } else {
            switch (roleType) {
                case ADMIN:
                    share.setPermissions(SharedPreferencesMaganger.getAdminPermission(this));
                    share.setRole_name("admin");
                    break;
                case USER:
                    share.setPermissions(SharedPreferencesMaganger.getUserPermission(this));
                    share.setRole_name("user");
                    break;
                case GUEST:
                    share.setPermissions(SharedPreferencesMaganger.getGuestPermission(this));
                    share.setRole_name("guest");
                    break;
            }
            // After a save in the dialog, the role name is blanked so that only the permission
            // list is sent.
            if (isModyfy) {
                share.setRole_name("");
            }
        }


        httpClient.shareDevice(this, share, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("dev..", "shareDevice response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code != 0) {
                    // 20001 uses ApiClient's shared error toast, 20002 reports an unregistered
                    // account, and any other non-zero code is shown as the fail text, a colon and
                    // the code.
                    if (code == 20001) {
                        ApiClient.showErrorToast(ShareConfigActivity.this, code);
                    } else if (code == 10009) {
                        //重复邀请
                        getHelper().showMessage(getString(R.string.share_repeat));
                    } else if (code == 20002) {
                        getHelper().showMessage(getString(R.string.share_account_no_register));
                    } else {
                        getHelper().showMessage(getString(R.string.fail) + ":" + code);
                    }
                    return;

                }
                getHelper().showMessage(getString(R.string.setting_share_permission_success));

                // A successful share closes the screen.
                finish();

            }

            @Override
            public void onFailure(Throwable throwable, JSONObject errorResponse) {
                dismissWaitDialog();
            }
        });
    }


    /**
     * Looks up users matching an email and decides which account to share with; the parameter
     * hides the field, so the field is written through ShareConfigActivity.this.
     */
    private void userCandidates(String account) {

        FriendJsonBean jsonBean = new FriendJsonBean();
        jsonBean.setToken(getHelper().getConfig("TOKEN"));
        jsonBean.setEmail(account);

        ApiClient.getInstance().getEmailUserCandidates(ShareConfigActivity.this, jsonBean, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();

                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultStr = new String(responseBody);
                LogUtils.dTag("dev..","userCandidates response="+resultStr);
                try {
                    dismissWaitDialog();
                    JSONObject response = new JSONObject(resultStr);
                    int code = response.getInt("code");
                    // A non-zero code means no lookup result, so the typed account is used as it
                    // stands.
                    if (code != 0) {
                        ShareConfigActivity.this.account = account;
                        showPermissionPages(account);
                    } else {
                        Gson gson = new Gson();
                        FriendJsonBean.Result resultBean = gson.fromJson(resultStr, FriendJsonBean.Result.class);
                        List<FriendJsonBean.Result.DataBean.UsersBean> users = resultBean.getData().getUsers();

                        // With several matches, the friend list is replaced by the candidates,
                        // each with friend uid "0" so that a tap opens the permission section
                        // directly; the uuid label sets "aws$" accounts apart from the app's own.
                        if (users.size() > 1) {
                            getHelper().showMessageLong(R.string.choose_share_user);
                            friendLists.clear();
                            for (FriendJsonBean.Result.DataBean.UsersBean usersBean : users) {
                                FriendJsonBean.Friend friend = new FriendJsonBean().new Friend();
                                friend.setFriend_user_name(!StringUtils.isEmpty(usersBean.getName()) ? usersBean.getName() : usersBean.getAccount());
                                friend.setFriend_account(usersBean.getAccount());
                                friend.setFriend_uid("0");

                                if (usersBean.getAccount().contains("aws$")) {
                                    friend.setUuid("Amazon");
                                } else {
                                    friend.setUuid(getString(R.string.app_name));
                                }


                                friendLists.add(friend);
                            }
                            friendListAdapter.setData(friendLists);

                        } else {
                            // With no match, or a single match without a name, the typed account
                            // is kept; a single named match supplies both the account and the
                            // displayed name.
                            if (users.size() == 0 || StringUtils.isEmpty(users.get(0).getName())) {
                                ShareConfigActivity.this.account = account;
                                showPermissionPages(account);
                            } else {
                                ShareConfigActivity.this.account = users.get(0).getAccount();
                                showPermissionPages(users.get(0).getName());
                            }
                        }

                    }

                } catch (JSONException e) {
                    // The wait dialog was already closed at the top of the try, so a malformed
                    // reply is only logged.
                    e.printStackTrace();
                }

                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissWaitDialog();
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }


    /**
     * Role choices; CUSTER is the custom permission set, which is shared without a role name.
     */
    enum RoleType {
        ADMIN,
        USER,
        GUEST,
        CUSTER
    }

    /**
     * Builds the permission dialog on permissionListAdapter; Save stores the adapter's selection
     * for roleType, Cancel discards it, and touching outside does not close it.
     */
    public void showSharePermissionDialog(Context context) {

        try {

            final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);// 创建自定义样式dialog
            View contentView = dialog.getLayoutInflater().inflate(R.layout.dialog_share_permission, null);
            dialog.setCanceledOnTouchOutside(false);
            TextView cancel = (TextView) contentView.findViewById(R.id.permission_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            TextView save = (TextView) contentView.findViewById(R.id.permission_save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePermission(permissionListAdapter.getPermission());
                    dialog.dismiss();


                }
            });


            ListView lv = contentView.findViewById(R.id.permission_lv);
            lv.setAdapter(permissionListAdapter);



            // Loads the stored permissions for roleType into the adapter before the dialog is
            // shown.
            setPermission();
            dialog.setContentView(contentView);
            dialog.show();
            //控制dialog显示的位置
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // 100 pixels of side padding on a full-width window leaves a margin on each side.
                dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
                lp.gravity = Gravity.CENTER; // 显示在中间
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged.
            e.printStackTrace();
        }

    }

    /**
     * Copies the stored permissions of the current role into the adapter; roleType must be set
     * first, which the show buttons do.
     */
    private void setPermission() {
        switch (roleType) {
            case ADMIN:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getAdminPermission(this));
                break;
            case USER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getUserPermission(this));
                break;
            case GUEST:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getGuestPermission(this));
                break;
            case CUSTER:
                permissionListAdapter.setPermissionState(SharedPreferencesMaganger.getCustomPermission(this));
                break;
        }

    }

    /**
     * Joins the selected entries with commas and stores the result under the current role; for
     * example ["1","4","6"] becomes "1,4,6", and an empty list stores "".
     */
    private void savePermission(List<String> permission) {
        if (permission != null) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < permission.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(permission.get(i));
                } else {
                    stringBuilder.append(",").append(permission.get(i));
                }
            }
            switch (roleType) {
                case ADMIN:
                    SharedPreferencesMaganger.setAdminPermission(this, stringBuilder.toString());
                    break;
                case USER:
                    SharedPreferencesMaganger.setUserPermission(this, stringBuilder.toString());
                    break;
                case GUEST:
                    SharedPreferencesMaganger.setGuestPermission(this, stringBuilder.toString());
                    break;
                case CUSTER:
                    SharedPreferencesMaganger.setCustomPermission(this, stringBuilder.toString());
                    break;
            }
        }
        // Set even when permission is null, so any press of Save blanks the role name of later
        // admin, user or guest shares.
        isModyfy = true;
    }
}
