/*
 * Reports the app's package name and the external storage root path and mount state. It holds the
 * application context, not the one passed in.
 */
package app.utils;

import android.content.Context;
import android.os.Environment;

public class StorageInfo {
    private Context context;

    public StorageInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 程序包名
     */
    public String packageName() {
        return context.getPackageName();
    }

    /**
     * 返回扩展卡的路径
     */
    public String externalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 扩展卡是否可用
     */
    public boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
