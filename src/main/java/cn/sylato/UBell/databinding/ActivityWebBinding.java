/*
 * Binds the activity_web layout: a LinearLayout root, an included title bar wrapped in its own
 * DetailTitleBinding, and a ProgressWebView. inflate builds the layout and calls bind. bind looks
 * up the title bar first, then the web view, and throws with the missing id's name if either is
 * absent.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylato.UBell.R;
import cn.sylato.ubox.databinding.DetailTitleBinding;
import cn.sylato.widget.ProgressWebView;

import androidx.viewbinding.ViewBindings;

public final class ActivityWebBinding {
    private final LinearLayout rootView;

    public final LinearLayout aboutLayout;

    /**
     * Nested binding for the included title bar. Its child views are reached through this object,
     * not as fields of this class.
     */
    public final DetailTitleBinding titleBar;

    public final ProgressWebView webView;

    private ActivityWebBinding(LinearLayout rootView, LinearLayout aboutLayout,
            DetailTitleBinding titleBar, ProgressWebView webView) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebBinding bind(View rootView) {
        int id;
        missingId: {
            LinearLayout aboutLayout = (LinearLayout) rootView;

            id = R.id.title_bar;
            // Kept as a plain View, because the include's root type is handled by
            // DetailTitleBinding rather than cast here.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Wrapping happens before the web view lookup, so the title bar is bound even when
            // web_view turns out to be missing.
            DetailTitleBinding binding_titleBar = DetailTitleBinding.bind(titleBar);

            id = R.id.web_view;
            ProgressWebView webView = (ProgressWebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebBinding((LinearLayout) rootView, aboutLayout, binding_titleBar, webView);
        }
        // id holds title_bar or web_view, whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
