package standin.camera;

import com.sylato.p4p.UBICAPIs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

/**
 * Stands in for one camera on the P2P network. It keeps its settings in a state map: each set
 * command writes it, and the login block, the status block (961) and every query reply are built
 * from it. It streams a generated test picture while the app has video on (both lenses for a
 * two-lens or in-car camera) whose frames carry its battery state and Wi-Fi signal, and its SD
 * card holds only records of what it streamed before. In setup mode it also takes a network over
 * BLE. A relay box keeps the bells that joined its own network, lists them and binds them on the
 * cloud with the token its setup gave it.
 */
public class SimulatedCamera {
    static final int FPS = 5;
    private static final int DAY = 24 * 60 * 60;
    private static final String MODEL = "SC-100";
    private static final String VENDOR = "standin";
    private static final int GRID_ROWS = 16, GRID_COLS = 20;

    // What each set command writes: command, payload offset, width, setting.
    private static final Object[][] SETTERS = {
            {16, 6, 1, "powerFrequency"}, {18, 6, 1, "environment"}, {20, 6, 1, "pir"}, {22, 6, 1, "motion"},
            {28, 6, 1, "led"}, {30, 6, 1, "recordTime"}, {46, 6, 1, "lightMode"}, {66, 6, 1, "plugOutAlarm"},
            {266, 6, 1, "speedUnit"}, {272, 6, 2, "pirDelay"}, {282, 5, 1, "logUpload"}, {274, 6, 1, "alarmMode"}, {276, 6, 1, "recordDuration"},
            {284, 6, 1, "retryInterval"}, {286, 6, 1, "pirAlarm"}, {288, 6, 1, "gpsFlags"},
            {784, 4, 4, "recordMode"}, {788, 6, 1, "sleep"}, {880, 4, 1, "flip"}, {944, 4, 4, "dst"}, {944, 8, 4, "timeZone"},
            {1030, 4, 1, "autoSleep"}, {4097, 5, 1, "ptz"}, {4676, 5, 1, "evMode"}, {8472, 0, 1, "watch"},
            {8472, 1, 1, "watchTime"}, {8480, 0, 4, "lensZoom"}, {8500, 0, 1, "cruise"},
            {8502, 0, 1, "micMute"}, {8704, 0, 1, "drivingSensitivity"}, {8704, 1, 1, "parkingSensitivity"}};
    // Where the login block carries a setting: offset, width, setting. The kind of camera: deviceType
    // (0 Wi-Fi; 1, 2, 5, 8, ... 4G), vrType (the lens layout the app calls vrexttype: 4, 7, 8, 9
    // multi-lens) and ptzType, as a test or the start sets them.
    private static final Object[][] LOGIN = {
            {4, 2, "modelNum"}, {22, 1, "lightStatus"}, {23, 1, "lockStatus"}, {24, 1, "lightMode"},
            {25, 1, "deviceType"}, {82, 1, "evMode"}, {84, 1, "sleep"},
            {88, 4, "exFunctions1"}, {92, 4, "exFunctions2"}, {96, 4, "functions"},
            {308, 4, "firmware"}, {329, 1, "autoSleep"}, {330, 1, "tfCard"}, {331, 1, "vrType"}, {332, 1, "ptzType"},
            {334, 1, "recordMode"}, {335, 1, "recordDuration"}};
    // Where the status block (961) carries a setting.
    private static final Object[][] STATUS = {
            {32, 4, "firmware"}, {50, 1, "flip"}, {51, 1, "environment"}, {52, 1, "motion"}, {53, 1, "alarmMode"},
            {54, 1, "recordMode"}, {56, 1, "pir"}, {73, 1, "dst"}, {75, 1, "powerFrequency"}, {79, 1, "led"},
            {80, 1, "recordTime"}, {212, 1, "pirAlarm"}, {258, 1, "plugOutAlarm"}, {260, 2, "pirDelay"},
            {262, 1, "retryInterval"}, {265, 1, "carrier"}, {271, 1, "sleep"}, {272, 1, "micMute"},
            {275, 1, "speedUnit"}, {281, 1, "gpsFlags"}};
    private static final String FACTORY = "modelNum=10,firmware=131340,tfCard=2,sdTotal=8192,pir=1,motion=1,led=1,"
            + "recordTime=15,pirDelay=10,retryInterval=1,evMode=1,recordDuration=10,battery=100,rssi=-45";

