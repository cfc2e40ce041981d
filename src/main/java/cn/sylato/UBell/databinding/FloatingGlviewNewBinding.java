/*
 * Binds R.layout.floating_glview_new, a RelativeLayout root holding a GLViewFloatSplit and a
 * TextView. inflate creates the tree and passes the root to bind. bind looks up both children by
 * id and builds the instance only when both exist; otherwise it throws a NullPointerException
 * naming whichever was not found first.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLViewFloatSplit;

public final class FloatingGlviewNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same id float_monitorLayout as in floating_glview, but this binding types it as
     * GLViewFloatSplit, so a view of another class under this id fails the cast in bind.
     */
    @NonNull
    public final GLViewFloatSplit floatMonitorLayout;

    @NonNull
    public final TextView monitorSplitTimeTv;

    private FloatingGlviewNewBinding(@NonNull RelativeLayout rootView,
                                     @NonNull GLViewFloatSplit floatMonitorLayout,
                                     @NonNull TextView monitorSplitTimeTv) {
        this.rootView = rootView;
        this.floatMonitorLayout = floatMonitorLayout;
        this.monitorSplitTimeTv = monitorSplitTimeTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingGlviewNewBinding inflate(@NonNull LayoutInflater inflater) {
        return FloatingGlviewNewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingGlviewNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false keeps the inflated root as the return value; the later addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.floating_glview_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FloatingGlviewNewBinding.bind(root);
    }

    @NonNull
    public static FloatingGlviewNewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            // Looked up first, so when both views are missing the exception names
            // float_monitorLayout.
            id = R.id.float_monitorLayout;
            GLViewFloatSplit floatMonitorLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatMonitorLayout == null) {
                break missingId;
            }

            id = R.id.monitor_split_time_tv;
            TextView monitorSplitTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (monitorSplitTimeTv == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a RelativeLayout is only caught
            // after both children are found.
            return new FloatingGlviewNewBinding((RelativeLayout) rootView, floatMonitorLayout,
                    monitorSplitTimeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
