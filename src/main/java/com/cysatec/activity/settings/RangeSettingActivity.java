/*
 * Lets the user edit eight-point areas drawn over a camera snapshot, and converts them between the
 * camera's frame coordinates and the photo view's coordinates. On resume the activity registers as
 * the IO-control delegate, calls requestLensInfo and wires the buttons. A reply of type 8495 is
 * parsed into groups of eight points, scaled to the photo's measured size and drawn as polygons on
 * the UI thread. A drag that leaves a polygon with a reflex vertex is rolled back to the shape
 * captured when the touch began, and the delegates are cleared again in onPause.
 */
package com.cysatec.activity.settings;

import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.cache.DeviceDatabase;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;
import app.command.DeviceAdvancedSettings;
import device.CameraDevice;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.RangeInfo;
import cn.sylato.util.ActivityManager;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.king.view.dragpolygonview.DragPolygonView;
import com.sylato.IOTC.Packet;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RangeSettingActivity extends BaseActivity implements IoCtrlListener {

    @BindView(R.id.iv_photo)
    public ImageView photoView;
    @BindView(R.id.dpv)
    public DragPolygonView dpv;
    @BindView(R.id.btn_set)
    public Button setButton;
    @BindView(R.id.btn_del)
    public Button delButton;
    @BindView(R.id.btn_add)
    public Button addButton;

    /**
     * Snapshot of the first eight points of the polygon being dragged, taken when the touch
     * starts; it holds the same PointF references, not copies of them.
     */
    private PointF[] points;
    /**
     * Index of the last polygon touched. It starts at 0, so before any touch the delete button
     * removes the first polygon, and it is set to -1 after a delete.
     */
    private int polygonIndex;
    /**
     * Index of the first reflex vertex found by findConcaveVertex, or -1; onStopTrackingTouch
     * resets it after every drag.
     */
    private int selectedIndex = -1;

    private DeviceAdvancedSettings rangeController;

    private CameraDevice deviceHolder;
    private DeviceInfo deviceInfo;
    /**
     * Frame width and height from the last reply; they stay 0 until a reply is parsed, and both
     * scale functions use them.
     */
    private int ivsWidth;
    private int ivsHeight;
    private float[][][] pointBuffer;
    private String devUid;
    private int basePointX;
    private int basePointY;

    private String logTag = "guo..VolSettingActivity";
    private List<RangeInfo> rangeInfos = new ArrayList<>();
    /**
     * Complete eight-point groups from the last parsed reply, in view coordinates; cleared at the
     * start of each parse.
     */
    private List<List<RangeInfo>> rangeInfoGroups = new ArrayList<>();
    private int defaultOffset = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_range);
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);

        // Must run before onResume, which calls rangeController and reads deviceHolder.
        this.initData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both delegates are cleared here, but initCallback re-registers only the IO-control one
        // on resume.
        DeviceUiListenerProxy.getInstance().setDelegate(null);
        IoCtrlListenerProxy.getInstance().setDelegate(null);
    }

    @Override
    protected void onResume() {
        // The delegate is set before requestLensInfo so the reply finds this activity registered.
        this.initCallback();
        rangeController.requestLensInfo();
        this.initView();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);

        dpv.setDragEnabled(true);
        dpv.setClickToggleSelected(true);
        dpv.setMultipleSelection(false);
        dpv.setOnChangeListener(new DragPolygonView.OnChangeListener() {
            @Override
            public void onStopTrackingTouch(int polygonIndex, int pointIndex, float x, float y) {
                // findConcaveVertex may reverse the array getPoints returned, in place, because
                // Arrays.asList writes through to its array.
                findConcaveVertex(dpv.getPolygons().get(polygonIndex).getPoints());
                // A reflex vertex was found: the snapshot from onStartTrackingTouch is written
                // back into the touched polygon, undoing the drag.
                if (selectedIndex >= 0) {
                    List<PointF> pointList = new ArrayList<>();
                    pointList.addAll(Arrays.asList(points));

                    Log.d("guo..", "onStopTrackingTouch:" + selectedIndex + ",x=" + points[selectedIndex].x + ",y=" + points[selectedIndex].y);
                    dpv.getPolygon(RangeSettingActivity.this.polygonIndex).setPoints(pointList);
                    dpv.updatePolygon(RangeSettingActivity.this.polygonIndex, dpv.getPolygon(RangeSettingActivity.this.polygonIndex));
                }
                selectedIndex = -1;

            }

            @Override
            public void onChanged(int polygonIndex, boolean isClicked) {

            }

            @Override
            public void onDragging(int polygonIndex, int pointIndex, float x, float y) {

            }

            @Override
            public void onStartTrackingTouch(int polygonIndex) {
                // Copies exactly eight entries, so the touched polygon needs at least eight points
                // or arraycopy throws; every polygon added in initPolygons has eight.
                points = new PointF[8];
                System.arraycopy(dpv.getPolygon(polygonIndex).getPoints(), 0, points, 0, points.length);
                Log.d("guo..", "onStartTrackingTouch:" + 4 + ",x=" + points[4].x + ",y=" + points[4].y);
                RangeSettingActivity.this.polygonIndex = polygonIndex;
            }
        });
    }

    private void initData() {
        this.devUid = getIntent().getStringExtra("dev_uid");
        deviceHolder = MainCameraFragment.findDevice(devUid);
        if (null == deviceHolder) {
            deviceHolder = new DeviceDatabase(this).getDevice(devUid);
        }
        if (null != deviceHolder) {
            this.deviceInfo = deviceHolder.deviceInfo;
            this.rangeController = deviceHolder.recordController;
        }
        pointBuffer = new float[4][8][2];
    }

    private void initView() {

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RangeSettingActivity.this.setRangePoint();
            }
        });

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the removal the index is -1, so a repeat tap does nothing until another
                // polygon is touched.
                int index = RangeSettingActivity.this.polygonIndex;
                if (index >= 0 && index < dpv.getPolygons().size()) {
                    dpv.removePolygon(index);
                    RangeSettingActivity.this.polygonIndex = -1;
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list always takes the default branch of initPolygons, so each tap
                // stacks another default octagon in the same place.
                RangeSettingActivity.this.initPolygons(new ArrayList<>());
            }
        });

        // The snapshot is looked up by the device's getViewPassword value; the thumbnail shows
        // while loading and on failure.
        Glide.with(this)
                .load(new DeviceDatabase(this).getSnapshot(this.deviceHolder.getViewPassword()))
                .error(R.mipmap.camera_thumbnail)
                .placeholder(R.mipmap.camera_thumbnail)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .into(photoView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight();
        // Integer division runs first: a height of 1080 gives 120 * 16 = 1920, but 1000 gives 111
        // * 16 = 1776.
        layoutParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The overlay is given the same size and centring as the photo, so polygon coordinates
        // line up with the photo the scale functions measure.
        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) dpv.getLayoutParams();
        overlayParams.height = ScreenUtils.getScreenHeight();
        overlayParams.width = ScreenUtils.getScreenHeight() / 9 * 16;
        overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    }

    /**
     * Truncates the result: 960 in a 1920-wide view of a 1280-wide frame gives 640. A videoRange
     * of 0 makes every result 0, and a viewRange of 0 gives Infinity, which casts to
     * Integer.MAX_VALUE.
     */
    private int scaleToVideo(int viewAxis, int videoRange, int viewRange) {
        return (int) ((float) viewAxis * ((float) videoRange / viewRange));
    }

    /**
     * Inverse of scaleToVideo: 640 in a 1280-wide frame shown 1920 wide gives 640 * 1.5 = 960.
     */
    private int scaleToView(int videoAxis, int videoRange, int viewRange) {
        return (int) (videoAxis * ((float) viewRange / videoRange));
    }

    /**
     * Stops at the first vertex whose cross product (vertex − previous) × (next − previous) is
     * negative and stores its index; if no vertex qualifies, the last pass leaves -1. Example:
     * previous (1,1), vertex (1,0), next (0,0) gives 0·(−1) − (−1)·(−1) = −1, so that vertex is
     * flagged.
     */
    public List<PointF> findConcaveVertex(PointF[] points) {

        List<PointF> pointList = Arrays.asList(points);


        Log.d("guo..", "pointList:" + points.length + ".");

        ensureCounterClockwise(pointList);

        for (int i = 0; i < pointList.size(); i++) {
            int prev = (i - 1 + pointList.size()) % pointList.size();
            int next = (i + 1) % pointList.size();

            // Calculate vectors
            double v1x = pointList.get(i).x - pointList.get(prev).x;
            double v1y = pointList.get(i).y - pointList.get(prev).y;
            double v2x = pointList.get(next).x - pointList.get(prev).x;
            double v2y = pointList.get(next).y - pointList.get(prev).y;

            // Compute cross product
            double crossProduct = v1x * v2y - v1y * v2x;

            // Check if the vertex is concave
            if (crossProduct >= 0) {
                selectedIndex = -1;
                Log.d("guo..", "crossProduct:" + i + "..crossProduct=" + crossProduct);
            } else {
                // pointList.get(i) is a concave vertex
                selectedIndex = i;
                Log.d("guo..", "凹顶点!" + i);
                break;
            }
        }
        return pointList;
    }

    /**
     * Uses the first vertex with the greatest y and the same cross product as findConcaveVertex; a
     * negative value reverses the list, and with it the backing array. Example: previous (0,0),
     * vertex (1,2), next (2,0) gives −4, so the order flips, and the same test then gives +4. A
     * zero product leaves the order unchanged.
     */
    private void ensureCounterClockwise(List<PointF> pointList) {
        if (pointList.size() == 0) {
            return;
        }
        int lowestVertexIndex = -1;
        double lowestY = -Double.MAX_VALUE;
        for (int i = 0; i < pointList.size(); i++) {
            if (pointList.get(i).y > lowestY) {
                lowestY = pointList.get(i).y;
                lowestVertexIndex = i;
            }
        }

        PointF prevPoint = pointList.get((lowestVertexIndex - 1 + pointList.size()) % pointList.size());
        PointF lowestPoint = pointList.get(lowestVertexIndex);
        PointF nextPoint = pointList.get((lowestVertexIndex + 1) % pointList.size());

        double crossProduct = (double) (lowestPoint.x - prevPoint.x) * (nextPoint.y - prevPoint.y) -
                (double) (nextPoint.x - prevPoint.x) * (lowestPoint.y - prevPoint.y);

        int direction = 0;
        if (crossProduct > 0) {
            direction = -1;
        } else if (crossProduct < 0) {
            direction = 1;
        }

        if (direction == 1) {
            // Reverse the vertex order when the cross product at the lowest vertex is negative
            Collections.reverse(pointList);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    ///////
    ////// IoCtrlListener
    ///////
    /////////////////////////////////////////////////////////////////////////////////

    @Override
    public void IOCtrlResultCallback(int channel, int sid, int ioType, byte[] data, int dataType) {
        // Only type 8495 is handled; every other reply is ignored.
        switch (ioType) {
            case 8495:
                this.parseRangePoints(data);
                Log.d("guo..IOTYPE_USER_IPCAM_GET_MOVE_DET_AREA_RESP", "uIvsWidth=" + ivsWidth + ",uIvsHeight=" + ivsHeight);
                break;
            default:
                break;
        }
    }

    private void parseRangePoints(byte[] data) {
        Log.d("guo..getRangePoint", "data.length=" + data.length);
        // The frame size comes from offsets 308 and 312 regardless of length; the point data below
        // uses only the first 304 bytes.
        this.ivsWidth = Packet.byteArrayToInt_Little(data, 308);
        this.ivsHeight = Packet.byteArrayToInt_Little(data, 312);

        // Both are 0 before the first layout pass, which scales every point to 0.
        int viewWidth = photoView.getMeasuredWidth();
        int viewHigh = photoView.getMeasuredHeight();

        if (data.length >= 304) {
            rangeInfoGroups.clear();
            byte[] tmp = new byte[304];
            byte[] newPoints = new byte[256];
            System.arraycopy(data, 0, tmp, 0, 304);
            // Four 76-byte areas; the first 64 bytes of each hold its points
            for (int segment = 0; segment < 4; segment++) {
                System.arraycopy(tmp, segment * 76, newPoints, segment * 64, 64);
            }
            Log.d("guo..getRangePoint", "viewWidth=" + viewWidth + ",viewHigh=" + viewHigh);
            // 64 slots of four bytes, an x short followed by a y short; slot i belongs to group i
            // / 8.
            for (int i = 0; i < 64; i++) {
                int offset = i * 4;
                // 解析x坐标
                short videoX = Packet.byteArrayToShort_Little(newPoints, offset);
                // 解析y坐标
                short videoY = Packet.byteArrayToShort_Little(newPoints, offset + 2);
                // A fresh list starts at every eighth slot, and a list joins rangeInfoGroups each
                // time its size reaches a multiple of 8. Groups from earlier replies are cleared
                // before parsing.
                if (i % 8 == 0) {
                    rangeInfos = new ArrayList<>();
                }
                // One empty slot drops its whole group: if slot 10 is skipped, slots 8 to 15 yield
                // seven points and group 1 never reaches eight.
                if (videoX <= 0 || videoY <= 0) {
                    continue;
                }
                Log.d("guo..getRangePoint", "videoX=" + videoX + ",videoY=" + videoY);

                rangeInfos.add(new RangeInfo(scaleToView(videoX, ivsWidth, viewWidth), scaleToView(videoY, ivsHeight, viewHigh)));
                if (rangeInfos.size() % 8 == 0) {
                    // A new list starts every eighth slot, so no list exceeds eight and each
                    // stored group has exactly eight points.
                    rangeInfoGroups.add(rangeInfos);
                }

            }

            for (int i = 0; i < rangeInfos.size(); i++) {
                LogUtils.d("guo..getRangePoint", "x=" + rangeInfos.get(i).x + ",y=" + rangeInfos.get(i).y);
            }
            final List<RangeInfo> firstGroup = rangeInfoGroups.isEmpty() ? new ArrayList<RangeInfo>() : rangeInfoGroups.get(0);
            // Old polygons are removed first so that repeated replies do not stack copies;
            // runOnUiThread runs the block directly when already on the main thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    while (!dpv.getPolygons().isEmpty()) {
                        dpv.removePolygon(0);
                    }
                    initPolygons(firstGroup);
                }
            });
        }

    }

    /**
     * With eight or more points it draws one polygon per stored group rather than from the
     * argument; otherwise it appends default points to the argument list, which its callers always
     * pass empty in that case.
     */
    private void initPolygons(List<RangeInfo> rangeInfos) {
        if (rangeInfos.size() >= 8) {
            for (int i = 0; i < rangeInfoGroups.size(); i++) {

                dpv.addPolygon(
                        new PointF(rangeInfoGroups.get(i).get(0).x, rangeInfoGroups.get(i).get(0).y),
                        new PointF(rangeInfoGroups.get(i).get(1).x, rangeInfoGroups.get(i).get(1).y),
                        new PointF(rangeInfoGroups.get(i).get(2).x, rangeInfoGroups.get(i).get(2).y),
                        new PointF(rangeInfoGroups.get(i).get(3).x, rangeInfoGroups.get(i).get(3).y),
                        new PointF(rangeInfoGroups.get(i).get(4).x, rangeInfoGroups.get(i).get(4).y),
                        new PointF(rangeInfoGroups.get(i).get(5).x, rangeInfoGroups.get(i).get(5).y),
                        new PointF(rangeInfoGroups.get(i).get(6).x, rangeInfoGroups.get(i).get(6).y),
                        new PointF(rangeInfoGroups.get(i).get(7).x, rangeInfoGroups.get(i).get(7).y)
                );
            }
        } else {
            // A 1920 × 1080 photo gives centre (480, 540) and points (280, 340) to (680, 740),
            // listed clockwise on screen from the top-left.
            int defaultPointX = photoView.getMeasuredWidth();
            int defaultPointY = photoView.getMeasuredHeight();
            this.basePointX = defaultPointX / 4;
            this.basePointY = defaultPointY / 2;
            Log.d("guo..", "defaultBasePointX=" + basePointX + ",defaultBasePointY=" + basePointY);

            rangeInfos.add(new RangeInfo(basePointX - defaultOffset, basePointY - defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX, basePointY - defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX + defaultOffset, basePointY - defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX + defaultOffset, basePointY));
            rangeInfos.add(new RangeInfo(basePointX + defaultOffset, basePointY + defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX, basePointY + defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX - defaultOffset, basePointY + defaultOffset));
            rangeInfos.add(new RangeInfo(basePointX - defaultOffset, basePointY));

            dpv.addPolygon(
                    new PointF(rangeInfos.get(0).x, rangeInfos.get(0).y),
                    new PointF(rangeInfos.get(1).x, rangeInfos.get(1).y),
                    new PointF(rangeInfos.get(2).x, rangeInfos.get(2).y),
                    new PointF(rangeInfos.get(3).x, rangeInfos.get(3).y),
                    new PointF(rangeInfos.get(4).x, rangeInfos.get(4).y),
                    new PointF(rangeInfos.get(5).x, rangeInfos.get(5).y),
                    new PointF(rangeInfos.get(6).x, rangeInfos.get(6).y),
                    new PointF(rangeInfos.get(7).x, rangeInfos.get(7).y)
            );
        }
    }

    /**
     * Collects every vertex of every polygon and maps it to frame units using the last reply's
     * frame size: 960 on a 1920-wide photo of a 1280-wide frame becomes 640, and before any reply
     * every value is 0.
     */
    private void setRangePoint() {
        int viewWidth = photoView.getMeasuredWidth();
        int viewHigh = photoView.getMeasuredHeight();
        List<DragPolygonView.Polygon> points = dpv.getPolygons();
        List<RangeInfo> rangeInfos = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            for (int j = 0; j < points.get(i).getPoints().length; j++) {
                int x = (int) points.get(i).getPoints()[j].x;
                int y = (int) points.get(i).getPoints()[j].y;
                rangeInfos.add(new RangeInfo(scaleToVideo(x, ivsWidth, viewWidth), scaleToVideo(y, ivsHeight, viewHigh)));
            }
        }

        for (RangeInfo rangeInfo : rangeInfos) {
            Log.d("guo..setRangePoint", "rangeInfoX=" + rangeInfo.x + ",rangeInfoY=" + rangeInfo.y);
        }


    }
}
