/*
 * Draws a full-screen dimming overlay with a hole cut around a target view, places a tip view
 * beside that target, and turns touches into listener callbacks. show() posts tryShow() onto the
 * target; tryShow() records the target's window position and size, positions the tip once, and
 * marks the view shown. On every draw, onDraw() repaints the dim layer, the hole, an optional
 * dashed outline and a label box from that stored target geometry. dispatchTouchEvent() tests the
 * same geometry to report tip and target touches, and dismiss() detaches the view and notifies the
 * guide's dismiss listener.
 */
package easily.tech.guideview.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import cn.welvefen.ybox.R;

import screen.ScreenUtil2;

@SuppressLint("ViewConstructor")
final class GuideView extends RelativeLayout {

    /**
     * The Activity window's root view; its height anchors tip placement above the target.
     */
    private FrameLayout decorView;
    /**
     * Platform status bar height read in the constructor; it serves touch hit testing and the
     * label box size, while the highlight drawing and below-target placement use ScreenUtil2's
     * value instead.
     */
    private int statusBarHeight;
    /**
     * Set once the tip is placed, so layoutTip does its work at most once per view.
     */
    private boolean positioned = false;
    public boolean shown = false;
    private Guide config;
    /**
     * Target's top-left in window coordinates, filled by measureTarget and read by layout, drawing
     * and hit testing.
     */
    private int[] targetLocation = new int[2];
    private int targetWidth;
    private int targetHeight;
    private int screenWidth;
    private int screenHeight;
    private Paint backgroundPaint;
    private Paint clearPaint;
    private Paint textPaint;
    private GuideListener listener;
    private Context context;

