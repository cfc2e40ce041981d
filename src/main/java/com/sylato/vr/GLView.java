package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.callback3.TouchListenerProxy;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.interfaceManager.LiveViewTouchMoveCallBackInterface_Manager;
import cn.sylato.interfaceManager.LongFocusCallbackInterface_Manager;

import com.warkiz.widget.IndicatorSeekBar;

import device.CameraDevice;

/**
 * Shows the decoded I420 frames of one camera. The renderer keeps the latest frame as a bitmap,
 * and onDraw shows the part the show mode picks, zoomed by cam_scale around the pan offset.
 */
public class GLView extends View {
    private static final float MAX_SCALE = 8f;

    public interface GLViewTouch {
        void ubiaGLViewClick();

        void ubiaGLViewDoubleClick();
    }

    private final Renderer renderer = new Renderer();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private GLViewTouch myGLViewTouch;
    private DeviceInfo deviceInfo;
    private CameraDevice device;
    private int deviceType;
    private int cameraPutModel;
    private int cameraHardware_pkg;
    private boolean horizontal = true;
    private boolean scaleEnabled = true;
    private boolean back;
    // Pan of the zoomed picture, as a fraction of the shown part: 0 is centred.
    private float offsetX;
    private float offsetY;
    // Sum of the current swipe since the last brightness/volume step.
    private float swipeY;
    private Runnable zoomRunnable;

