/*
 * Butter Knife view binding for MyAccountActivity. It writes four text views and two image views
 * straight into the activity's fields, and it forwards clicks from five views to the activity's
 * handlers through debouncing listeners. The QR-code and avatar images are both fields and click
 * targets. unbind nulls the fields, removes every listener and refuses a second call.
 */
package cn.sylato.activity.my.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View qrcodeImgView;

  private View faceImgView;

  private View nicknameRlView;

  private View safeRlView;

  private View editBtnView;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or is not a TextView, so the activity's fields are
    // never left null after construction.
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickNameTv'", TextView.class);
    target.myNickNameTv = Utils.findRequiredViewAsType(source, R.id.my_nickname_tv, "field 'myNickNameTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.accountBindTv = Utils.findRequiredViewAsType(source, R.id.my_account_tv, "field 'accountBindTv'", TextView.class);
    // The description names both the field and the method because one view fills qrcode_img and
    // also receives clicks. castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.account_qrcode_img, "field 'qrcode_img' and method 'showFriendQrcode'");
    target.qrcode_img = Utils.castView(view, R.id.account_qrcode_img, "field 'qrcode_img'", ImageView.class);
    qrcodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFriendQrcode();
      }
    });
    // The avatar image follows the same pattern: it is stored in faceImg, and a click calls
    // upload.
    view = Utils.findRequiredView(source, R.id.account_logo_img, "field 'faceImg' and method 'upload'");
    target.faceImg = Utils.castView(view, R.id.account_logo_img, "field 'faceImg'", ImageView.class);
    faceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // This row and the two that follow get only click listeners, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.nickname_rl, "method 'gotoNickName'");
    nicknameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_rl, "method 'gotoSafe'");
    safeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSafe();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "method 'gotoEdit'");
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEdit();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds views after unbinding, so code that
    // touches them later will hit null.
    target.nickNameTv = null;
    target.myNickNameTv = null;
    target.accountTv = null;
    target.accountBindTv = null;
    target.qrcode_img = null;
    target.faceImg = null;

    // Each listener is removed before its reference is dropped, so no view keeps a handler that
    // points at the activity.
    qrcodeImgView.setOnClickListener(null);
    qrcodeImgView = null;
    faceImgView.setOnClickListener(null);
    faceImgView = null;
    nicknameRlView.setOnClickListener(null);
    nicknameRlView = null;
    safeRlView.setOnClickListener(null);
    safeRlView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
