// Stand-in for JPTabBar's AnimationType (com.jpeng.jptabbar, not served here): how the icon of a
// newly selected tab moves.
package com.jpeng.jptabbar.animate;

public enum AnimationType {
    SCALE, SCALE2, JUMP, FLIP, ROTATE
}
