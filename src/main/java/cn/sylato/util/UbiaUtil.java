/*
 * Static helpers for the app: the network-check entry point and its country fallback, locale and
 * time-zone queries, screen brightness, click debouncing, input validation, background file
 * logging to external storage, process checks and device access-point detection. A network check
 * starts in checkNet and continues in CheckNetResponseHandler on the HTTP callback. It ends in
 * sendCheckNetResult, which posts the native check's int array to the caller's Handler. The shared
 * static state is the last click time and apName, which isAPMode sets or clears on each call.
 */
package cn.sylato.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.net.ApiClient;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.json.AppConfigJsonBean;
import cn.sylato.push.PhoneCallActivity;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.sylato.p4p.UBICAPIs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.device.DeviceCapabilities;

public class UbiaUtil {

    /**
     * Set by isAPMode to the unquoted SSID of a matching device hotspot, or null when no prefix
     * matched.
     */
    public static String apName = null;
    public static PhoneCallActivity phoneMessageActivity;


	/**
	 * Package-level entry points so the helper classes in this package can reach the private check
	 * methods.
	 */
	static void delegateDefaultCountry(int cmd, int nCheckDns, Handler handler) {
        UbiaUtil.getDefaultCountry(cmd, nCheckDns, handler);
    }

    static void delegateCheckNetResult(int CountryCode, int cmd, int nCheckDns, Handler handler) {
        UbiaUtil.sendCheckNetResult(CountryCode, cmd, nCheckDns, handler);
    }

    /**
     * Only starts the IP-location request and returns at once. The Handler gets its message later
     * from a background thread.
     */
    public static void checkNet(Context context, int cmd, int nCheckDns, Handler handler) {
        ApiClient apiClient = new ApiClient();
        apiClient.getIpLocation(context, new CheckNetResponseHandler(context, cmd, nCheckDns, handler));
    }

