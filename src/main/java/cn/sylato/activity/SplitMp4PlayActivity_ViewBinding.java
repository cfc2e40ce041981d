/*
 * Butter Knife-style view binding for SplitMp4PlayActivity: it looks up the split line, three
 * GLView monitors and two time labels by resource id and stores them in the activity's fields.
 * unbind nulls all six fields and drops its reference to the activity.
 */
package cn.sylato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import com.sylato.vr.GLView;

import butterknife.internal.Utils;

public class SplitMp4PlayActivity_ViewBinding implements Unbinder {
    private SplitMp4PlayActivity target;

    /**
     * Defaults the lookup root to the window's decor view.
     */
    public SplitMp4PlayActivity_ViewBinding(SplitMp4PlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplitMp4PlayActivity_ViewBinding(SplitMp4PlayActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or has the
        // wrong type.
        target.splitLine = Utils.findRequiredViewAsType(source, R.id.split_line, "field 'splitLine'", ImageView.class);
        target.topMonitor = Utils.findRequiredViewAsType(source, R.id.top_monitorLayout, "field 'topMonitor'", GLView.class);
        target.leftMonitor = Utils.findRequiredViewAsType(source, R.id.left_monitorLayout, "field 'leftMonitor'", GLView.class);
        target.rightMonitor = Utils.findRequiredViewAsType(source, R.id.right_monitorLayout, "field 'rightMonitor'", GLView.class);
        target.splitRightTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_split_right_time_tv, "field 'splitRightTimeTv'", TextView.class);
        target.splitLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.monitor_split_left_time_tv, "field 'splitLeftTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SplitMp4PlayActivity target = this.target;
        // A second unbind call throws, because target was nulled by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.splitLine = null;
        target.topMonitor = null;
        target.leftMonitor = null;
        target.rightMonitor = null;
        target.splitRightTimeTv = null;
        target.splitLeftTimeTv = null;
    }
}
