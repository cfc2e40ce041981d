package cn.sylato.mv.data.busevent;

/**
 * A position decoded from the GPS data in a video frame.
 */
public class DecodeLatLngEventBus {
    private double latitude;
    private double longitude;

    public DecodeLatLngEventBus(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "DecodeLatLngEventBus{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
