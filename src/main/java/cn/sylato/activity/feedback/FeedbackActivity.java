/*
 * Runs a customer-service chat screen for one OpenIM group: it loads paged history into a reversed
 * RecyclerView, sends typed text and uploaded images or videos, and reacts to incoming messages.
 * Start-up reads the intent in initParameter, then initData either fetches the group's state and
 * device id or, for type 1, goes straight to getHistoryMessageList, which first resolves
 * conversationID through getOneConversation. The first loaded page registers the IM listeners and
 * may send the ticket or email text once. A successful send requests a new session while
 * groupsState is closed or created, and that request reloads history.
 */
package cn.sylato.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.ResultHandler;

import io.reactivex.disposables.Disposable;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultCustomize;
import cn.sylato.bean.result.ResultGuestImFile;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.bean.result.ResultImGuestInfos;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import com.blankj.utilcode.util.SPUtils;
import cn.sylato.util.ScreenUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.functions.Consumer;
import decoration.ChatItemDecoration;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.listener._MsgSendProgressListener;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;
import io.openim.android.sdk.utils.JsonUtil;
import io.openim.android.sdk.utils.ParamsUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import open_im_sdk.Open_im_sdk;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

/**
 * Shared state: the adapter's message list is changed by send callbacks, history pages, incoming
 * messages and background workers. Index 0 holds the most recently inserted row.
 */
