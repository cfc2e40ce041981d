/*
 * Describes one reverse-geocode request: a point, a search radius and a coordinate type limited to
 * two accepted values, with fixed defaults for POI type, sort order and extensions. equals and
 * hashCode let two queries be compared by value.
 */
package geocode;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private float radius;
    private LatLonPoint point;
    private String coordType = "autonavi";
    private String poiType = "";
    private String sortType = "distance";
    private String extensions = "base";

    public RegeocodeQuery(LatLonPoint latLonPoint, float f, String str) {
        this.point = latLonPoint;
        this.radius = f;
        // A coordinate type other than "autonavi" or "gps", or null, is ignored, so new
        // RegeocodeQuery(p, 500f, "wgs") keeps "autonavi".
        setCoordType(str);
    }

    public String getExtensions() {
        return this.extensions;
    }

    public String getCoordType() {
        return this.coordType;
    }

    public String getSortType() {
        return this.sortType;
    }

    public String getPoiType() {
        return this.poiType;
    }

    public LatLonPoint getPoint() {
        return this.point;
    }

    public float getRadius() {
        return this.radius;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RegeocodeQuery regeocodeQuery = (RegeocodeQuery) obj;
        if (this.coordType == null) {
            if (regeocodeQuery.coordType != null) {
                return false;
            }
        } else if (!this.coordType.equals(regeocodeQuery.coordType)) {
            return false;
        }
        if (this.point == null) {
            if (regeocodeQuery.point != null) {
                return false;
            }
        } else if (!this.point.equals(regeocodeQuery.point)) {
            return false;
        }
        // Radii are compared by their bit patterns, so 0.0f and -0.0f count as different while NaN
        // equals NaN.
        if (Float.floatToIntBits(this.radius) != Float.floatToIntBits(regeocodeQuery.radius)) {
            return false;
        }
        // sortType has no setter and starts as "distance", so this call never sees null. poiType
        // takes no part in equality.
        if (!this.sortType.equals(regeocodeQuery.sortType)) {
            return false;
        }
        if (this.extensions == null) {
            if (regeocodeQuery.extensions != null) {
                return false;
            }
        } else if (!this.extensions.equals(regeocodeQuery.extensions)) {
            return false;
        }
        return z;
    }

    public void setCoordType(String str) {
        if (str != null && (str.equals("autonavi") || str.equals("gps"))) {
            this.coordType = str;
        }
    }

    public int hashCode() {
        int i = 0;
        // Only coordType, point and radius feed the hash, and equals compares all three. With
        // coordType and point both null, the result is 29791 plus the radius bits.
        int hashCode = ((this.coordType == null ? 0 : this.coordType.hashCode()) + 31) * 31;
        if (this.point != null) {
            i = this.point.hashCode();
        }
        return ((hashCode + i) * 31) + Float.floatToIntBits(this.radius);
    }
}