    public final String uid;
    public volatile String password = "admin";
    public volatile boolean powered = true;
    public volatile boolean setupMode;
    public volatile String ssid = "";
    // The ICCID of the camera's SIM card, empty for a Wi-Fi camera.
    public volatile String iccid = "";
    // The carriers a 4G camera's SIM can use where it is (code 1-3, as the app's carrier list
    // numbers them) with their signal, as a test sets them; "carrier" is the one in use.
    public final Map<Integer, Integer> carriers = new ConcurrentHashMap<>();
    // The name of the camera's own Wi-Fi (its hotspot), as a test sets it.
    public volatile String hotspot = "";
    volatile String name = "", wifiKey = "", apPassword = "";
    // The e-lock's password, which the app's unlock sends with the lock state (24).
    public volatile String lockPassword = "";
    // Wi-Fi networks within the camera's reach besides its own, as a test sets them.
    public final List<String> networksAround = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> settings = new ConcurrentHashMap<>();
    // SD records: {start in camera seconds, length in seconds}.
    public final List<int[]> records = new CopyOnWriteArrayList<>();
    public volatile int speakerSamples;
    private final List<Session> open = new CopyOnWriteArrayList<>();
    // 16 preset slots of 24 bytes: [0] index, [1] valid, [2-23] name
    private final byte[] presets = new byte[16 * 24];
    private final byte[][] schedules = {new byte[4 * 36], new byte[4 * 36]};
    private final byte[] grid = new byte[288];
    // The cruise route (8500): [0] cruising, from 4 up to 16 stops of preset, delay, enabled.
    private final byte[] cruise = new byte[68];
    private volatile int clockOffset;
    // A relay box (as a test makes it, or set up by 32): its own network, the cloud token of its
    // setup and the bells behind it with the cloud's answer to binding each (0 bound, else the
    // error code).
    public volatile boolean relay;
    public volatile String relaySsid, relayKey;
    volatile String cloudToken = "";
    public final Map<SimulatedCamera, Integer> bells = new ConcurrentHashMap<>();
    // BLE setup: the frame the camera advertises once the phone has spoken to it, and the Wi-Fi
    // name and key as their segments arrive ({bytes, length}).
    volatile byte[] bleFrame;
    private final byte[][] bleName = {new byte[32], {0}}, bleKey = {new byte[32], {0}};

    static final class Session {
        final int sid;
        final SimulatedCamera camera;
        volatile boolean video, audio, speaking;
        int width, height, frameNo, liveStart;
        volatile int[] playing;
        int playPos, playFrame;
        byte playSeq;
        volatile boolean playPaused;
        long audioStart, audioSent;
        ScheduledFuture<?> ticker;

        Session(int sid, SimulatedCamera camera) {
            this.sid = sid;
            this.camera = camera;
        }
    }

    SimulatedCamera(String uid) {
        this.uid = uid;
        relaySsid = "URelay-" + uid.substring(0, Math.min(4, uid.length()));
        relayKey = uid.length() > 12 ? uid.substring(12).toUpperCase() : uid;
        for (String pair : FACTORY.split(",")) {
            String[] kv = pair.split("=");
            settings.put(kv[0], Integer.parseInt(kv[1]));
        }
        for (int i = 0; i < 16; i++) {
            presets[i * 24] = (byte) i;
        }
    }

    private int setting(String key) {
        Integer value = settings.get(key);
        return value == null ? 0 : value;
    }

    /** Battery level in percent, as the camera reports it. */
    public int battery() {
        return setting("battery");
    }

    /** Charging, or on mains power ("mains", which also sets function bit 23, the app's long_power). */
    public boolean charging() {
        return setting("charging") == 1 || setting("mains") == 1;
    }

    /** Wi-Fi signal in bars (1-4) from its RSSI ("rssi", dBm), as the camera reports it to the cloud. */
    public int signalBars() {
        int rssi = setting("rssi");
        return rssi >= -50 ? 4 : rssi >= -60 ? 3 : rssi >= -70 ? 2 : 1;
    }

    /** A VR-8/9 camera and an in-car one (type 19 or function bit 31) stream a second lens. */
    private boolean twoLenses() {
        return setting("vrType") == 8 || setting("vrType") == 9 || setting("deviceType") == 19 || (setting("functions") & 1 << 31) != 0;
    }

    int now() {
        return (int) (System.currentTimeMillis() / 1000) + clockOffset;
    }

    private void setClock(int epoch) {
        if (epoch != 0) {
            clockOffset = epoch - (int) (System.currentTimeMillis() / 1000);
        }
    }

