/*
 * Reads screen size and density from the context's DisplayMetrics, and bar heights from system
 * dimension resources. The status and navigation bar heights share one lookup that gives 0 when
 * the platform has no such dimension.
 */
package cn.sylato.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

public class ScreenUtil {

    public static float dp2px(Context context, int dp) {
        // Density multiplies dp into pixels without rounding, e.g. 8 dp at density 2.75 gives
        // 22.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The top of the window's visible area; before the first layout it falls back to the
     * status_bar_height dimension.
     */
    public static int getStatusBarHeight(Window window, Context context) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // getIdentifier returns 0 when the android package has no dimension of that name, which
        // the ternary turns into a height of 0.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
