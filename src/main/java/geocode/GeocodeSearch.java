/*
 * Wraps a Callback2 built by GeocodeSearchImpl and forwards a reverse-geocode query and a result
 * listener to it. The query goes through onFinish and the listener through onError, and both calls
 * do nothing when construction failed.
 */
package geocode;

import android.content.Context;

import app.callback.Callback2;
import app.core.GeocodeSearchImpl;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;

public final class GeocodeSearch {
    private Callback2 callback;

    /**
     * Any failure other than AMapException is printed and swallowed, which leaves
     * callback null, so every later call on this object does nothing.
     */
    public GeocodeSearch(Context context) throws AMapException {
        if(callback == null){
            try {
                callback = new GeocodeSearchImpl(context);
            }catch (Exception e){
                e.printStackTrace();
                // The stack trace is printed for every failure, and only AMapException is then
                // rethrown to the caller.
                if(e instanceof AMapException){
                    throw (AMapException)e;
                }
            }
        }
    }

    public final void getFromLocation(RegeocodeQuery regeocodeQuery) {
        if(callback != null) {
            callback.onFinish(regeocodeQuery);
        }
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener onGeocodeSearchListener) {
        if(callback != null) {
            callback.onError(onGeocodeSearchListener);
        }
    }

    /**
     * Receives forward and reverse lookup results, each with an int code.
     */
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult geocodeResult, int i);

        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i);
    }
}
