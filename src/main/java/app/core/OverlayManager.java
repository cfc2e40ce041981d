/*
 * Keeps a registry of map overlays by string id, mirrors each add and removal into an
 * OverlayStore, and asks the renderer to refresh when a change touches position or icon.
 * addOverlay, the removal methods and getOverlay hold the instance monitor, while id generation
 * uses its own lock so that making ids does not wait on overlay changes. The renderer is supplied
 * later through setDrawer and may be absent. Refreshes are posted through the MapCallback as
 * refreshTask, which checks the renderer again when it runs. Marker options whose changes name
 * position or title are also recorded in MarkerTracker.
 */
package app.core;

import android.os.RemoteException;
import android.view.MotionEvent;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.d_2;
import com.autonavi.amap.mapcore.FPoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.model.Overlay;
import app.model.OverlayOptions;

public final class OverlayManager {
    private final OverlayStore store;
    private final MapCallback poster;
    private final WebResourceCache iconLoader;
    private OverlayRenderer drawer;

    private int idCounter = 0;
    /**
     * Guarded by this instance's monitor in the synchronized methods; a value is null when
     * addOverlay was given a null overlay.
     */
    private HashMap<String, Overlay> overlays = new HashMap<>();
    private final Object idLock = new Object();

    public OverlayManager(MapCallback poster, OverlayStore store, WebResourceCache iconLoader) {
        this.store = store;
        this.poster = poster;
        this.iconLoader = iconLoader;
    }

    /**
     * Options without their own icon value fall back to a named default marker icon; otherwise the
     * options' icon is loaded through the cache.
     */
    public final void applyIcon(MarkerOptions markerOptions) {
        if (markerOptions.l() == null) {
            this.iconLoader.loadNamedIcon("localhost_amap_bimap:default_marker");
        } else {
            this.iconLoader.loadIcon(markerOptions.l());
        }
    }

    private void applyOptions(OverlayOptions overlayOptions) {
        if (overlayOptions instanceof MarkerOptions) {
            applyIcon((MarkerOptions) overlayOptions);
        }
    }

    private static void notifyMarkerChanged(OverlayOptions overlayOptions, String changes) {
        if (overlayOptions instanceof MarkerOptions) {
            // changes is searched by substring, so only updates naming position or title reach the
            // tracker.
            if (changes == null || (!changes.contains("position") && !changes.contains("title"))) {
                return;
            }
            MarkerTracker.getInstance().record(((MarkerOptions) overlayOptions).o(), ((MarkerOptions) overlayOptions).q(), ((MarkerOptions) overlayOptions).p());
        }
    }

    // True when no filter entry contains the id.
    private static boolean passesFilter(String[] filters, String id) {
        if (filters == null) {
            return true;
        }
        for (String filter : filters) {
            if (filter != null && filter.contains(id)) {
                return false;
            }
        }
        return true;
    }

    private void refreshOnChange(String changes) {
        if (changes != null && (changes.contains("position") || changes.contains("icon"))) {
            scheduleRefresh();
        }
    }

    /**
     * The counter starts at 0 and is shared by all prefixes, so nextId("m") then nextId("p")
     * returns m1 then p2; the lock keeps ids distinct across threads.
     */
    public final String nextId(String prefix) {
        String id;
        synchronized (this.idLock) {
            this.idCounter++;
            id = prefix + this.idCounter;
        }
        return id;
    }

    /**
     * setDrawer must have been called first, because unlike redraw this does not check for a null
     * renderer.
     */
    public final Overlay hitTest(MotionEvent motionEvent) {
        return this.drawer.findOverlay(motionEvent);
    }


    public final void redraw() {
        OverlayRenderer overlayRenderer = this.drawer;
        if (overlayRenderer != null) {
            overlayRenderer.update();
        }
    }


    public final void setDrawer(OverlayRenderer overlayRenderer) {
        this.drawer = overlayRenderer;
    }

    public final void setOverlayPosition(String id, FPoint fPoint) {
        Overlay overlay = getOverlay(id);
        if (!(overlay instanceof d_2)) {
            return;
        }
        ((d_2) overlay).k(fPoint);
    }

    /**
     * Loads icons and passes the changed fields to the store but leaves the overlay map untouched,
     * and it does not take the instance lock.
     */
    public final void addOptions(String id, OverlayOptions overlayOptions) {
        if (id == null || overlayOptions == null) {
            return;
        }
        applyOptions(overlayOptions);
        String changes = overlayOptions.getChangedFields();
        if (overlayOptions instanceof MarkerOptions) {
            refreshOnChange(changes);
        }
        this.store.update(id, changes);
    }

    /**
     * Unlike addOptions this loads no icon but records position or title changes in the tracker;
     * the store is told before the overlay enters the map.
     */
    public final synchronized void addOverlay(String id, Overlay overlay, OverlayOptions overlayOptions) {
        if (id == null || overlayOptions == null) {
            return;
        }
        String changes = overlayOptions.getChangedFields();
        notifyMarkerChanged(overlayOptions, changes);
        if (overlayOptions instanceof MarkerOptions) {
            refreshOnChange(changes);
        }
        this.store.add(id, changes);
        this.overlays.put(id, overlay);
    }

    /**
     * An overlay is removed when no filter string contains its id, so a null array clears
     * everything. Example: filters {"m1,m2"} keep m1 and m2 and remove m3.
     */
    public final synchronized void removeOverlays(String[] filters) {
        for (String id : this.overlays.keySet()) {
            if (passesFilter(filters, id)) {
                this.store.remove(id);
            }
        }
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // map.
        Iterator<Map.Entry<String, Overlay>> it = this.overlays.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Overlay> next = it.next();
            if (passesFilter(filters, next.getKey())) {
                it.remove();
            }
        }
        redraw();
    }

    /**
     * Unlike removeOverlays, this does not redraw.
     */
    public final synchronized void removeOverlay(String id) {
        if (id == null) {
            return;
        }

        this.store.remove(id);
        this.overlays.remove(id);
    }

    public final synchronized Overlay getOverlay(String id) {
        return this.overlays.get(id);
    }


    /**
     * Posts only when a renderer exists and is initialized; otherwise the refresh is dropped
     * rather than queued.
     */
    public final void scheduleRefresh() {
        OverlayRenderer d = this.drawer;
        if (d != null && d.isInitialized()) {
            this.poster.post(this.refreshTask);
        }
    }

    /**
     * The renderer is read again when the task runs, since setDrawer may have replaced it after
     * posting. Exceptions from refresh are printed rather than propagated to the poster's thread.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            try {
                if (OverlayManager.this.drawer != null && OverlayManager.this.drawer.isInitialized()) {
                    OverlayManager.this.drawer.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final MapCallback getPoster() {
        return this.poster;
    }


    /**
     * Only d_2 overlays are drawn, so other types and unknown ids are ignored; a RemoteException
     * from the renderer is printed.
     */
    public final void renderOverlay(String id) {
        Overlay o = this.overlays.get(id);
        if (!(o instanceof d_2)) {
            return;
        }

        d_2 marker = (d_2) o;
        OverlayRenderer d = this.drawer;
        try {
            if (d != null) {
                d.draw(marker);
            }
        } catch (RemoteException re) {
            re.printStackTrace();
        }
    }
}