    /**
     * Maps each ASCII digit to its Arabic-Indic digit, keeps other characters, then reverses the
     * whole string; for example, "12:30" becomes the Arabic-Indic form of "03:21". Non-ASCII
     * digits pass isDigit but index outside the table, so the catch returns the input unchanged
     * and unreversed.
     */
    public static String decimalToArabic(String decimal) {
        char[] aChars = {'\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669'};
        StringBuilder arabicTime = new StringBuilder();
        try {
            for (int i = 0; i < decimal.length(); i++) {
                if (Character.isDigit(decimal.charAt(i))) {
                    arabicTime.append(aChars[decimal.charAt(i) - '0']);
                } else {
                    arabicTime.append(decimal.charAt(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return decimal;//异常返回decimal这样就不用反转了
        }
        arabicTime = arabicTime.reverse();
        return arabicTime.toString();
    }

    /**
     * Returns the process name of the running process with the given pid, or null if none matches.
     */
    public static String getAppName(int pID, Context mContext)
    {
        String processName = null;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List processes = am.getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        PackageManager pm = mContext.getPackageManager();
        while (iterator.hasNext())
        {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator.next());
            try
            {
                if (info.pid == pID)
                {
                    processName = info.processName;
                    return processName;
                }
            }
            catch (Exception e)
            {
            }
        }
        return processName;
    }

	    /**
	     * True for Chinese locales unless the lowercased language tag contains tw, hk or hant. For
	     * example, zh-CN gives true and zh-TW gives false.
	     */
	    public static boolean isLanguageCns(){
		if(Locale.getDefault().getLanguage().equals("zh")){
			String booth = Locale.getDefault().toLanguageTag().toLowerCase();
			if(booth.contains("tw") || booth.contains("hk") || booth.contains("hant") )
				return false;
			else
				return true;
		}
		return false;
	}

	/**
	 * Uses the same test as isLanguageCns to return zht or zhs for Chinese. Any other locale
	 * returns its full lowercased tag, such as en-us.
	 */
	public static String getLanguage() {
		String booth = Locale.getDefault().toLanguageTag().toLowerCase();
		if(Locale.getDefault().getLanguage().equals("zh")){
			if(booth.contains("tw") || booth.contains("hk") || booth.contains("hant") )
				return "zht";
			else
				return "zhs";
		}else{
			return booth;
		}
	}

	/**
	 * True for any Chinese locale, simplified or traditional alike.
	 */
	public static boolean isCN(Context context) {
		if(Locale.getDefault().getLanguage().equals("zh")){
			return true;
		}
		return false;
	}

	/**
	 * Reads a string from the application's manifest meta-data. It returns empty when there is no
	 * meta-data and null when the key is absent.
	 */
	public static String getApplicationPlaceholders(Context context, String key){
		String msg = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if(appInfo == null || appInfo.metaData == null){
				return msg;
			}
			msg = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/***
	 * 获取时区
	 */
	public static String getCurrentTimeZone() {
		// The standard-time short name is requested even while daylight saving is in effect.
		TimeZone tz = TimeZone.getDefault();
		return tz.getDisplayName(false, TimeZone.SHORT);
	}

    // 判断当前日期是否是夏令时
    public static boolean isDaylightTime() {
        Date dateNow = new Date();
        return TimeZone.getDefault().inDaylightTime(dateNow);
    }

    // 获取当前时区
    public static int getTimeZoneDiffHor() {
        // Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3. getOffset
        // already includes daylight saving.
        int hor = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
        // During daylight time one hour is taken off to give the standard offset; for example, 2
        // in summer becomes 1.
        return isDaylightTime() ? hor - 1 / 1 : hor;
    }

    // 获取当前时区
    public static int getTimeZoneDiffSec() {
        int hor = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000);
        // The same as above in seconds: 3600 is taken off during daylight time, so 7200 becomes
        // 3600.
        return isDaylightTime() ? hor - 3600 : hor;
    }

		/**
		* @return UTC 日期 时间毫秒
		*/
	    public static long getUtcTimeMs() {
            Calendar cal = Calendar.getInstance();
            // 纪元毫秒本身即是UTC，不随时区和夏令时变化，无需扣除偏移
            return cal.getTimeInMillis();
        }

    public static void setMaxScreenBrightness(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 1.0F is full brightness for this window only; the system brightness setting is not
        // changed.
        layoutParams.screenBrightness = 1.0F;
        window.setAttributes(layoutParams);
    }


    public static float getScreenBrightness(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System
                    .getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            LogUtils.dTag("getScreenBrightness", "" + brightness);
        } catch (Settings.SettingNotFoundException e) {
        }
        // The system setting runs from 0 to 255, so 128 gives about 0.5. A missing setting leaves
        // brightness at 0.
        return ((float) brightness) / 255.0f;
    }


    /**
     * Minimum gap in milliseconds between two clicks for the second to count as a separate click.
     */
    private static final int SPACE_TIME = 500;
    private static long lastClickTime = 0;

    //禁止用户频繁点击按钮（多次点击）
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // A click more than 500 ms after the recorded time is accepted and recorded. A quicker one
        // is reported as a double click and resets the time to 0, so the next click passes.
        // Example: clicks at 1000, 1300 and 1400 ms give false, true, false.
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
            lastClickTime = currentTime;
        } else {
            isClick = true;
            lastClickTime = 0;
        }
        return isClick;
    }


