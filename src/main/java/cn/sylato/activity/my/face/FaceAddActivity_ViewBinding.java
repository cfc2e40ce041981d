/*
 * Connects FaceAddActivity to its layout. It finds four views by id and stores them in the
 * activity's public fields, then sets debounced click listeners that call addPhone and upload. The
 * two clickable views are kept so unbind can detach their listeners and clear every field. After
 * unbind the binding is spent, and a second call throws.
 */
package cn.sylato.activity.my.face;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceAddActivity_ViewBinding implements Unbinder {
  private FaceAddActivity target;

  private View addPhoneBtnView;

  private View addFaceBtnView;

  public FaceAddActivity_ViewBinding(FaceAddActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public FaceAddActivity_ViewBinding(final FaceAddActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, this throws, and the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.add_phone_btn, "field 'addPhoneBtn' and method 'addPhone'");
    target.addPhoneBtn = Utils.castView(view, R.id.add_phone_btn, "field 'addPhoneBtn'", ImageView.class);
    addPhoneBtnView = view;
    // The debouncing listener drops a click that comes before an earlier one has been released, so
    // a quick double tap calls addPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhone();
      }
    });
    target.faceNameEt = Utils.findRequiredViewAsType(source, R.id.face_name_et, "field 'faceNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_face_btn, "field 'addFaceBtn' and method 'upload'");
    target.addFaceBtn = Utils.castView(view, R.id.add_face_btn, "field 'addFaceBtn'", Button.class);
    addFaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.ring_progress_bar, "field 'mRingProgressBar'", RingProgressBar.class);
  }

  @Override
  public void unbind() {
    FaceAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, and that is what makes a second unbind throw above.
    this.target = null;

    target.addPhoneBtn = null;
    target.faceNameEt = null;
    target.addFaceBtn = null;
    target.mRingProgressBar = null;

    // Removing the listeners drops their references to the activity.
    addPhoneBtnView.setOnClickListener(null);
    addPhoneBtnView = null;
    addFaceBtnView.setOnClickListener(null);
    addFaceBtnView = null;
  }
}
