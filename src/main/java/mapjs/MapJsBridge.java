/*
 * Receives map events from JavaScript in a WebView and relays them to native listeners. JavaScript
 * calls either a named method or nativeCall, which dispatches by a method-name string. A handler
 * that takes an id first looks up the overlay through mapManager. Handlers then fetch a listener
 * list from the shared ListenerRegistry, keyed by the hashCode of the listener interface's class.
 * They post a Runnable through mapManager.getPoster(), which calls every listener while holding
 * the list's lock. Handlers return early when the overlay or the list is missing.
 */
package mapjs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.amap.api.maps.i_2;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import app.core.OverlayStore;
import app.core.DebugFlags;
import app.core.MapStateListener;
import app.core.StatsReporter;
import app.core.OverlayManager;
import app.core.PerfTimer;

import java.util.List;

import k4.Overlay;
import k4.PolylineOverlay;

@SuppressLint("JavascriptInterface")
public class MapJsBridge implements i_2{
			
	/**
	 * A null list from the registry means nothing was ever added under that key, and posting is
	 * skipped. A list emptied by removals still posts a Runnable that loops zero times.
	 */
	private final ListenerRegistry registry;
	private final OverlayManager mapManager;
	private final MapStateListener mapStateListener;
	private final Context context;
	private final OverlayStore jsWorker;

