package standin.camera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import cn.sylato.bean.DeviceInfo;

import com.sylato.IOTC.IRegisterUBIAListener;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;
import com.sylato.p4p.st_P4PClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stands in for the P2P network and its client library (the natives of UBICAPIs): a registry of
 * simulated cameras by UID and of open sessions by sid. Every callback to the listener the app
 * registered runs later on the stand-in's own thread, as the library's callbacks do. It is also
 * the air around the cameras: the Wi-Fi networks in their reach, the BLE frames between the phone
 * and a camera in setup mode, and the way to the cloud.
 */
public final class CameraNetwork {
    static final int MAX_SESSIONS = 4;

    private static final Map<String, SimulatedCamera> cameras = new ConcurrentHashMap<>();
    private static final Map<Integer, SimulatedCamera.Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger nextSid = new AtomicInteger(1);
    // The Wi-Fi networks within the cameras' reach, name to key, as a test or the start sets them.
    private static final Map<String, String> accessPoints = new ConcurrentHashMap<>();
    private static volatile Object listener;
    private static volatile int netMode;
    private static volatile boolean searching;
    // Replies and states go out on one thread, the streams on another, so a full frame queue in
    // the app does not hold up a reply.
    private static ScheduledExecutorService control = newExecutor("camera-standin");
    private static ScheduledExecutorService streams = newExecutor("camera-standin-streams");

    private CameraNetwork() {
    }

    private static ScheduledExecutorService newExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The camera with this UID, made with factory settings on first contact. A test or the start
     * may pre-set it (password, power, setup mode).
     */
    public static SimulatedCamera camera(String uid) {
        return cameras.computeIfAbsent(uid, SimulatedCamera::new);
    }

    /**
     * The camera with this UID if it has been made, else null: for those that only read what a
     * camera reports (the back-end stand-in).
     */
    public static SimulatedCamera find(String uid) {
        return cameras.get(uid);
    }

    /**
     * A Wi-Fi network within the cameras' reach, with its key.
     */
    public static void accessPoint(String ssid, String key) {
        accessPoints.put(ssid, key);
    }

    /**
     * A camera joins a network as its Wi-Fi module would: 0 when joined; else its failure reason,
     * 1 no such network within reach, 2 the network refused the key.
     */
    static int join(SimulatedCamera camera, String ssid, String key) {
        String known = accessPoints.get(ssid);
        if (known == null || !known.equals(key)) {
            return known == null ? 1 : 2;
        }
        camera.setupMode = false;
        camera.ssid = ssid;
        camera.wifiKey = key;
        return 0;
    }

    /**
     * Stops every stream and forgets the cameras, sessions and networks.
     */
    public static synchronized void reset() {
        control.shutdownNow();
        streams.shutdownNow();
        control = newExecutor("camera-standin");
        streams = newExecutor("camera-standin-streams");
        cameras.clear();
        sessions.clear();
        accessPoints.clear();
        listener = null;
        searching = false;
    }

