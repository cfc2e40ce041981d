/*
 * Collects the settings for one guide overlay through a chained builder and hands them read-only
 * to the view that draws it. Each GuideBuilder setter stores values and returns the same builder,
 * and build() wraps that builder in a Guide. The Guide's getters read the builder's fields
 * directly instead of copies, so builder calls made after build() still change the built Guide.
 * The tip-text setters measure the text width that the centering setters then use, so text must be
 * set before centering.
 */
package easily.tech.guideview.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Guide {
    private GuideBuilder builder;

    private Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public static class GuideBuilder {

        /**
         * ARGB value: alpha 0xD9 (217 of 255) over black, a mostly opaque dark dim that every new
         * builder starts with as its background color.
         */
        private static int defaultBackgroundColor = 0xD9000000;

        private View targetView;
        private TextView tipTextView;
        private View tipView;

        private int topMargin;
        private int leftMargin;
        private int rightMargin;
        private int bottomMargin;

        /**
         * Chooses the placement case in GuideView.layoutTip; any value other than 1 to 4,
         * including the default 0, leaves all tip margins at zero.
         */
        private int position;
        /**
         * The default 0 draws the highlight as an oval; GuideView.drawOverlay decides the other
         * values.
         */
        private int shape = 0;
        private RelativeLayout.LayoutParams tipLayoutParams;

        private boolean touchThrough;
        private boolean dashedBorder;

        private boolean highlightEnabled = true;

        /**
         * Highlight padding grows the cleared hole past the target's bounds on each side and is
         * also added into the tip's placement margins.
         */
        private int highlightTop;
        private int highlightBottom;

        private int highlightLeft;
        private int highlightRight;

        private int backgroundColor = defaultBackgroundColor;

        /**
         * Pixel width of the tip text, measured by the tip-text setters; it stays 0 until one of
         * them runs.
         */
        private int tipWidth;

        private boolean tipClickable = true;

        private boolean tipVisible = true;

        private boolean targetClickable = true;

        private boolean outsideDismissable = true;

        private DismissListener dismissListener;


        public GuideBuilder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;

            return this;
        }


        /**
         * Centers the tip across the full screen width; e.g. width 1080 and tipWidth 300 give
         * (1080-300)/2 = 390. Called before a tip-text setter, tipWidth is still 0 and the margin
         * becomes half the screen.
         */
        public GuideBuilder centerTipHorizontally(Context context,int topMargin) {
            this.leftMargin = (context.getResources().getDisplayMetrics().widthPixels-tipWidth)/2;
            this.topMargin = topMargin;

            return this;
        }

        /**
         * view must be a TextView or the cast throws ClassCastException; layout is the whole tip
         * and view the text inside it. The desired width is the single-line width under the view's
         * current paint.
         */
        public GuideBuilder setTipText(View layout,View view,String tip_text) {
            this.tipView=layout;
            tipTextView=(TextView) view;
            tipTextView.setText(tip_text);
            tipWidth = (int)Layout.getDesiredWidth(tipTextView.getText(), tipTextView.getPaint());
            return this;
        }

        /**
         * Applies color and bold before measuring, so the stored width reflects the bold paint.
         */
        public GuideBuilder setStyledTipText(View layout, View view, String tip_text, int color) {
            this.tipView=layout;
            tipTextView=(TextView) view;
            tipTextView.setText(tip_text);
            tipTextView.setTextColor(color);
            tipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tipWidth = (int)Layout.getDesiredWidth(tipTextView.getText(), tipTextView.getPaint());

            return this;
        }

        /**
         * A negative left margin shifts the tip so its center lines up with the given view's
         * center; e.g. tipWidth 300 and view width 100 give -(150-50) = -100. Both halves round
         * down, and an unlaid view has width 0.
         */
        public GuideBuilder centerTipOnView(int topMargin,View tipView) {
            this.leftMargin = -(this.tipWidth/2 -tipView.getWidth()/2);
            this.topMargin = topMargin;

            return this;
        }




        public GuideBuilder setPosition(int position) {
            this.position = position;

            return this;
        }

        /**
         * Overwrites all four margins, including any set by the centering methods, so call order
         * decides which values win.
         */
        public GuideBuilder setMargins(int left, int top, int right, int bottom) {
            this.leftMargin = left;
            this.topMargin = top;
            this.rightMargin = right;
            this.bottomMargin = bottom;

            return this;
        }

        public GuideBuilder setShape(int shape) {
            this.shape = shape;

            return this;
        }

        public GuideBuilder setTargetView(View targetView) {
            this.targetView = targetView;

            return this;
        }

        public GuideBuilder setHighlightPadding(int left, int top, int right, int bottom) {
            this.highlightLeft = left;
            this.highlightTop = top;
            this.highlightRight = right;
            this.highlightBottom = bottom;

            return this;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        public Guide build() {
            return new Guide(this);
        }

        /**
         * Turns on the dashed outline that GuideView draws 10 pixels outside the highlight
         * rectangle.
         */
        public GuideBuilder withDashedBorder() {
            this.dashedBorder = true;

            return this;
        }

        public GuideBuilder setTargetClickable(boolean targetClickable) {
            this.targetClickable = targetClickable;

            return this;
        }

        /**
         * When false, GuideView draws no label box and skips nothing else.
         */
        public GuideBuilder setTipVisible(boolean tipVisible) {
            this.tipVisible = tipVisible;

            return this;
        }


    }

    public interface DismissListener {
        void onDismiss();
    }



    public boolean isOutsideDismissable() {
        return builder.outsideDismissable;
    }

    public DismissListener getDismissListener() {
        return builder.dismissListener;
    }


    public View getTipView() {
        return builder.tipView;
    }

    public int getPosition() {
        return builder.position;
    }

    public int getBottomMargin() {
        return builder.bottomMargin;
    }

    public int getLeftMargin() {
        return builder.leftMargin;
    }

    public int getRightMargin() {
        return builder.rightMargin;
    }

    public int getTopMargin() {
        return builder.topMargin;
    }

    public RelativeLayout.LayoutParams getTipLayoutParams() {
        return builder.tipLayoutParams;
    }

    public int getBackgroundColor() {
        return builder.backgroundColor;
    }

    public int getShape() {
        return builder.shape;
    }

    public View getTargetView() {
        return builder.targetView;
    }

    public int getHighlightBottom() {
        return builder.highlightBottom;
    }

    public int getHighlightLeft() {
        return builder.highlightLeft;
    }

    public int getHighlightRight() {
        return builder.highlightRight;
    }

    public int getHighlightTop() {
        return builder.highlightTop;
    }

    public boolean hasDashedBorder() {
        return builder.dashedBorder;
    }


    public boolean isTargetClickable() {
        return builder.targetClickable;
    }

    public boolean isTipClickable() {
        return builder.tipClickable;
    }

    public boolean isTipVisible() {
        return builder.tipVisible;
    }

    public boolean hasHighlight() {
        return builder.highlightEnabled;
    }

    public boolean isTouchThrough() {
        return builder.touchThrough;
    }



}