	public MapJsBridge(Context context,ListenerRegistry registry,OverlayManager mapManager,MapStateListener mapStateListener,OverlayStore jsWorker) {	
		this.registry = registry;
		this.mapManager = mapManager;
		this.mapStateListener = mapStateListener;
		this.context = context;
		this.jsWorker = jsWorker;
	}
	/**
	 * 改变点的位置
	 * @param k4
	 * @param lat
	 * @param lng
	 */
	private void setMarkerPosition(com.amap.api.maps.model.d_2 k4,double lat ,double lng) {
		try {
			// Any exception from k4.r is printed and swallowed, so a failed move does not stop the
			// drag handler that called this.
			k4.r(new LatLng(lat, lng));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void removeMarker(com.amap.api.maps.model.d_2 k4) {
		// k4.u() is outside the try, so an exception from it reaches the caller. Only the
		// following camera move, built from k4.b(), is guarded.
		k4.u();
		try {
			mapManager.getPoster().moveCamera(com.amap.api.maps.f_2.b(k4.b()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void initWorker() {
		// Notifies the OverlayStore first; the timing line is logged only when DebugFlags.enabled
		// is set.
		jsWorker.onWorkerInit();
		if (DebugFlags.enabled) {
			PerfTimer.log("JAVA-JS代码加载完成");
		}
	}
	@Override
	@JavascriptInterface
	public void log(String msg) {
		if (DebugFlags.enabled) {
			// Only the text before the first colon is logged, trimmed, so "tiles : 120ms" logs
			// "tiles". A message with no colon is logged whole.
			PerfTimer.log(msg.contains(":")?msg.split(":")[0].trim():msg);
		}
	}

	@JavascriptInterface
	public void nativeCall(String methodName,Object[] parms) {
		// Names match exactly and case-sensitively. Arguments arrive boxed and are cast to the
		// handler's parameter types. A null parms skips the call. An unknown name goes to log, so
		// it appears only with DebugFlags.enabled.
		if (methodName == null) return;
		if ("log".equals(methodName)){
			if (parms != null) {
				log(parms[0].toString());
			}
		} else
		
		if ("onMapRenderComplete".equals(methodName)){
			onMapRenderComplete();
		} else
		if ("initWorker".equals(methodName)){
			initWorker();
		} else
		if ("onMapLoadComplete".equals(methodName)){
			onMapLoadComplete();
		} else
		if ("onMapClick".equals(methodName)){
			if (parms != null) {
				onMapClick((double)parms[0],(double)parms[1]);
			}
		} else
		if ("onPolylineClick".equals(methodName)){
			if (parms != null) {
				onPolylineClick((String)parms[0]);
			}
		} else
		if ("onMarkerClick".equals(methodName)){
			if (parms != null) {
				onMarkerClick((String)parms[0]);
			}
		} else
		if ("onMarkerDragstart".equals(methodName)){
			if (parms != null) {
				onMarkerDragstart((String)parms[0],(double)parms[1],(double)parms[2]);
			}
		} else
		if ("onMarkerDragging".equals(methodName)){
			if (parms != null) {
				onMarkerDragging((String)parms[0],(double)parms[1],(double)parms[2]);
			}
		} else
		if ("onMarkerDragend".equals(methodName)){
			if (parms != null) {
				onMarkerDragend((String)parms[0],(double)parms[1],(double)parms[2]);
			}
		} else
		if ("onMapChange".equals(methodName)){
			if (parms != null) {
				// Order is latitude and longitude as doubles, then zoom, bearing and tilt as
				// floats.
				onMapChange((double)parms[0],(double)parms[1],(float)parms[2],(float)parms[3],(float)parms[4]);
			}
		} else
		if ("onMapChangeFinish".equals(methodName)){
			if (parms != null) {
				onMapChangeFinish((double)parms[0],(double)parms[1],(float)parms[2],(float)parms[3],(float)parms[4]);
			}
		} else
		if ("onMapBoundsChange".equals(methodName)){
			if (parms != null) {
				// South-west latitude and longitude come first, then north-east; the target method
				// has an empty body.
				onMapBoundsChange((double)parms[0],(double)parms[1],(double)parms[2],(double)parms[3]);
			}
		} else {
			log(methodName+" not found!!! ");
		}
	}

	@Override
	@JavascriptInterface
	public void onMapBoundsChange(double SWLatitude, double SWLongitude, double NELatitude, double NELongitude) {
		
	}
	@Override
	@JavascriptInterface
	public void onMapChange(double latitude, double longitude, float zoom, float bearing, float tilt) {
		
			// Copies the arguments into finals that the posted Runnable captures.
			final double lat = latitude;
			final double lng = longitude;
			final float z = zoom;
			final float b = bearing;
			final float t = tilt;
			// mapStateListener is told synchronously on the calling thread, whether or not any
			// camera listener is registered.
			if (mapStateListener != null) {
				mapStateListener.onMapStateChanged(latitude, longitude, zoom, bearing, tilt);	
			}
			
			final List<com.amap.api.maps.a_2.c_2> listeners = (List<com.amap.api.maps.a_2.c_2>) registry.getListeners(com.amap.api.maps.a_2.c_2.class.hashCode());
			if (listeners == null) {
				return;
			}
			mapManager.getPoster().post(new Runnable() {
				public void run() {
					try {
						// A new CameraPosition is built inside each posted Runnable from the
						// copied values, and every listener in the loop receives that same
						// instance.
						CameraPosition ca = CameraPosition.a().c(new LatLng(lat, lng)).e(z).a(b).d(t).b();
						// Holding the list's own lock keeps addListener and removeListener, which
						// lock the same synchronized list, from changing it mid-loop. The try
						// wraps the whole loop, so one throwing listener stops the ones after it
						// for this event.
						synchronized (listeners) {
							for (int i = 0; i < listeners.size(); i++) {
								listeners.get(i).onCameraChange(ca);
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
						PerfTimer.logError(e);
					}
				}
			});
			
	
		
	}
	@Override
	@JavascriptInterface
	public void onMapChangeFinish(double latitude, double longitude, float zoom, float bearing, float tilt) {
	
			final double lat = latitude;
			final double lng = longitude;
			final float z = zoom;
			final float b = bearing;
			final float t = tilt;
			// Unlike onMapChange, this does not notify mapStateListener.
			final List<com.amap.api.maps.a_2.c_2> listeners = (List<com.amap.api.maps.a_2.c_2>) registry.getListeners(com.amap.api.maps.a_2.c_2.class.hashCode());
			if (listeners == null) {
				return;
			}
			mapManager.getPoster().post(new Runnable() {
				public void run() {
					try {
						CameraPosition ca = CameraPosition.a().c(new LatLng(lat, lng)).e(z).a(b).d(t).b();
						synchronized (listeners) {
							for (int i = 0; i < listeners.size(); i++) {
								listeners.get(i).onCameraChangeFinish(ca);
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
						PerfTimer.logError(e);
					}
				}
			});
			
	
	}
	@Override
	@JavascriptInterface
	public void onMapClick(double lat, double lng) {
		final double latitude = lat;
		final double longitude = lng;
		final List<com.amap.api.maps.a_2.e_2> listeners = (List<com.amap.api.maps.a_2.e_2>) registry.getListeners(com.amap.api.maps.a_2.e_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							// Each listener gets its own new LatLng.
							listeners.get(i).a(new LatLng(latitude, longitude));
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
		
	}
	@Override
	@JavascriptInterface
	public void onMapLoadComplete() {
        // Launch time is reported before the listener check, so it is sent even when no listener
        // is registered.
        StatsReporter.reportLaunchTime(context, PerfTimer.elapsed("amap_3dmap_launchtime"));
		final List<com.amap.api.maps.a_2.g_2> listeners = (List<com.amap.api.maps.a_2.g_2>) registry.getListeners(com.amap.api.maps.a_2.g_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							// onMapReady is passed null, not a map object.
							listeners.get(i).onMapReady(null);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
		
	}
	@Override
	@JavascriptInterface
	public void onMapRenderComplete() {
        // Render time is reported on every call; only the log line depends on DebugFlags.enabled.
        StatsReporter.reportRenderTime(context, PerfTimer.elapsed("amap_3dmap_rendertime"));
        if (DebugFlags.enabled) {
			PerfTimer.log("JAVA-JS首屏渲染完成");
		}
	}
	@Override
	@JavascriptInterface
	public void onMarkerClick(String id) {
		// 获取点
		final Overlay k4 = mapManager.getOverlay(id);
		if (k4 == null) {
			return;
		}
		final List<com.amap.api.maps.a_2.i_2> listeners = registry.getListeners(com.amap.api.maps.a_2.i_2.class.hashCode());

		// With no listener list, the marker goes straight to removeMarker on the calling thread,
		// without posting.
		if (listeners == null) {
			removeMarker((com.amap.api.maps.model.d_2) k4);
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						boolean removed = false;
						for (int i = 0; i < listeners.size(); i++) {
							// The |= operator does not short-circuit, so every listener runs even
							// after one returns true. Any true result skips the removeMarker call
							// below.
							removed |= listeners.get(i).a((com.amap.api.maps.model.d_2)k4);
						}
						if (removed == true) {
							return;  // 停止消息传递
						}
					}
					// Reached only when every listener returned false or the list was empty.
					removeMarker((com.amap.api.maps.model.d_2) k4);
				} catch (Throwable _t) {
					_t.printStackTrace();
					PerfTimer.logError(_t);
				}
			}
		});

	}
	@Override
	@JavascriptInterface
	public void onMarkerDragend(String id,double lat, double lng) {
		// 获取点
		final Overlay k4 = mapManager.getOverlay(id);
		if (k4 == null) {
			return;
		}
		// 开始结束时要同时设置一次位置
		setMarkerPosition((com.amap.api.maps.model.d_2) k4,lat,lng);
		final List<com.amap.api.maps.a_2.j_2> listeners = (List<com.amap.api.maps.a_2.j_2>) registry.getListeners(com.amap.api.maps.a_2.j_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							// Drag end calls b on these listeners. Dragging calls a, and drag
							// start calls c, on the same listener type.
							listeners.get(i).b((com.amap.api.maps.model.d_2) k4);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
	}
	@Override
	@JavascriptInterface
	public void onMarkerDragging(String id,double lat, double lng) {
		// 获取点
		final Overlay k4 = mapManager.getOverlay(id);
		if (k4 == null) {
			return;
		}
		// 开始结束时要同时设置一次位置
		setMarkerPosition((com.amap.api.maps.model.d_2) k4,lat,lng);
		final List<com.amap.api.maps.a_2.j_2> listeners = (List<com.amap.api.maps.a_2.j_2>) registry.getListeners(com.amap.api.maps.a_2.j_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).a((com.amap.api.maps.model.d_2) k4);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
	}
	@Override
	@JavascriptInterface
	public void onMarkerDragstart(String id,double lat, double lng) {
		// 获取点
		final Overlay k4 = mapManager.getOverlay(id);
		if (k4 == null) {
			return;
		}
		// 开始结束时要同时设置一次位置
		setMarkerPosition((com.amap.api.maps.model.d_2) k4,lat,lng);
		final List<com.amap.api.maps.a_2.j_2> listeners = (List<com.amap.api.maps.a_2.j_2>) registry.getListeners(com.amap.api.maps.a_2.j_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).c((com.amap.api.maps.model.d_2) k4);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
		
	}
	@Override
	@JavascriptInterface
	public void onPolylineClick(String id) {
		// 获取点
		final Overlay k4 = mapManager.getOverlay(id);
		if (k4 == null) {
			return;
		}
		// Polyline clicks use their own listener key, and the overlay is cast to PolylineOverlay
		// rather than d_2.
		final List<com.amap.api.maps.a_2.k_2> listeners = (List<com.amap.api.maps.a_2.k_2>) registry.getListeners(com.amap.api.maps.a_2.k_2.class.hashCode());
		if (listeners == null) {
			return;
		}
		mapManager.getPoster().post(new Runnable() {
			public void run() {
				try {
					synchronized (listeners) {
						for (int i = 0; i < listeners.size(); i++) {
							listeners.get(i).a((PolylineOverlay) k4);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					PerfTimer.logError(e);
				}
			}
		});
	}
	
	
}
