/*
 * Static helpers that turn device-reported capability words and raw values into the flags and
 * display values the app reads. parseFunctionBits, parseExFunction1 and parseExFunction2 each
 * spread a 32-bit word into a per-bit int array on DeviceInfo, and the first two also copy chosen
 * bits into named 0/1 fields. parseExFunction1FromList feeds parseExFunction1 from four byte-sized
 * list entries. The vrexttype and split-view predicates read DeviceInfo fields back and return
 * false for a null device. Lookup tables and small converters for signal strength, IPv4 text, code
 * indexes and timestamps sit alongside.
 */
package app.device;

import android.util.Log;

import cn.sylato.bean.DeviceInfo;

import com.sylato.IOTC.Packet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceCapabilities {
    /**
     * Public, mutable static value; any caller can change it for every user of this class.
     */
    public static int defaultSize = 480;
    /**
     * Lookup table of numeric model codes; some codes appear more than once, so a count of entries
     * is not a count of distinct codes.
     */
    public static int[] knownModelCodes = {
            667,
            798, 755, 754, 807, 812, 844, 845, 879, 904, 906, 905,
            937, 952, 980, 981,
            1183,
            1166, 1200, 1199, 1198, 1197, 1196,
            1202, 1214, 1215, 1238, 1250, 1251, 1252, 1267, 1268, 1269, 1355,
            1211, 1212, 1239, 1240, 1242, 1241, 1370, 1371, 1287, 1288, 1290, 1291, 1292,
            1327, 1347, 1352, 1354, 1364, 1356, 1369, 1372, 1373, 1374, 1378, 1392, 1395, 1393, 1396, 1394, 1408, 1413, 1412, 1419, 1420, 1431, 1439, 1440, 1441, 1446, 1448, 1439,
            1513, 1515, 1514, 1518, 1521, 1520, 1523, 1526, 1542, 1541, 1540, 1539, 1538, 1537, 1536, 1535, 1534, 1533, 1551, 1555, 1556, 1567, 1593, 1594, 1595, 1596, 1597, 1598,
            1506, 1505, 1504,
            1609, 1610, 1603, 1611, 1612, 1613, 1614, 1615, 1616, 1619, 1620, 1621,
            1606,
            1652, 1654, 1653, 1663, 1670, 1671, 1672, 1674, 1675, 1686, 1693, 1696, 1733, 1736, 1737, 1744, 1745, 1746, 1763, 1783, 1797,
            1754, 1788, 1789, 1754,
            1803, 1807, 1810, 1813, 1814, 1815, 1820, 1824, 1826, 1835, 1838, 1839, 1841, 1844, 1850, 1851, 1829, 1828, 1699, 1859, 1860, 1861, 1862, 1865, 1866, 1867, 1868, 1871, 1872, 1888, 1836, 1804, 1891, 1892, 1895, 1907, 1908, 1910, 1911, 1912, 1913, 1915, 1916, 1960, 1961, 1975, 1993,2265

    };

    /**
     * Model identifiers kept as strings rather than ints, so any match against them must compare
     * text.
     */
    public static String[] modelIds = {
            "1356",
            "1514",
            "1518",
            "1520",
            "1556",
            "1603",
            "1611",
            "1672",
            "1744",
            "1763",
            "1239",
            "1567",
            "1797"
    };

    public static String[] deviceNamePrefixes = {
            "Jarvis-",
            "YBox"
    };

    /**
     * Maps 1→0, 2→1, 3→2 and 4→3, folds both 5 and 6 into 4, and sends every other value,
     * including 0 and negatives, to 5.
     */
    public static int mapCodeToIndex(int code) {
        if (code == 1) {
            return 0;
        }
        if (code == 2) {
            return 1;
        }
        if (code == 3) {
            return 2;
        }
        // Every value that is not 1, 2, 3 or 4 is settled here, so the final return is reached
        // only for 4.
        if (code != 4) {
            return (code == 5 || code == 6) ? 4 : 5;
        }
        return 3;
    }

    /**
     * Turns a signal reading into a 0–4 level: for example -55 is not above -50 but is above -60,
     * so it gives 2, and -70 gives 0.
     */
    public static int rssiToLevel(int rssi) {
        // Zero and positive readings skip the thresholds and give level 4.
        if (rssi < 0) {
            return rssi > -50 ? 3 : rssi > -60 ? 2 : rssi > -70 ? 1 : 0;
        }
        return 4;
    }

    // Formats only the lower three bytes of the value as dotted octets.
    public static String intToIpAddress(int ip) {
        byte[] octets = new byte[4];
        StringBuffer stringBuffer = new StringBuffer();
        // The casts keep only the low eight bits of each shift: for 0x0A0B0C0D the octets are 13,
        // 12 and 11, printed as "11.12.13".
        octets[3] = (byte) ip;
        octets[2] = (byte) (ip >>> 8);
        octets[1] = (byte) (ip >>> 16);

        // Masking with 0xff turns the signed bytes back into 0–255 before they are appended.
        return stringBuffer.append(octets[1] & 0xff).append('.').append(octets[2] & 0xff).append('.').append(octets[3] & 0xff).toString();
    }


    /**
     * Stores bit i of bits in ex_function_1[i], so that array needs at least 32 entries, then
     * copies bits 0 through 18 into named flags; for example bits = 5 sets sleep_mode and focus to
     * 1 and dt_area to 0.
     */
    public static void parseExFunction1(DeviceInfo deviceInfo, int bits) {
        for (int bit = 31; bit >= 0; bit--) {
            if (((bits >> bit) & 1) == 1) {
                deviceInfo.ex_function_1[bit] = 1;
            } else {
                deviceInfo.ex_function_1[bit] = 0;
            }
        }
        // Bits 19 to 31 are kept only in the array; no named field is set from them.
        if (deviceInfo.ex_function_1[0] == 1) {
            deviceInfo.sleep_mode = 1;
        } else {
            deviceInfo.sleep_mode = 0;
        }
        if (deviceInfo.ex_function_1[1] == 1) {
            deviceInfo.dt_area = 1;
        } else {
            deviceInfo.dt_area = 0;
        }
        if (deviceInfo.ex_function_1[2] == 1) {
            deviceInfo.focus = 1;
        } else {
            deviceInfo.focus = 0;
        }
        if (deviceInfo.ex_function_1[3] == 1) {
            deviceInfo.hide_times = 1;
        } else {
            deviceInfo.hide_times = 0;
        }
        if (deviceInfo.ex_function_1[4] == 1) {
            deviceInfo.mic_mute = 1;
        } else {
            deviceInfo.mic_mute = 0;
        }
        if (deviceInfo.ex_function_1[5] == 1) {
            deviceInfo.split_view = 1;
        } else {
            deviceInfo.split_view = 0;
        }
        if (deviceInfo.ex_function_1[6] == 1) {
            deviceInfo.pir_delay = 1;
        } else {
            deviceInfo.pir_delay = 0;
        }
        if (deviceInfo.ex_function_1[7] == 1) {
            deviceInfo.record_plan = 1;
        } else {
            deviceInfo.record_plan = 0;
        }
        if (deviceInfo.ex_function_1[8] == 1) {
            deviceInfo.lignt_black = 1;
        } else {
            deviceInfo.lignt_black = 0;
        }
        if (deviceInfo.ex_function_1[9] == 1) {
            deviceInfo.lignt_black_white = 1;
        } else {
            deviceInfo.lignt_black_white = 0;
        }
        if (deviceInfo.ex_function_1[10] == 1) {
            deviceInfo.lignt_new_logic = 1;
        } else {
            deviceInfo.lignt_new_logic = 0;
        }
        if (deviceInfo.ex_function_1[11] == 1) {
            deviceInfo.lignt_new_logic_nonone = 1;
        } else {
            deviceInfo.lignt_new_logic_nonone = 0;
        }
        if (deviceInfo.ex_function_1[12] == 1) {
            deviceInfo.card_status = 1;
        } else {
            deviceInfo.card_status = 0;
        }
        if (deviceInfo.ex_function_1[13] == 1) {
            deviceInfo.lignt_new_logic_nobotton = 1;
        } else {
            deviceInfo.lignt_new_logic_nobotton = 0;
        }
        if (deviceInfo.ex_function_1[14] == 1) {
            deviceInfo.no_preset = 1;
        } else {
            deviceInfo.no_preset = 0;
        }
        if (deviceInfo.ex_function_1[15] == 1) {
            deviceInfo.no_online_num = 1;
        } else {
            deviceInfo.no_online_num = 0;
        }
        if (deviceInfo.ex_function_1[16] == 1) {
            deviceInfo.animal = 1;
        } else {
            deviceInfo.animal = 0;
        }
        if (deviceInfo.ex_function_1[17] == 1) {
            deviceInfo.talk_duplex = 1;
        } else {
            deviceInfo.talk_duplex = 0;
        }
        if (deviceInfo.ex_function_1[18] == 1) {
            deviceInfo.uboxProNewFunction = 1;
        } else {
            deviceInfo.uboxProNewFunction = 0;
        }
        String TAG = "dbg..";
        Log.d(TAG, "focus=" + deviceInfo.focus);
        Log.d(TAG, "hide_times=" + deviceInfo.hide_times);
        Log.d(TAG, "lignt_black=" + deviceInfo.lignt_black);
        Log.d(TAG, "lignt_black_white=" + deviceInfo.lignt_black_white);
        Log.d(TAG, "lignt_new_logic=" + deviceInfo.lignt_new_logic);
        Log.d(TAG, "lignt_new_logic_nonone=" + deviceInfo.lignt_new_logic_nonone);
        Log.d(TAG, "lignt_new_logic_nobotton=" + deviceInfo.lignt_new_logic_nobotton);
        // ptz is not set here; the logged value is whatever parseFunctionBits or other code last
        // stored.
        Log.d(TAG, "ptz=" + deviceInfo.ptz);
    }

    /**
     * Builds the ex-function word from the first four list entries, masking each to its low byte
     * and combining them through Packet.byteArrayToInt_Little.
     */
    public static void parseExFunction1FromList(DeviceInfo deviceInfo, List<Integer> list) {
        try {
            byte[] bytes = new byte[4];
            // Entries past the fourth are ignored.
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) (list.get(i).intValue() & 255);
            }
            parseExFunction1(deviceInfo, Packet.byteArrayToInt_Little(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only fills the per-bit array; no named field is derived from the second extension word here.
     */
    public static void parseExFunction2(DeviceInfo deviceInfo, int bits) {
        for (int bit = 31; bit >= 0; bit--) {
            if (((bits >> bit) & 1) == 1) {
                deviceInfo.ex_function_2[bit] = 1;
            } else {
                deviceInfo.ex_function_2[bit] = 0;
            }
        }
    }

    /**
     * Takes a long but reads only bits 0 to 31; higher bits are ignored. Bit i lands in
     * function[i], and selected bits are then copied into named flags.
     */
    public static void parseFunctionBits(DeviceInfo deviceInfo, long bits) {
        int zoneId;
        for (int i = 31; i >= 0; i--) {
            if (((bits >> i) & 1) == 1) {
                deviceInfo.function[i] = 1;
            } else {
                deviceInfo.function[i] = 0;
            }
        }
        // Set to 1 on every call, whatever the bits say.
        deviceInfo.noAI = 1;
        if (deviceInfo.function[31] == 1) {
            deviceInfo.incar = 1;
        } else {
            deviceInfo.incar = 0;
        }
        if (deviceInfo.function[30] == 1) {
            deviceInfo.noWorkMode = 1;
        } else {
            deviceInfo.noWorkMode = 0;
        }
        if (deviceInfo.function[29] == 1) {
            deviceInfo.gnss = 1;
        } else {
            deviceInfo.gnss = 0;
        }
        if (deviceInfo.function[28] == 1) {
            deviceInfo.no_hd = 1;
        } else {
            deviceInfo.no_hd = 0;
        }
        if (deviceInfo.function[27] == 1) {
            deviceInfo.preset_cruise = 1;
        } else {
            deviceInfo.preset_cruise = 0;
        }
        if (deviceInfo.function[26] == 1) {
            deviceInfo.no_cloud = 1;
        } else {
            deviceInfo.no_cloud = 0;
        }
        if (deviceInfo.function[25] == 1) {
            deviceInfo.tx_cloud = 1;
        } else {
            deviceInfo.tx_cloud = 0;
        }
        if (deviceInfo.function[24] == 1) {
            deviceInfo.motion_sensitivity = 1;
        } else {
            deviceInfo.motion_sensitivity = 0;
        }
        if (deviceInfo.function[23] == 1) {
            deviceInfo.long_power = 1;
        } else {
            deviceInfo.long_power = 0;
        }
        if (deviceInfo.function[22] == 1) {
            deviceInfo.humanTrace = 1;
        } else {
            deviceInfo.humanTrace = 0;
        }
        if (deviceInfo.function[21] == 1) {
            deviceInfo.humanDet = 1;
        } else {
            deviceInfo.humanDet = 0;
        }
        if (deviceInfo.function[20] == 1) {
            deviceInfo.audioVolume = 1;
        } else {
            deviceInfo.audioVolume = 0;
        }
        if (deviceInfo.function[19] == 1) {
            deviceInfo.timeline = 1;
        } else {
            deviceInfo.timeline = 0;
        }
        // Bits 0, 1, 5, 6, 7 and 18 have no named field here and are kept only in the function
        // array.
        if (deviceInfo.function[17] == 1) {
            deviceInfo.autoSleep = 1;
        } else {
            deviceInfo.autoSleep = 0;
        }
        if (deviceInfo.function[16] == 1) {
            deviceInfo.workMode = 1;
        } else {
            deviceInfo.workMode = 0;
        }
        if (deviceInfo.function[15] == 1) {
            deviceInfo.noTalk = 1;
        } else {
            deviceInfo.noTalk = 0;
        }
        if (deviceInfo.function[14] == 1) {
            deviceInfo.plugOutDetect = 1;
        } else {
            deviceInfo.plugOutDetect = 0;
        }
        if (deviceInfo.function[13] == 1) {
            deviceInfo.downloadSd = 1;
        } else {
            deviceInfo.downloadSd = 0;
        }
        if (deviceInfo.function[12] == 1) {
            deviceInfo.newMagic = 1;
        } else {
            deviceInfo.newMagic = 0;
        }
        if (deviceInfo.function[3] == 1) {
            deviceInfo.lock = 1;
        } else {
            deviceInfo.lock = 0;
        }
        if (deviceInfo.function[2] == 1) {
            deviceInfo.ptz = 1;
        } else {
            deviceInfo.ptz = 0;
        }
        // alexaSupport needs bit 8 and a zoneid other than 0 or 4; it is only ever raised to 1
        // here, so a 1 left from an earlier call stays when these conditions fail.
        if (deviceInfo.function[8] == 1 && (zoneId = deviceInfo.zoneid) != 0 && zoneId != 4) {
            deviceInfo.alexaSupport = 1;
        }
        // Inverted sense: a set bit 4 clears pir, and a clear bit 4 sets it.
        if (deviceInfo.function[4] == 1) {
            deviceInfo.pir = 0;
        } else {
            deviceInfo.pir = 1;
        }
        if (deviceInfo.function[9] == 1) {
            deviceInfo.defence = 1;
        } else {
            deviceInfo.defence = 0;
        }
        if (deviceInfo.function[10] == 1) {
            deviceInfo.wifi = 1;
        } else {
            deviceInfo.wifi = 0;
        }
        if (deviceInfo.function[11] == 1) {
            deviceInfo.reset = 1;
        } else {
            deviceInfo.reset = 0;
        }
    }

    /**
     * True for vrexttype 4, 7, 8 or 9; the narrower checks below test pairs from the same set.
     */
    public static boolean isVrExtType4789(DeviceInfo deviceInfo) {
        return deviceInfo != null && (deviceInfo.vrexttype == 4 || deviceInfo.vrexttype == 7 || deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9);
    }

    public static boolean isVrType4Or7(DeviceInfo deviceInfo) {
        return deviceInfo != null && (deviceInfo.vrexttype == 4 || deviceInfo.vrexttype == 7);
    }

    public static boolean isVrType4Or8(DeviceInfo deviceInfo) {
        return deviceInfo != null && (deviceInfo.vrexttype == 4 || deviceInfo.vrexttype == 8);
    }

    public static boolean isVrType7Or9(DeviceInfo deviceInfo) {
        return deviceInfo != null && (deviceInfo.vrexttype == 7 || deviceInfo.vrexttype == 9);
    }


    public static boolean isVrType8Or9(DeviceInfo deviceInfo) {
        return deviceInfo != null && (deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9);
    }


    public static boolean isSplitViewOn(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.split_view == 1;
    }


    /**
     * Formats the current time in the default time zone as yyyyMMdd_HHmmss, so strings sort by
     * time.
     */
    public static String currentTimestampString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
}
