package standin.map;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.backend.Places;

/**
 * Stands in for AMap's geocoding server, which no machine here reaches: a reverse lookup names
 * the point from the back end's table of places (country, province, city), in the phone's
 * language, and answers on the main thread as AMap does; a point no place of the table is near
 * gets an address with nothing in it.
 */
@Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
public class ShadowGeocodeSearch {
    /** AMap's code for a search that was answered. */
    private static final int ANSWERED = 1000;
    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener l) {
        listener = l;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        String[] place = Places.at(query.getPoint().getLatitude(), query.getPoint().getLongitude(),
                Locale.getDefault().getLanguage().equals("zh"));
        RegeocodeAddress address = new RegeocodeAddress();
        if (place != null) {
            address.setCountryCode(place[0]);
            address.setCountry(place[1]);
            address.setProvince(place[2]);
            address.setCity(place[3]);
            address.setFormatAddress(place[3] + ", " + place[2] + ", " + place[1]);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, address), ANSWERED));
    }
}