    /**
     * Removes the tip, detaches this overlay from its parent, then calls the dismiss listener; a
     * second call notifies the listener again.
     */
    public void dismiss() {
        removeAllViews();

        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (config != null && config.getDismissListener() != null) {
            config.getDismissListener().onDismiss();
        }
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Raised from dispatchTouchEvent; the tip and target callbacks fire on every touch event
     * inside their regions, not once per tap.
     */
    interface GuideListener {
        void onTipClicked();

        void onTargetTouchUp();

        void onTargetClicked();
    }

    /**
     * The context must be an Activity whose decor view is a FrameLayout, or the cast at the end
     * throws ClassCastException.
     */
    GuideView(Context context, Guide config) {
        super(context);

        this.context=context;
        this.config = config;

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        int statusBarId=context.getResources().getIdentifier("status_bar_height","dimen","android");
        int sbHeight=context.getResources().getDimensionPixelSize(statusBarId);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        backgroundPaint = new Paint();
        clearPaint = new Paint();
        // The dim color comes from the guide; the label text is white at the guide_tip_text_size
        // dimension.
        backgroundPaint.setColor(config.getBackgroundColor());
        textPaint = new Paint();

        float text_size = context.getResources().getDimension(R.dimen.guide_tip_text_size);
        textPaint.setTextSize(text_size);

        textPaint.setColor(Color.WHITE);
        this.statusBarHeight= sbHeight;
        this.decorView = (FrameLayout) ((Activity)getContext()).getWindow().getDecorView();
    }

    /**
     * Computes the tip's margins from the stored target geometry plus the guide's margins and
     * highlight padding, chosen by position. It relies on measureTarget having already filled
     * targetLocation, targetWidth and targetHeight.
     */
    private void layoutTip() {
        if (positioned || config.getTipView() == null) {
            return;
        }

        LayoutParams layoutParams;
        // Without custom params the tip wraps its content.
        if (config.getTipLayoutParams() == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = config.getTipLayoutParams();
        }

        int gravity = Gravity.START | Gravity.TOP;

        int topMargin = 0;
        int leftMargin = 0;
        int rightMargin = 0;
        int bottomMargin = 0;


        int height = decorView.getHeight();
        int statusBarHeight= ScreenUtil2.getStatusBarHeight(getContext());
        // Case 3 example: decor height 2000, target y 1500, bottom margin 20 and highlight top 10
        // give a bottom margin of 2000-1500+20+10 = 530. Case 4 example: target y 400, height 100,
        // top margin 16, highlight bottom 8 and status bar 60 give a top margin of 464. Any other
        // position keeps zero margins and START|TOP gravity.
        switch (config.getPosition()) {
            case 1:
                // tip to the left of the target, aligned to the end
                rightMargin = screenWidth - targetLocation[0] + config.getRightMargin() + config.getHighlightLeft();
                topMargin = targetLocation[1] + config.getHighlightTop();
                gravity = Gravity.END;
                break;
            case 2:
                // tip to the right of the target
                leftMargin = targetLocation[0] + targetWidth + config.getLeftMargin() + config.getHighlightRight();
                topMargin = targetLocation[1] + config.getHighlightTop();
                gravity = Gravity.START;
                break;
            case 3:
                // tip above the target, anchored to the bottom edge
                height=height-targetLocation[1]+config.getBottomMargin()+config.getHighlightTop();
                bottomMargin = height;
                leftMargin = targetLocation[0] + config.getLeftMargin();
                gravity = Gravity.BOTTOM;
                break;
            case 4:
                // tip below the target
                topMargin = targetLocation[1] + targetHeight + config.getTopMargin() + config.getHighlightBottom() - statusBarHeight;
                leftMargin = targetLocation[0] + config.getLeftMargin();
                gravity = Gravity.TOP;


                break;
                default:
        }

        // Set on the whole RelativeLayout, so it governs where the tip child settles before its
        // margins apply.
        setGravity(gravity);

        // For the Arabic locale the horizontal margins are dropped and only the vertical offsets
        // are kept.
        String currentLanguage= Locale.getDefault().getLanguage();
        if (currentLanguage.equals("ar"))
        {
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
        }else {
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }

        // A tip that is already attached only gets new params; otherwise it is added here, so it
        // is never added twice.
        if (config.getTipView().getParent() != null) {
            config.getTipView().setLayoutParams(layoutParams);
        } else {
            addView(config.getTipView(), layoutParams);
        }

        positioned = true;
    }

    /**
     * Builds a fresh ARGB bitmap on each call: it fills the bitmap with the dim color, erases the
     * highlight with a DST_OUT paint that drops alpha to zero there, then copies it onto the
     * screen canvas. The outline and label go directly on the canvas afterwards, so they sit above
     * the dim.
     */
    private void drawOverlay(Canvas canvas) {

        Bitmap overlay=null;
        // Falls back to the screen size when the canvas reports a zero dimension.
        if (canvas.getWidth()!=0 && canvas.getHeight()!=0)
        {
            overlay= Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }else {
            overlay = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas overlayCanvas = new Canvas(overlay);
        overlayCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backgroundPaint);

        PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        clearPaint.setXfermode(pdMode);
        clearPaint.setAntiAlias(true);

        if (config.hasHighlight()) {
            float highlightLeft;
            float highlightTop;
            float highlightRight;
            float highlightBottom;

            int statusBarHeight = ScreenUtil2.getStatusBarHeight(getContext());
            highlightLeft = targetLocation[0] - config.getHighlightLeft();

            // Example: a target at (100, 500) sized 200x80, with padding 10 on all sides and a
            // status bar of 60, gives a hole from (90, 430) to (310, 530).
            highlightTop = targetLocation[1] - config.getHighlightTop() - statusBarHeight;

            highlightRight = targetLocation[0] + targetWidth + config.getHighlightRight();
            highlightBottom = targetLocation[1] + targetHeight + config.getHighlightBottom() - statusBarHeight;


            RectF overlayRect = new RectF(highlightLeft, highlightTop, highlightRight, highlightBottom);

            // shape 1 is a rectangle, anything else an oval
            switch (config.getShape()) {
                case 0:
                    overlayCanvas.drawOval(overlayRect, clearPaint);

                    break;
                case 1:
                    overlayCanvas.drawRect(overlayRect, clearPaint);

                    break;

                default:
                    overlayCanvas.drawOval(overlayRect, clearPaint);
            }
        }
        canvas.drawBitmap(overlay, 0, 0, null);

        if (config.hasDashedBorder()) {
            float highlightLeft;
            float highlightTop;
            float highlightRight;
            float highlightBottom;
            int statusBarHeight = ScreenUtil2.getStatusBarHeight(getContext());
            // The outline sits 10 pixels outside the hole on every side, drawn as a 5 px white
            // stroke in 10-on, 10-off dashes.
            highlightLeft = targetLocation[0] - config.getHighlightLeft()-10;
            highlightTop = targetLocation[1] - config.getHighlightTop() - statusBarHeight-10;
            highlightRight = targetLocation[0] + targetWidth + config.getHighlightRight()+10;
            highlightBottom = targetLocation[1] + targetHeight + config.getHighlightBottom() - statusBarHeight+10;

            RectF rect = new RectF(highlightLeft, highlightTop, highlightRight, highlightBottom);
            Paint dashedBorderPaint = new Paint();
            dashedBorderPaint.setColor(Color.WHITE);
            dashedBorderPaint.setStyle(Paint.Style.STROKE);
            dashedBorderPaint.setStrokeWidth(5);
            dashedBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

            canvas.drawRect(rect, dashedBorderPaint);

        }

        if (config.isTipVisible()) {

            // The box spans the text width plus the status bar height and is one status bar height
            // tall. In landscape it starts 100 px from the left at the landscape top dimension; in
            // portrait it starts at the start dimension with a top of 0.
            int width = measureText(textPaint, context.getString(R.string.guide_tip_skip));
            Paint rectPaint = new Paint();

            int widthStart = 0;
            int topStart = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                widthStart=100;
                topStart= (int) getResources().getDimension(R.dimen.guide_tip_margin_top_landscape);
            }else {
                widthStart= (int) getResources().getDimension(R.dimen.guide_tip_margin_start);
            }

            Rect rect = new Rect(widthStart, topStart, widthStart + width+statusBarHeight,topStart+statusBarHeight );
            RectF rectF = new RectF(rect);
            rectPaint.setAntiAlias(true);
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(Color.argb(255, 85, 85, 85));
            canvas.drawRoundRect(rectF, 20, 20, rectPaint);

            // A square 2 px white border drawn on the same bounds as the filled rounded box above
            // it.
            RectF rectF2 = new RectF(widthStart, topStart, widthStart + width + statusBarHeight, topStart+statusBarHeight);
            Paint rectPaint2 = new Paint();
            rectPaint2.setColor(Color.WHITE);
            rectPaint2.setStyle(Paint.Style.STROKE);
            rectPaint2.setStrokeWidth(2);
            canvas.drawRect(rectF2, rectPaint2);

            canvas.drawText(context.getString(R.string.guide_tip_skip), widthStart+(int)getResources().getDimension(R.dimen.guide_tip_text_offset_x), topStart+(int)getResources().getDimension(R.dimen.guide_tip_text_offset_y), textPaint);
        }
    }

