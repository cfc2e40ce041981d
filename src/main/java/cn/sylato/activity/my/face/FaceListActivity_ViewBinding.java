/*
 * Connects FaceListActivity's button, list and progress-bar fields to views in its layout, and
 * sends clicks on two add buttons to gotoAddFace. The constructor looks up each view by id under a
 * root view, stores it on the activity, and keeps both button views so their listeners can be
 * removed later. unbind undoes this and works only once.
 */
package cn.sylato.activity.my.face;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class FaceListActivity_ViewBinding implements Unbinder {
  private FaceListActivity target;

  private View addBtnView;

  private View addBtnSecondView;

  public FaceListActivity_ViewBinding(FaceListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public FaceListActivity_ViewBinding(final FaceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.face_add_btn, "field 'addBtn' and method 'gotoAddFace'");
    target.addBtn = Utils.castView(view, R.id.face_add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a
    // double tap calls gotoAddFace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAddFace();
      }
    });
    target.faceLv = Utils.findRequiredViewAsType(source, R.id.face_lv, "field 'faceLv'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.MyprogressBar, "field 'progressBar'", ProgressBar.class);
    // The second add button is not stored on the activity; it is looked up only to attach the same
    // gotoAddFace handler.
    view = Utils.findRequiredView(source, R.id.face_add_btn2, "method 'gotoAddFace'");
    addBtnSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAddFace();
      }
    });
  }

  @Override
  public void unbind() {
    FaceListActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBtn = null;
    target.faceLv = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous handlers' reference to the activity.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    addBtnSecondView.setOnClickListener(null);
    addBtnSecondView = null;
  }
}
