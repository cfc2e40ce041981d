/*
 * Hosts a GLViewFloat plus an aim marker with four crosshair lines, and can show itself as a
 * floating window. showFloat adds the view to the WindowManager, restores the position saved in
 * static fields, then welt animates it against the nearest screen edge; every animated step goes
 * through updateWindowManager, which applies the position and saves it again. Inside the container
 * the aim button can be dragged, or placed with onceClick; each placement redraws the crosshair
 * via moveAimLine and reports the aim to the GLViewFloatTouch listener, which must be set first. A
 * delayed Handler message hides the aim 6 seconds after the last interaction.
 */
package cn.sylato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylato.util.ScreenUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sylato.vr.GLViewFloat;

public class FloatingGl2View extends RelativeLayout {
    private static final String TAG = "FloatingView";
    private View contentView;
    private GLViewFloat glViewFloat;
    private GLViewFloatTouch gLViewFloatTouch;

    /**
     * Callback receiving the aim button's translation (top-left corner, in container pixels)
     * together with the container's current width and height.
     */
    public interface GLViewFloatTouch{
        void LinkMove(int aimX,int aimY,int vWidth,int vHeight);
    }

    private int inputStartX = 0;
    private int inputStartY = 0;
    private int viewStartX = 0;
    private int viewStartY = 0;
    private int inMovingX = 0;
    private int inMovingY = 0;
    private boolean isDrag;
    private boolean mIsAttachedToWindow = false;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mDp167;
    private int mDp48;
    private boolean mLoading;
    /**
     * Animator last started by welt; onDetachedFromWindow cancels it if still running.
     */
    private ValueAnimator mValueAnimator;
    private boolean mIsShow;
    /**
     * Pixel band used by welt: x must be at least this far from either side for the ball to snap
     * to the top or bottom edge instead of a side.
     */
    private int slop;
    public ImageView aimBtn;
    public ImageView aimLineUp;
    public ImageView aimLineDown;
    public ImageView aimLineLeft;
    public ImageView aimLineRight;
    public RelativeLayout aimLineRl;
    private boolean aimshow = false;

    /**
     * Whether onceClick is allowed to place and show the aim.
     */
    public boolean isAimshow() {
        return aimshow;
    }

    /**
     * Turning the aim off hides it at once, but any 6-second hide message already queued stays
     * pending.
     */
    public void setAimshow(boolean aimshow) {
        this.aimshow = aimshow;
        if (!aimshow) {
            hideAimBtn();
        }
    }

    public void setTouchClick(GLViewFloatTouch gLViewFloatTouch){
        this.gLViewFloatTouch = gLViewFloatTouch;
    }

    public FloatingGl2View(Context context) {
        this(context,null);
    }

