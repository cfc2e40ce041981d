/*
 * Pairs a reverse-geocode query with the address found for it, and only the address is exposed
 * through a getter.
 */
package geocode;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class RegeocodeResult {
    private RegeocodeAddress address;
    private RegeocodeQuery query;

    public RegeocodeResult(RegeocodeQuery regeocodeQuery, RegeocodeAddress regeocodeAddress) {
        this.query = regeocodeQuery;
        this.address = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return this.address;
    }
}
