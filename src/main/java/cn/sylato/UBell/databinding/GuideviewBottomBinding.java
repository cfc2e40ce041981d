/*
 * Binds R.layout.guideview_bottom, a LinearLayout root with one TextView child; inflate builds the
 * tree, and bind looks the TextView up and throws a NullPointerException naming textView when it
 * is missing.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

public final class GuideviewBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child field; its id is textView, so bind reports that name if it is absent.
     */
    @NonNull
    public final TextView textView;

    private GuideviewBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideviewBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return GuideviewBottomBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static GuideviewBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false returns the new root instead of parent; the manual addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.guideview_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return GuideviewBottomBinding.bind(root);
    }

    @NonNull
    public static GuideviewBottomBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId:
        {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the TextView
            // lookup has already succeeded.
            return new GuideviewBottomBinding((LinearLayout) rootView, textView);
        }
        // Only reached when textView was not found, so the name always refers to it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
