/*
 * Gives typed access to the views of R.layout.floating_glview2, a GLViewFloat from com.sylato.vr,
 * five ImageViews and a RelativeLayout, all under a RelativeLayout root. Both inflate methods end
 * in bind, which resolves the seven children by id in field order and builds the object only when
 * all are present. The first child not found stops the process with a NullPointerException
 * carrying its resource name. A view of the wrong class under a known id fails instead with
 * ClassCastException at its assignment.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLViewFloat;

public final class FloatingGlview2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView aimLineDown;

    @NonNull
    public final ImageView aimLineLeft;

    @NonNull
    public final ImageView aimLineRight;

    @NonNull
    public final RelativeLayout aimLineRl;

    @NonNull
    public final ImageView aimLineUp;

    @NonNull
    public final ImageView coordBtn;

    /**
     * Custom view class; bind requires the float_monitorLayout view to be a GLViewFloat, not just
     * any View.
     */
    @NonNull
    public final GLViewFloat floatMonitorLayout;

    private FloatingGlview2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView aimLineDown,
                                   @NonNull ImageView aimLineLeft, @NonNull ImageView aimLineRight,
                                   @NonNull RelativeLayout aimLineRl, @NonNull ImageView aimLineUp,
                                   @NonNull ImageView coordBtn, @NonNull GLViewFloat floatMonitorLayout) {
        this.rootView = rootView;
        this.aimLineDown = aimLineDown;
        this.aimLineLeft = aimLineLeft;
        this.aimLineRight = aimLineRight;
        this.aimLineRl = aimLineRl;
        this.aimLineUp = aimLineUp;
        this.coordBtn = coordBtn;
        this.floatMonitorLayout = floatMonitorLayout;
    }

    /**
     * Returned as RelativeLayout, matching the cast in bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingGlview2Binding inflate(@NonNull LayoutInflater inflater) {
        return FloatingGlview2Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingGlview2Binding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the new root, not parent, is returned; parent still lends
        // layout params, and a true attachToParent needs it non-null for addView.
        View root = inflater.inflate(R.layout.floating_glview2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FloatingGlview2Binding.bind(root);
    }

    @NonNull
    public static FloatingGlview2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            // Each lookup searches the root's descendants at any depth, so the aim_line views are
            // found whether or not they sit inside aim_line_rl.
            id = R.id.aim_line_down;
            ImageView aimLineDown = ViewBindings.findChildViewById(rootView, id);
            if (aimLineDown == null) {
                break missingId;
            }

            id = R.id.aim_line_left;
            ImageView aimLineLeft = ViewBindings.findChildViewById(rootView, id);
            if (aimLineLeft == null) {
                break missingId;
            }

            id = R.id.aim_line_right;
            ImageView aimLineRight = ViewBindings.findChildViewById(rootView, id);
            if (aimLineRight == null) {
                break missingId;
            }

            id = R.id.aim_line_rl;
            RelativeLayout aimLineRl = ViewBindings.findChildViewById(rootView, id);
            if (aimLineRl == null) {
                break missingId;
            }

            id = R.id.aim_line_up;
            ImageView aimLineUp = ViewBindings.findChildViewById(rootView, id);
            if (aimLineUp == null) {
                break missingId;
            }

            id = R.id.coord_btn;
            ImageView coordBtn = ViewBindings.findChildViewById(rootView, id);
            if (coordBtn == null) {
                break missingId;
            }

            id = R.id.float_monitorLayout;
            GLViewFloat floatMonitorLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatMonitorLayout == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed; a root of another class
            // throws ClassCastException here.
            return new FloatingGlview2Binding((RelativeLayout) rootView, aimLineDown, aimLineLeft,
                    aimLineRight, aimLineRl, aimLineUp, coordBtn, floatMonitorLayout);
        }
        // Reached only by a break, with id naming the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
