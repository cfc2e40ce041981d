/*
 * Finds the three views AddMapActivity uses by id and assigns them to its public fields.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls those
 * fields and may run only once; a second call throws.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.sylato.view.LocationTagView;
import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class AddMapActivity_ViewBinding implements Unbinder {
    private AddMapActivity target;

    public AddMapActivity_ViewBinding(AddMapActivity target) {
        // The decor view holds the whole window, so it contains every id in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddMapActivity_ViewBinding(AddMapActivity target, View source) {
        this.target = target;

        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", LocationTagView.class);
        target.tagAddress = Utils.findRequiredViewAsType(source,R.id.tv_tag_address, "field 'tagAddress'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
        target.tagAddress = null;
        target.rightTv = null;
    }
}
