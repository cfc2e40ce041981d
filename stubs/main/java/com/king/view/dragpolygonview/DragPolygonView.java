// Stand-in for DragPolygonView (com.king.view.dragpolygonview, not served here): keeps a list of
// polygons in view coordinates and draws them. A touch on a vertex drags that vertex; a touch inside
// a polygon drags the whole polygon (point index -1) and, on a tap, toggles its selection. Each
// gesture is reported to the change listener.
package com.king.view.dragpolygonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A down event picks the touched polygon and point into fields that the following move, up and
 * cancel events reuse; a touch that hits no polygon is refused, so the rest of that gesture is not
 * delivered here. Touch coordinates are clamped to the view bounds, vertices within 16 dp are
 * checked before interiors, and later-added polygons are checked first. Moves shorter than the
 * touch slop are ignored until the first longer one, and when dragging is disabled moves only mark
 * the gesture as moved. Without multiple selection, selecting a polygon clears the others.
 */
public class DragPolygonView extends View {
    private final List<Polygon> polygons = new ArrayList<>();
    private boolean dragEnabled = true;
    private boolean clickToggleSelected;
    private boolean multipleSelection;
    private OnChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final int touchSlop;
    private int touchPolygon = -1;
    private int touchPoint = -1;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public DragPolygonView(Context context) {
        this(context, null);
    }

    public DragPolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static class Polygon {
        private PointF[] points;
        private boolean selected;

        public Polygon(PointF... points) {
            this.points = points;
        }

        public PointF[] getPoints() {
            return points;
        }

        public void setPoints(List<PointF> points) {
            this.points = points.toArray(new PointF[0]);
        }
    }

    public interface OnChangeListener {
        void onStopTrackingTouch(int polygonIndex, int pointIndex, float x, float y);

        void onChanged(int polygonIndex, boolean isSelected);

        void onDragging(int polygonIndex, int pointIndex, float x, float y);

        void onStartTrackingTouch(int polygonIndex);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setClickToggleSelected(boolean clickToggleSelected) {
        this.clickToggleSelected = clickToggleSelected;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void addPolygon(PointF... points) {
        polygons.add(new Polygon(points));
        invalidate();
    }

    public Polygon getPolygon(int index) {
        return polygons.get(index);
    }

    public List<Polygon> getPolygons() {
        return polygons;
    }

    public void updatePolygon(int index, Polygon polygon) {
        polygons.set(index, polygon);
        invalidate();
    }

    public void removePolygon(int index) {
        if (index >= 0 && index < polygons.size()) {
            polygons.remove(index);
            invalidate();
        }
    }

    private Path pathOf(Polygon polygon) {
        path.reset();
        PointF[] points = polygon.getPoints();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(2 * density);
        for (Polygon polygon : polygons) {
            int color = polygon.selected ? Color.rgb(0xff, 0x8c, 0x00) : Color.rgb(0x1e, 0x90, 0xff);
            Path p = pathOf(polygon);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setAlpha(0x40);
            canvas.drawPath(p, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(0xff);
            canvas.drawPath(p, paint);
            paint.setStyle(Paint.Style.FILL);
            for (PointF point : polygon.getPoints()) {
                canvas.drawCircle(point.x, point.y, 6 * density, paint);
            }
        }
    }

    private boolean contains(Polygon polygon, float x, float y) {
        Region region = new Region(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()));
        Region inside = new Region();
        inside.setPath(pathOf(polygon), region);
        return inside.contains((int) x, (int) y);
    }

    private void findTouched(float x, float y) {
        touchPolygon = -1;
        touchPoint = -1;
        float radius = 16 * density;
        for (int i = polygons.size() - 1; i >= 0 && touchPolygon < 0; i--) {
            PointF[] points = polygons.get(i).getPoints();
            for (int j = 0; j < points.length; j++) {
                if (Math.hypot(points[j].x - x, points[j].y - y) <= radius) {
                    touchPolygon = i;
                    touchPoint = j;
                    break;
                }
            }
        }
        for (int i = polygons.size() - 1; i >= 0 && touchPolygon < 0; i--) {
            if (contains(polygons.get(i), x, y)) {
                touchPolygon = i;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                findTouched(x, y);
                if (touchPolygon < 0) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(touchPolygon);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (dragEnabled) {
                    PointF[] points = polygons.get(touchPolygon).getPoints();
                    // Points are replaced, not moved, so copies taken before the drag keep the
                    // old positions.
                    if (touchPoint >= 0) {
                        points[touchPoint] = new PointF(x, y);
                    } else {
                        for (int i = 0; i < points.length; i++) {
                            points[i] = new PointF(points[i].x + x - lastX, points[i].y + y - lastY);
                        }
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onDragging(touchPolygon, touchPoint, x, y);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && clickToggleSelected && event.getAction() == MotionEvent.ACTION_UP) {
                    toggle(touchPolygon);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(touchPolygon, touchPoint, x, y);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void toggle(int index) {
        Polygon polygon = polygons.get(index);
        polygon.selected = !polygon.selected;
        if (polygon.selected && !multipleSelection) {
            for (Polygon other : polygons) {
                other.selected = other == polygon;
            }
        }
        invalidate();
        if (listener != null) {
            listener.onChanged(index, polygon.selected);
        }
    }
}
