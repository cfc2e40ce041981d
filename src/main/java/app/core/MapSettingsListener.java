/*
 * Holds on/off state for map interaction and widgets and forwards the four shown toggles to the
 * delegate's controller. Each setter stores the flag first and then calls
 * mapDelegate.getController(), so the delegate given at construction is used for every change. The
 * remaining flags start at the values written beside them. A Handler bound to the main looper is
 * created with each instance.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 地图设置状态管理器
 * 保存地图交互与控件的开关状态，并把变更转发给地图委托。
 */
final class MapSettingsListener implements SettingsListener {
    
    // ================ 基础交互控制 ================
    private boolean compassEnabled = true;
    private boolean scrollEnabled = true;
    private boolean rotateEnabled = true;         // 控制是否旋转
    private boolean buildingsEnabled = false;
    private boolean tiltEnabled = true;           // 控制倾斜
    private boolean logoEnabled = true;           // 控制logo显示
    
    // ================ 界面控制 ================
    private boolean mapToolsEnabled = true;      // 地图工具
    private boolean debugOverlay = false;        // 调试遮罩
    private boolean satelliteEnabled = true;      // 卫星图
    private int logoPosition = 0;                // logo位置
    private int logoMargin = 1;                  // logo边距
    
    // ================ 状态控制 ================
    private boolean fadeEnabled = true;           // 允许淡入淡出
    private boolean animating = false;            // 是否动画中
    private boolean frozen = false;               // 暂停绘制

    /**
     * 主线程消息处理器，收到消息时仅读取地图委托。
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            if (message != null) {
                MapCallback delegate = MapSettingsListener.this.mapDelegate;
            }
        }
    };
    
    // ================ 内部引用 ================
    private MapCallback mapDelegate;
    

    /**
     * 构造函数
     * 
     * @param delegate 地图委托接口
     */
    MapSettingsListener(MapCallback delegate) {
        // The delegate must be non-null and return a controller, since every setter calls
        // getController() on it.
        this.mapDelegate = delegate;
    }

    /**
     * 设置倾斜功能
     * 
     * @param enabled 是否启用倾斜
     */
    @Override
    public final void setTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
        // The field is updated before the controller call, so it holds the new value even if
        // forwarding throws.
        this.mapDelegate.getController().setTiltEnabled(enabled);
    }

    /**
     * 设置旋转功能
     * 
     * @param enabled 是否启用旋转
     */
    @Override
    public final void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
        // Same order as tilt: store the flag, then forward the stored value.
        this.mapDelegate.getController().setRotateEnabled(rotateEnabled);
    }

    /**
     * 设置指南针
     * 
     * @param enabled 是否启用指南针
     */
    @Override
    public final void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        this.mapDelegate.getController().setCompassEnabled(compassEnabled);
    }

    /**
     * 设置滚动功能
     * 
     * @param enabled 是否启用滚动
     */
    @Override
    public final void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        this.mapDelegate.getController().setScrollEnabled(scrollEnabled);
    }
}