    /**
     * Returns false while the target has zero width or height, or while its window position has a
     * negative x or a y of 0 or less; tryShow then leaves the guide unshown.
     */
    private boolean measureTarget() {
        View targetView = config.getTargetView();
        if (!(targetView.getWidth() > 0 && targetView.getHeight() > 0)) {

            return false;
        }

        targetView.getLocationInWindow(targetLocation);
        targetWidth = targetView.getWidth();
        targetHeight = targetView.getHeight();

        if (!(targetLocation[0] >= 0 && targetLocation[1] > 0))
            return false;

        return true;
    }

    // Sum of the rounded-up widths of every character.
    public static int measureText(Paint paint, String text) {
        int lineWidth = 0;
        int width = 0;
        // Null or empty text measures 0.
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            // Each glyph width is rounded up before summing, so the total can exceed the
            // whole-string width; e.g. widths 10.2 and 7.5 give 11 + 8 = 19.
            paint.getTextWidths(text, widths);
            for (int i = 0; i < length; i++) {
                width= (int) Math.ceil(widths[i]);
                lineWidth=lineWidth+width;

            }
            return lineWidth;
        } else {
            return 0;
        }

    }
    /**
     * Compares raw screen coordinates with the target's on-screen bounds, with edges inclusive,
     * using the target's measured size.
     */
    private boolean isTouchOnTarget(MotionEvent event) {


        if (config == null || config.getTargetView() == null)
            return false;

        int y = (int) event.getRawY();
        int x = (int) event.getRawX();


        View targetView = config.getTargetView();
        int[] viewXY = new int[2];

        targetView.getLocationOnScreen(viewXY);
        int left = viewXY[0];
        int top = viewXY[1];
        int right = left + targetView.getMeasuredWidth();
        int bottom = top + targetView.getMeasuredHeight();

        if (y>=top && y<=bottom && x>=left && x<=right)
        {
            return true;
        }
        return false;

    }


    /**
     * Checks every action in this view's local coordinates. The tip box starts at the same origin
     * as the drawn label, but its size comes from guide_tip_box_width and guide_tip_box_height
     * rather than from the drawn text.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        int startTipX = 0;
        int startTipY = 0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            startTipX=100;
            startTipY= (int) getResources().getDimension(R.dimen.guide_tip_margin_top_landscape);
        }else {
            startTipX= (int) getResources().getDimension(R.dimen.guide_tip_margin_start);
        }

        int widthTip = (int) getResources().getDimension(R.dimen.guide_tip_box_width);
        int heightTip = (int) getResources().getDimension(R.dimen.guide_tip_box_height);

        int startTipXWidth = startTipX + widthTip;
        int startTipYWidth = startTipY + heightTip;

        if (x> startTipX && x<startTipXWidth && y>startTipY && y<startTipYWidth)
        {
            if (listener!=null)
            {
                listener.onTipClicked();
            }
        }


        // The same hole rectangle as drawOverlay, but using the status bar height read in the
        // constructor.
        float highlightLeft = targetLocation[0] - config.getHighlightLeft();

        float highlightTop = targetLocation[1] - config.getHighlightTop() - statusBarHeight;

        float highlightRight = targetLocation[0] + targetWidth + config.getHighlightRight();
        float highlightBottom = targetLocation[1] + targetHeight + config.getHighlightBottom() - statusBarHeight;


        if (x > highlightLeft && x < highlightRight && y > highlightTop && y < highlightBottom){
            if (listener!=null)
            {
                listener.onTargetClicked();
            }
        }

        // With touch-through on and the touch inside the target, the event is passed to the
        // Activity's dispatchTouchEvent and consumed here, and a lifted finger also reports
        // onTargetTouchUp. All other touches take this layout's normal dispatch.
        if (config.isTouchThrough() && isTouchOnTarget(event)) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).dispatchTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onTargetTouchUp();
                }
            }

            return true;
        } else
            return super.dispatchTouchEvent(event);
    }

    /**
     * If measurement fails, shown stays false, and because only show() calls this method, a
     * further show() call is needed to try again.
     */
    private void tryShow() {
        boolean ready = measureTarget();

        if (ready && !shown) {
            layoutTip();
            // Clears the background on this view and its parent so that only the drawn bitmap
            // supplies the dim.
            setBackgroundColor(Color.TRANSPARENT);

            if (getParent() != null && getParent() instanceof View)
                ((View) getParent()).setBackgroundColor(Color.TRANSPARENT);

            shown = true;
        }
    }

    /**
     * Does nothing without a target; posting to the target's queue defers measuring until after
     * the current pass.
     */
    public void show() {
        if (config.getTargetView() == null)
            return;

        config.getTargetView().post(new Runnable() {
            @Override
            public void run() {
                tryShow();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null)
            return;

        drawOverlay(canvas);
    }
}
