package support;

import cn.welvefen.ybox.R;

/**
 * Sizes of GuideView's skip label: its text, where its box starts and the box it answers taps in.
 */
public class Dimens {
    public static final int tipTextSize = R.dimen.guide_tip_text_size;
    public static final int tipMarginStart = R.dimen.guide_tip_margin_start;
    public static final int tipMarginTopLandscape = R.dimen.guide_tip_margin_top_landscape;
    public static final int tipTextOffsetX = R.dimen.guide_tip_text_offset_x;
    public static final int tipTextOffsetY = R.dimen.guide_tip_text_offset_y;
    public static final int tipBoxWidth = R.dimen.guide_tip_box_width;
    public static final int tipBoxHeight = R.dimen.guide_tip_box_height;
}
