/*
 * Holds typed references to the views of the debug screen: a LinearLayout root and four
 * SwitchCompat children. Both inflate methods end in bind, and callers with an already inflated
 * root can call bind directly. bind looks up each child by its resource ID and stops at the first
 * one that is absent. All references are final and set once, so an instance always reflects the
 * view tree it was built from.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import cn.sylato.UBell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDebugBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a child lookup: bind assigns the root itself here, so aboutLayout and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final SwitchCompat swDecoder;

  @NonNull
  public final SwitchCompat swDevice;

  @NonNull
  public final SwitchCompat swHttp;

  @NonNull
  public final SwitchCompat swLog;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout,
      @NonNull SwitchCompat swDecoder, @NonNull SwitchCompat swDevice,
      @NonNull SwitchCompat swHttp, @NonNull SwitchCompat swLog) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.swDecoder = swDecoder;
    this.swDevice = swDevice;
    this.swHttp = swHttp;
    this.swLog = swLog;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Casting the root makes bind throw ClassCastException if the layout's top view is not a
      // LinearLayout.
      LinearLayout aboutLayout = (LinearLayout) rootView;

      id = R.id.sw_decoder;
      SwitchCompat swDecoder = ViewBindings.findChildViewById(rootView, id);
      if (swDecoder == null) {
        break missingId;
      }

      id = R.id.sw_device;
      SwitchCompat swDevice = ViewBindings.findChildViewById(rootView, id);
      if (swDevice == null) {
        break missingId;
      }

      id = R.id.sw_http;
      SwitchCompat swHttp = ViewBindings.findChildViewById(rootView, id);
      if (swHttp == null) {
        break missingId;
      }

      id = R.id.sw_log;
      SwitchCompat swLog = ViewBindings.findChildViewById(rootView, id);
      if (swLog == null) {
        break missingId;
      }

      return new ActivityDebugBinding((LinearLayout) rootView, aboutLayout, swDecoder, swDevice,
          swHttp, swLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
