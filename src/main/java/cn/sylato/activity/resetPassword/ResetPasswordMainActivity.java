/*
 * Runs the first step of a password reset on a single ViewPager page: the user enters an account,
 * requests a verification code, then submits it. Sending first fetches a temporary token, sets it
 * on the shared CloudApiClient and then asks for the code. Meanwhile a one-second Handler
 * countdown disables the send button until it reaches zero or a failure stops it. Submitting
 * checks the code with the client's token and, on success, opens ResetPasswordInputActivity with
 * the account and a mode that is 1 for all-digit accounts and 0 otherwise.
 */
package cn.sylato.activity.resetPassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.net.CloudApiClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.MyPagerAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResetPasswordMainActivity extends BaseActivity {
  @BindView(R.id.viewPager) public ViewPager viewPager;
  /**
   * Pages shown by the pager; initViewPagerView adds exactly one.
   */
  private List<View> lists = new ArrayList<>();

  private MyPagerAdapter adapter;

  private int currentItem;
  private int screenWidth;
  public String account;
  private int mode;

  private TextView validateBtn;

  private CloudApiClient client = CloudApiClient.getInstance();

  /**
   * Type 2 is sent with every code request here, and the token and secret are set on the shared
   * client before the request goes out.
   */
  private void getValidCode(String account, String token, String tokenSecret) {
    client.setCredentials(token, tokenSecret);
    RegisterJsonBean registerJsonBean = new RegisterJsonBean();
    registerJsonBean.setAccount(account);
    registerJsonBean.setToken(token);
    registerJsonBean.setType(2);
    registerJsonBean.setMode(0);
    registerJsonBean.setApp("ybox");
    // All-digit accounts always use mode 1. Otherwise mode 0 is sent.
    if (StringUtils.isDigital(account)) {
      registerJsonBean.setMode(1);
    }
    app.net.ApiClient.getInstance()
        .getVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {
          @Override public void onStart() {
            // called before request is started
            super.onStart();
          }

          @Override public void onSuccess(int statusCode, JSONObject response) {
            LogUtils.dTag("guo..", "getMobileVerificationCode response:" + response);
            if (statusCode == 200) {
              int code = response.optInt("code");
              // Any nonzero code stops the countdown so the send button is usable again; only
              // 20002, 20003 and 10012 get a message, and other codes fail silently.
              if (code != 0) {//                获取验证码失败
                stopCount();
                if (code == 20002) {
                  getHelper().showMessage(R.string.my_friend_add_exist);
                } else if (code == 20003) {
                  getHelper().showMessage(R.string.register_exist_tip);
                } else if (code == 10012) {
                  getHelper().showMessage(R.string.login_fail_noexist);
                }
                return;
              }
            }
          }

          // A transport failure is only logged, so the countdown keeps running.
          @Override public void onFailure(int statusCode, Throwable error, String content) {
            LogUtils.dTag("guo..", "getMobileVerificationCode onFailure:" + content);
          }
        });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    ActivityManager.getAppManager().addActivity(this);
    setContentView(R.layout.activity_password_reset);
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.login_reset));
    initViewPagerView();
  }

  private void initViewPagerView() {
    LayoutInflater mInflater = getLayoutInflater();
    View one = mInflater.inflate(R.layout.reset_password_account, null);
    initView(one);
    lists.add(one);
    adapter = new MyPagerAdapter(lists);

    viewPager.setAdapter(adapter);
  }

  private void initView(View view) {
    // The account from the intent only prefills the field; both buttons reread and lowercase
    // whatever the field holds when tapped.
    account = getIntent().getStringExtra("account");
    final EditText accountEt = view.findViewById(R.id.account_et);
    accountEt.setText(account);
    validateBtn = view.findViewById(R.id.phone_validate_btn);
    final EditText validateEt = view.findViewById(R.id.phone_validate_et);
    Button nextBtn = view.findViewById(R.id.reset_phone_next_btn);
    validateBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String account = UbiaUtil.lowCaseAccount(accountEt.getText().toString());
        if (account.equals("")) {
          //   Account can not be empty
          getHelper().showMessage(R.string.reset_account_null);
          return;
        }
        // Accepts either an all-digit account or a valid email; anything else stops here, before
        // any request or countdown.
        if (!StringUtils.isDigital(account) && !UbiaUtil.validateEmail(account)) {
          //请发送正确的邮箱
          getHelper().showMessage(R.string.reset_mail_err);
          return;
        }
        validateEt.setFocusable(true);
        validateEt.setFocusableInTouchMode(true);
        validateEt.requestFocus();
        // The token request is asynchronous, so the countdown below starts at once and is stopped
        // early only by the failure handlers.
        requestTemporaryTokenAndRegister(account);
        updateSendButton(account);
      }
    });
    nextBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String account = UbiaUtil.lowCaseAccount(accountEt.getText().toString());
        if (StringUtils.isEmpty(account)) {
          getHelper().showMessage(R.string.reset_account_null);
          return;
        }
        if (StringUtils.isEmpty(validateEt.getText().toString())) {
          //验证码不能为空
          getHelper().showMessage(R.string.reset_ver_code_null);
          return;
        }
        // mode is stored in a field because goNextStep later passes it as the type extra.
        if (StringUtils.isDigital(account)) {
          mode = 1;
        } else {
          mode = 0;
        }
        validVerificationCode(account, validateEt.getText().toString());
      }
    });
  }

  public void validVerificationCode(final String account, String code) {
    RegisterJsonBean registerJsonBean = new RegisterJsonBean();
    registerJsonBean.setAccount(account);
    // The token is read from the shared CloudApiClient, on which getValidCode set credentials.
    registerJsonBean.setToken(client.getToken());
    registerJsonBean.setCode(code);
    registerJsonBean.setType(2);
    registerJsonBean.setApp("ybox");
    app.net.ApiClient.getInstance()
        .validVerificationCode(this, registerJsonBean, new JsonHttpResponseHandler() {

          @Override public void onSuccess(int statusCode, JSONObject response) {
            LogUtils.dTag("guo..",
                "validVerificationCode response:" + response + ".statusCode=" + statusCode);
            if (statusCode == 200) {
              int code = response.optInt("code");
              // Any nonzero code means the verification failed; only code 0 with status 200 moves
              // on.
              if (code != 0) {
                getHelper().showMessage(getString(R.string.reset_validate_err));
                return;
              }
              goNextStep(account);
            }
          }

          @Override public void onFailure(Throwable error, JSONObject errorResponse) {
            error.printStackTrace();
            getHelper().showMessage(R.string.login_neterror);
          }

          @Override public void onStart() {
            // called before request is started
            super.onStart();
          }
        });
  }

  /**
   * When UbiaUtil.isDoubleClick reports true, the call returns after building the intent and
   * starts nothing.
   */
  public void goNextStep(String account) {

    Intent intent = new Intent(this, ResetPasswordInputActivity.class);
    intent.putExtra("account", account);
    intent.putExtra("type", mode);
    if (UbiaUtil.isDoubleClick()) {
      return;
    }
    startActivity(intent);
  }

  /**
   * Each message shows count, schedules the next one a second later and, at zero, lets stopCount
   * remove that just-scheduled message; stopping before scheduling would keep the countdown going.
   * Starting from 60, the button reads 60 twice (set directly, then on the first tick) and stops
   * on the tick showing 0, about 61 seconds later, leaving count at -1.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      validateBtn.setText(String.format(ResetPasswordMainActivity.this.getString(R.string.register_validate_count), count));
      handler.sendEmptyMessageDelayed(0, 1000);
      if (count == 0) {
        stopCount();
      }
      count--;
      return false;
    }
  });

  /**
   * Seconds left on the send button; reset to 60 on each send.
   */
  private int count;

  /**
   * Re-enables the button and removes any pending tick, ending the countdown either early or at
   * zero.
   */
  private void stopCount() {
    validateBtn.setEnabled(true);
    validateBtn.setText(R.string.register_validate_send);
    handler.removeMessages(0);
  }

  /**
   * Shows 60 at once and disables sending; the first tick follows one second later.
   */
  private void updateSendButton(String account) {
    count = 60;
    validateBtn.setText(String.format(getString(R.string.register_validate_count), count));
    validateBtn.setEnabled(false);
    handler.sendEmptyMessageDelayed(0, 1000);
  }

  /**
   * Gets a temporary token, then requests the code with it. On failure the countdown stops and a
   * network error is shown.
   */
  private void requestTemporaryTokenAndRegister(final String account) {
    app.net.ApiClient.getInstance().getTempToken(this, "ybox", new JsonHttpResponseHandler() {
      @Override public void onFailure(Throwable e, JSONObject errorResponse) {
        e.printStackTrace();
        stopCount();
        getHelper().showMessage(R.string.login_neterror);
      }

      @Override public void onStart() {
        // called before request is started
        super.onStart();
      }

      @Override public void onSuccess(int statusCode, JSONObject response) {
        LogUtils.dTag("guo..", "requestTemporaryToken response:" + response + ".statusCode="+statusCode);
        if (statusCode == 200) {
          // optString returns an empty string for a missing key, so the code request still runs
          // with empty credentials.
          String user = response.optString("Token");
          String pwd = response.optString("Token_secret");

          getValidCode(account, user, pwd);
        }
      }
    });
  }
}
