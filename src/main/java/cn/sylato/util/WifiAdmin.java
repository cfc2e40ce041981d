package cn.sylato.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi: the current connection, and joining a network by SSID and key.
 */
public class WifiAdmin {

    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A WifiManager.WIFI_STATE_* value; 3 is enabled.
     */
    public int checkState() {
        return wifiManager.getWifiState();
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * The SSID as the system reports it, normally wrapped in double quotes.
     */
    public String getSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public int getNetworkId() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? -1 : info.getNetworkId();
    }

    public int getIPAddress() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    public boolean isWifi5G(Context context) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getFrequency() > 4900;
    }

    /**
     * Security of the current network from its scan entry: 0 open, 1 WEP, 2 WPA/WPA2.
     */
    public int getSecurity() {
        String bssid = getWifiInfo().getBSSID();
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.BSSID.equals(bssid)) {
                if (result.capabilities.contains("WPA")) {
                    return 2;
                }
                if (result.capabilities.contains("WEP")) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public List<WifiConfiguration> getConfiguration() {
        return wifiManager.getConfiguredNetworks();
    }

    public void disconnectWifi(int networkId) {
        wifiManager.disableNetwork(networkId);
        wifiManager.disconnect();
    }

    /**
     * Joins ssid: an open network when authMode is 0, otherwise WPA with key.
     */
    public void addAndEnableNetwork(String ssid, String key, int authMode) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (authMode == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + key + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(networkId, true);
    }
}
