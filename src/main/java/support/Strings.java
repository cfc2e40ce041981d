package support;

import cn.welvefen.ybox.R;

/**
 * Text of GuideView's skip label.
 */
public class Strings {
    public static final int tipLabel = R.string.guide_tip_skip;
}