    // 获取APP当前版本
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // The lookup runs in a try block, so if it fails the empty string is returned.
            localVersion = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static String getRegionCode() {

        String regionCode = "";
        try {
            // getCountry returns only the region, such as US, so the dash split changes the result
            // only if the value contains a dash.
            regionCode = Locale.getDefault().getCountry().toUpperCase();

            String [] regionCodes = regionCode.split("-");
            if (regionCodes != null && regionCodes.length > 1) {
                regionCode = regionCodes[1].toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionCode;
    }

    public static int getKeyTime(String str, String key){
        int count = 0;
        int index = 0;
        // Counts non-overlapping occurrences: the search restarts after each match, so "aaa" with
        // the key "aa" gives 1.
        while ((index=str.indexOf(key,index))!=-1){
            index = index + key.length();
            count++;
        }
        return count;
    }

    public static boolean validateEmail(String email) {
        // Accepts text with exactly one @ that is neither first nor last. For example, a@b passes,
        // while @b and a@@b fail. Null input throws.
        if (email.contains("@")&&!email.startsWith("@")&&!email.endsWith("@")&&UbiaUtil.getKeyTime(email, "@")==1) {
            return true;
        } else
            return false;

    }

    public static boolean validateLoginPassword(String pwd) {
        // Only the length is checked; a null pwd throws.
        if(pwd.length()>=8)
            return true;
        return false;
    }

    public static boolean[] validatePassword(String pwd) {
        // Slot 1 is the length rule (8 to 64 characters); slots 0, 2 and 3 flag a digit, an
        // uppercase letter and a lowercase letter.
        boolean[] bOk = { false, true, false, false };
        if (pwd == null || pwd.length() < 8)
            bOk[1] = false;
        if (pwd.length() > 64)
            bOk[1] = false;
        byte[] bytes = pwd.getBytes();
        for (int i = 0; i < pwd.length(); i++) {
            if (bytes[i] >= '0' && bytes[i] <= '9') {
                bOk[0] = true;
            }
            if (bytes[i] >= 'a' && bytes[i] <= 'z') {
                bOk[3] = true;
            }
            if (bytes[i] >= 'A' && bytes[i] <= 'Z') {
                bOk[2] = true;
            }
            // The scan stops at the first space, so characters after it are not examined.
            if (bytes[i] == ' ') {
                break;
            }
        }
        // The digit, uppercase and lowercase flags are set true whatever the scan found, so only
        // the length flag can end up false. When BUILD_CHECK_PWD is false, all four flags are
        // true.
        bOk[0]=true;
        bOk[2]=true;
        bOk[3]=true;
        if(! UbiaApplication.BUILD_CHECK_PWD){
            bOk[0]=true;
            bOk[1]=true;
            bOk[2]=true;
            bOk[3]=true;
        }
        return bOk;
    }

    public static String lowCaseAccount(String account) {
        if(account != null){
            // Lowercases the account and removes all spaces; for example, " Ab C " becomes "abc".
            // Null gives an empty string.
            account = account.toLowerCase().trim().replace(" ","");
            return account;
        }else{
            return "";
        }

    }

    /**
     * 检查网络的DNS结果什么，需要放到子线程运行
     *
     * @param CountryCode
     * @param cmd
     * @param nCheckDns
     * @param handler
     */
    private static void sendCheckNetResult(int CountryCode, int cmd, int nCheckDns, Handler handler) {
        // The native check fills this 11-slot array. The Handler receives it as msg.obj with what
        // left at 0. Callers run this on background threads because the call blocks.
        int info[] = new int[11];
        UBICAPIs.p4p_netcheck(CountryCode, cmd, nCheckDns, info);
        Message msg = new Message();
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * 获取默认国家
     *
     * @param nCheckDns
     * @param handler
     */
    private static void getDefaultCountry(int cmd, int nCheckDns, Handler handler) {
        if (isLanguageCns()) {
            // Fallback country code chosen by locale: simplified Chinese gets 45 and every other
            // locale gets 226.
            sendCheckNetResult(45, cmd, nCheckDns, handler);
        } else {
            sendCheckNetResult(226, cmd, nCheckDns, handler);
        }
    }

    /**
     * Shared by every write thread, so concurrent log writes run one at a time and do not
     * interleave in a file.
     */
    private static final Object FILE_WRITE_LOCK = new Object();

	 /**
     * 写入数据到SD卡
     * <p>
     * param isAppend 是否以追加的形式写入文件，如果false，写之前会先清空文件
     */
    public static synchronized void writeFileToSDCard(final byte[] bytes, final String filePath, final String fileName, final boolean isAppend, final boolean autoLineBreak) {

        //开启线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The method-level synchronized only covers starting the thread. The actual writes
                // are serialized by this lock.
                synchronized (FILE_WRITE_LOCK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // An empty filePath writes directly into the external storage root. Nothing is
                    // written if storage is not mounted or the folder cannot be created.
                    String folderPath = TextUtils.isEmpty(filePath) ? Environment.getExternalStorageDirectory() + File.separator : Environment.getExternalStorageDirectory() + File.separator + filePath + File.separator;
                    // 判断保存路径的文件夹是否存在，若不存在则新建路径文件夹
                    File folder = new File(folderPath);
                    if (folder.exists() || folder.mkdirs()) {
                        // An empty fileName falls back to app_push_log.txt in the chosen folder.
                        File file = TextUtils.isEmpty(fileName) ? new File(folderPath + "app_push_log.txt") : new File(folderPath + fileName);
                        FileOutputStream fos = null;
                        RandomAccessFile randomFile = null;
                        try {
                            // Append mode seeks to the end and may add a newline. Overwrite mode
                            // truncates the file through FileOutputStream and ignores
                            // autoLineBreak. IO errors are only printed.
                            if (isAppend) {
                                //打开一个随机访问文件流，按读写方式
                                randomFile = new RandomAccessFile(file, "rw");
                                //文件长度，字节数
                                long fileLength = file.length();
                                //将写文件指针移到文件尾。
                                randomFile.seek(fileLength);
                                randomFile.write(bytes);
                                if (autoLineBreak) {
                                    randomFile.write("\n".getBytes());
                                }

                            } else {
                                fos = new FileOutputStream(file);
                                fos.write(bytes);
                                fos.flush();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (randomFile != null) {
                                    randomFile.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                }
            }
        }).start();
    }

    /**
     * True only in the main process, whose name equals the package name. Any other process of the
     * app gets false.
     */
    public static boolean shouldInitPush(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();


        String mainProcessName = context.getPackageName();//主进程包名
        int myPid = android.os.Process.myPid();//获取当前进程
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the quotes that Android adds around the SSID, then matches its start against the
     * cached AP_LIST prefixes. When no list is cached, it uses the built-in DeviceCapabilities
     * prefixes instead.
     */
    public static boolean isAPMode(Context context) {
        WifiAdmin mWifiAdmin = new WifiAdmin(context);
        String ssid = mWifiAdmin.getSSID();

        // For example, "abc" in quotes becomes abc. A bare pair of quotes has length 2 and is left
        // as it is.
        if (ssid.startsWith("\"") && ssid.length() > 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        String apListStr = CacheDoubleUtils.getInstance().getString("AP_LIST");
        Gson gson = new Gson();
        // Gson returns null for a missing cached string, which selects the built-in prefix list.
        AppConfigJsonBean.Resp.DataBean.ApPrefixArrayBean data = gson.fromJson(apListStr, AppConfigJsonBean.Resp.DataBean.ApPrefixArrayBean.class);
        if(data == null){
            LogUtils.dTag("sam..ApName", ssid);
            for (String nameStr : DeviceCapabilities.deviceNamePrefixes) {
                if (ssid.startsWith(nameStr)) {
                    apName = ssid;
                    return true;
                }
            }
        }else{
            List<String> namePreList = data.getYBox();
            for (String nameStr : namePreList) {
                LogUtils.dTag("sam..ApName List", nameStr);
                if (ssid.startsWith(nameStr)) {
                    apName = ssid;
                    return true;
                }
            }
        }


        // Cleared when nothing matches, so an SSID from an earlier call does not remain.
        apName = null;
        return false;
    }
}
