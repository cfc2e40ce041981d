/*
 * Reacts to each broadcast by reading the active network from ConnectivityManager and handing a
 * connected flag to the one listener set through the setter; while no listener is set, broadcasts
 * are ignored.
 */
package cn.sylato.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for connectivity changes; tells the listener whether the phone is now connected.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetConnectedListener {
        void netContent(boolean netContent);
    }

    private NetConnectedListener netConnectedListener;

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (netConnectedListener != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null active network, such as with all radios off, counts as not connected.
            netConnectedListener.netContent(info != null && info.isConnected());
        }
    }
}
