/*
 * Wraps the nickname editor layout, holding nickname_et, save_btn and the LinearLayout root.
 * Either inflate overload inflates the layout detached and passes it to bind, which finds the two
 * views in that order. A missing view ends in a NullPointerException naming its id.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_my_account_update, the nickname editor.
 */
public final class ActivityMyAccountUpdateBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout.
   */
  private final LinearLayout rootView;

  public final EditText nicknameEt;

  public final Button saveBtn;

  private ActivityMyAccountUpdateBinding(LinearLayout rootView, EditText nicknameEt,
      Button saveBtn) {
    this.rootView = rootView;
    this.nicknameEt = nicknameEt;
    this.saveBtn = saveBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyAccountUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyAccountUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.activity_my_account_update, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyAccountUpdateBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that the error after the block names the view that was not
    // found.
    missingId: {
      id = R.id.nickname_et;
      EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEt == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ActivityMyAccountUpdateBinding((LinearLayout) rootView, nicknameEt, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
