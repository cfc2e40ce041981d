/*
 * A subclass of the library tab bar that passes both constructors through and adds no behaviour of
 * its own.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jpeng.jptabbar.JPTabBar;

public class MyJPTabBar extends JPTabBar {
    public MyJPTabBar(Context context) {
        super(context);
    }

    public MyJPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