    private static ByteBuffer le(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int read(byte[] data, int off, int width) {
        return width == 1 ? data[off] & 0xFF : width == 2 ? le(data).getShort(off) & 0xFFFF : le(data).getInt(off);
    }

    private static void fill(byte[] block, Object[][] layout, Map<String, Integer> values) {
        for (Object[] field : layout) {
            int off = (Integer) field[0];
            int width = (Integer) field[1];
            Integer value = values.get((String) field[2]);
            for (int i = 0; i < width && value != null; i++) {
                block[off + i] = (byte) (value >> (8 * i));
            }
        }
    }

    private static void put(byte[] block, int off, String text, int max) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, block, off, Math.min(bytes.length, max));
    }

    private static String text(byte[] data, int off, int len) {
        len = Math.max(0, Math.min(len, data.length - off));
        return CameraNetwork.string(Arrays.copyOfRange(data, off, off + len));
    }

    /** Whether the network of this name is the camera's own Wi-Fi (a relay box's is relaySsid). */
    boolean ownsNetwork(String network) {
        return !network.isEmpty() && (network.equals(hotspot) || relay && network.equals(relaySsid));
    }

    int sessionCount() {
        return open.size();
    }

    private int sdTotal() {
        return setting("tfCard") == 2 ? setting("sdTotal") : 0;
    }

    private int sdFree() {
        int used = 0;
        for (int[] record : records) {
            used += record[1];
        }
        // about a megabyte a minute of the stand-in's stream
        return Math.max(0, sdTotal() - used / 60);
    }

    byte[] loginBlock() {
        byte[] block = new byte[344];
        fill(block, LOGIN, settings);
        if (setting("mains") == 1) {
            block[98] |= 0x80; // function bit 23
        }
        // the screens take these 24 bytes, which the app's login callback hands on, as the ICCID
        put(block, 26, iccid, 24);
        put(block, 50, MODEL, 16);
        put(block, 66, VENDOR, 16);
        return block;
    }

    byte[] statusBlock() {
        byte[] block = new byte[282];
        fill(block, STATUS, settings);
        put(block, 0, MODEL, 16);
        put(block, 16, VENDOR, 16);
        put(block, 120, iccid, 24);
        le(block).putInt(40, sdTotal()).putInt(44, sdFree());
        block[48] = '~';
        put(block, 176, apPassword, 32);
        put(block, 214, ssid, 42);
        // the carrier in use with its signal at 264, up to two others the SIM can use at 266 and 268
        int other = 0;
        for (Map.Entry<Integer, Integer> carrier : new TreeMap<>(carriers).entrySet()) {
            int at = carrier.getKey() == setting("carrier") ? 264 : other < 2 ? 266 + 2 * other++ : -1;
            if (at > 0) {
                block[at] = (byte) (int) carrier.getValue();
                block[at + 1] = (byte) (int) carrier.getKey();
            }
        }
        return block;
    }

    /**
     * What the camera advertises over BLE: its answer to the phone's last frame or, before that,
     * its presence (F1: the magic word, model, device type, work status and status 0, ready).
     * Frames are: type, BLE type 1, the UID's first 6 characters, then the data.
     */
    byte[] bleAdvertisement() {
        byte[] answer = bleFrame;
        if (answer != null) {
            return answer;
        }
        return ByteBuffer.allocate(17).put((byte) 0xF1).put((byte) 1).put(uid.substring(0, 6).getBytes(StandardCharsets.UTF_8))
                .putInt(2121109855).putShort((short) setting("modelNum")).put((byte) setting("deviceType")).array();
    }

    /**
     * A BLE frame of the phone, addressed to this camera. F2 / F4 bring the Wi-Fi name / key (seq,
     * whole length, segment 0 or 1, up to 16 bytes), answered by F3 / F5 (seq, 0 when whole, else 1
     * for the next segment). F6 brings the zone twice and the add token: the camera joins the
     * network and reaches the cloud with the token. F7 tells the outcome (status 1 bound or -1, its
     * reason, the cloud's code), again on each F8.
     */
    void bleHeard(byte[] frame) {
        int type = frame[0] & 0xFF;
        byte[] head = Arrays.copyOf(frame, 8);
        head[0] = (byte) (type + 1);
        if ((type == 0xF2 || type == 0xF4) && frame.length > 11) {
            byte[][] part = type == 0xF2 ? bleName : bleKey;
            int length = frame[9] & 0xFF;
            int seg = frame[10];
            System.arraycopy(frame, 11, part[0], seg * 16, Math.min(16, frame.length - 11));
            part[1][0] = (byte) length;
            bleFrame = ByteBuffer.allocate(10).put(head).put(frame[8]).put((byte) ((seg + 1) * 16 >= length ? 0 : 1)).array();
        } else if (type == 0xF6 && frame.length > 10) {
            String token = new String(frame, 10, frame.length - 10, StandardCharsets.UTF_8);
            int reason = CameraNetwork.join(this, new String(bleName[0], 0, bleName[1][0] & 0xFF, StandardCharsets.UTF_8),
                    new String(bleKey[0], 0, bleKey[1][0] & 0xFF, StandardCharsets.UTF_8));
            // the camera reaches the cloud with the add token, its UID, view password and functions
            // as its login block carries them (dev_func unsigned, dev_func_ex the bytes of exFunctions1, low first)
            byte[] login = loginBlock();
            int code = reason == 0 ? CameraNetwork.reachCloud("device/report-add-token",
                    Map.of("device_uid", uid, "temp_token", token, "device_pwd", password, "dev_func", le(login).getInt(96) & 0xFFFFFFFFL,
                            "dev_func_ex", List.of(login[88] & 0xFF, login[89] & 0xFF, login[90] & 0xFF, login[91] & 0xFF))) : 0;
            bleFrame = ByteBuffer.allocate(13).put(head).put((byte) (reason == 0 && code == 0 ? 1 : -1)).putShort((short) reason)
                    .putShort((short) code).array();
        }
    }

    void open(Session s) {
        open.add(s);
        s.ticker = CameraNetwork.every(() -> tick(s), 1000 / FPS);
    }

    void close(Session s) {
        if (s.ticker != null) {
            s.ticker.cancel(false);
        }
        stopVideo(s);
        open.remove(s);
    }

    /**
     * Odd stream types are HD (320x180), even ones SD (160x90). A running live stream goes on with
     * the new size; any SD playback ends.
     */
    void startVideo(Session s, int streamType) {
        if (!s.video) {
            s.liveStart = now();
            s.video = true;
        }
        s.width = (streamType & 1) == 1 ? 320 : 160;
        s.height = s.width * 9 / 16;
        s.frameNo = 0;
        s.playing = null;
    }

    /**
     * What was streamed becomes an SD record while a formatted card is in.
     */
    void stopVideo(Session s) {
        if (s.video) {
            s.video = false;
            int seconds = now() - s.liveStart;
            if (seconds > 0 && setting("tfCard") == 2) {
                records.add(new int[]{s.liveStart, seconds});
            }
        }
    }

    void startAudio(Session s) {
        if (!s.audio) {
            s.audioStart = System.currentTimeMillis();
            s.audioSent = 0;
            s.audio = true;
        }
    }

    private void reply(Session s, int type, byte[] data) {
        UBICAPIs l = CameraNetwork.listener();
        if (l != null) {
            l.clientIoctrlCB(s.sid, 0, type, data, data.length);
        }
    }

    /**
     * Applies a command and answers it with the reply the app waits for: the request code + 1,
     * except the two screens that wait for another code (format by 4097 waits for 897, the area
     * grid saved by 8478 waits for 8501). Replies that carry no data echo the request. A command
     * the camera does not know is refused: no reply.
     */
    void ioctrl(Session s, int type, byte[] req) {
        boolean known = false;
        for (Object[] setter : SETTERS) {
            int off = (Integer) setter[1];
            int width = (Integer) setter[2];
            known |= (Integer) setter[0] == type;
            if ((Integer) setter[0] == type && req.length >= off + width) {
                settings.put((String) setter[3], read(req, off, width));
            }
        }
        int replyType = type + 1;
        byte[] reply = req.clone();
        switch (type) {
            case 960:
                reply = statusBlock();
                break;
            case 4097:
                if (req.length > 5 && (req[5] & 0xFF) == 0xF1) {
                    reply = format();
                    replyType = 897;
                }
                break;
            case 896:
                reply = format();
                break;
            case 256:
                eventList(s, req);
                return;
            case 258:
                reply = dayBits(req);
                break;
            case 278:
                reply = dayNote(req);
                break;
            case 56:
            case 8506:
                int task = req[5];
                if (task >= 0 && task < 4) {
                    byte[] plan = schedules[type == 8506 ? 1 : 0];
                    plan[task * 36] = (byte) task;
                    plan[task * 36 + 1] = req[6];
                    plan[task * 36 + 2] = req[7];
                    System.arraycopy(req, 8, plan, task * 36 + 4, 32);
                }
                break;
            case 58:
            case 8508:
                reply = new byte[8 + 4 * 36];
                System.arraycopy(schedules[type == 8508 ? 1 : 0], 0, reply, 8, 4 * 36);
                break;
            case 60:
                reply = scan(false);
                break;
            case 44:
                // a relay box's scan, before its setup too
                if (!relay) {
                    return;
                }
                reply = scan(true);
                break;
            case 62:
                ssid = text(req, 8, req[5] & 0xFF);
                wifiKey = text(req, 72, req[6] & 0xFF);
                break;
            case 128:
                // it joins the network and answers; a network it cannot join leaves it unanswered
                if (CameraNetwork.join(this, text(req, 4, req[132] & 0xFF), text(req, 68, req[133] & 0xFF)) != 0) {
                    return;
                }
                break;
            case 292:
                // only to a carrier the SIM can use
                if (carriers.containsKey(req[6] & 0xFF)) {
                    settings.put("carrier", req[6] & 0xFF);
                }
                break;
            case 38:
                // a relay box drops a bell named there; any other camera takes it as its name
                String named = text(req, 8, 20);
                if (!bells.keySet().removeIf(bell -> bell.uid.equals(named))) {
                    name = named;
                }
                break;
            case 32:
                // a relay box's setup: as 42, with the cloud token at 340 (24 bytes)
                password = text(req, 32, 32);
                name = text(req, 144, req[67] & 0xFF);
                setClock(read(req, 72, 4));
                cloudToken = text(req, 340, 24);
                relay = true;
                break;
            case 34:
                if (!relay) {
                    return;
                }
                reply = bellList();
                break;
            case 130:
                // a relay box's own network: lengths at 0 and 1 (key + 1), SSID at 4, key at 68
                if (!relay) {
                    return;
                }
                reply = new byte[68 + 64];
                reply[0] = (byte) Math.min(relaySsid.length(), 64);
                reply[1] = (byte) (Math.min(relayKey.length(), 64) + 1);
                reply[2] = 4;
                put(reply, 4, relaySsid, 64);
                put(reply, 68, relayKey, 64);
                break;
            case 42:
                password = text(req, 32, 32);
                name = text(req, 144, req[67] & 0xFF);
                setClock(read(req, 72, 4));
                reply = new byte[92];
                put(reply, 8, iccid, 24);
                reply[32] = (byte) (req.length > 340 && req[340] != 0 ? 1 : 0);
                break;
            case 52:
                apPassword = text(req, 40, req[7] & 0xFF);
                break;
            case 24:
                // the lock state changes only with the lock's password
                boolean unlocked = text(req, 8, req[7] & 0xFF).equals(lockPassword);
                if (unlocked) {
                    settings.put("lockStatus", (int) req[6]);
                }
                reply[7] = (byte) (unlocked ? 0 : 1);
                break;
            case 50:
                boolean matched = text(req, 8, req[6] & 0xFF).equals(lockPassword);
                if (matched) {
                    lockPassword = text(req, 24, req[7] & 0xFF);
                }
                reply[7] = (byte) (matched ? 0 : 1);
                break;
            case 46:
            case 48:
                settings.put("lightStatus", type == 46 ? 1 : 0);
                reply = Arrays.copyOf(req, Math.max(req.length, 10));
                reply[7] = 0;
                reply[9] = (byte) setting("lightStatus");
                replyType = 47;
                break;
            case 40:
                setClock(read(req, 12, 4));
                break;
            case 54:
            case 68:
                reply[6] = 0;
                break;
            case 280:
                // the volumes whose flag ([9] input, [10] output) is set
                if (req.length > 10 && req[9] == 1) {
                    settings.put("inputVolume", (int) req[7]);
                }
                if (req.length > 10 && req[10] == 1) {
                    settings.put("outputVolume", (int) req[8]);
                }
                break;
            case 282:
                reply[6] = 1;
                break;
            case 4631:
                upgrade(s, read(req, 0, 4));
                break;
            case 8466:
                reply = presets.clone();
                break;
            case 8468:
                // [1] 0 names the slot, which makes it valid; 1 clears it
                int index = req[0];
                if (index >= 0 && index < 16) {
                    Arrays.fill(presets, index * 24 + 1, index * 24 + 24, (byte) 0);
                    if (req[1] == 0) {
                        presets[index * 24 + 1] = 1;
                        System.arraycopy(req, 2, presets, index * 24 + 2, Math.min(22, req.length - 2));
                    }
                }
                break;
            case 8470:
                // turns to a valid preset
                if (req[0] >= 0 && req[0] < 16 && presets[req[0] * 24 + 1] == 1) {
                    settings.put("preset", (int) req[0]);
                }
                break;
            case 8476:
                reply = cruise.clone();
                break;
            case 8474:
                // the watch position: [0] on, [1] the seconds after which the camera returns to it
                reply = new byte[4];
                reply[0] = (byte) setting("watch");
                reply[1] = (byte) setting("watchTime");
                break;
            case 944:
                // the DST flag at 4 and the zone at 8, as kept
                reply = new byte[12];
                le(reply).putInt(4, setting("dst")).putInt(8, setting("timeZone"));
                break;
            case 8482:
                reply = new byte[4];
                le(reply).putInt(0, setting("lensZoom"));
                break;
            case 8486:
                reply = Arrays.copyOf(req, 24);
                break;
            case 8498:
                reply = new byte[300];
                System.arraycopy(grid, 0, reply, 0, grid.length);
                le(reply).putShort(288, (short) GRID_ROWS).putShort(290, (short) GRID_COLS).putInt(292, 320).putInt(296, 180);
                break;
            case 8478:
                System.arraycopy(req, 0, grid, 0, Math.min(grid.length, req.length));
                replyType = 8501;
                break;
            case 8500:
                System.arraycopy(req, 0, cruise, 0, Math.min(cruise.length, req.length));
                break;
            default:
                if (!known) {
                    return;
                }
        }
        reply(s, replyType, reply);
    }

    /**
     * The bell joins the box's network (a bell scans the code the phone shows for it), and the box
     * binds it on the cloud: it posts to the cloud (the API host the app's settings name) with its
     * token, keeps the answer and reports its bells to the app.
     */
    public void joinRelay(SimulatedCamera box) {
        ssid = box.relaySsid;
        wifiKey = box.relayKey;
        setupMode = false;
        box.bells.put(this, CameraNetwork.reachCloud("device/relay/bell",
                Map.of("device_uid", box.uid, "device_token", box.cloudToken, "bell_uid", uid, "bell_pwd", password)));
        // the box reports its new bell list (35) to its open sessions
        if (box.relay) {
            for (Session s : box.open) {
                CameraNetwork.post(() -> box.reply(s, 35, box.bellList()), 20);
            }
        }
    }

    /**
     * A relay box's bells (35): count at 4, from 8 up to 8 records of UID (20 bytes) and state
     * (u16 at 22).
     */
    private byte[] bellList() {
        byte[] reply = new byte[8 + 8 * 24];
        int n = 0;
        for (Map.Entry<SimulatedCamera, Integer> bell : bells.entrySet()) {
            if (n < 8) {
                put(reply, 8 + n * 24, bell.getKey().uid, 20);
                int state = bell.getValue() != 0 ? bell.getValue() : bell.getKey().powered ? 1 : 0;
                le(reply).putShort(8 + n++ * 24 + 22, (short) state);
            }
        }
        reply[4] = (byte) n;
        return reply;
    }

    /**
     * The networks the camera hears, the one it is on first (valid 2, the others 1), 7 at most, in
     * 68-byte records from 8: a Wi-Fi scan (61) puts name length, auth, RSSI and valid before the
     * name; a relay box's (45) puts the name first, then length + 1, auth, RSSI and valid.
     */
    private byte[] scan(boolean nameFirst) {
        byte[] reply = new byte[8 + 7 * 68];
        List<String> seen = new ArrayList<>();
        seen.add(ssid);
        seen.addAll(networksAround);
        for (int i = 0, n = 0; i < seen.size() && n < 7; i++) {
            String network = seen.get(i);
            if (network.isEmpty() || (i > 0 && network.equals(ssid))) {
                continue;
            }
            int at = 8 + n++ * 68;
            int length = Math.min(network.getBytes(StandardCharsets.UTF_8).length, 64);
            int head = nameFirst ? at + 64 : at;
            reply[head] = (byte) (nameFirst ? length + 1 : length);
            reply[head + 1] = (byte) 4;
            reply[head + 2] = (byte) (80 - i * 10);
            reply[head + 3] = (byte) (i == 0 ? 2 : 1);
            put(reply, nameFirst ? at : at + 4, network, 64);
        }
        return reply;
    }

    private byte[] format() {
        records.clear();
        byte[] reply = new byte[16];
        reply[5] = 100;
        le(reply).putInt(8, sdTotal()).putInt(12, sdFree());
        return reply;
    }

    /**
     * Reply 257: the records that start in [int@8, int@12), 30 to a page; one empty page when none.
     */
    private void eventList(Session s, byte[] req) {
        int from = read(req, 8, 4);
        int to = read(req, 12, 4);
        List<int[]> found = new ArrayList<>();
        for (int[] record : records) {
            if (record[0] >= from && record[0] < to) {
                found.add(record);
            }
        }
        for (int page = 0; page == 0 || page * 30 < found.size(); page++) {
            int count = Math.min(30, found.size() - page * 30);
            byte[] reply = new byte[12 + count * 8];
            reply[5] = (byte) page;
            reply[7] = (byte) count;
            le(reply).putShort(8, (short) found.size());
            for (int i = 0; i < count; i++) {
                int[] record = found.get(page * 30 + i);
                le(reply).putInt(12 + i * 8, record[0]).putShort(16 + i * 8, (short) record[1]);
                reply[18 + i * 8] = 1;
            }
            reply(s, 257, reply);
        }
    }

    /**
     * Reply 259: the request's first 16 bytes, the count of day-bit bytes at 16 and from 20 one bit
     * per day of [int@8, int@12), most significant first, set when a record starts that day.
     */
    private byte[] dayBits(byte[] req) {
        int from = read(req, 8, 4);
        int to = read(req, 12, 4);
        int days = Math.max(0, (to - from + DAY - 1) / DAY);
        byte[] reply = new byte[20 + (days + 7) / 8];
        System.arraycopy(req, 0, reply, 0, Math.min(16, req.length));
        le(reply).putInt(16, (days + 7) / 8);
        for (int[] record : records) {
            if (record[0] >= from && record[0] < to) {
                int day = (record[0] - from) / DAY;
                reply[20 + day / 8] |= (byte) (0x80 >>> (day % 8));
            }
        }
        return reply;
    }

    /**
     * Reply 279: the request's first 24 bytes, at 24 the minute of the day (from int@8) at which
     * the day's last record ends, at 28 whether the day has records.
     */
    private byte[] dayNote(byte[] req) {
        int day = read(req, 8, 4);
        byte[] reply = new byte[32];
        System.arraycopy(req, 0, reply, 0, Math.min(24, req.length));
        int end = -1;
        for (int[] record : records) {
            if (record[0] >= day && record[0] < day + DAY) {
                end = Math.max(end, record[0] + record[1]);
            }
        }
        if (end >= 0) {
            le(reply).putInt(24, Math.min(DAY, end - day) / 60);
            reply[28] = 1;
        }
        return reply;
    }

    /**
     * Accepts the new firmware: progress through 4630, then the camera restarts with the new
     * firmware code and drops its sessions.
     */
    private void upgrade(final Session s, final int version) {
        for (int percent = 0; percent <= 100; percent += 25) {
            final byte[] progress = new byte[8];
            le(progress).putInt(4, percent);
            CameraNetwork.post(() -> reply(s, 4630, progress), 300 + percent * 10);
        }
        CameraNetwork.post(() -> {
            settings.put("firmware", version);
            for (Session session : open) {
                CameraNetwork.close(session, true);
            }
        }, 2000);
    }

    private int[] recordAt(int time) {
        for (int[] record : records) {
            if (time >= record[0] && time < record[0] + record[1]) {
                return record;
            }
        }
        return null;
    }

    /**
     * AV commands as the screens use them: 9 play and 7 seek (the record holding stTimeDay, frames
     * tagged with reqseq), 1 pause, 0 resume, 2 stop.
     */
    void avcommand(Session s, int command, int time, short seq) {
        switch (command) {
            case 9:
            case 7:
                int[] record = recordAt(time);
                s.playing = record;
                if (record == null) {
                    endOfRecord(s, time);
                    return;
                }
                s.playPos = (time - record[0]) * FPS;
                s.playFrame = 0;
                s.playSeq = (byte) seq;
                s.playPaused = false;
                break;
            case 1:
                s.playPaused = true;
                break;
            case 0:
                s.playPaused = false;
                break;
            case 2:
                s.playing = null;
                break;
        }
    }

    private void endOfRecord(Session s, int start) {
        UBICAPIs l = CameraNetwork.listener();
        if (l != null) {
            byte[] end = new byte[12];
            le(end).putInt(0, 8).putInt(8, start);
            l.clientAvctrlCB(s.sid, 0, end, end.length);
        }
    }

    private void tick(Session s) {
        UBICAPIs l = CameraNetwork.listener();
        if (l == null) {
            return;
        }
        int[] record = s.playing;
        if (record != null) {
            if (s.playPaused) {
                return;
            }
            if (s.playPos >= record[1] * FPS) {
                s.playing = null;
                endOfRecord(s, record[0]);
                return;
            }
            sendVideo(l, s, s.playFrame++, record[0] + s.playPos++ / FPS, s.playSeq, 0, false);
        } else if (s.video) {
            for (int lens = 0; lens <= (twoLenses() ? 1 : 0); lens++) {
                sendVideo(l, s, s.frameNo, now(), (byte) 0, lens, true);
            }
            if (s.frameNo++ % 10 == 0) {
                sendSignal(l, s);
            }
        }
        while (s.audio && s.audioSent < (System.currentTimeMillis() - s.audioStart) / 30) {
            sendAudio(l, s, s.audioSent++);
        }
    }

    /**
     * One frame: the 16-byte header (codec 0x4E, key flag, lens at 3, playback seq at 9, fps at
     * 11, camera time at 12) and the picture. A live frame is also a status frame (media flag 0x80
     * at 8, the viewers at 4): its length field (6) holds the battery level and 0x100 while
     * charging.
     */
    private void sendVideo(UBICAPIs l, Session s, int frameNo, int time, byte seq, int lens, boolean live) {
        boolean key = frameNo % 10 == 0;
        byte[] data = picture(s.width, s.height, frameNo, key);
        byte[] head = new byte[16];
        head[0] = 0x4E;
        head[2] = (byte) (key ? 1 : 0);
        head[3] = (byte) lens;
        head[9] = seq;
        head[11] = FPS;
        le(head).putInt(12, time);
        if (live) {
            head[4] = (byte) open.size();
            le(head).putShort(6, (short) (battery() | (charging() ? 0x100 : 0)));
            head[8] = (byte) 0x80;
        }
        l.clientVideoCB(s.sid, 0, 0, 0, data, data.length, head, 0);
    }

    /**
     * An H.264 SEI frame (NAL type 6, tag 0xF0) with the camera time at 8, the Wi-Fi RSSI at 12 and
     * the cellular signal code (bars + 1) at 16; no GPS fix (20).
     */
    private void sendSignal(UBICAPIs l, Session s) {
        byte[] data = new byte[24];
        data[3] = 1;
        data[4] = 0x06;
        data[5] = (byte) 0xF0;
        le(data).putInt(8, now()).putInt(12, setting("rssi"));
        data[16] = (byte) (signalBars() + 1);
        byte[] head = new byte[16];
        head[0] = 0x4E;
        head[11] = FPS;
        le(head).putInt(12, now());
        l.clientVideoCB(s.sid, 0, 0, 0, data, data.length, head, 0);
    }

    /**
     * 30 ms of a 500 Hz tone, 16 kHz 16-bit mono, in the G.726-sized codec (codec 143).
     */
    private void sendAudio(UBICAPIs l, Session s, long frame) {
        byte[] pcm = new byte[480 * 2];
        for (int i = 0; i < 480; i++) {
            short sample = (short) (3000 * Math.sin(2 * Math.PI * 500 * (frame * 480 + i) / 16000));
            le(pcm).putShort(i * 2, sample);
        }
        byte[] data = new byte[240];
        int len = ShadowG726Codec.encode(pcm, pcm.length, data, 0);
        long ms = s.audioStart + frame * 30;
        byte[] head = new byte[16];
        head[0] = (byte) 143;
        head[2] = 0x0E;
        le(head).putShort(6, (short) (ms % 1000)).putInt(12, (int) (ms / 1000) + clockOffset);
        l.clientAudioCB(s.sid, 0, 0, Arrays.copyOf(data, len), len, head, 0);
    }

    /**
     * The stand-in's picture format, the decoder's output plus a tag: a start code, NAL byte 0x65
     * (key) or 0x41, width and height (u16), then the I420 picture. Luma stays in 16-235 so no other
     * start code appears. The picture is a gradient with a bar that moves with the frame count,
     * mirrored (bit 0) and flipped (bit 1) as the camera's flip setting says.
     */
    byte[] picture(int w, int h, int frameNo, boolean key) {
        byte[] data = new byte[9 + w * h * 3 / 2];
        data[3] = 1;
        data[4] = (byte) (key ? 0x65 : 0x41);
        le(data).putShort(5, (short) w).putShort(7, (short) h);
        int flip = setting("flip");
        int bar = frameNo * 2 % w;
        for (int y = 0; y < h; y++) {
            int sy = (flip & 2) != 0 ? h - 1 - y : y;
            for (int x = 0; x < w; x++) {
                int sx = (flip & 1) != 0 ? w - 1 - x : x;
                data[9 + y * w + x] = (byte) (sx == bar ? 235 : 16 + sx * 160 / w + sy * 59 / h);
            }
        }
        Arrays.fill(data, 9 + w * h, data.length, (byte) 128);
        return data;
    }

    /**
     * {width, height} of a frame in the stand-in's picture format, or null for anything else.
     */
    static int[] pictureSize(byte[] frame) {
        if (frame.length < 9 || frame[0] != 0 || frame[1] != 0 || frame[2] != 0 || frame[3] != 1
                || (frame[4] != 0x65 && frame[4] != 0x41)) {
            return null;
        }
        int w = read(frame, 5, 2);
        int h = read(frame, 7, 2);
        return frame.length >= 9 + w * h * 3 / 2 ? new int[]{w, h} : null;
    }
}
