/*
 * Shows the friends of the account whose token is stored in config in an expandable list, where
 * each group is a friend with the devices shared with them, and turns taps in the list adapter
 * into server requests. Every resume and most successful changes call getFriendList. It fetches
 * pages one after another into friendLists until a short page arrives, then hands the whole list
 * to the adapter, expands all groups and updates the main badge. Editing a share's permissions is
 * a chain: onPer fetches the share, then the permission names, then opens a dialog whose save
 * button sends the new comma-joined list. The page counter and friendLists are shared by all these
 * requests, and page is set back to 1 whenever a load ends.
 */
package cn.sylato.activity.my.friend;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import app.dialog.DialogHelper;
import app.callback3.SimpleListenerProxy;
import manager.DeviceManager;

import cn.sylato.activity.my.account.MyAccountActivityUpdate;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FriendExpandListAdapter;
import cn.sylato.widget.PermissionListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友页面
 */
public class MyFriendActivity extends BaseActivity implements View.OnClickListener, FriendExpandListAdapter.onSwipeListener {
    @BindView(R.id.friend_lv)
    public ExpandableListView friendLv;
    @BindView(R.id.add_btn_ll)
    public RelativeLayout addBtn;

    /**
     * Accumulates friends across page requests. It is cleared only when a load starts at page 1,
     * and is passed to the adapter once the last page arrives.
     */
    private List<FriendJsonBean.Friend> friendLists;
    private FriendExpandListAdapter adapter;

    private PermissionListAdapter permissionListAdapter;

    private ApiClient httpClient;

    /**
     * Next page to request. It stays above 1 only while a multi-page load is running; every end of
     * a load (success, error code, parse error or network failure) sets it back to 1, so the next
     * load starts from a cleared list.
     */
    private int page = 1;

    public MyFriendActivity() {
        this.httpClient = ApiClient.getInstance();
        friendLists = new ArrayList<>();
    }


