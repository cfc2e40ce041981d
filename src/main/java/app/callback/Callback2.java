/*
 * Callback whose onFinish receives a RegeocodeQuery and whose onError receives a
 * GeocodeSearch.OnGeocodeSearchListener.
 */
package app.callback;

import geocode.GeocodeSearch;
import geocode.RegeocodeQuery;

public interface Callback2 {
    void onFinish(RegeocodeQuery query);

    void onError(GeocodeSearch.OnGeocodeSearchListener geocodeQuery);
}
