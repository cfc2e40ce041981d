/*
 * Robolectric shadow: StartnetConfig binds a loopback UDP socket on a free port and hands the
 * network name, key and registered listener to CameraNetwork.configureWifi; the getters read that
 * socket, giving 0 without one.
 */
package standin.camera;

import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.IOTC.WiFiDirectConfig;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native Wi-Fi configuration library: it opens its configuration socket on
 * this machine and hands the network name and key to the simulated cameras in setup mode.
 */
@Implements(value = WiFiDirectConfig.class, isInAndroidSdk = false)
public class ShadowWiFiDirectConfig {
    private static IRegisterUBIAListener listener;
    private static DatagramSocket socket;

    @Implementation
    protected static void registerUBICListener(IRegisterUBIAListener l) {
        listener = l;
    }

    @Implementation
    protected static void unregisterUBICListener(IRegisterUBIAListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    @Implementation
    protected static synchronized void StartnetConfig(String uid, String ssid, String key, int timeoutMs, int mode) {
        StopConfig();
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return;
        }
        CameraNetwork.configureWifi(ssid, key, listener);
    }

    @Implementation
    protected static synchronized void StopConfig() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Implementation
    protected static synchronized short GetSocketSrcPort() {
        return socket == null ? 0 : (short) socket.getLocalPort();
    }

    @Implementation
    protected static synchronized int GetSocketSrcIPAddr() {
        if (socket == null) {
            return 0;
        }
        byte[] ip = socket.getLocalAddress().getAddress();
        return ((ip[0] & 0xFF) << 24) | ((ip[1] & 0xFF) << 16) | ((ip[2] & 0xFF) << 8) | (ip[3] & 0xFF);
    }
}
