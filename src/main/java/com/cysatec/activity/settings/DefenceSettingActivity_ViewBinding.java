/*
 * Binds the views of an inflated layout to the public view fields of a DefenceSettingActivity, and
 * later releases them. The constructor looks up each id under the given root view with
 * Utils.findRequiredViewAsType, which throws if a view is absent or of the wrong class. unbind
 * then nulls every field it set. The binding must be constructed before unbind is called, and
 * unbind may run only once.
 */
package com.cysatec.activity.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welvefen.ybox.R;

public class DefenceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; it is set to null once cleared, which
   * marks this binding as used up.
   */
  private DefenceSettingActivity target;

  /**
   * source is the root view that holds every id listed below; the constructor assigns 27 fields in
   * total, and one missing id aborts binding with an exception.
   */
  public DefenceSettingActivity_ViewBinding(DefenceSettingActivity target, View source) {
    this.target = target;

    // taskLl receives the view with id task_rl as a RelativeLayout, so the field's declared type
    // must accept a RelativeLayout.
    target.taskLl = Utils.findRequiredViewAsType(source, R.id.task_rl, "field 'taskLl'", RelativeLayout.class);
    target.taskLv = Utils.findRequiredViewAsType(source, R.id.task_lv, "field 'taskLv'", ListView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'btnOk'", TextView.class);
    // Four start/end text pairs, one pair for each of the four time rows bound further down
    // (time_ll_1 to time_ll_4).
    target.startTimeTv1 = Utils.findRequiredViewAsType(source, R.id.start_time_1, "field 'startTimeTv1'", TextView.class);
    target.endTimeTv1 = Utils.findRequiredViewAsType(source, R.id.end_time_1, "field 'endTimeTv1'", TextView.class);
    target.startTimeTv2 = Utils.findRequiredViewAsType(source, R.id.start_time_2, "field 'startTimeTv2'", TextView.class);
    target.endTimeTv2 = Utils.findRequiredViewAsType(source, R.id.end_time_2, "field 'endTimeTv2'", TextView.class);
    target.startTimeTv3 = Utils.findRequiredViewAsType(source, R.id.start_time_3, "field 'startTimeTv3'", TextView.class);
    target.endTimeTv3 = Utils.findRequiredViewAsType(source, R.id.end_time_3, "field 'endTimeTv3'", TextView.class);
    target.startTimeTv4 = Utils.findRequiredViewAsType(source, R.id.start_time_4, "field 'startTimeTv4'", TextView.class);
    target.endTimeTv4 = Utils.findRequiredViewAsType(source, R.id.end_time_4, "field 'endTimeTv4'", TextView.class);
    // Seven check boxes, week_cb_1 to week_cb_7, one field each.
    target.weekCb_1 = Utils.findRequiredViewAsType(source, R.id.week_cb_1, "field 'weekCb_1'", CheckBox.class);
    target.weekCb_2 = Utils.findRequiredViewAsType(source, R.id.week_cb_2, "field 'weekCb_2'", CheckBox.class);
    target.weekCb_3 = Utils.findRequiredViewAsType(source, R.id.week_cb_3, "field 'weekCb_3'", CheckBox.class);
    target.weekCb_4 = Utils.findRequiredViewAsType(source, R.id.week_cb_4, "field 'weekCb_4'", CheckBox.class);
    target.weekCb_5 = Utils.findRequiredViewAsType(source, R.id.week_cb_5, "field 'weekCb_5'", CheckBox.class);
    target.weekCb_6 = Utils.findRequiredViewAsType(source, R.id.week_cb_6, "field 'weekCb_6'", CheckBox.class);
    target.weekCb_7 = Utils.findRequiredViewAsType(source, R.id.week_cb_7, "field 'weekCb_7'", CheckBox.class);
    // Four time-row containers, each matched by index with a delete image bound just below, for
    // example timeLl2 with deleteImg2.
    target.timeLl1 = Utils.findRequiredViewAsType(source, R.id.time_ll_1, "field 'timeLl1'", LinearLayout.class);
    target.timeLl2 = Utils.findRequiredViewAsType(source, R.id.time_ll_2, "field 'timeLl2'", LinearLayout.class);
    target.timeLl3 = Utils.findRequiredViewAsType(source, R.id.time_ll_3, "field 'timeLl3'", LinearLayout.class);
    target.timeLl4 = Utils.findRequiredViewAsType(source, R.id.time_ll_4, "field 'timeLl4'", LinearLayout.class);
    // The add button is bound as an ImageView, not a Button, so the layout's add_time_btn must be
    // an ImageView or a subclass of it.
    target.addTimeBtn = Utils.findRequiredViewAsType(source, R.id.add_time_btn, "field 'addTimeBtn'", ImageView.class);
    target.deleteImg1 = Utils.findRequiredViewAsType(source, R.id.img_delete_1, "field 'deleteImg1'", ImageView.class);
    target.deleteImg2 = Utils.findRequiredViewAsType(source, R.id.img_delete_2, "field 'deleteImg2'", ImageView.class);
    target.deleteImg3 = Utils.findRequiredViewAsType(source, R.id.img_delete_3, "field 'deleteImg3'", ImageView.class);
    target.deleteImg4 = Utils.findRequiredViewAsType(source, R.id.img_delete_4, "field 'deleteImg4'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so a second
    // call finds null and throws instead of clearing twice.
    DefenceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the activity stops holding references to views of the
    // layout once it is unbound.
    target.taskLl = null;
    target.taskLv = null;
    target.btnOk = null;
    target.startTimeTv1 = null;
    target.endTimeTv1 = null;
    target.startTimeTv2 = null;
    target.endTimeTv2 = null;
    target.startTimeTv3 = null;
    target.endTimeTv3 = null;
    target.startTimeTv4 = null;
    target.endTimeTv4 = null;
    target.weekCb_1 = null;
    target.weekCb_2 = null;
    target.weekCb_3 = null;
    target.weekCb_4 = null;
    target.weekCb_5 = null;
    target.weekCb_6 = null;
    target.weekCb_7 = null;
    target.timeLl1 = null;
    target.timeLl2 = null;
    target.timeLl3 = null;
    target.timeLl4 = null;
    target.addTimeBtn = null;
    target.deleteImg1 = null;
    target.deleteImg2 = null;
    target.deleteImg3 = null;
    target.deleteImg4 = null;
  }
}