    /**
     * Posts the show event for main badge 4 as soon as any shared device of any friend has status
     * 0, and posts the hide event only if none does. Friends whose share_devices is null are
     * skipped. If the adapter has no data, neither event is posted and the badge keeps its last
     * state.
     */
    private void checkDot() {
        if (adapter.getData() == null)
            return;
        for (FriendJsonBean.Friend friend : adapter.getData()) {
            if (friend.getShare_devices() == null)
                continue;
            for (FriendJsonBean.ShareDevices shareDevices : friend.getShare_devices()) {
                if (shareDevices.getStatus() == 0) {
                    RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_SHOW_EVENT_4);
                    return;
                }
            }
        }
        RxBus.getDefault().post(ConstantsEvent.MAIN_BADGE_HIDE_EVENT_4);
    }

    /**
     * 删除好友
     */
    private void deleteFriend(FriendJsonBean.Friend friend) {
        // Sends action "4" through the same addFriend endpoint that verify uses. With a null
        // friend the id is left unset.
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setAction("4");
        if (friend != null) {
            friendJsonBean.setId(friend.getId());
        }

        httpClient.addFriend(this, friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "addFriend response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                // A reply with code 0 whose body does not parse as Result still reloads the list,
                // the same as a "success" msg; any other msg is shown as it is.
                try {
                    FriendJsonBean.Result result = new Gson().fromJson(response.toString(), FriendJsonBean.Result.class);
                    String msg = result.getMsg();
                    LogUtils.dTag("guo..", "addFriend msg:" + msg);
                    if (msg.equals("success")) {
                        getFriendList();
                    } else {
                        getHelper().showMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    getFriendList();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 获取好友列表
     */
    private void getFriendList() {
        // Only the first page starts from an empty list; later pages append to what earlier pages
        // added.
        if (friendLists != null && page == 1) {
            friendLists.clear();
        }
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setPage(String.valueOf(page));
        httpClient.getFriends(this, friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                page = 1;
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                int code = response.optInt("code");
                LogUtils.dTag("guo..", "getFriendList response:" + response.toString());
                if (code != 0) {
                    // Code 10004 opens the login failure dialog instead of a message; either way
                    // the load ends without touching the adapter.
                    if (code == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(MyFriendActivity.this);
                    } else {
                        getHelper().showMessage(response.optString("msg"));
                    }
                    page = 1;
                    dismissWaitDialog();
                    return;
                }
                try {
                    FriendJsonBean result = new Gson().fromJson(response.toString(), FriendJsonBean.class);
                    friendLists.addAll(result.getData().getList());
                    // A page as long as page_num means more may follow, so the next page is
                    // requested from inside this callback. Example with page_num 20 and 45
                    // friends: pages return 20, 20 and 5, so three requests are made, and only
                    // after the third is the adapter updated and page reset to 1. With exactly 40
                    // friends, a third request returns 0, which also ends the loop.
                    if (result.getData().getList().size() == result.getData().getCount().getPage_num()) {
                        page++;
                        getFriendList();
                    } else {
                        page = 1;
                        updateFriendList();
                        dismissWaitDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    page = 1;
                    dismissWaitDialog();
                }
            }
        });
    }


    /**
     * 获取权限列表
     */
    private void getPermissionsName(String permissionString, int id, String phoneNo) {
        // Loads the list of permission names, then opens the dialog with the share's current
        // permission string and id. No wait dialog is shown in onStart here; getShareDeviceInfo
        // has already dismissed its own before calling this.
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.SharePermission sperm = shareJsonBean.new SharePermission();
        sperm.setToken(getHelper().getConfig("TOKEN"));
        httpClient.getSharePermissions(this, sperm, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "getPermissionsName response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                ShareJsonBean.SharePermission.Result result = new Gson().fromJson(response.toString(), ShareJsonBean.SharePermission.Result.class);
                List<ShareJsonBean.SharePermission.Result.Data> data = result.getData();
                ShareJsonBean shareJsonBean = new ShareJsonBean();
                // An extra entry with id 7 and no other fields set is appended after the server's
                // entries, so the list given to the adapter has one entry more than the server
                // sent.
                ShareJsonBean.SharePermission.Result.Data defaultData = shareJsonBean.new SharePermission().new Result().new Data();
                defaultData.setId(7);
                data.add(defaultData);
                permissionListAdapter.setData(data, phoneNo);
                showSharePermissionDialog(MyFriendActivity.this, permissionString, id);
            }

        });
    }

    /**
     * First step of permission editing: reads the share identified by id, then passes its
     * permission string, the same id and phoneNo to getPermissionsName.
     */
    private void getShareDeviceInfo(final int id, String phoneNo) {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.ShareDeviceUser shareDeviceUser = shareJsonBean.new ShareDeviceUser();
        shareDeviceUser.setToken(getHelper().getConfig("TOKEN"));
        shareDeviceUser.setId(id);
        httpClient.getDeviceShareInfo(this, shareDeviceUser, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();

                LogUtils.dTag("guo..", "getShareDeviceInfo response:" + response.toString());
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                ShareJsonBean.ShareDeviceInfo shareDeviceInfo = new Gson().fromJson(response.toString(), ShareJsonBean.ShareDeviceInfo.class);
                getPermissionsName(shareDeviceInfo.getData().getPermissions(), id, phoneNo);
            }
        });
    }

    /**
     * friendLv and addBtn must already be bound when this runs. The activity registers itself as
     * the friend adapter's listener, so the onDel, onPer, onCancel, onRemark, onExpand and
     * onVerify callbacks below come from taps in the list.
     */
    private void initView() {
        TextView tv = findViewById(R.id.add_tv);
        tv.setText(R.string.my_friend_add);
        adapter = new FriendExpandListAdapter(this);
        permissionListAdapter = new PermissionListAdapter(this);
        friendLv.setAdapter(adapter);
        adapter.setOnDelListener(this);

        addBtn.setOnClickListener(this);
    }

    /**
     * 通过适配器刷新好友列表
     */
    private void updateFriendList() {
        adapter.setData(friendLists);
        int groupCount = adapter.getGroupCount();
        // Every group (friend) is expanded so shared devices show without a tap. The badge is then
        // recomputed from the new data.
        for (int i = 0; i < groupCount; i++) {
            friendLv.expandGroup(i);
        }
        checkDot();
    }

    /**
     * Joins the selected permissions with commas, for example ["1","3"] gives "1,3", and sends
     * them as the new permissions of share id. A null list sends nothing, while an empty list
     * sends an empty string. A successful reply only closes the wait dialog; the friend list is
     * not reloaded.
     */
    private void updatePermission(List<String> lists, int id) {
        //更新设备权限
        if (lists != null) {
            StringBuilder strPermission = new StringBuilder();
            for (int i = 0; i < lists.size(); i++) {
                if (i == 0) {
                    strPermission.append(lists.get(i));
                } else {
                    strPermission.append(",");
                    strPermission.append(lists.get(i));
                }
            }
            ShareJsonBean shareJsonBean = new ShareJsonBean();
            ShareJsonBean.ShareDeviceUser shareDeviceUser = shareJsonBean.new ShareDeviceUser();
            shareDeviceUser.setToken(getHelper().getConfig("TOKEN"));
            shareDeviceUser.setId(id);
            shareDeviceUser.setPermissions(strPermission.toString());
            httpClient.updateDeviceShare(this, shareDeviceUser, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(Throwable e, JSONObject errorResponse) {
                    getHelper().showMessage(getString(R.string.login_neterror));
                    dismissWaitDialog();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showWaitDialog();
                }

                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LogUtils.dTag("guo..", "updatePermission response:" + response.toString());
                    int code = response.optInt("code");
                    if (code != 0) {
                        getHelper().showMessage(response.optString("msg"));
                        dismissWaitDialog();
                        return;
                    }
                    dismissWaitDialog();
                }
            });
        }
    }

    /**
     * 取消分享
     */
    private void unShare(String phoneNo, String deviceId) {
        // Stops sharing device deviceId with account phoneNo. The reply is parsed straight into
        // Result without the optInt check the other handlers make. On code 0 with msg "success",
        // the list reloads and a success message is shown; otherwise the server's msg is shown.
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.UnShare unShare = shareJsonBean.new UnShare();
        unShare.setToken(getHelper().getConfig("TOKEN"));
        unShare.setDevice_uid(deviceId);
        unShare.setAccount(phoneNo);
        httpClient.unshareDevice(this, unShare, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "pauseShare response:" + response.toString());
                ShareJsonBean.UnShare.Result result = new Gson().fromJson(response.toString(), ShareJsonBean.UnShare.Result.class);
                if (result.getCode() == 0) {
                    String msg = result.getMsg();
                    if (msg.equals("success")) {
                        getFriendList();
                        getHelper().showMessage(R.string.setting_share_cancel_success);
                    } else {
                        getHelper().showMessage(msg);
                    }
                } else {
                    getHelper().showMessage(result.getMsg());
                }
                dismissWaitDialog();
            }

        });
    }

    /**
     * Answers a device share request identified by url with the given type flag. The wait dialog
     * is shown here, before the request, rather than in onStart.
     */
    private void verifyShareDevice(String url, int flag) {
        ShareJsonBean shareJsonBean = new ShareJsonBean();
        ShareJsonBean.VerifyShare verifyShare = shareJsonBean.new VerifyShare();
        verifyShare.setToken(getHelper().getConfig("TOKEN"));
        verifyShare.setType(flag);
        verifyShare.setUuid(url);
        showWaitDialog();
        httpClient.verifyShare(this, verifyShare, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Throwable e, String errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                dismissWaitDialog();
                LogUtils.dTag("guo..", "verifyShareDevice response:" + response.toString());
                ShareJsonBean.VerifyShare.Result result = new Gson().fromJson(response.toString(), ShareJsonBean.VerifyShare.Result.class);
                if (result == null)
                    return;
                // A nonzero code shows nothing. On success, DeviceManager.devices is emptied and
                // SimpleListenerProxy.onEvent is fired before the friend list is reloaded.
                if (result.getCode() == 0) {
                    String msg = result.getMsg();
                    if (msg.equals("success")) {
                        DeviceManager.devices.clear();
                        SimpleListenerProxy.getInstance().onEvent();
                        getFriendList();
                    } else {
                        getHelper().showMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public void onCancel(String phoneNo, String deviceId) {
        //unshare 参数为deviceId,
        unShare(phoneNo, deviceId);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_btn_ll) {
            //添加按钮
            Intent intent = new Intent(this, AddFriendActivity.class);
            // A second tap within UbiaUtil's double-click window opens nothing.
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The binding class looks views up in the
        // window's decor view, so the layout has to be in place before binding, and initView needs
        // friendLv and addBtn set.
        setContentView(R.layout.activity_my_friend);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_friend));
        initView();
    }

    /**
     * The int is used as an index into friendLists, so it must be a group position matching the
     * list last passed to the adapter.
     */
    @Override
    public void onDel(int friend_id) {
        //删除好友
        deleteFriend(friendLists.get(friend_id));
    }

    @Override
    public void onExpand(int groupPosition) {
        // Toggles the tapped group: an expanded group collapses and a collapsed one expands.
        LogUtils.dTag("guo..FriendList", "onExpand:" + friendLv.isGroupExpanded(groupPosition));
        if (friendLv.isGroupExpanded(groupPosition))
            friendLv.collapseGroup(groupPosition);
        else
            friendLv.expandGroup(groupPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPer(int position, String phoneNo) {
        getShareDeviceInfo(position, phoneNo);
    }

    /**
     * Opens account editing for the friend with this uuid. The double-click check comes after the
     * intent is built, so a fast second tap simply drops it.
     */
    @Override
    public void onRemark(String uuid) {
        Intent i = new Intent();

        // The friend's uuid, whom the remark names.
        i.putExtra("uuid", uuid);
        i.setClass(this, MyAccountActivityUpdate.class);
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(i);
    }

    /**
     * The list is reloaded on every resume, so returning from AddFriendActivity or
     * MyAccountActivityUpdate shows the server's current list.
     */
    @Override
    public void onResume() {
        getFriendList();
        super.onResume();
    }

    @Override
    public void onVerifyFriend(String uuid, int flag) {
        //添加好友和删除好友的回调
        verify(uuid, flag);
    }

    @Override
    public void onVerifyShare(String url, int flag) {
        verifyShareDevice(url, flag);
    }

    /**
     * Builds the permission dialog around the shared permissionListAdapter, which already holds
     * the names loaded by getPermissionsName. setPermissionState receives the share's current
     * permission string. Save sends the adapter's selected permissions for share id, Cancel only
     * closes, and touching outside does not close it.
     */
    public void showSharePermissionDialog(Context context, String strPermission, final int id) {

        final Dialog dialog = new Dialog(context,
                R.style.Theme_Transparent);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_share_permission, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancel = layout.findViewById(R.id.permission_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView save = layout.findViewById(R.id.permission_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> permissions = permissionListAdapter.getPermission();
                updatePermission(permissions, id);
                dialog.dismiss();
            }
        });
        ListView permissionLv = layout.findViewById(R.id.permission_lv);

        permissionLv.setAdapter(permissionListAdapter);
        permissionListAdapter.setPermissionState(strPermission);
        dialog.setContentView(layout);

        dialog.show();

        // Window attributes are applied after show(). The 100 px side padding on the decor view,
        // together with MATCH_PARENT width, keeps the centered dialog clear of both screen edges.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    /**
     * The first argument is sent as the action and the second as the id, the same request
     * deleteFriend makes with action "4". Reply handling matches deleteFriend: code 0 with msg
     * "success", or a body that does not parse, reloads the list.
     */
    public void verify(String phoneNo, int friend_id) {
        //添加好友和删除好友的回调
        FriendJsonBean friendJsonBean = new FriendJsonBean();
        friendJsonBean.setToken(getHelper().getConfig("TOKEN"));
        friendJsonBean.setAction(phoneNo);
        friendJsonBean.setId(friend_id);

        httpClient.addFriend(this, friendJsonBean, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                getHelper().showMessage(getString(R.string.login_neterror));
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.dTag("guo..", "addFriend response:" + response.toString());
                dismissWaitDialog();
                int code = response.optInt("code");
                if (code != 0) {
                    getHelper().showMessage(response.optString("msg"));
                    return;
                }
                try {
                    FriendJsonBean.Result result = new Gson().fromJson(response.toString(), FriendJsonBean.Result.class);
                    String msg = result.getMsg();
                    LogUtils.dTag("guo..", "addFriend msg:" + msg);
                    if (msg.equals("success")) {
                        getFriendList();
                    } else {
                        getHelper().showMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    getFriendList();
                    e.printStackTrace();
                }
            }

        });
    }
}