public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    private TextView tvVcsTips;
    /**
     * Holds the subscription of the latest checkMessageFile run only; each run replaces it, and
     * onDestroy disposes whichever is current.
     */
    Disposable checkMessageDisposable;
    /**
     * 当前发送的组id，通过intent给过来的
     */
    String groupid = "";
    private Button btChat;


    private RecyclerView recyclerView;

    private ImageView chatMore;
    private TextView title;
    private ImageView back;
    private ImageView emoji;
    private View voice;

    private EditText editText;

    private MessageAdapter messageAdapter;
    String conversationID;

    /**
     * Page size for history requests. A page that returns this many messages (40) gets the loading
     * row appended and lets the scroll listener ask for the next page.
     */
    private int count = 40;
    /**
     * Set by the scroll listener before a page request and cleared in both history callbacks, so
     * repeated scroll events start only one request at a time.
     */
    private boolean historyLoading;
    /**
     * Read from the kufu extra, default 2. Value 1 takes the guest path (GuestSession, retrying
     * empty history); 3 only changes the title.
     */
    private int type;
    /**
     * Filled from the first group entry in initGroupsInfo and sent as uid by updateLog.
     */
    private String DeviceId;

    private String issue_type, light_state;//发送的工单id 灯光状态
    private String issue_type_txt, light_state_txt, issue_details;//发送的工单id 灯光状态
    private String emailPhone;

    private String videoPath;
    /**
     * Group state string. While it is closed or created, a successful send requests a new session,
     * after which it becomes service_in_progress.
     */
    private String groupsState = null;

    /**
     * Layout manager that catches an IndexOutOfBoundsException thrown while laying out children
     * and prints it instead of crashing. The message list is changed from several callbacks with a
     * mix of item and full notifications.
     */
    public static class LinearLayoutMg extends LinearLayoutManager {

        public LinearLayoutMg(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /*如果真的还没有任何会话消息，定时检测一下。*/
    private Handler mHandler = new Handler();

    /**
     * startMsg is the anchor passed with the next history request, taken from the last non-empty
     * page. loading is a sentinel row with content type 201, shown at the top while more history
     * may exist.
     */
    private Message startMsg, loading;
    private Message forwardMsg;

    private InputExpandFragment inputExpandFragment;
    private FrameLayout fragmentContainer;
    /*是否是点击推送启动的页面，如果是，设置一下 信息接收 监听事件*/
    private boolean isPushFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);

        /*所有参数*/
        initParameter();

        // An explicit kufu_title extra wins; otherwise the title is picked from type.
        String kufu_title = getIntent().getStringExtra("kufu_title");
        btChat = findViewById(R.id.chatSend);
        editText = findViewById(R.id.chatInput);
        recyclerView = findViewById(R.id.recyclerView);
        chatMore = findViewById(R.id.chatMore);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        fragmentContainer = findViewById(R.id.fragment_container);
        emoji = findViewById(R.id.emoji);
        voice = findViewById(R.id.voice);
        tvVcsTips = findViewById(R.id.tv_vcs_tips);
        tvVcsTips.setText(String.format(getString(R.string.chat_secure_tip), AppUtils.getAppName()));
        if (!TextUtils.isEmpty(kufu_title)) {
            title.setText(kufu_title);
        } else {
            if (1 == type)
                title.setText(R.string.tourist);
            else if (3 == type)
                title.setText(R.string.dedicated_customer_service);
            else
                title.setText(R.string.kefu);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutMg(this);
        // stackFromEnd with reverseLayout draws position 0 at the bottom, so inserting at index 0
        // and scrolling to 0 shows the newest inserted row. The last index is drawn at the top of
        // the screen.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        ChatItemDecoration chatItemDecoration = new ChatItemDecoration(getResources().getColor(android.R.color.transparent), 1, (int) ScreenUtil.dp2px(getApplicationContext(), 16));
        recyclerView.addItemDecoration(chatItemDecoration);
        messageAdapter = new MessageAdapter(this);
        messageAdapter.bindRecyclerView(recyclerView);
        recyclerView.setAdapter(messageAdapter);


        // Touching the list dismisses input by clearing focus, hiding the expand panel and closing
        // the keyboard. Returning false lets the RecyclerView still handle the scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocus();
                setExpandHide();
                hideKeyboard(getApplicationContext(), v);

                return false;
            }
        });
        // The sentinel is created once and reused, so removeLoading can find this same object with
        // indexOf.
        loading = new Message();
        loading.setContentType(201);
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only for non-blank text. sendMessage inserts the new row
                // locally, and the field is cleared right after the send starts.
                Message msg = OpenIMClient.getInstance().messageManager.createTextMessage(editText.getText().toString());
                sendMessage(msg);
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setExpandHide();
            }

        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when the text has non-whitespace content: "  " trims to empty and
                // disables the button, while " a" enables it. The length check is already implied
                // by the trim check.
                boolean flag = !StringUtils.isTrimEmpty(FeedbackActivity.this.editText.getText().toString())
                        && FeedbackActivity.this.editText.getText().length() > 0;
                if (flag) {
                    btChat.setEnabled(true);
                } else {
                    btChat.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chatMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag records whether the expand panel is open. A non-null tag closes
                // the panel and clears the tag; a null tag opens it and sets the tag.
                if (v.getTag() != null) {
                    clearFocus();
                    setExpandHide();
                    hideKeyboard(getApplicationContext(), v);
                    v.setTag(null);
                } else {
                    v.setTag(true);
                    clearFocus();
                    hideKeyboard(getApplicationContext(), v);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    switchFragment(inputExpandFragment);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emoji.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With reverse layout, the last adapter index is the row drawn at the top of the
                // screen.
                LinearLayoutManager layoutManager = (LinearLayoutMg) recyclerView.getLayoutManager();
                //得到屏幕上第一条的下标
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                //得到屏幕上最后一条的下标
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // A fetch starts only when the top row is fully visible, at least one full page
                // (40) is loaded, and no fetch is running. For example, 40 rows with the top row
                // visible trigger one fetch; 25 rows do not.
                if (lastVisibleItemPosition == messageAdapter.getMessages().size() - 1) {
                    //滑动到顶部 拉取历史数据
                    if (messageAdapter.getMessages().size() >= count && !historyLoading) {
                        historyLoading = true;
                        getHistoryMessageList();
                    }
                }
            }
        });


        // When the keyboard opens (height above zero), the list jumps to position 0 so the bottom
        // row stays in view.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });

        // The fragment must exist before the chatMore handler can show it; initData then starts
        // the network loading.
        initFragment();
        initData();
        // A push-launched screen registers the listeners here. getHistoryMessageList then finds a
        // non-null listener and skips the ticket and email sends it does on its first page.
        if (isPushFrom) {
            /*通过推送启动，先初始化一下监听*/
            initMsgListener();
        }

    }

    /**
     * Resolves a file id to a URL through getImFileUrl and opens it with an ACTION_VIEW intent.
     * Nothing opens if the data or URL is empty. The wait dialog shown in onStart is dismissed on
     * both result and failure.
     */
    public void gotoFile(String file_id) {
        /*file_id*/
        Map<String, String> map = new LinkedHashMap<>();
        map.put("file_id", file_id);
        map.put("im_instance", Constant.imInstance);
        ApiClient.getInstance().getImFileUrl(map, new ResultHandler<ResultGuestImFileUrl>() {
            @Override
            public void onResult(int code, ResultBase<ResultGuestImFileUrl> resultBase) {
                Log.d("guo..", "gotoFile response:" + resultBase);
                if (resultBase.getData() != null && !TextUtils.isEmpty(resultBase.getData().getObj_url())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(resultBase.getData().getObj_url()));
                    startActivity(intent);
                }
                FeedbackActivity.this.dismissWaitDialog();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                Log.d("guo..", "gotoFile onFailure:" + error.toString());
                FeedbackActivity.this.dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                FeedbackActivity.this.showWaitDialog();
            }
        });
    }

    /**
     * fragment切换
     *
     * @param targetFragment
     */
    private void switchFragment(Fragment targetFragment) {
        // A fragment that is already visible is left alone. One not yet added is added to the
        // container once; later calls only show it. Exceptions from the transaction are printed
        // and ignored.
        try {
            if (targetFragment != null && !targetFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//开启事务
                if (!targetFragment.isAdded()) {
                    transaction
                            .add(fragmentContainer.getId(), targetFragment);//将要添加或切换的界面添加到容器中
                }

                transaction
                        .show(targetFragment)//将targetFragment显示出来
                        .commit();//事务提交
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragment() {
        inputExpandFragment = new InputExpandFragment();
    }

    /**
     * Type 101 messages get a local row at index 0 with status 1 and go through
     * messageManager.sendMessage. Other types are expected to have a row already (updateFile
     * inserts one through addMessage) and are sent with Open_im_sdk.sendMessageNotOss. A null
     * message is only logged and reported through updateLog.
     */
    public void sendMessage(Message msg) {
        if (msg == null) {
            LogUtils.iTag(TAG, "msg is null");
            updateLog("msg is null");
            return;
        }
        if (msg.getContentType() == 101) {
            msg.setStatus(1);
            messageAdapter.getMessages().add(0, msg);
            messageAdapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
        }
        // The field points at the latest callback, but each callback keeps its own message, so
        // overlapping sends update their own rows.
        myOnMsgSendCallback = new MyOnMsgSendCallback(msg);
        if (msg.getContentType() == 101) {
            OpenIMClient.getInstance().messageManager.sendMessage(myOnMsgSendCallback, msg, "", groupid, new OfflinePushInfo());
        } else {
            // The message is round-tripped through JSON into MyMessage so its content can be
            // replaced with the picture (102) or video (104) element JSON; any other type leaves
            // content null. Platform id 2 and session type 3 are the values this path sends.
            String oldMsgStr = JsonUtil.toString(msg);
            MyMessage myMessage = new Gson().fromJson(oldMsgStr, MyMessage.class);
            String content = null;
            if (msg.getContentType() == 102) {
                content = JsonUtil.toString(msg.getPictureElem());
            } else if (msg.getContentType() == 104) {

                content = JsonUtil.toString(msg.getVideoElem());
            }
            myMessage.setContent(content);
            myMessage.setPlatformID(2);
            myMessage.setSessionType(3);
            Open_im_sdk.sendMessageNotOss(
                    new _MsgSendProgressListener(myOnMsgSendCallback),
                    ParamsUtil.buildOperationID(),
                    JsonUtil.toString(myMessage),
                    "", groupid, JsonUtil.toString(new OfflinePushInfo()));
        }
    }

    public void setExpandHide() {
        fragmentContainer.setVisibility(View.GONE);
    }

    public void clearFocus() {
        editText.clearFocus();
    }

    /*隐藏软键盘*/
    public static void hideKeyboard(Context context, View view) {
        // Static helper that closes the soft keyboard for the window owning the given view; a null
        // service lookup is skipped.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*从本地和服务器删除一条消息，成功后从消息列表中移除*/
    public void deleteMessageFromLocalStorage(Message msg) {

        // ext is cleared on the caller's object before the delete request. On success, that same
        // object is located with indexOf and its row is removed.
        msg.setExt(null);
        OpenIMClient.getInstance().messageManager.deleteMessageFromLocalAndSvr(
                conversationID,
                msg.getClientMsgID(),
                new OnBase<String>() {
                    @Override
                    public void onError(int code, String error) {
                        LogUtils.dTag(TAG, "deleteMessageFromLocalStorage code=" + code + " error=" + error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        LogUtils.dTag(TAG, "deleteMessageFromLocalStorage data=" + data);
                        int index = messageAdapter.getMessages().indexOf(msg);
                        messageAdapter.getMessages().remove(index);
                        messageAdapter.notifyItemRemoved(index);
                    }

                });
    }

    private void initData() {
        // Type 1 shows the wait dialog with 5000 as its argument, takes the guest group state from
        // Constant and loads history directly. Other types first fetch the group's state and
        // device id.
        if (1 == type) {
            FeedbackActivity.this.showWaitDialog(5000);
            groupsState = Constant.Guest_Groups_State;
            getHistoryMessageList();
        } else {
            initGroupsInfo();
        }


    }

    /**
     * Guest counterpart of GetIMSession: asks for a session for this group with the configured
     * country code and device model. Any server result marks the group in progress and reloads
     * history; failures are only logged.
     */
    private void GuestSession() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("group_id", groupid);
        map.put("im_instance", Constant.imInstance);
        map.put("mobile_model", DeviceUtils.getModel());

        ApiClient.getInstance().getGuestSession(this, map, new ResultHandler() {
            @Override
            public void onResult(int code, ResultBase resultBase) {
                Log.d("guo..", "GuestSession response:" + resultBase);
                groupsState = "service_in_progress";
                getHistoryMessageList();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                Log.d("guo..", "getIMGuestSession onFailure:" + error.toString());
            }
        });
    }

    /*重新分配客服*/
    private void GetIMSession() {
        // Sends the ticket's issue_type and dev_light_state codes along with the group. On any
        // result the group is marked in progress, a sticky FEEDBACK_CHANGE_STATE_EVENT carrying
        // groupid is posted on RxBus, and history is reloaded.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupid);
        map.put("country_code", getHelper().getConfig("COUNTRYCODE"));
        map.put("mobile_model", DeviceUtils.getModel());
        map.put("issue_type", issue_type);
        map.put("dev_light_state", light_state);

        ApiClient.getInstance().getImSession(this, map, new ResultHandler() {
            @Override
            public void onResult(int code, ResultBase resultBase) {
                groupsState = "service_in_progress";
                IMEventBus imEventBus = new IMEventBus();
                imEventBus.setEvent(ConstantsEvent.FEEDBACK_CHANGE_STATE_EVENT);
                Map<String, String> map = new HashMap<>();
                map.put("groupid", groupid);
                imEventBus.setData(map);
                RxBus.getDefault().postSticky(imEventBus);
                getHistoryMessageList();

            }

            @Override
            public void onFailure(String message, Throwable error) {
                LogUtils.eTag(TAG, "onFailure " + error.getMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    private void initParameter() {
        // Each extra is read once. Missing string extras stay null, and kufu defaults to 2. The
        // *_txt extras and issue_details feed sendTicketMessage, send_email_phone feeds
        // sendEmailPhone, and issue_video is the path uploaded after the ticket.
        groupid = getIntent().getStringExtra("group_id");
        type = getIntent().getIntExtra("kufu", 2);
        issue_type = getIntent().getStringExtra("issue_type");
        light_state = getIntent().getStringExtra("dev_light_state");
        issue_type_txt = getIntent().getStringExtra("issue_type_txt");
        light_state_txt = getIntent().getStringExtra("dev_light_state_txt");
        isPushFrom = getIntent().getBooleanExtra("ispush", false);
        issue_details = getIntent().getStringExtra("issue_details");
        emailPhone = getIntent().getStringExtra("send_email_phone");

        videoPath = getIntent().getStringExtra("issue_video");
    }

    /*获取 当前group的信息
    包括目标设备Id*/
    private void initGroupsInfo() {
        // The group id goes in as a one-element array formatted by ArrayUtils.toString. Only the
        // first returned group supplies the state and device id. A created group dismisses the
        // dialog here; otherwise the history load dismisses it. An empty result with code 10004
        // shows the login-failure dialog.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("group_ids", ArrayUtils.toString(new String[]{groupid}));

        ApiClient.getInstance().getImGroupInfo(FeedbackActivity.this, map, new ResultHandler<ResultImGuestInfos>() {
            @Override
            public void onResult(int code, ResultBase<ResultImGuestInfos> resultBase) {
                if (resultBase.getData() != null && resultBase.getData().getUbia_groups_info() != null && resultBase.getData().getUbia_groups_info().size() > 0) {
                    groupsState = resultBase.getData().getUbia_groups_info().get(0).getState();
                    DeviceId = resultBase.getData().getUbia_groups_info().get(0).getDevice_uid();
                    if ("created".equals(groupsState)) {
                        FeedbackActivity.this.dismissWaitDialog();
                    }
                    getHistoryMessageList();
                } else {
                    if (resultBase.getCode() == 10004) {
                        DialogHelper.getInstance().showLoginFailDialog(FeedbackActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                FeedbackActivity.this.showWaitDialog();
            }
        });
    }

    private void MessageAsRead() {
        // Marks every message of conversationID as read; results are only logged. It runs after
        // each non-empty history page and on every incoming message.
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                LogUtils.eTag(TAG, "markMessageAsReadByConID code = " + code + " error = " + error);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.eTag(TAG, "markMessageAsReadByConID data = " + data);
            }
        }, conversationID);
    }

    private void getOneConversation() {
        // The request is made only when getLoginStatus returns 3; otherwise nothing happens here.
        // On success the id is stored and getHistoryMessageList runs again, now taking its first
        // branch.
        if (OpenIMClient.getInstance().getLoginStatus() == 3) {
            OpenIMClient.getInstance().conversationManager.getOneConversation(new OnBase<ConversationInfo>() {
                @Override
                public void onError(int code, String error) {
                    dismissWaitDialog();
                }

                @Override
                public void onSuccess(ConversationInfo data) {
                    //1.3 获取自己的历史消息
                    if (data != null) {
                        conversationID = data.getConversationID();
                        getHistoryMessageList();
                    }
                }
            }, groupid, 3);

        }
    }

    /*发送工单信息*/
    private void sendTicketMessage() {
        // Builds text such as "<work order label>：<issue_type_txt>", a newline, then "<light
        // label>：<light_state_txt>", with a details line only when issue_details is non-empty. The
        // text is sent after 500 ms and the video upload starts after 800 ms, so the ticket row is
        // inserted first.
        StringBuilder ticketBuilder = new StringBuilder();
        ticketBuilder.append(getString(R.string.kefu_work_order_list)).append("：").append(issue_type_txt);
        ticketBuilder.append("\n");
        ticketBuilder.append(getString(R.string.kefu_light_status)).append("：").append(light_state_txt);
        if (!TextUtils.isEmpty(issue_details)) {
            ticketBuilder.append("\n");
            ticketBuilder.append(getString(R.string.kefu_detailed)).append("：").append(issue_details);
        }
        final Message ticketMsg = OpenIMClient.getInstance().messageManager.createTextMessage(ticketBuilder.toString());


        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(ticketMsg);
            }
        }, 500);
        if (!TextUtils.isEmpty(videoPath)) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFile(videoPath);
                }
            }, 800);

        }

    }

    /*发送 验证邮箱*/
    private void sendEmailPhone() {
        // Sends the email or phone text after 800 ms. The send callback then sets the
        // send_email_phone preference.
        final Message ticketMsg = OpenIMClient.getInstance().messageManager.createTextMessage(emailPhone);
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {

            public void run() {
                sendMessage(ticketMsg);
            }
        }, 800);
    }

    private void getHistoryMessageList() {
        // Without a conversation id the call goes to getOneConversation, which returns here once
        // the id is known.
        if (conversationID != null) {
            OpenIMClient.getInstance().messageManager.getAdvancedHistoryMessageList(new OnBase<AdvancedMessage>
                    () {
                @Override
                public void onSuccess(AdvancedMessage data) {
                    historyLoading = false;
                    LogUtils.iTag(TAG, "getHistoryMessageList");
                    if (null != data && null != data.getMessageList()) {
                        // An empty page for type 1, before any message has been seen, retries
                        // every 1000 ms until messages appear or onDestroy clears mHandler.
                        // Otherwise the loading row and dialog are removed and the method returns,
                        // skipping the listener setup below.
                        if (data.getMessageList().isEmpty()) { //没有聊天记录数据
                            if (startMsg == null && 1 == type) {
                                LogUtils.iTag(TAG, "getHistoryMessageList isEmpty retry");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHistoryMessageList();
                                    }
                                }, 1000);
                            } else {
                                removeLoading(messageAdapter.getMessages());
                                dismissWaitDialog();
                            }
                            LogUtils.iTag(TAG, "getHistoryMessageList isEmpty ");
                            return;
                        } else {
                            // The anchor is taken before the list is reversed below, so it is the
                            // first element in the order the SDK returned.
                            startMsg = data.getMessageList().get(0);
                        }

                    }
                    // A null listener marks the first page that got this far. Listeners are
                    // registered once, and the ticket (which needs both issue_type_txt and
                    // light_state_txt) or else the email text is sent once per screen.
                    if (null == myOnAdvanceMsgListener) {
                        initMsgListener();

                        if (!TextUtils.isEmpty(issue_type_txt) && !TextUtils.isEmpty(light_state_txt)) {
                            sendTicketMessage();
                        } else if (!TextUtils.isEmpty(emailPhone)) {
                            sendEmailPhone();
                        }


                    }


                    //1.4 转换历史消息
                    List<Message> messageListSOList = data.getMessageList();
                    // Reversed in place to match the adapter order, where index 0 sits at the
                    // bottom.
                    Collections.reverse(messageListSOList);

                    if (0 >= messageAdapter.getMessages().size()) {
                        //刷新listView
                        recyclerView.scrollToPosition(0);
                    }
                    List<Message> list = new ArrayList<>();
                    for (Message m : messageListSOList) {
                        list.add(m);
                    }

                    // New rows go after the existing ones, which places them above on screen. The
                    // old loading row, now in the middle, is removed, and time intervals are
                    // recomputed over the whole list.
                    messageAdapter.getMessages().addAll(list);
                    removeLoading(messageAdapter.getMessages());
                    IMUtil.calChatTimeInterval(messageAdapter.getMessages());


                    // The sentinel returns at the end of the list (the top of the screen) only
                    // after a full page. For example, 40 new rows add it; 12 do not.
                    if (list.size() >= count) {
                        /*拉取聊天记录，假如size 等于40 说明可以继续拉*/
                        messageAdapter.getMessages().add(loading);

                    }
                    messageAdapter.notifyDataSetChanged();

                    // Avatars and media are resolved in the background only for the newly loaded
                    // rows.
                    checkMessageFile(list);


                    MessageAsRead();
                    dismissWaitDialog();
                }

                public void onError(int errCode, String errMsg) {
                    historyLoading = false;
                    FeedbackActivity.this.dismissWaitDialog();
                    LogUtils.iTag(TAG, "getHistoryMessageList onError " + errCode + " error = " + errMsg);

                }
            }, conversationID, startMsg, count);
        } else {
            getOneConversation();
        }
    }


    /*补全发送者头像，预加载消息中的图片，加载完成后刷新对应条目*/
    private void checkMessageFile(List<Message> list) {
        // Runs on an io thread. Each message that needs a redraw is emitted and mapped back to its
        // row by indexOf on the main thread. Changes to a message are posted to the UI thread,
        // because the adapter reads them there.
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws IOException {
                String senderFaceUrl;
                for (Message msg : list) {
                    // Messages from other users whose send id contains an underscore get a staff
                    // avatar. The staff id is the part before the first underscore; for example,
                    // "a7_x9" gives "a7".
                    if (!msg.getSendID().equals(Constant.userID) && msg.getSendID().contains("_")) {
                        String staffUserId = msg.getSendID().split("_")[0];
                        LogUtils.iTag(TAG, "facToken = " + staffUserId);
                        senderFaceUrl = Constant.senderFaceUrl.get(staffUserId);
                        final String faceUrl = senderFaceUrl;
                        // A cached avatar URL is applied without emitting. An uncached one is
                        // fetched with the blocking fetchStaffAvatarUrl call, and the row is
                        // emitted so it redraws.
                        if (!TextUtils.isEmpty(senderFaceUrl)) {
                            ThreadUtils.runOnUiThread(() -> msg.setSenderFaceUrl(faceUrl));
                        } else {
                            Map<String, String> map = new LinkedHashMap<>();
                            Constant.senderFaceUrl.put(staffUserId, senderFaceUrl);
                            map.put("staff_user_id", staffUserId);
                            ResultBase<ResultGuestImFileUrl> base = (ResultBase<ResultGuestImFileUrl>) ApiClient.getInstance().fetchStaffAvatarUrl(map);
                            final String fetchedUrl = base.getData().getObj_url();
                            senderFaceUrl = fetchedUrl;
                            ThreadUtils.runOnUiThread(() -> msg.setSenderFaceUrl(fetchedUrl));
                            emitter.onNext(msg);
                        }

                        LogUtils.iTag(TAG, "senderFaceUrl = " + senderFaceUrl);
                    }
                    // Picture URLs and video snapshot URLs here are passed to getBitmapByUrl as
                    // file ids. It resolves and caches the bitmap, and the row is emitted only
                    // when a bitmap comes back.
                    if (msg.getContentType() == 102) {
                        String url = msg.getPictureElem().getSourcePicture().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Bitmap bitmap = getBitmapByUrl(url);
                            if (bitmap != null) {
                                emitter.onNext(msg);
                            }
                        }
                    } else if (msg.getContentType() == 104) {
                        String url = msg.getVideoElem().getSnapshotUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Bitmap bitmap = getBitmapByUrl(url);
                            if (bitmap != null) {
                                emitter.onNext(msg);
                            }
                        }
                    } else if (msg.getContentType() == 110) {
                        // Custom data is JSON whose type field picks the handling. GetFeedback
                        // preloads each URL in content.images and emits once per loaded image.
                        // ProxyStaff with is_ui_display set turns the message into a 101 row
                        // carrying content.msg as its text. Other types are ignored.
                        String customData = msg.getCustomElem().getData();
                        if (!TextUtils.isEmpty(customData)) {
                            Gson gson = new Gson();
                            ResultCustomize.Type type = gson.fromJson(customData, ResultCustomize.Type.class);
                            if ("GetFeedback".equals(type.getType())) {
                                ResultCustomize.Type type1 = gson.fromJson(customData, ResultCustomize.Type.class);
                                LinkedTreeMap<String, Object> content = (LinkedTreeMap<String, Object>) type1.getContent();
                                String msss = content.get("msg").toString();
                                if (content.get("images") != null) {
                                    List<LinkedTreeMap<String, String>> images = (List<LinkedTreeMap<String, String>>) content.get("images");
                                    for (LinkedTreeMap<String, String> image : images) {
                                        if (!TextUtils.isEmpty(image.get("url").toString())) {
                                            Bitmap bitmap = getBitmapByUrl(image.get("url").toString());
                                            if (bitmap != null) {
                                                emitter.onNext(msg);
                                            }
                                        }
                                    }
                                }
                            } else if ("ProxyStaff".equals(type.getType()) && type.isIs_ui_display()) {
                                ResultCustomize.Type type1 = gson.fromJson(customData, ResultCustomize.Type.class);
                                LinkedTreeMap<String, Object> content = (LinkedTreeMap<String, Object>) type1.getContent();
                                String msss = content.get("msg").toString();
                                TextElem textElem = new TextElem();
                                textElem.setContent(msss);
                                ThreadUtils.runOnUiThread(() -> {
                                    msg.setContentType(101);
                                    msg.setTextElem(textElem);
                                });
                                emitter.onNext(msg);
                            }
                        }

                    }

                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Message>() {
            @Override
            public void onNext(Message data) {
                // indexOf relies on the emitted object being the one the adapter holds; a message
                // not in the list gives -1.
                int index = messageAdapter.getMessages().indexOf(data);
                LogUtils.iTag(TAG, "checkMessageFile onNext " + data.toString() + " index=" + index);
                messageAdapter.notifyItemChanged(index);

            }

            @Override
            public void onComplete() {
                // A full refresh after the stream ends also picks up changes made without an
                // emission, such as cached avatar URLs.
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.iTag(TAG, "checkMessageFile onError " + e.toString());

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                checkMessageDisposable = disposable;
            }
        });
    }

    /**
     * The argument is used as a file id, not a link. When CacheDoubleUtils.getInstance().b returns null, the id is
     * resolved to a download URL through the user or guest endpoint (Constant.isUser), decoded
     * with Glide and passed to CacheDoubleUtils.getInstance().k under the same id. Glide's get() blocks, so this must not
     * run on the main thread. Any exception yields null.
     */
    private Bitmap getBitmapByUrl(String url) {
        Bitmap bitmap;
        try {
            bitmap = CacheDoubleUtils.getInstance().getBitmap(url);
            if (bitmap == null) {
                ResultBase<ResultGuestImFileUrl> imFile;
                Map<String, String> map = new LinkedHashMap<>();
                map.put("file_id", url);
                map.put("im_instance", Constant.imInstance);

                if (Constant.isUser) {
                    imFile = ApiClient.getInstance().fetchImFileUrl(map);
                } else {
                    imFile = ApiClient.getInstance().fetchGuestImFileUrl(map);
                }
                LogUtils.iTag(TAG, "response " + imFile.getData().toString());
                String fileUrl = imFile.getData().getObj_url();
                bitmap = Glide.with(this).asBitmap().load(fileUrl).submit().get();

                CacheDoubleUtils.getInstance().put(url, bitmap);
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "getBitmapByUrl " + e.getMessage());
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Removes the shared sentinel if it is present and notifies its old position. Only that one
     * object matches, so at most one row is removed per call.
     */
    private void removeLoading(List<Message> msgs) {
        int loadingIndex = msgs.indexOf(loading);
        if (loadingIndex > -1) {
            msgs.remove(loadingIndex);
            messageAdapter.notifyItemRemoved(loadingIndex);
        }
    }

    public MyOnAdvanceMsgListener myOnAdvanceMsgListener;
    public MyOnConnListener myOnConnListener;

    /**
     * Each listener is created and registered with IMEvent only once, so calls from onCreate and
     * from the first history page do not register duplicates.
     */
    private void initMsgListener() {
        if (myOnAdvanceMsgListener == null) {
            myOnAdvanceMsgListener = new MyOnAdvanceMsgListener();
            IMEvent.getInstance().addAdvanceMsgListener(myOnAdvanceMsgListener);
        }
        if (myOnConnListener == null) {
            myOnConnListener = new MyOnConnListener();
            IMEvent.getInstance().addConnListener(myOnConnListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the latest checkMessageFile run, unregisters both IM listeners and removes
        // pending handler posts, which ends the empty-history retry loop.
        super.onDestroy();
        if (checkMessageDisposable != null) {
            checkMessageDisposable.dispose();
        }
        IMEvent.getInstance().removeAdvanceMsgListener(myOnAdvanceMsgListener);
        IMEvent.getInstance().removeConnListener(myOnConnListener);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onPause() {
        // Each time the screen leaves the foreground, a sticky FEEDBACK_UNREAD_COUNT_EVENT with
        // groupid is posted, so a subscriber that attaches later still receives it.
        super.onPause();
        IMEventBus imEventBus = new IMEventBus();
        imEventBus.setEvent(ConstantsEvent.FEEDBACK_UNREAD_COUNT_EVENT);
        Map<String, String> map = new HashMap<>();
        map.put("groupid", groupid);
        imEventBus.setData(map);
        RxBus.getDefault().postSticky(imEventBus);
    }

    public MyOnMsgSendCallback myOnMsgSendCallback;

    /**
     * Per-send callback holding the message as it was handed to sendMessage. For type 101 the row
     * is that same object; other rows are found by client message id.
     */
    public class MyOnMsgSendCallback implements OnMsgSendCallback {

        public Message msg;

        public MyOnMsgSendCallback(Message msg) {
            this.msg = msg;
        }

        @Override
        public void onProgress(long current) {
        }

        @Override
        public void onError(int code, String error) {

            LogUtils.iTag(TAG, "sendMessage code = " + code + " error " + error);
            updateLog("sendMessage type " + msg.getContentType() + " code = " + code + " error " + error);
            // row starts as the sent message and is swapped for the adapter's copy when the ids
            // match. Status 3 is set on that row, which is then redrawn at its index.
            Message row = msg;
            if (msg.getContentType() == 101) {
                msg.setStatus(3);
            } else {
                for (Message m :
                        messageAdapter.getMessages()) {
                    if (m.getClientMsgID().equals(msg.getClientMsgID())) {
                        m.setStatus(3);
                        row = m;
                        LogUtils.iTag(TAG, "sendMessage onSuccess index " + 0);
                        break;
                    }
                }
            }
            messageAdapter.notifyItemChanged(messageAdapter.getMessages().indexOf(row));
        }

        @Override
        public void onSuccess(Message message) {
            LogUtils.iTag(TAG, "sendMessage onSuccess " + message.toString());

            /*提交邮箱校验成功*/
            if (!TextUtils.isEmpty(emailPhone)) {

                // The preference is set on any successful send from a screen opened with an email
                // or phone value, not only on the email message itself.
                SPUtils.getInstance().put("send_email_phone", true);
            }

            // index stays 0 when no row matches, so the first row is replaced in that case. For
            // example, an upload placeholder at index 2 is swapped for the server's message at
            // index 2.
            int index = 0;
            if (msg.getContentType() == 101) {
                index = messageAdapter.getMessages().indexOf(msg);
            } else {
                for (Message m :
                        messageAdapter.getMessages()) {
                    if (m.getClientMsgID().equals(message.getClientMsgID())) {
                        index = messageAdapter.getMessages().indexOf(m);
                        LogUtils.iTag(TAG, "sendMessage onSuccess index " + index);
                        break;
                    }
                }
            }

            // The server's message replaces the local one in place with status 2, and time
            // intervals are recomputed.
            message.setStatus(2);
            messageAdapter.getMessages().remove(index);
            messageAdapter.getMessages().add(index, message);
            IMUtil.calChatTimeInterval(messageAdapter.getMessages());

            messageAdapter.notifyItemChanged(index);

            /*会话处于关闭或刚创建的状态，就重新分配客服*/
            if ("closed".equals(groupsState)) {
                // Both states lead to the same call, chosen by type: GuestSession for 1,
                // GetIMSession otherwise. Either one sets groupsState to service_in_progress on
                // any result, so later sends no longer request a session.
                if (1 == type) {
                    GuestSession();
                } else {
                    GetIMSession();
                }
            } else if ("created".equals(groupsState)) {
                if (1 == type) {
                    GuestSession();
                } else {
                    GetIMSession();
                }
            }
        }

    }

    /**
     * Only onRecvNewMessage has a body; the other listener methods are empty.
     */
    public class MyOnAdvanceMsgListener implements OnAdvanceMsgListener {

        @Override
        public void onRecvNewMessage(Message msg) {

            // The conversation is marked read for every new message, before the group check.
            MessageAsRead();
            if (groupid.equals(msg.getGroupID())) {

                // Only this group's messages are shown, and only those with content type below
                // 1200 other than 111 and 118.
                if (msg.getContentType() < 1200 && msg.getContentType() != 111
                        && msg.getContentType() != 118) {
                    // Media and avatar work starts before the row is inserted. A failure there or
                    // in the custom parsing is logged and does not stop the insert.
                    try {
                        List<Message> msgList = ArrayUtils.asList(new Message[]{msg});
                        checkMessageFile(msgList);

                        /*当收到清空消息的自定义指令，删除会话*/
                        if (msg.getContentType() == 110) {
                            Gson gson = new Gson();
                            String customData = msg.getCustomElem().getData();
                            if (!TextUtils.isEmpty(customData)) {
                                ResultCustomize.Type type1 = gson.fromJson(customData, ResultCustomize.Type.class);
                                if ("ClearAllMessages".equals(type1.getType())) {
                                    // A ClearAllMessages custom message deletes the conversation
                                    // for the sender id, with a null callback.
                                    OpenIMClient.getInstance().conversationManager.deleteConversationAndDeleteAllMsg(null, msg.getSendID());
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.iTag(TAG, e.toString());
                    }
                    // A message already in the list with the same client message id, such as one
                    // sent from this screen, is not added a second time.
                    for (Message m :
                            messageAdapter.getMessages()) {
                        if (m.getClientMsgID().equals(msg.getClientMsgID())) {
                            return;
                        }
                    }
                    messageAdapter.getMessages().add(0, msg);
                    IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                    messageAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            }
        }

        @Override
        public void onRecvC2CReadReceipt(List<ReadReceiptInfo> data) {

        }

        @Override
        public void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> data) {

        }

        @Override
        public void onRecvMessageRevokedV2(RevokedInfo messageRevoked) {

        }

        @Override
        public void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> reactionExtensionList) {

        }

        @Override
        public void onRecvMessageExtensionsDeleted(String msgID, List<String> reactionExtensionKeyList) {

        }

        @Override
        public void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> reactionExtensionList) {

        }

        @Override
        public void onRecvOfflineNewMessage(List<Message> msgList) {

        }

        @Override
        public void onMsgDeleted(Message message) {

        }
    }

    public class MyOnConnListener implements OnConnListener {

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectSuccess() {
            // After a reconnect, data is reloaded only when the list is still empty.
            if (messageAdapter != null && messageAdapter.getMessages() != null && messageAdapter.getMessages().size() <= 0) {
                initData();
            }
        }

        @Override
        public void onConnectFailed(long errCode, String errMsg) {

        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserTokenExpired() {
        }
    }

    /*错误通知*/
    private void updateLog(String err) {
        // Reports a send failure. uid is DeviceId, which only initGroupsInfo sets. err_desc is
        // URL-encoded as UTF-8, so "code = 1" becomes "code+%3D+1"; if encoding throws, err_desc
        // is left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", DeviceId);
        map.put("im_grp_id", groupid);
        try {
            map.put("err_desc", URLEncoder.encode(err, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.eTag(TAG, e.getMessage());
        }
        map.put("_e", "im_sendmsg_fail");
        ApiClient.getInstance().sendUpdateLog(map);
    }


    /**
     * Redraws all rows; the upload path calls it after a failure changes a message's status.
     */
    public void notifyData() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /*上传视频 or 图片*/
    public void updateFile(final String path) {
        // Uploads an image or video, then sends it. On the main thread a placeholder is inserted.
        // On a computation thread, in order: the element is built; upload slots come from
        // putImFile or putGuestImFile; bytes go up with uploadFileSync; bitmaps are cached under
        // the file ids. Back on the main thread, a new message is sent. A missing file returns at
        // once.
        if (!FileUtils.isFileExists(path)) {
            return;
        }

        final File file = new File(path);

        Observable.create(new ObservableOnSubscribe<Message>() {

            @Override
            public void subscribe(ObservableEmitter<Message> emitter) {

                Message msg = null;
                Log.e(TAG, "subscribe " + Thread.currentThread().getName());
                // The placeholder uses the local path as its url. For a path that is neither image
                // nor video, msg stays null, nothing is inserted, and the stream completes with no
                // item.
                if (MediaFileUtil.isImageType(file.getPath())) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setUrl(path);
                    msg = OpenIMClient.getInstance().messageManager.createImageMessageByURL(pictureInfo, pictureInfo, pictureInfo);
                } else if (MediaFileUtil.isVideoType((file.getPath()))) {
                    MediaFileUtil.getDuration(path);
                    MediaFileUtil.getFileType(path);
                    VideoElem video = new VideoElem();

                    msg = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(video);
                }
                addMessage(msg);
                if (msg != null) {
                    emitter.onNext(msg);
                }
                emitter.onComplete();

            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.computation()).doOnNext(new Consumer<Message>() {
            @Override
            public void accept(Message data) throws Exception {
                try {
                    Log.e(TAG, "accept " + Thread.currentThread().getName());
                    // The MIME type from MediaFileUtil is stored on the element. Each failure in
                    // this and the later steps sets status 3 on the placeholder and rethrows,
                    // which ends the stream in onError.
                    final String fileExtension = MediaFileUtil.getFileType(file.getPath()).mimeType;
                    if (MediaFileUtil.isImageType(file.getPath())) {
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setSize(file.length());
                        int[] size = ImageUtils.getSize(file);

                        pictureInfo.setType(fileExtension);
                        pictureInfo.setWidth(size[0]);
                        pictureInfo.setHeight(size[1]);
                        // A scratch image message is built only to obtain a PictureElem with the
                        // local source path. That element is moved onto the placeholder so the
                        // adapter keeps the same row object.
                        Message msg = OpenIMClient.getInstance().messageManager.createImageMessageByURL(pictureInfo, pictureInfo, pictureInfo);
                        msg.getPictureElem().setSourcePath(file.getPath());

                        data.setPictureElem(msg.getPictureElem());

                    } else if (MediaFileUtil.isVideoType(file.getPath())) {
                        // The video's first frame is decoded with Glide's blocking get(), saved
                        // under Constant.PICTURE_DIR, and measured. Its path, size and dimensions
                        // become the snapshot fields.
                        Bitmap bitmap = Glide.with(FeedbackActivity.this).asBitmap().load(file).submit().get();

                        final String firstFame = MediaFileUtil.saveBitmap(bitmap, Constant.PICTURE_DIR);
                        File firstFile = new File(firstFame);
                        long videoDuration = MediaFileUtil.getDuration(file.getPath());

                        VideoElem video = new VideoElem();
                        video.setDuration(videoDuration);
                        video.setVideoPath(file.getPath());

                        video.setVideoType(fileExtension);
                        video.setVideoSize(file.length());
                        int[] size = ImageUtils.getSize(firstFile);
                        video.setSnapshotHeight(size[1]);
                        video.setSnapshotWidth(size[0]);
                        video.setSnapshotSize(firstFile.length());
                        video.setSnapshotPath(firstFame);
                        Log.e(TAG, "firstFame " + firstFame);

                        data.setVideoElem(video);
                    }
                    Log.e(TAG, "doOnNext " + Thread.currentThread().getName());
                } catch (Exception e) {
                    Log.e(TAG, "create file Error" + e.getMessage());
                    data.setStatus(3);
                    throw new Exception("create file error " + e.getMessage());
                }

            }
        }).doOnNext(new Consumer<Message>() {
            @Override
            public void accept(Message msg) throws Exception {
                try {
                    Log.e(TAG, "accept " + Thread.currentThread().getName());

                    if (MediaFileUtil.isImageType(file.getPath())) {
                        ResultBase<ResultGuestImFile> resultBase;

                        Map<String, String> mapFile = new LinkedHashMap<>();
                        // Asks the server for an upload slot using the content type, file
                        // extension and IM instance. The returned file_id becomes the uuid, and
                        // file_url becomes the upload target for the next step.
                        mapFile.put("content_type", msg.getPictureElem().getSourcePicture().getType());

                        mapFile.put("file_ext", FileUtils.getFileExtension(path));

                        mapFile.put("im_instance", Constant.imInstance);

                        if (Constant.isUser) {
                            resultBase = ApiClient.getInstance().putImFile(mapFile);
                        } else {
                            resultBase = ApiClient.getInstance().putGuestImFile(mapFile);
                        }


                        Log.e(TAG, "resultBase " + resultBase.getData().toString());
                        msg.getPictureElem().getSourcePicture().setUuid(resultBase.getData().getFile_id());
                        msg.getPictureElem().getSourcePicture().setUrl(resultBase.getData().getFile_url());

                    } else if (MediaFileUtil.isVideoType(file.getPath())) {
                        // A video needs two slots: one for the video itself and one for its first
                        // frame, which is sent as image/jpeg.
                        VideoElem video = msg.getVideoElem();
                        //上传视频
                        Map<String, String> mapFile = new LinkedHashMap<>();
                        mapFile.put("content_type", video.getVideoType());
                        mapFile.put("file_ext", FileUtils.getFileExtension(path));
                        mapFile.put("im_instance", Constant.imInstance);

                        ResultBase<ResultGuestImFile> resultBase;
                        if (Constant.isUser) {
                            resultBase = ApiClient.getInstance().putImFile(mapFile);
                        } else {
                            resultBase = ApiClient.getInstance().putGuestImFile(mapFile);
                        }

                        Log.e(TAG, "resultBase " + resultBase.getData().toString());
                        video.setVideoUUID(resultBase.getData().getFile_id());
                        video.setVideoUrl(resultBase.getData().getFile_url());
                        //上传首帧
                        Map<String, String> mapSnapshotPath = new LinkedHashMap<>();
                        mapSnapshotPath.put("content_type", "image/jpeg");
                        mapSnapshotPath.put("file_ext", FileUtils.getFileExtension(video.getSnapshotPath()));
                        mapSnapshotPath.put("im_instance", Constant.imInstance);

                        ResultBase<ResultGuestImFile> resultBase2;
                        if (Constant.isUser) {
                            resultBase2 = ApiClient.getInstance().putImFile(mapSnapshotPath);
                        } else {
                            resultBase2 = ApiClient.getInstance().putGuestImFile(mapSnapshotPath);
                        }
                        Log.e(TAG, "resultBase2 " + resultBase2.getData().toString());
                        video.setSnapshotUUID(resultBase2.getData().getFile_id());
                        video.setSnapshotUrl(resultBase2.getData().getFile_url());
                    }
                } catch (Exception e) {
                    msg.setStatus(3);

                    throw new Exception("error get file url " + e.getMessage());
                }
            }
        }).doOnNext(new Consumer<Message>() {
            @Override
            public void accept(Message msg) throws Exception {
                try {
                    Log.e(TAG, "start update file");

                    if (MediaFileUtil.isImageType(file.getPath())) {
                        // Each file is sent with uploadFileSync to the file_url from its slot. The
                        // response is only logged, so only a thrown exception stops the chain.
                        Log.e(TAG, "update img" + ApiClient.getInstance().uploadFileSync(msg.getPictureElem().getSourcePicture().getUrl(), msg.getPictureElem().getSourcePicture().getType(), file).execute());
                    } else if (MediaFileUtil.isVideoType(file.getPath())) {
                        File videoFile = new File(msg.getVideoElem().getVideoPath());
                        File firstFile = new File(msg.getVideoElem().getSnapshotPath());

                        Log.e(TAG, "update videoFile" + ApiClient.getInstance().uploadFileSync(msg.getVideoElem().getVideoUrl(), msg.getVideoElem().getVideoType(), videoFile).execute());
                        Log.e(TAG, "update videoFile" + ApiClient.getInstance().uploadFileSync(msg.getVideoElem().getSnapshotUrl(), "image/jpeg", firstFile).execute());
                    }

                } catch (Exception e) {
                    Log.e(TAG, "upload url Error" + e.getMessage());

                    msg.setStatus(3);
                    throw new Exception("error upload url " + e.getMessage());

                }
            }

        }).doOnNext(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {
                try {
                    if (MediaFileUtil.isImageType(file.getPath())) {


                        Map<String, String> mapSnapshotUrl = new LinkedHashMap<>();
                        // The URL lookup result is only logged. The picture's url is then set to
                        // its file id, matching getBitmapByUrl, which treats a url as a file id.
                        // The local bitmap is cached under that id so the row draws without a
                        // download.
                        mapSnapshotUrl.put("file_id", message.getPictureElem().getSourcePicture().getUuid());
                        mapSnapshotUrl.put("im_instance", Constant.imInstance);
                        ResultBase<ResultGuestImFileUrl> resultBaseFirst;
                        if (Constant.isUser) {
                            resultBaseFirst = ApiClient.getInstance().fetchImFileUrl(mapSnapshotUrl);
                        } else {
                            resultBaseFirst = ApiClient.getInstance().fetchGuestImFileUrl(mapSnapshotUrl);
                        }
                        Log.e(TAG, "response " + resultBaseFirst.getData().toString());
                        message.getPictureElem().getSourcePicture().setUrl(message.getPictureElem().getSourcePicture().getUuid());

                        Bitmap bitmap = Glide.with(FeedbackActivity.this).asBitmap().load(file.getPath()).submit().get();
                        CacheDoubleUtils.getInstance().put(message.getPictureElem().getSourcePicture().getUuid(), bitmap);
                    } else if (MediaFileUtil.isVideoType(file.getPath())) {

                        // Mirrors the image branch for both the video and its snapshot: each url
                        // is set to its file id, and the snapshot bitmap is cached under the
                        // snapshot id.
                        Map<String, String> mapVideoUrl = new LinkedHashMap<>();
                        mapVideoUrl.put("file_id", message.getVideoElem().getVideoUUID());
                        mapVideoUrl.put("im_instance", Constant.imInstance);
                        ResultBase<ResultGuestImFileUrl> resultBaseVideoUrl;
                        if (Constant.isUser) {
                            resultBaseVideoUrl = ApiClient.getInstance().fetchImFileUrl(mapVideoUrl);
                        } else {
                            resultBaseVideoUrl = ApiClient.getInstance().fetchGuestImFileUrl(mapVideoUrl);
                        }
                        Log.e(TAG, "response " + resultBaseVideoUrl.getData().toString());
                        message.getVideoElem().setVideoUrl(message.getVideoElem().getVideoUUID());

                        Map<String, String> mapSnapshotUrl = new LinkedHashMap<>();
                        mapSnapshotUrl.put("file_id", message.getVideoElem().getSnapshotUUID());
                        mapSnapshotUrl.put("im_instance", Constant.imInstance);
                        ResultBase<ResultGuestImFileUrl> resultBaseSnapshotUrl;
                        if (Constant.isUser) {
                            resultBaseSnapshotUrl = ApiClient.getInstance().fetchImFileUrl(mapSnapshotUrl);
                        } else {
                            resultBaseSnapshotUrl = ApiClient.getInstance().fetchGuestImFileUrl(mapSnapshotUrl);
                        }
                        Log.e(TAG, "response " + resultBaseSnapshotUrl.getData().toString());
                        message.getVideoElem().setSnapshotUrl(message.getVideoElem().getSnapshotUUID());
                        Bitmap bitmap = Glide.with(FeedbackActivity.this).asBitmap().load(message.getVideoElem().getSnapshotPath()).submit().get();

                        CacheDoubleUtils.getInstance().put(message.getVideoElem().getSnapshotUUID(), bitmap);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "cache file Error " + e.getMessage());
                    message.setStatus(3);
                    throw new Exception("error cache url file " + e.getMessage());
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Message>() {
            @Override
            public void onNext(Message message) {
                // A fresh message is built from the uploaded element and given the placeholder's
                // client id, so the send callback finds and replaces the placeholder row. If
                // anything here throws, the message is marked with status 3, the error is
                // reported, and all rows redraw.
                try {

                    Log.e(TAG, "ResultGuestImFile " + message.toString());
                    Gson gson = new Gson();
                    Message textMsg = null;
                    TextElem textElem = new TextElem();

                    if (MediaFileUtil.isImageType(file.getPath())) {
                        textMsg = OpenIMClient.getInstance().messageManager.createImageMessageByURL(message.getPictureElem().getSourcePicture(), message.getPictureElem().getSourcePicture(), message.getPictureElem().getSourcePicture());
                        String content = gson.toJson(message.getPictureElem());
                        textElem.setContent(content);
                    } else if (MediaFileUtil.isVideoType(file.getPath())) {
                        textMsg = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(message.getVideoElem());
                        String content = gson.toJson(message.getVideoElem());
                        textElem.setContent(content);
                    } else {
                        textMsg = OpenIMClient.getInstance().messageManager.createTextMessage(getString(R.string.other_message));
                    }
                    textMsg.setClientMsgID(message.getClientMsgID());

                    sendMessage(textMsg);
                } catch (Exception e) {
                    Log.e(TAG, "onNext create file Error " + e.getMessage());
                    updateLog("error create file " + e.getMessage());
                    message.setStatus(3);
                    notifyData();
                }
            }

            @Override
            public void onComplete() {
                Log.e(TAG, "onComplete " + Thread.currentThread().getName());
            }

            // A failing step arrives here after setting status 3; the error is reported and all
            // rows are redrawn.
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError " + e.getMessage());
                updateLog(e.getMessage());
                notifyData();
            }


            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    /*添加发送但没有成功的 消息*/
    public void addMessage(Message msg) {
        // The insert is posted to the RecyclerView's queue, and a null message is ignored there.
        // The row gets status 1 at index 0, intervals are recomputed, and the list scrolls to it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (null != msg) {
                    msg.setStatus(1);
                    messageAdapter.getMessages().add(0, msg);
                    IMUtil.calChatTimeInterval(messageAdapter.getMessages());
                    messageAdapter.notifyItemInserted(0);
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

}
