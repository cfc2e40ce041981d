/*
 * Binds familyLv and addBtn of LocalListActivity2 to their views by resource id, using the
 * window's decor view as the root when only the activity is given, and nulls them in unbind. A
 * missing view makes Butter Knife's Utils throw with the quoted description.
 */
package cn.sylato.activity.local;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class LocalListActivity2_ViewBinding implements Unbinder {
    private LocalListActivity2 target;

    public LocalListActivity2_ViewBinding(LocalListActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalListActivity2_ViewBinding(LocalListActivity2 target, View source) {
        this.target = target;

        target.familyLv = Utils.findRequiredViewAsType(source, R.id.family_lv, "field 'familyLv'", ListView.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.family_add_ll, "field 'addBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes any second unbind throw at the null check.
        LocalListActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.familyLv = null;
        target.addBtn = null;
    }
}