    public FloatingGl2View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private Context mContext;
    /**
     * Screen size and the 167dp and 48dp offsets are read once here, so later rotation does not
     * change them. The container and the GL view both start GONE until showFloat or showFloatView
     * makes them visible.
     */
    public FloatingGl2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.floating_glview2, this);
        glViewFloat=(GLViewFloat)findViewById(R.id.float_monitorLayout);
        initAimImg();
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());
        mScreenHeight = ScreenUtil.getScreenHeight(getContext());
        mDp167 = (int) ScreenUtil.dp2px(mContext,167);
        mDp48 = (int) ScreenUtil.dp2px(mContext,48);
        slop = 3;
        initFloatBallParams(context);
        if(glViewFloat!=null){
            glViewFloat.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /**
     * Drag logic: ACTION_DOWN records the press point and the button's starting translation,
     * ACTION_MOVE moves the button by the raw screen delta, and ACTION_UP reports a tap and
     * restarts the hide timer.
     */
    private void initAimImg() {
        aimBtn = (ImageView) findViewById(R.id.coord_btn);
        aimLineUp = (ImageView) findViewById(R.id.aim_line_up);
        aimLineDown = (ImageView) findViewById(R.id.aim_line_down);
        aimLineLeft = (ImageView) findViewById(R.id.aim_line_left);
        aimLineRight = (ImageView) findViewById(R.id.aim_line_right);
        aimLineRl = (RelativeLayout) findViewById(R.id.aim_line_rl);

        aimBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    lastX = event.getX();
                    lastrY = event.getRawY();
                    lastrX = event.getRawX();
                    tX = v.getTranslationX();
                    tY = v.getTranslationY();
                    // Cancels any pending hide so the aim stays visible while it is being dragged.
                    uiHandler.removeMessages(0);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves smaller than ConvertUtils.dp2px(2.0f) on both axes since ACTION_DOWN are treated as
                    // jitter and ignored.
                    if (Math.abs(lastY - event.getY()) < ConvertUtils.dp2px(2.0f) && Math.abs(lastX - event.getX()) < ConvertUtils.dp2px(2.0f)) {//防误差
                        return true;
                    }
                    int vWidth = v.getWidth();
                    int vHeight = v.getHeight();
                    int barheight = BarUtils.getStatusBarHeight();//得到statusBarHeight 状态栏的高度
                    int navBarheight = BarUtils.getNavBarHeight();//得到navBarHeight 底部虚拟导航栏的高度
                    int ActionBarheight = BarUtils.getActionBarHeight();//得到ActionBarHeight上面状态栏标题栏高度
                    int paddingT = ScreenUtils.getScreenHeight();
                    int paddingB = ScreenUtils.getScreenWidth();
                    // New translation is the raw finger travel added to the translation at press
                    // time, e.g. tX 100 and raw X going from 500 to 560 gives nX 160.
                    float nX = event.getRawX() - lastrX + tX;
                    float nY = event.getRawY() - lastrY + tY;
                    // Each axis moves only while the result keeps the whole button inside the
                    // container; a move that would leave it unchanges that axis, so the button
                    // stops at the edge rather than being clamped.
                    if (v.getTranslationX() >= 0 && nX >= 0 && nX <= getWidth()-vWidth) {
                        v.setTranslationX(nX);
                        moveAimLine((int) nX,(int)v.getTranslationY());
                    }
                    if (v.getTranslationY() >= 0 && nY >= 0 && nY <= getHeight()-vHeight) {
                        v.setTranslationY(nY);
                        moveAimLine((int)v.getTranslationX(),(int) nY);
                    }
                    LogUtils.dTag(TAG,"getX=%s getRawX=%s getLeft=%s width=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getX(),event.getRawX(),v.getLeft(),getWidth(),barheight,navBarheight,ActionBarheight,paddingT,paddingB, v.getTranslationX(),tX,nX, ScreenUtil.dp2px(getContext(),284));
                    LogUtils.dTag(TAG,"getY=%s getRawY=%s getTop=%s height=%s barheight=%s navBarheight=%s ActionBarheight=%s",
                            event.getY(),event.getRawY(),v.getTop(),vHeight,barheight,navBarheight,ActionBarheight,paddingT,paddingB, v.getTranslationY(),tY,nY);

                    return true;
                }else if(event.getAction() == MotionEvent.ACTION_UP){//抬起单点点击
                    // Less than 5 px of screen travel since ACTION_DOWN counts as a tap, which
                    // reports the aim position and container size. A listener must already be set
                    // via setTouchClick.
                    if (Math.abs(lastrY - event.getRawY()) < 5 && Math.abs(lastrX - event.getRawX()) < 5) {
                        int vWidth = v.getWidth();
                        int vHeight = v.getHeight();
                        gLViewFloatTouch.LinkMove((int)aimBtn.getTranslationX(),(int)aimBtn.getTranslationY(),getWidth(),getHeight());
                    }
                    // Every release restarts the 6000 ms timer, whether or not it counted as a
                    // tap.
                    uiHandler.removeMessages(0);
                    uiHandler.sendEmptyMessageDelayed(0,6000);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * view; message 0 hides the aim and crosshair.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                hideAimBtn();
            }
            return false;
        }
    });

    /**
     * Coordinates are clamped so the button stays fully inside the container, e.g. width 1000 and
     * button 40 turn moveX 1200 into 960 and -5 into 0. Nothing happens when aimshow is false;
     * otherwise the listener is called after the crosshair is redrawn.
     */
    public void onceClick(float moveX,float moveY){
        if(aimshow){
            showHandAimBtn();
            if(moveX<0){
                moveX = 0;
            }
            if(moveY<0){
                moveY = 0;
            }
            if(moveX > getWidth()-aimBtn.getWidth()){
                moveX = getWidth()-aimBtn.getWidth();
            }
            if(moveY > getHeight()-aimBtn.getHeight()){
                moveY = getHeight()-aimBtn.getHeight();
            }
            aimBtn.setTranslationX(moveX);
            aimBtn.setTranslationY(moveY);
            moveAimLine((int) moveX,(int) moveY);
            gLViewFloatTouch.LinkMove((int)aimBtn.getTranslationX(),(int)aimBtn.getTranslationY(),getWidth(),getHeight());
        }
    }

    /**
     * Shows the aim and restarts the 6000 ms auto-hide timer.
     */
    public void showHandAimBtn(){
        showAimBtn();
        uiHandler.removeMessages(0);
        uiHandler.sendEmptyMessageDelayed(0,6000);
    }

    /**
     * Sizes four lines so they run from the button's centre to the container edges. With container
     * 1000x600, button 40x40 and position (300,200): the up and down lines sit at x 320, the down
     * line is 360 tall, the left line is 300 wide at y 220, and the right line is 660 wide.
     */
    public void moveAimLine(int moveX,int moveY){
        LayoutParams aimBtnParam = (LayoutParams) aimBtn.getLayoutParams();
        LayoutParams layoutParams = (LayoutParams) aimLineUp.getLayoutParams();
        layoutParams.leftMargin = moveX+ aimBtn.getWidth()/2;
        // Up line height is measured from its own layout top margin down to the button's top.
        layoutParams.height = moveY-layoutParams.topMargin;
        aimLineUp.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) aimLineDown.getLayoutParams();
        layoutParams.leftMargin = moveX+ aimBtn.getWidth()/2;
        layoutParams.height = getHeight() - moveY - aimBtn.getHeight();
        layoutParams.width = aimLineUp.getLayoutParams().width;
        aimLineDown.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) aimLineLeft.getLayoutParams();
        layoutParams.topMargin = moveY+ aimBtn.getHeight()/2;
        layoutParams.width = moveX;
        aimLineLeft.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) aimLineRight.getLayoutParams();
        layoutParams.topMargin = moveY+ aimBtn.getHeight()/2;
        // Offset uses the width from the button's layout params, while the width below uses its
        // measured width.
        layoutParams.leftMargin = aimBtnParam.width+moveX;
        layoutParams.width = getWidth()-(moveX+ aimBtn.getWidth());
        aimLineRight.setLayoutParams(layoutParams);
    }

    public void hideAimBtn(){
        aimBtn.setVisibility(GONE);
        aimLineRl.setVisibility(GONE);
    }

    public void showAimBtn(){
        aimBtn.setVisibility(VISIBLE);
        aimLineRl.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i("lxw","onFinishInflate");
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        Log.i("lxw","onAttachedToWindow");
    }

    private float lastX;
    private float lastY;
    private boolean moveVertical;



    private WindowManager.LayoutParams mFloatBallParams;
    private WindowManager mWindowManager;

    /**
     * Static, so the last window position is shared by every instance in the process; -1 in either
     * field means no position has been saved yet.
     */
    private static int mFloatBallParamsX = -1, mFloatBallParamsY = -1;

    private void initFloatBallParams(Context context) {
        mFloatBallParams = new WindowManager.LayoutParams();
        // Not focusable, so key input stays with other windows; not touch modal, so touches
        // outside this window reach the windows behind it; watch-outside asks for ACTION_OUTSIDE
        // events.
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFloatBallParams.dimAmount = 0.2f;
        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatBallParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // With top-left gravity, x and y are plain pixel offsets from the screen's top-left
        // corner, which welt and showFloat rely on.
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1.0f;
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;

        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

    }

    private boolean isLeftSide() {
        // Exact float comparison, so only a position of exactly 0 counts.
        return getX() == 0;
    }

    private boolean isRightSide() {
        return getX() == mScreenWidth - getWidth();
    }


    /**
     * Chooses one axis to animate. Near the top (y below one view height) or near the bottom (y
     * beyond screen height minus two heights), while x is inside the slop band, y goes to 0 or to
     * screen height minus height. Otherwise x goes to 0 or to the right edge, depending on which
     * half the view's centre is in. Screen width 1080, view width 48, x 900: 900 is not left of
     * 516, so x animates to 1032.
     */
    private void welt() {
        int by = mFloatBallParams.x, sy = mFloatBallParams.y;
        // Despite its name, true here means the animation moves x; the update listener reads it to
        // know which field to write.
        moveVertical = false;
        if (mFloatBallParams.y < getHeight() && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            by = 0;
        } else if (mFloatBallParams.y > mScreenHeight - getHeight() * 2 && mFloatBallParams.x >= slop && mFloatBallParams.x <= mScreenWidth - getWidth() - slop) {
            by = mScreenHeight - getHeight();
        } else {
            moveVertical = true;
            if (mFloatBallParams.x < mScreenWidth / 2 - getWidth() / 2) {
                sy = 0;
            } else {
                sy = mScreenWidth - getWidth();
            }
        }
        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, sy);
        } else {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, by);
        }
        // Duration in milliseconds equals the distance in pixels, e.g. 900 to 1032 takes 132 ms.
        mValueAnimator.setDuration(moveVertical ? Math.abs(sy - mFloatBallParams.x) : Math.abs(by - mFloatBallParams.y));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Exceptions from updateViewLayout are caught and printed so one failed frame does
                // not break the animation.
                try {
                    Integer value = (Integer) animation.getAnimatedValue();
                    if (moveVertical) {
                        mFloatBallParams.x = value;
                    } else
                        mFloatBallParams.y = value;

                    updateWindowManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }



    @Override
    protected void onDetachedFromWindow() {


        // Stopping the animator keeps its listener from calling updateViewLayout after the view
        // has left the window.
        mIsAttachedToWindow = false;
        if (mValueAnimator != null) {
            if (mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
        }
        super.onDetachedFromWindow();
    }





    /**
     * Raw screen coordinates and button translation captured at ACTION_DOWN; the drag offsets and
     * the tap check are measured from them.
     */
    private float tX, tY, lastrX, lastrY;

    /**
     * Guarded by mLoading, so only the first call sets the flag and every later call returns at
     * once.
     */
    private void loadData() {
        if (mLoading)
            return;

        mLoading = true;

    }

    public boolean isShow() {
        return mIsShow;
    }
    /**
     * Reads the platform's status_bar_height dimension; returns 0 when that resource does not
     * exist.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = mContext.getResources();

        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * On the first show in the process, the window is placed 48dp from the right edge and 167dp
     * plus 48dp above the bottom, and that spot is saved as the static position. It is added to
     * the WindowManager only when not already in a window, so repeated calls do not add it twice.
     */
    public void showFloat() {
        mIsShow = true;

        if (mFloatBallParamsX != -1 && mFloatBallParamsY != -1) {
            mFloatBallParams.x = mFloatBallParamsX;
            mFloatBallParams.y = mFloatBallParamsY;
        } else {
            mFloatBallParams.x = mScreenWidth - mDp48;
            mFloatBallParams.y = mScreenHeight-mDp167 -mDp48;
            mFloatBallParamsX = mFloatBallParams.x;
            mFloatBallParamsY = mFloatBallParams.y;
        }
        setVisibility(VISIBLE);
        if (getWindowToken() == null) {
            if (getParent() == null) {
                Log.i("lxw", "showFloat getParent = null");
            } else
                Log.i("lxw", "showFloat " + getParent().toString());
            mWindowManager.addView(this, mFloatBallParams);
        }

        welt();

    }
    /**
     * Only changes visibility; unlike showFloat, it neither adds the view to a window nor moves
     * it.
     */
    public void showFloatView(){
        setVisibility(VISIBLE);
        if(glViewFloat!=null){
            glViewFloat.setVisibility(VISIBLE);
        }
    }
    /**
     * Hides the container and GL view but leaves the window in place; removeWindow detaches it.
     */
    public void dismissFloatView(){
        setVisibility(GONE);
        if(glViewFloat!=null){
            glViewFloat.setVisibility(GONE);
        }
    }
    public GLViewFloat getGLViewFloat(){
        return glViewFloat;
    }

    public boolean isIsAttachedToWindow() {
        return mIsAttachedToWindow;
    }

    /**
     * Removal happens only while the view has a window token, since WindowManager rejects removing
     * a view that is not attached.
     */
    public void removeWindow() {
        if (getWindowToken() != null) {
            mWindowManager.removeViewImmediate(this);
        }
    }

    /**
     * Requires the view to be added to the WindowManager already. Saving x and y to the statics
     * after each update lets the next showFloat resume at the last animated position.
     */
    public void updateWindowManager() {
        LogUtils.dTag("guo..", "updateWindowManager");
        mWindowManager.updateViewLayout(this, mFloatBallParams);
        mFloatBallParamsX = mFloatBallParams.x;
        mFloatBallParamsY = mFloatBallParams.y;
    }

}
