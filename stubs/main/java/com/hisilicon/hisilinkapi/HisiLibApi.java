// Stand-in for HiSilicon's HisiLibApi (HiSilicon HiLink provisioning, a JNI library not served
// here). The native library that encodes the network into HiLink frames is not rebuilt, so the
// network is not announced this way; the app's other provisioning ways go on beside it.
package com.hisilicon.hisilinkapi;

public class HisiLibApi {
    public static void setNetworkInfo(int security, int port, int online, int ipAddress, String ssid, String password, String deviceName) {
    }
}
