/*
 * Holds the views of R.layout.dialog_usephoto, three TextViews and three RelativeLayouts under a
 * LinearLayout root, as typed public fields. inflate creates the tree and delegates to bind, which
 * resolves the six children by id in field order and constructs the object only after all are
 * found. A missing child ends the search with a NullPointerException that names the first absent
 * resource, so later lookups are not attempted.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class DialogUsephotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumBtn;

    @NonNull
    public final RelativeLayout albumRl;

    @NonNull
    public final TextView cameraBtn;

    @NonNull
    public final RelativeLayout cameraRl;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final RelativeLayout cancelRl;

    private DialogUsephotoBinding(@NonNull LinearLayout rootView, @NonNull TextView albumBtn,
                                  @NonNull RelativeLayout albumRl, @NonNull TextView cameraBtn,
                                  @NonNull RelativeLayout cameraRl, @NonNull TextView cancelBtn,
                                  @NonNull RelativeLayout cancelRl) {
        this.rootView = rootView;
        this.albumBtn = albumBtn;
        this.albumRl = albumRl;
        this.cameraBtn = cameraBtn;
        this.cameraRl = cameraRl;
        this.cancelBtn = cancelBtn;
        this.cancelRl = cancelRl;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUsephotoBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogUsephotoBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUsephotoBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here; attaching happens in the next step
        // so that the returned View stays the inflated root. With attachToParent true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_usephoto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogUsephotoBinding.bind(root);
    }

    @NonNull
    public static DialogUsephotoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            // Checks run in field order, so if both album_btn and camera_rl were absent the
            // exception would name album_btn, the first one checked.
            id = R.id.album_btn;
            TextView albumBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumBtn == null) {
                break missingId;
            }

            id = R.id.album_rl;
            RelativeLayout albumRl = ViewBindings.findChildViewById(rootView, id);
            if (albumRl == null) {
                break missingId;
            }

            id = R.id.camera_btn;
            TextView cameraBtn = ViewBindings.findChildViewById(rootView, id);
            if (cameraBtn == null) {
                break missingId;
            }

            id = R.id.camera_rl;
            RelativeLayout cameraRl = ViewBindings.findChildViewById(rootView, id);
            if (cameraRl == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.cancel_rl;
            RelativeLayout cancelRl = ViewBindings.findChildViewById(rootView, id);
            if (cancelRl == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root that is not a LinearLayout
            // but has all six children fails with ClassCastException.
            return new DialogUsephotoBinding((LinearLayout) rootView, albumBtn, albumRl, cameraBtn,
                    cameraRl, cancelBtn, cancelRl);
        }
        // Reached only by a break; getResourceName expands the int id into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
