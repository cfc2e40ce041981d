/*
 * Latitude and longitude as doubles with no range check; unset values read 0.0.
 */
package cn.sylato.bean;

/**
 * Coordinates of a place.
 */
public class GeoInfo {
	double latitude;
	double longitude;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
