package screen;

import android.content.Context;

/**
 * Status bar height from the system status_bar_height dimension.
 */
public class ScreenUtil2 {
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
