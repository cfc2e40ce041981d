/*
 * Binds R.layout.floating_glview, exposing its RelativeLayout root and a single GLViewFloat child;
 * inflate builds the tree, and bind looks up that child and throws a NullPointerException with its
 * resource name when it is absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.sylato.vr.GLViewFloat;

public final class FloatingGlviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only child field; bind fails if float_monitorLayout is missing or is not a GLViewFloat.
     */
    @NonNull
    public final GLViewFloat floatMonitorLayout;

    private FloatingGlviewBinding(@NonNull RelativeLayout rootView,
                                  @NonNull GLViewFloat floatMonitorLayout) {
        this.rootView = rootView;
        this.floatMonitorLayout = floatMonitorLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingGlviewBinding inflate(@NonNull LayoutInflater inflater) {
        return FloatingGlviewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingGlviewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root rather than parent because attach is false here; attaching is
        // then done by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.floating_glview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FloatingGlviewBinding.bind(root);
    }

    @NonNull
    public static FloatingGlviewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            // With one lookup, any break from this block means float_monitorLayout was absent, so
            // the message always names it.
            id = R.id.float_monitorLayout;
            GLViewFloat floatMonitorLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatMonitorLayout == null) {
                break missingId;
            }

            // The cast comes after the lookup: a root that is not a RelativeLayout throws
            // ClassCastException even when the child exists.
            return new FloatingGlviewBinding((RelativeLayout) rootView, floatMonitorLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