    static synchronized void post(Runnable task, long delayMs) {
        control.schedule(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    static synchronized ScheduledFuture<?> every(Runnable task, long periodMs) {
        return streams.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    static UBICAPIs listener() {
        return (UBICAPIs) listener;
    }

    static int setListener(Object l, boolean init) {
        if (init && listener != null) {
            return UBICAPIs.IOTC_ER_ALREADY_INITIALIZED;
        }
        listener = l;
        return 0;
    }

    static int exit() {
        for (SimulatedCamera.Session s : sessions.values()) {
            close(s, false);
        }
        listener = null;
        return 0;
    }

    static int setNetMode(int mode) {
        netMode = mode;
        return 0;
    }

    static int randomId(String uid) {
        CRC32 crc = new CRC32();
        crc.update(uid.getBytes(StandardCharsets.UTF_8));
        return (int) crc.getValue() | 1;
    }

    static String string(byte[] bytes) {
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    /**
     * Opens a session and answers it after the call has returned: the connect state, then the
     * camera's verdict (online with the login block, or an error state that closes the session).
     */
    static int start(st_P4PClient client, int random) {
        final String uid = string(client.devUID);
        if (random != randomId(uid)) {
            return UBICAPIs.UT_ERR_UNKNOWN_DEVICE;
        }
        final SimulatedCamera camera = camera(uid);
        final SimulatedCamera.Session session = new SimulatedCamera.Session(nextSid.getAndIncrement(), camera);
        sessions.put(session.sid, session);
        final String password = string(client.devLoginPwd);
        final boolean video = client.videoOn != 0;
        final boolean audio = client.listenOn != 0;
        post(() -> {
            status(uid, session.sid, UBICAPIs.CLI_SESSION_CONNECT);
            int verdict;
            if (!camera.powered) {
                verdict = UBICAPIs.CLI_WRONG_OFFLINE;
            } else if (!camera.password.equals(password)) {
                verdict = UBICAPIs.CLI_WRONG_VIEWACCPWD;
            } else if (camera.sessionCount() >= MAX_SESSIONS) {
                verdict = UBICAPIs.CLI_SESSION_MAXLIMIT;
            } else {
                verdict = netMode == 1 ? UBICAPIs.CLI_SESSION_LAN : UBICAPIs.CLI_SESSION_P2P;
            }
            status(uid, session.sid, verdict);
            if (verdict < 0) {
                sessions.remove(session.sid);
                return;
            }
            camera.open(session);
            byte[] block = camera.loginBlock();
            if (listener() != null) {
                listener().clientLoginCB(uid.getBytes(StandardCharsets.UTF_8), 0, 0, 0, block, block.length);
            }
            if (video) {
                camera.startVideo(session, 0);
            }
            if (audio) {
                camera.startAudio(session);
            }
        }, 100);
        return session.sid;
    }

    static void status(String uid, int sid, int state) {
        if (listener() != null) {
            listener().clientStatusCB(uid.getBytes(StandardCharsets.UTF_8), sid, 0, state);
        }
    }

    static SimulatedCamera.Session session(int sid) {
        return sessions.get(sid);
    }

    /**
     * Closes a session: quietly when the app asked for it, with the timeout state when the camera
     * dropped it (a reboot).
     */
    static void close(SimulatedCamera.Session session, boolean dropped) {
        sessions.remove(session.sid);
        session.camera.close(session);
        if (dropped) {
            post(() -> status(session.camera.uid, session.sid, UBICAPIs.CLI_SESSION_TIMEOUT), 0);
        }
    }

    static int stop(int sid) {
        SimulatedCamera.Session session = sessions.get(sid);
        if (session == null) {
            return -1;
        }
        close(session, false);
        return 0;
    }

    static int ioctrl(int sid, int type, byte[] data, int len) {
        SimulatedCamera.Session session = sessions.get(sid);
        if (session == null || data == null) {
            return -1;
        }
        final byte[] request = Arrays.copyOf(data, Math.min(len, data.length));
        post(() -> session.camera.ioctrl(session, type, request), 20);
        return 0;
    }

    static int avcommand(int sid, stP4PAVCmd cmd) {
        SimulatedCamera.Session session = sessions.get(sid);
        if (session == null) {
            return -1;
        }
        final int command = cmd.command;
        final int time = cmd.stTimeDay;
        final short seq = cmd.reqseq;
        post(() -> session.camera.avcommand(session, command, time, seq), 20);
        return 0;
    }

    /**
     * Each powered camera answers the search; on a camera's own Wi-Fi (the phone's Wi-Fi, as
     * Robolectric's WifiManager has it) only that camera is there to answer.
     */
    static void startLanSearch() {
        searching = true;
        WifiInfo wifi = ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String phoneOn = wifi == null || wifi.getSSID() == null ? "" : wifi.getSSID().replace("\"", "");
        boolean onHotspot = cameras.values().stream().anyMatch(camera -> camera.ownsNetwork(phoneOn));
        for (final SimulatedCamera camera : cameras.values()) {
            if (onHotspot && !camera.ownsNetwork(phoneOn)) {
                continue;
            }
            post(() -> {
                if (searching && camera.powered && listener() != null) {
                    listener().clientLansearchCB(camera.uid.getBytes(StandardCharsets.UTF_8), new byte[]{1}, 1, null, 0);
                }
            }, 200);
        }
    }

    static void stopLanSearch() {
        searching = false;
    }

    /**
     * The phone advertises a BLE frame (ShadowBleAdvertiser): the camera in setup mode whose UID
     * starts with the frame's 6 characters takes it and advertises its answer.
     */
    static void bleHeard(final byte[] frame) {
        String prefix = new String(frame, 2, Math.min(6, frame.length - 2), StandardCharsets.UTF_8);
        for (final SimulatedCamera camera : cameras.values()) {
            if ((camera.setupMode || camera.bleFrame != null) && camera.uid.startsWith(prefix)) {
                post(() -> {
                    camera.bleHeard(frame);
                    bleAdvertise(camera);
                }, 50);
            }
        }
    }

    /**
     * The phone starts a BLE scan (ShadowBleScanner): it hears what the cameras in setup mode, and
     * those it has spoken to, advertise.
     */
    static void bleScanStarted() {
        for (final SimulatedCamera camera : cameras.values()) {
            if (camera.setupMode || camera.bleFrame != null) {
                post(() -> bleAdvertise(camera), 50);
            }
        }
    }

    /**
     * What the camera advertises reaches the scan callbacks of the phone on its main thread, as
     * Android delivers them: a manufacturer-data structure around the camera's frame.
     */
    private static void bleAdvertise(SimulatedCamera camera) {
        byte[] frame = camera.bleAdvertisement();
        final byte[] record = new byte[frame.length + 2];
        record[0] = (byte) (frame.length + 1);
        record[1] = (byte) 0xFF;
        System.arraycopy(frame, 0, record, 2, frame.length);
        final int id = randomId(camera.uid);
        new Handler(Looper.getMainLooper()).post(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) {
                return;
            }
            try {
                ScanRecord parsed = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, record);
                ScanResult result = new ScanResult(adapter.getRemoteDevice(String.format("02:00:%02X:%02X:%02X:%02X",
                        id >>> 24, (id >> 16) & 0xFF, (id >> 8) & 0xFF, id & 0xFF)), parsed, -50, System.nanoTime());
                ShadowBluetoothLeScanner air = Shadow.extract(scanner);
                for (ScanCallback callback : new ArrayList<>(air.getScanCallbacks())) {
                    callback.onScanResult(1, result);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * A camera on the network reaches the cloud: it posts the fields as JSON to the path under
     * /api/ and answers the cloud's code, -1 when it is not reached. The cloud is where the app is
     * pointed ("ybox.api.host", as BackendStandIn.pointAppHere sets it).
     */
    static int reachCloud(String path, Map<String, ?> fields) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("ybox.api.host")
                    + "/api/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optInt("code", -1);
        } catch (IOException | org.json.JSONException e) {
            return -1;
        }
    }

    /**
     * The network check from this machine's state: the phone's network (Robolectric's
     * ConnectivityManager), the cloud the app is pointed at (it answers a request over HTTP) and
     * the P2P servers of the camera network (a round trip through it, once the app has set up
     * the library). Without a network the phone reaches none. Each result is the time the check
     * took in ms (at least 1), 0 for an error or a check the mask leaves out.
     */
    static int netcheck(int mask, int timeoutMs, int[] info) {
        Arrays.fill(info, 0);
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return -1;
        }
        for (int i = 0; i < info.length; i++) {
            long start = System.nanoTime();
            if ((mask & 1 << i) != 0 && (i == 0 || (i == 1 ? cloudAnswers(timeoutMs) : answers(timeoutMs)))) {
                info[i] = (int) Math.max(1, (System.nanoTime() - start) / 1_000_000);
            }
        }
        return 0;
    }

    private static boolean cloudAnswers(int timeoutMs) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("ybox.api.host") + "/").openConnection();
            http.setConnectTimeout(timeoutMs);
            http.setReadTimeout(timeoutMs);
            http.getResponseCode();
            http.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean answers(int timeoutMs) {
        CountDownLatch answered = new CountDownLatch(1);
        post(answered::countDown, 0);
        try {
            return listener != null && answered.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Hands the network name and key to every camera that waits in setup mode. Such a camera joins
     * that network and reports itself, so the add-device screen connects to it; one that cannot
     * join stays in setup mode and reports its reason, with the status bit of pcb set and no
     * address, so the screen shows the failure report.
     */
    static void configureWifi(final String ssid, final String key, final IRegisterUBIAListener l) {
        for (final SimulatedCamera camera : cameras.values()) {
            if (!camera.setupMode) {
                continue;
            }
            post(() -> {
                int reason = join(camera, ssid, key);
                DeviceInfo info = new DeviceInfo();
                info.UID = camera.uid;
                if (reason != 0) {
                    info.pcb = 0x1000000;
                    info.ip = info.netmask = info.gateway = info.dns = "0.0.0.0";
                }
                if (l != null) {
                    l.CallbackNetConfigStatus(1, reason, info, 0);
                }
            }, 1000);
        }
    }
}
