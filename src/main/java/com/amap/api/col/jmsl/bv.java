/*
 * Hosts the controller's view and, above it, the info window of one selected marker. c(f_2)
 * records the marker and flags its view for rebuilding. c() then asks b.o() to report a point for
 * the marker, and callback o hands that point to e(Point). e(Point) builds the view through m(),
 * attaches it through f() and places it by calling onLayout directly. The calls share the selected
 * marker g, the shown view e, the cached view j and the rebuild flag k; a() clears the marker and
 * hands runnable p to the controller, which detaches the shown view.
 */
package com.amap.api.col.jmsl;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.b_2;
import com.amap.api.maps.model.d_2;
import com.autonavi.amap.mapcore.FPoint;

import app.core.b0_2;
import app.core.d0_2;
import app.core.e9;
import app.core.h9;
import app.core.j0_2;
import app.core.o_2;
import app.core.q0_2;
import app.core.r0_2;
import app.core.z2_2;

import k4.f_2;

/**
 * Lays out the info window of the selected marker above the map.
 */
public final class bv extends ViewGroup implements q0_2 {
    /**
     * Adapter that supplies info-window views. It must be set through b(r0_2) first: c(f_2) stores
     * a marker only when n is non-null, and m() calls n without a null check.
     */
    r0_2 n;
    /**
     * Last view built by m(), reused while k is false.
     */
    private View j;
    private Context d;
    private bs f;
    /**
     * Background loaded once from the asset and given to any info-window view that has none.
     */
    private Drawable h;
    /**
     * Info-window view currently attached as a child, or null when none is shown.
     */
    private View e;
    /**
     * Receives the point requested in c() and forwards it to e(Point); a RemoteException is only
     * printed.
     */
    private b_2<Point> o = new b_2() {
        @Override
        public final void a(Object obj) {
            b((Point) obj);
        }

        private void b(Point point) {
            try {
                bv.this.e(point);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Marker whose info window is shown; null after a().
     */
    private f_2 g;
    private o_2 b;
    private boolean l;
    private boolean m;
    /**
     * Set when a marker is selected, so the next m() asks the adapter for a fresh view instead of
     * reusing j.
     */
    private boolean k;
    /**
     * Detaches the shown view, passes its background and h to j0_2.h, and clears e, so the next
     * f() starts with no attached window.
     */
    private Runnable p = new Runnable() {
        @Override
        public final void run() {
            try {
                if (bv.this.e != null) {
                    bv.this.e.clearFocus();
                    bv.this.removeView(bv.this.e);
                    j0_2.h(bv.this.e.getBackground());
                    j0_2.h(bv.this.h);
                    bv.this.e = null;
                    if (e9.a) {
                        b0_2.a(111, bv.class.getSimpleName(), "hideInfoWindow finish  infoView visible",
                                bv.this.e == null ? "null" : Integer.valueOf(bv.this.e.getVisibility()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private h9 c;
    private boolean i;

    /**
     * Layout params of the info window: anchor point plus offsets, placed with gravity e.
     */
    public static final class c_2 extends LayoutParams {
        public FPoint a;
        public boolean b;
        public int e;
        public int c;
        public int d;

        public c_2(int width, int height, float x, float y, int offsetX, int offsetY) {
            super(width, height);
            this.a = new FPoint();
            this.b = false;
            this.a.x = x;
            this.a.y = y;
            this.c = offsetX;
            this.d = offsetY;
            // Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, so g() centres the window
            // horizontally with its bottom edge on the anchor.
            this.e = 81;
        }
    }

    /**
     * Adds the controller's view g() as child 0, filling the group; i() lays it out at the
     * top-left, and info windows added later sit above it. Setup failures are printed and passed
     * to j0_2.l instead of being thrown.
     */
    public bv(Context context, o_2 controller, h9 projection) {
        super(context);
        this.h = null;
        this.i = true;
        this.l = true;
        this.m = true;
        try {
            this.c = projection;
            this.b = controller;
            this.d = context;
            this.f = new bs(context);
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            if (controller.g() != null) {
                addView(controller.g(), 0, layoutParams);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            j0_2.l(th);
        }
    }


    /**
     * this.c.g fills markerPoint for the marker's a(). The offsets are its coordinates truncated,
     * with 2 added to y: x=120.7, y=340.2 gives offsets (120, 342).
     */
    private void e(Point point) throws RemoteException {
        if (this.g != null) {
            FPoint markerPoint = FPoint.a();
            this.c.g(this.g.a(), markerPoint);
            int offsetX = (int) markerPoint.x;
            int offsetY = (int) (markerPoint.y + 2.0f);
            markerPoint.c();
            // Returns early when m() gives no view, leaving any shown view as it was.
            View infoWindowView = m(this.g);
            if (infoWindowView == null) {
                if (e9.a) {
                    b0_2.a(111, bv.class.getSimpleName(), "updateInfoWindow return when view is null!!");
                }
                return;
            }
            f(infoWindowView, point.x, point.y, offsetX, offsetY);
            View shownView = this.e;
            // f() returns early when the same view is already attached, so the params are
            // rewritten here to move that view to the new point and offsets.
            if (shownView != null) {
                c_2 infoWindowParams = (c_2) shownView.getLayoutParams();
                if (infoWindowParams != null) {
                    infoWindowParams.a = FPoint.b((float) point.x, (float) point.y);
                    infoWindowParams.c = offsetX;
                    infoWindowParams.d = offsetY;
                }
                // Calls onLayout directly so the new anchor takes effect at once, without waiting
                // for a layout pass.
                onLayout(false, 0, 0, 0, 0);
                if (n.l()) {
                    n.j(g.d(), g.c());
                }
                // Visibility 8 is View.GONE, which c() sets when no marker is selected; the view
                // is made VISIBLE (0) again here.
                if (this.e.getVisibility() == 8) {
                    this.e.setVisibility(0);
                }
                if (e9.a) {
                    b0_2.a(111, bv.class.getSimpleName(), "updateInfoWindow finish  infoView visible",
                            this.e == null ? "null" : this.e.getVisibility() + " parent " + this.e.getParent());
                }
            }
        }
    }


    /**
     * Returns at once when view is already the shown one. Otherwise it detaches the old view and
     * attaches the new one with c_2 params anchored at (x, y). The view keeps its own width and
     * height, or WRAP_CONTENT (-2) in both directions when it has no params.
     */
    private void f(View view, int x, int y, int offsetX, int offsetY) {
        if (view == null) {
            if (e9.a) {
                b0_2.a(111, bv.class.getSimpleName(), "addInfoWindowView return when view is null!!");
            }
            return;
        }
        Object simpleName;
        Object[] objArr;
        View current = this.e;
        if (current != null) {
            if (view == current) {
                if (e9.a) {
                    simpleName = bv.class.getSimpleName();
                    objArr = new Object[9];
                    objArr[0] = simpleName;
                    objArr[1] = "addInfoWindowView return when view do not changed. markerid:";
                    objArr[2] = this.g.a();
                    objArr[3] = "offsetX:";
                    objArr[4] = Integer.valueOf(offsetX);
                    objArr[5] = "offsetY";
                    objArr[6] = Integer.valueOf(offsetY);
                    objArr[7] = "infoView visible";
                    simpleName = this.e != null ? Integer.valueOf(this.e.getVisibility()) : "null";
                    objArr[8] = simpleName;
                    b0_2.a(111, objArr);
                }
                return;
            }
            this.e.clearFocus();
            removeView(this.e);
        }
        this.e = view;
        LayoutParams layoutParams = this.e.getLayoutParams();
        this.e.setDrawingCacheEnabled(true);
        this.e.setDrawingCacheQuality(0);
        int width;
        int height;
        if (layoutParams != null) {
            width = layoutParams.width;
            height = layoutParams.height;
        } else {
            width = -2;
            height = -2;
        }
        LayoutParams infoWindowParams = new c_2(width, height, (float) x, (float) y, offsetX, offsetY);
        // Adding with c_2 params lets onLayout recognise this child and place it through j().
        addView(this.e, infoWindowParams);
        if (e9.a) {
            simpleName = bv.class.getSimpleName();
            objArr = new Object[10];
            objArr[0] = simpleName;
            objArr[1] = "redrawInfoWindow create defaultInfoView markerid:";
            objArr[2] = this.g.a();
            objArr[3] = "offsetX:";
            objArr[4] = Integer.valueOf(offsetX);
            objArr[5] = "offsetY";
            objArr[6] = Integer.valueOf(offsetY);
            objArr[7] = "infoView visible";
            simpleName = this.e != null ? Integer.valueOf(this.e.getVisibility()) : "null";
            objArr[8] = simpleName;
            objArr[9] = "";
            b0_2.a(111, objArr);
        }
    }

    // Places the view at (left, top), shifted by the horizontal and vertical gravity bits.
    private static void g(View view, int width, int height, int left, int top, int gravity) {
        // Masks 7 and 112 are Gravity's horizontal and vertical masks. With gravity 81, width 200,
        // height 100, left 500 and top 400: horizontal 1 gives layoutLeft 400, vertical 80 gives
        // layoutTop 300, so the view spans (400, 300) to (600, 400).
        int horizontal = gravity & 7;
        int vertical = gravity & 112;
        int layoutLeft = (horizontal == 5 ? left - width : horizontal == 1 ? left - (width / 2) : left) + 0;
        int layoutTop = (vertical != 80 ? vertical == 17 ? (top - (height / 2)) + 0 : vertical == 16 ? ((top / 2) - (height / 2)) + 0 : top + 0 : (top - height) + 0) - 0;
        view.layout(layoutLeft, layoutTop, layoutLeft + width, layoutTop + height);
    }

    /**
     * Writes a child's pixel size into size. WRAP_CONTENT (-2) takes the child's measured size,
     * MATCH_PARENT (-1) takes this group's measured size, and any other value is used as given;
     * width 300 with height -2 gives {300, measured height}.
     */
    private void h(View view, int width, int height, int[] size) {
        if (view instanceof ListView) {
            View parent = (View) view.getParent();
            if (parent != null) {
                size[0] = parent.getWidth();
                size[1] = parent.getHeight();
            }
        }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the child reports its natural size
        // before the WRAP_CONTENT case reads it.
        if (width <= 0 || height <= 0) {
            view.measure(0, 0);
        }
        if (width == -2) {
            size[0] = view.getMeasuredWidth();
        } else if (width == -1) {
            size[0] = getMeasuredWidth();
        } else {
            size[0] = width;
        }
        if (height == -2) {
            size[1] = view.getMeasuredHeight();
        } else if (height == -1) {
            size[1] = getMeasuredHeight();
        } else {
            size[1] = height;
        }
    }

    /**
     * Lays out a child without c_2 params, such as the controller's view, at the top-left corner;
     * gravity 51 is TOP | LEFT.
     */
    private void i(View view, LayoutParams layoutParams) {
        int[] size = new int[2];
        h(view, layoutParams.width, layoutParams.height, size);
        g(view, size[0], size[1], 0, 0, 51);
    }

    /**
     * Places an info-window child at its anchor plus offsets, using the params' gravity; nothing
     * is laid out when the anchor is null.
     */
    private void j(View view, c_2 infoWindowParams) {
        int[] size = new int[2];
        h(view, infoWindowParams.width, infoWindowParams.height, size);
        FPoint anchor = infoWindowParams.a;
        if (anchor != null) {
            g(view, size[0], size[1], (int) (((float) infoWindowParams.c) + anchor.x), (int) (((float) infoWindowParams.d) + anchor.y), infoWindowParams.e);
        }
    }

    @Override
    public final void b(r0_2 adapter) {
        this.n = adapter;
    }

    public final View o() {
        return this;
    }

    /**
     * The marker is taken unless the adapter reports l() while the marker's d() and c() are both
     * null, and the marker must also report e(). Selecting a marker with a different a() first
     * hides the previous window. k is then set so m() rebuilds the view, and any Throwable is
     * ignored.
     */
    @Override
    public final void c(f_2 marker) {
        if (marker != null) {
            try {
                if (this.n == null || !this.n.l() || marker.d() != null || marker.c() != null) {
                    if (!marker.e()) {
                        return;
                    }
                    if (this.g != null && !this.g.a().equals(marker.a())) {
                        a();
                        if (e9.a) {
                            b0_2.a(111, bv.class.getSimpleName(), "showInfoWindow show other marker's InfoWindow, hide the last one");
                        }
                    }
                    if (this.n != null) {
                        this.g = marker;
                        this.k = true;
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            View childAt;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                childAt = getChildAt(index);
                if (childAt != null) {
                    if (childAt.getLayoutParams() instanceof c_2) {
                        j(childAt, (c_2) childAt.getLayoutParams());
                    } else {
                        i(childAt, childAt.getLayoutParams());
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final boolean b() {
        return this.g != null && this.g.e();
    }

    @Override
    public final boolean a(MotionEvent motionEvent) {
        if (this.e == null || this.g == null) {
            return false;
        }
        return j0_2.o(new Rect(this.e.getLeft(), this.e.getTop(), this.e.getRight(), this.e.getBottom()), (int) motionEvent.getX(), (int) motionEvent.getY());
    }




    /**
     * With a selected marker and i set, which the constructor does, it asks b.o() to deliver a
     * point for the marker's b() to callback o, which runs e(Point). With no marker, a VISIBLE (0)
     * view is set to GONE (8) instead of being removed.
     */
    @Override
    public final void c() {
        try {
            if (this.g != null) {
                this.g.a();
                if (this.i) {
                    if (((d_2) this.g).l()) {
                        this.b.o().b(this.g.b(), this.o);
                    } else {
                        this.b.o().b(this.g.b(), this.o);
                    }
                }
            } else if (this.e != null && this.e.getVisibility() == 0) {
                this.e.setVisibility(8);
            }
        } catch (Throwable th) {
            z2_2.o(th, "MapOverlayViewGroup", "redrawInfoWindow");
            th.printStackTrace();
        }
    }

    // Hides the info window; the shown view is removed by p.
    @Override
    public final void a() {
        // g is cleared here whenever p runs, so b() returns false afterwards and c() no longer
        // redraws.
        this.b.a(this.p);
        this.g = null;
    }

    /**
     * Returns null when marker is not a d_2. A fresh view is requested only when k is set: first
     * from n.d, then from n.n if that gives null, and the result is cached in j. A view that is
     * still null is requested from n.d once more, but only when n.l() holds.
     */
    private View m(f_2 marker) {
        if (!(marker instanceof d_2)) {
            return null;
        }
        d_2 selected = (d_2) marker;
        View view = null;
        try {
            // Loaded on first use; a failure is reported and leaves h null, so views get no
            // default background.
            if (this.h == null) {
                this.h = d0_2.c(this.d, "infowindow_bg.9.png");
            }
        } catch (Throwable th) {
            z2_2.o(th, "MapOverlayViewGroup", "showInfoWindow decodeDrawableFromAsset");
            th.printStackTrace();
        }
        try {
            if (this.k) {
                View created = this.n.d(selected);
                if (created == null) {
                    created = this.n.n(selected);
                }
                this.j = created;
                view = this.j;
                this.k = false;
            } else {
                view = this.j;
            }
            if (view == null) {
                if (!this.n.l()) {
                    return null;
                }
                view = this.n.d(selected);
            }
            if (view != null && view.getBackground() == null) {
                view.setBackground(this.h);
            }
            return view;
        } catch (Throwable th2) {
            z2_2.o(th2, "MapOverlayViewGroup", "getInfoWindow or getInfoContents");
            th2.printStackTrace();
            return view;
        }
    }
}
