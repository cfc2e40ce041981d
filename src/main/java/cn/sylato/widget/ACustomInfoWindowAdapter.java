package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * The AMap info window over a device marker: the device name, which a tap opens.
 */
public class ACustomInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;

    public ACustomInfoWindowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        TextView titleTv = new TextView(mContext);
        titleTv.setText(marker.getTitle());
        return titleTv;
    }
}