    public GLView(Context context) {
        this(context, null);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                swipeY = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (myGLViewTouch != null) {
                    myGLViewTouch.ubiaGLViewClick();
                }
                TouchListenerProxy.getInstance().onClick((int) e.getX(), (int) e.getY(), getWidth(), getHeight(), (int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return true;
                }
                if (renderer.cam_scale > 1) {
                    // Dragging moves the picture with the finger.
                    offsetX += distanceX / getWidth() / renderer.cam_scale;
                    offsetY += distanceY / getHeight() / renderer.cam_scale;
                    invalidate();
                } else if (e1 != null && getHeight() > 0) {
                    // A vertical swipe on the left half sets the brightness (in 1/255 steps), on
                    // the right half the volume (one step per 1/15 of the height).
                    swipeY += distanceY;
                    if (e1.getX() < getWidth() / 2f) {
                        LiveViewTouchMoveCallBackInterface_Manager.getInstance().OnSetBrightness(swipeY * 255 / getHeight());
                        swipeY = 0;
                    } else if (Math.abs(swipeY) >= getHeight() / 15f) {
                        LiveViewTouchMoveCallBackInterface_Manager.getInstance().OnSetVolume(swipeY > 0 ? 1 : -1);
                        swipeY = 0;
                    }
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (factor != 1) {
                    setCamScale(renderer.cam_scale * factor);
                    LiveViewTouchMoveCallBackInterface_Manager.getInstance().OnScale(factor > 1 ? 1 : 0);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                LiveViewTouchMoveCallBackInterface_Manager.getInstance().OnScaleStop();
                if (LongFocusCallbackInterface_Manager.getInstance().getCallback() != null) {
                    LongFocusCallbackInterface_Manager.getInstance().OnScale((int) renderer.cam_scale);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            LiveViewTouchMoveCallBackInterface_Manager.getInstance().OnStop();
        }
        return true;
    }

    /**
     * A double tap goes to the live view's GLViewTouch; the split and vertical views report it
     * through their own listeners.
     */
    protected void onDoubleClick() {
        if (myGLViewTouch != null) {
            myGLViewTouch.ubiaGLViewDoubleClick();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (renderer) {
            if (renderer.frame == null || !renderer.modeRect(renderer.SHOW_MODE, srcRect)) {
                return;
            }
            // Zoom: show 1/cam_scale of the part, moved by the pan offset but kept inside it.
            float scale = renderer.cam_scale;
            int w = (int) (srcRect.width() / scale);
            int h = (int) (srcRect.height() / scale);
            float maxX = (1 - 1 / scale) / 2;
            float maxY = (1 - 1 / scale) / 2;
            offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
            offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
            int left = srcRect.left + (srcRect.width() - w) / 2 + (int) (offsetX * srcRect.width());
            int top = srcRect.top + (srcRect.height() - h) / 2 + (int) (offsetY * srcRect.height());
            srcRect.set(left, top, left + w, top + h);
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(renderer.frame, srcRect, dstRect, null);
        }
    }

    private void setCamScale(float scale) {
        renderer.cam_scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public void update(int width, int height, byte[] yuv, int format) {
        renderer.update(width, height, yuv, format);
    }

    public void setShowMode(int mode) {
        renderer.setShowMode(mode);
    }

    /**
     * Shows the given part (the show modes of the renderer) at once.
     */
    public void showPosition(int position) {
        renderer.setShowMode(position);
        renderer.showViewMode();
    }

    /**
     * Turns pinch zoom on or off. Turning it off also goes back to the whole part.
     */
    public void setScale(boolean scale) {
        scaleEnabled = scale;
        if (!scale && renderer.cam_scale != 1) {
            renderer.cam_scale = 1;
            postInvalidate();
        }
    }

    /**
     * Zooms in (direction 1) or out (0) by 10% every 100 ms until stopZoom. The seek bar, when
     * given, follows with progress cam_scale - 1.
     */
    public void zoom(final int direction, final IndicatorSeekBar seekBar) {
        stopZoom();
        zoomRunnable = new Runnable() {
            @Override
            public void run() {
                setCamScale(direction == 1 ? renderer.cam_scale * 1.1f : renderer.cam_scale / 1.1f);
                if (seekBar != null) {
                    seekBar.setProgress(renderer.cam_scale - 1);
                }
                postDelayed(this, 100);
            }
        };
        post(zoomRunnable);
    }

    public void stopZoom() {
        if (zoomRunnable != null) {
            removeCallbacks(zoomRunnable);
            zoomRunnable = null;
        }
    }

    public void moveCenter() {
        offsetX = 0;
        offsetY = 0;
        postInvalidate();
    }

    /**
     * The picture of the current show mode, or null before the first frame.
     */
    public Bitmap getBitmap() {
        return getSplitBitmap(renderer.SHOW_MODE);
    }

    public Bitmap getSplitBitmap(int mode) {
        synchronized (renderer) {
            Rect rect = new Rect();
            if (renderer.frame == null || !renderer.modeRect(mode, rect)) {
                return null;
            }
            return Bitmap.createBitmap(renderer.frame, rect.left, rect.top, rect.width(), rect.height());
        }
    }

    /**
     * While set (the screen is in the background) frames are dropped instead of drawn.
     */
    public void setBack(boolean back) {
        this.back = back;
    }

    public void setMyGLViewTouch(GLViewTouch myGLViewTouch) {
        this.myGLViewTouch = myGLViewTouch;
    }

    public void attachDevice(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Forgets the device and its last frame, so the view goes blank.
     */
    public void deAttachDevice() {
        deviceInfo = null;
        device = null;
        synchronized (renderer) {
            renderer.frame = null;
        }
        postInvalidate();
    }

    public void setDevice(CameraDevice device) {
        this.device = device;
    }

    public CameraDevice getDevice() {
        return device;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setCameraPutModel(int cameraPutModel) {
        this.cameraPutModel = cameraPutModel;
    }

    public void setCameraHardware_pkg(int cameraHardware_pkg) {
        this.cameraHardware_pkg = cameraHardware_pkg;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * Holds the latest frame. SHOW_MODE picks the part shown: 0 and 1 the picture (the top one
     * when the buffer holds two pictures one above the other), 2 its left half, 3 its right half,
     * 4 the bottom picture.
     */
    public class Renderer {
        public int SHOW_MODE;
        public float cam_scale = 1;
        private Bitmap frame;
        private int[] pixels;
        private int width;
        private int height;

        public void setShowMode(int mode) {
            SHOW_MODE = mode;
        }

        public void showViewMode() {
            postInvalidate();
        }

        /**
         * Takes a YUV420 planar (I420, format 19) frame. height may be less than the buffer
         * holds (callers pass half of it for two stacked pictures): the planes are found from
         * the buffer's size.
         */
        public void update(int width, int height, byte[] yuv, int format) {
            if (back || yuv == null || width <= 0 || height <= 0) {
                return;
            }
            int fullHeight = Math.max(height, yuv.length * 2 / 3 / width);
            if (yuv.length < width * fullHeight * 3 / 2) {
                return;
            }
            int[] argb = pixels != null && pixels.length == width * fullHeight ? pixels : new int[width * fullHeight];
            int uOffset = width * fullHeight;
            int vOffset = uOffset + (width / 2) * (fullHeight / 2);
            for (int y = 0; y < fullHeight; y++) {
                for (int x = 0; x < width; x++) {
                    int c = (y / 2) * (width / 2) + x / 2;
                    int yy = (yuv[y * width + x] & 0xFF) - 16;
                    int u = (yuv[uOffset + c] & 0xFF) - 128;
                    int v = (yuv[vOffset + c] & 0xFF) - 128;
                    int r = clamp((298 * yy + 409 * v + 128) >> 8);
                    int g = clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
                    int b = clamp((298 * yy + 516 * u + 128) >> 8);
                    argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
                }
            }
            synchronized (this) {
                pixels = argb;
                if (frame == null || frame.getWidth() != width || frame.getHeight() != fullHeight) {
                    frame = Bitmap.createBitmap(width, fullHeight, Bitmap.Config.ARGB_8888);
                }
                frame.setPixels(argb, 0, width, 0, 0, width, fullHeight);
                this.width = width;
                this.height = height;
            }
            postInvalidate();
        }

        private int clamp(int value) {
            return value < 0 ? 0 : (value > 255 ? 255 : value);
        }

        private boolean modeRect(int mode, Rect rect) {
            int top = mode == 4 ? frame.getHeight() - height : 0;
            rect.set(0, top, width, top + height);
            if (mode == 2) {
                rect.right = width / 2;
            } else if (mode == 3) {
                rect.left = width / 2;
            }
            return !rect.isEmpty();
        }
    }
}
