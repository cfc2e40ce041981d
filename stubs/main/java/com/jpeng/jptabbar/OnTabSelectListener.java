// Stand-in for JPTabBar's OnTabSelectListener (com.jpeng.jptabbar, not served here).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    /**
     * Returning true keeps the current tab.
     */
    boolean onInterruptSelect(int index);
}
