/*
 * Makes an Activity's status bar translucent and tints it with the statusbar colour resource. It
 * then marks the first content child to fit system windows, so that layout is padded below the
 * bar. The Context must be an Activity, or the cast throws.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.welvefen.ybox.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarUtil {

	public static void setStatusBarLayoutStyle(Context context) {
		Activity activity = (Activity) context;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		//设置一个颜色给系统栏
		tintManager.setTintResource(R.color.statusbar);

		Window window = activity.getWindow();
		ViewGroup contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
		View view = contentView.getChildAt(0);
		if (view != null) {
			view.setFitsSystemWindows(true);
		}
	}
}
