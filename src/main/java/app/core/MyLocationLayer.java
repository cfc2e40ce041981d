/*
 * Shows the device position on a map through a replaceable location source and a lazily built
 * overlay. setLocationSource deactivates any previous source before storing the new one.
 * setMyLocationEnabled activates the stored source with the shared listener and makes the overlay,
 * or removes the overlay and deactivates the source. setMyLocationStyle builds the overlay on
 * demand so a style can be set before enabling. Each public method catches any Throwable and logs
 * it instead of throwing.
 */
package app.core;

import com.amap.api.maps.model.MyLocationStyle;
import mapjs.ListenerRegistry;

public final class MyLocationLayer {
    private final MapCallback map;
    private final ListenerRegistry callback;
    private boolean enabled = false;
    private String[] slots = new String[]{null, null};

    /**
     * The listener is made once here, so every activate call hands the source the same instance.
     */
    public MyLocationLayer(MapCallback map, ListenerRegistry callback) {
        this.map = map;
        this.callback = callback;
        this.listener = new SourceListener();
    }

    private com.amap.api.maps.LocationSource locationSource;
    private SourceListener listener;
    final class SourceListener implements com.amap.api.maps.LocationSource.OnLocationChangedListener {


    }


    /**
     * The new source is not activated here; it stays inactive until setMyLocationEnabled(true)
     * runs.
     */
    public final void setLocationSource(com.amap.api.maps.LocationSource source) {
        try {
            if (this.locationSource != null) {
                this.locationSource.deactivate();
            }
            this.locationSource = source;
        } catch (Throwable e) {
            app.core.ErrorReporter.report(e, "MyLocationLayer", "setLocationSource");
            e.printStackTrace();
            app.core.PerfTimer.logError(e);
        }
    }

    private MyLocationOverlay overlay;

    public final void setMyLocationStyle(MyLocationStyle style) {
        try {
            if (overlay == null) {
                overlay = new MyLocationOverlay(map, MapGlobals.shared);
            }
            if (overlay != null) {
                overlay.setStyle(style);
            }
        } catch (Throwable e) {
            app.core.PerfTimer.logError(e);
        }
    }

    /**
     * With no source set, only the flag changes. On disable, the overlay is removed before the
     * source is deactivated.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        try {
            if (this.locationSource != null) {
                if (enabled) {
                    this.locationSource.activate(this.listener);
                    if (overlay == null) {
                        overlay = new MyLocationOverlay(map, MapGlobals.shared);
                    }
                } else {
                    if (overlay != null) {
                        overlay.remove();
                        // Clearing the field makes the next enable or style call build a fresh
                        // overlay.
                        overlay = null;
                    }
                    this.locationSource.deactivate();
                }
            }

            this.enabled = enabled;
        } catch (Throwable e) {
            app.core.ErrorReporter.report(e, "MyLocationLayer", "setMyLocationEnabled");
            e.printStackTrace();
            app.core.PerfTimer.logError(e);
        }
    }
}
