/*
 * Holds typed references to the views of a schedule-style settings screen: add and OK buttons, a
 * task list, four numbered sets of start and end time texts, delete icons and rows, and seven week
 * check boxes. Both inflate methods end in bind. bind checks each required child by resource ID in
 * a fixed order and throws at the first one that is absent, so a built instance has every field
 * non-null. The root doubles as deviceSetRoot, so there are two names for one view.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceSettingDefenceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * addBtn and okBtn are plain Buttons, while addTimeBtn is an ImageView. If the layout declares a
   * different type under these IDs, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button addBtn;

  @NonNull
  public final ImageView addTimeBtn;

  /**
   * bind does not look this up. It is the root cast to LinearLayout, the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout deviceSetRoot;

  /**
   * The end, start, delete and row fields each come in four, with suffixes 1 to 4. bind requires
   * all sixteen, so a layout with fewer slots cannot be bound.
   */
  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final TextView endTime3;

  @NonNull
  public final TextView endTime4;

  @NonNull
  public final ImageView imgDelete1;

  @NonNull
  public final ImageView imgDelete2;

  @NonNull
  public final ImageView imgDelete3;

  @NonNull
  public final ImageView imgDelete4;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView startTime1;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView startTime3;

  @NonNull
  public final TextView startTime4;

  /**
   * taskLv is a ListView, so its rows come from whatever adapter the screen sets, not from this
   * binding.
   */
  @NonNull
  public final ListView taskLv;

  @NonNull
  public final RelativeLayout taskRl;

  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final LinearLayout timeLl1;

  @NonNull
  public final LinearLayout timeLl2;

  @NonNull
  public final LinearLayout timeLl3;

  @NonNull
  public final LinearLayout timeLl4;

  /**
   * Seven check boxes, week_cb_1 to week_cb_7. bind requires all seven and fails on the first one
   * absent.
   */
  @NonNull
  public final CheckBox weekCb1;

  @NonNull
  public final CheckBox weekCb2;

  @NonNull
  public final CheckBox weekCb3;

  @NonNull
  public final CheckBox weekCb4;

  @NonNull
  public final CheckBox weekCb5;

  @NonNull
  public final CheckBox weekCb6;

  @NonNull
  public final CheckBox weekCb7;

  @NonNull
  public final LinearLayout weekLl;

  /**
   * Takes the root plus thirty-one children in alphabetical field order. bind must pass them in
   * exactly this order: many share a type, so a swapped pair would still compile but wire the
   * wrong view.
   */
  private ActivityDeviceSettingDefenceBinding(@NonNull LinearLayout rootView,
      @NonNull Button addBtn, @NonNull ImageView addTimeBtn, @NonNull LinearLayout deviceSetRoot,
      @NonNull TextView endTime1, @NonNull TextView endTime2, @NonNull TextView endTime3,
      @NonNull TextView endTime4, @NonNull ImageView imgDelete1, @NonNull ImageView imgDelete2,
      @NonNull ImageView imgDelete3, @NonNull ImageView imgDelete4, @NonNull Button okBtn,
      @NonNull TextView startTime1, @NonNull TextView startTime2, @NonNull TextView startTime3,
      @NonNull TextView startTime4, @NonNull ListView taskLv, @NonNull RelativeLayout taskRl,
      @NonNull LinearLayout timeLl, @NonNull LinearLayout timeLl1, @NonNull LinearLayout timeLl2,
      @NonNull LinearLayout timeLl3, @NonNull LinearLayout timeLl4, @NonNull CheckBox weekCb1,
      @NonNull CheckBox weekCb2, @NonNull CheckBox weekCb3, @NonNull CheckBox weekCb4,
      @NonNull CheckBox weekCb5, @NonNull CheckBox weekCb6, @NonNull CheckBox weekCb7,
      @NonNull LinearLayout weekLl) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.addTimeBtn = addTimeBtn;
    this.deviceSetRoot = deviceSetRoot;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.endTime3 = endTime3;
    this.endTime4 = endTime4;
    this.imgDelete1 = imgDelete1;
    this.imgDelete2 = imgDelete2;
    this.imgDelete3 = imgDelete3;
    this.imgDelete4 = imgDelete4;
    this.okBtn = okBtn;
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.startTime3 = startTime3;
    this.startTime4 = startTime4;
    this.taskLv = taskLv;
    this.taskRl = taskRl;
    this.timeLl = timeLl;
    this.timeLl1 = timeLl1;
    this.timeLl2 = timeLl2;
    this.timeLl3 = timeLl3;
    this.timeLl4 = timeLl4;
    this.weekCb1 = weekCb1;
    this.weekCb2 = weekCb2;
    this.weekCb3 = weekCb3;
    this.weekCb4 = weekCb4;
    this.weekCb5 = weekCb5;
    this.weekCb6 = weekCb6;
    this.weekCb7 = weekCb7;
    this.weekLl = weekLl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingDefenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingDefenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Attaching happens below, and a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_setting_defence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingDefenceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id always holds the ID being tried, so when a lookup fails and the block breaks, id names
      // that view.
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.add_time_btn;
      ImageView addTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTimeBtn == null) {
        break missingId;
      }

      // The root needs no lookup and cannot break the block. id still holds add_time_btn here,
      // which does not matter because no break follows.
      LinearLayout deviceSetRoot = (LinearLayout) rootView;

      id = R.id.end_time_1;
      TextView endTime1 = ViewBindings.findChildViewById(rootView, id);
      if (endTime1 == null) {
        break missingId;
      }

      id = R.id.end_time_2;
      TextView endTime2 = ViewBindings.findChildViewById(rootView, id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.end_time_3;
      TextView endTime3 = ViewBindings.findChildViewById(rootView, id);
      if (endTime3 == null) {
        break missingId;
      }

      id = R.id.end_time_4;
      TextView endTime4 = ViewBindings.findChildViewById(rootView, id);
      if (endTime4 == null) {
        break missingId;
      }

      id = R.id.img_delete_1;
      ImageView imgDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete1 == null) {
        break missingId;
      }

      id = R.id.img_delete_2;
      ImageView imgDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete2 == null) {
        break missingId;
      }

      // Example: if img_delete_3 is absent but every earlier ID is found, the block breaks here
      // with id equal to R.id.img_delete_3. The exception names that view, and later IDs such as
      // ok_btn are never looked up.
      id = R.id.img_delete_3;
      ImageView imgDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete3 == null) {
        break missingId;
      }

      id = R.id.img_delete_4;
      ImageView imgDelete4 = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete4 == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.start_time_1;
      TextView startTime1 = ViewBindings.findChildViewById(rootView, id);
      if (startTime1 == null) {
        break missingId;
      }

      id = R.id.start_time_2;
      TextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.start_time_3;
      TextView startTime3 = ViewBindings.findChildViewById(rootView, id);
      if (startTime3 == null) {
        break missingId;
      }

      id = R.id.start_time_4;
      TextView startTime4 = ViewBindings.findChildViewById(rootView, id);
      if (startTime4 == null) {
        break missingId;
      }

      id = R.id.task_lv;
      ListView taskLv = ViewBindings.findChildViewById(rootView, id);
      if (taskLv == null) {
        break missingId;
      }

      id = R.id.task_rl;
      RelativeLayout taskRl = ViewBindings.findChildViewById(rootView, id);
      if (taskRl == null) {
        break missingId;
      }

      id = R.id.time_ll;
      LinearLayout timeLl = ViewBindings.findChildViewById(rootView, id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.time_ll_1;
      LinearLayout timeLl1 = ViewBindings.findChildViewById(rootView, id);
      if (timeLl1 == null) {
        break missingId;
      }

      id = R.id.time_ll_2;
      LinearLayout timeLl2 = ViewBindings.findChildViewById(rootView, id);
      if (timeLl2 == null) {
        break missingId;
      }

      id = R.id.time_ll_3;
      LinearLayout timeLl3 = ViewBindings.findChildViewById(rootView, id);
      if (timeLl3 == null) {
        break missingId;
      }

      id = R.id.time_ll_4;
      LinearLayout timeLl4 = ViewBindings.findChildViewById(rootView, id);
      if (timeLl4 == null) {
        break missingId;
      }

      id = R.id.week_cb_1;
      CheckBox weekCb1 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb1 == null) {
        break missingId;
      }

      id = R.id.week_cb_2;
      CheckBox weekCb2 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb2 == null) {
        break missingId;
      }

      id = R.id.week_cb_3;
      CheckBox weekCb3 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb3 == null) {
        break missingId;
      }

      id = R.id.week_cb_4;
      CheckBox weekCb4 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb4 == null) {
        break missingId;
      }

      id = R.id.week_cb_5;
      CheckBox weekCb5 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb5 == null) {
        break missingId;
      }

      id = R.id.week_cb_6;
      CheckBox weekCb6 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb6 == null) {
        break missingId;
      }

      id = R.id.week_cb_7;
      CheckBox weekCb7 = ViewBindings.findChildViewById(rootView, id);
      if (weekCb7 == null) {
        break missingId;
      }

      // weekLl is the last lookup. Reaching the constructor means all thirty lookups succeeded.
      id = R.id.week_ll;
      LinearLayout weekLl = ViewBindings.findChildViewById(rootView, id);
      if (weekLl == null) {
        break missingId;
      }

      // rootView is cast again and passed in two positions, first as the root and then through
      // deviceSetRoot, so both fields refer to one view.
      return new ActivityDeviceSettingDefenceBinding((LinearLayout) rootView, addBtn, addTimeBtn,
          deviceSetRoot, endTime1, endTime2, endTime3, endTime4, imgDelete1, imgDelete2, imgDelete3,
          imgDelete4, okBtn, startTime1, startTime2, startTime3, startTime4, taskLv, taskRl,
          timeLl, timeLl1, timeLl2, timeLl3, timeLl4, weekCb1, weekCb2, weekCb3, weekCb4, weekCb5,
          weekCb6, weekCb7, weekLl);
    }
    // This is reached only through a break. getResourceName turns the first absent ID into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
