/*
 * Binds the four views of ShareListActivity by id when built and sets them back to null on unbind.
 */
package cn.sylato.activity.share;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.welvefen.ybox.R;

import butterknife.internal.Utils;

public class ShareListActivity_ViewBinding implements Unbinder {
	private ShareListActivity target;

	public ShareListActivity_ViewBinding(ShareListActivity target) {
		// Without an explicit root, the activity's decor view is searched.
		this(target, target.getWindow().getDecorView());
	}

	public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
		this.target = target;

		// Each lookup fails at once if the id is absent or the view has another type; the quoted
		// name appears in that error.
		target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", Button.class);
		target.shareLv = Utils.findRequiredViewAsType(source, R.id.shared_lv, "field 'shareLv'", ListView.class);
		target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceNameTv'", TextView.class);
		target.sharedTv = Utils.findRequiredViewAsType(source, R.id.shared_tv, "field 'sharedTv'", TextView.class);
	}

	@Override
	public void unbind() {
		ShareListActivity target = this.target;
		// A second unbind throws instead of clearing again.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.shareBtn = null;
		target.shareLv = null;
		target.deviceNameTv = null;
		target.sharedTv = null;
	}
}
