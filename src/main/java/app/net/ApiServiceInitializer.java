/*
 * Prepares the shared default ApiService before it is used. getApiService fills in the login
 * context lazily: while the default instance reports no login token, it first runs initApiService
 * if no user agent is set, then passes the current user's token and the stored USER_UUID to it.
 * Once a token is present, later calls return the same default instance without touching it.
 */
package app.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.manager.UserManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.UbiaUtil;

import com.sylato.serverapi.ApiService;
import com.sylato.serverapi.ApiServiceBase;
import com.sylato.util.MobileInfoUtils;

import java.util.Locale;

public class ApiServiceInitializer {
    public static ApiService getApiService() {
        if (TextUtils.isEmpty(ApiService.Companion.getDefaultOne().getLoginToken())) {
            // An empty user agent is the only trigger for initApiService, so device, app and
            // locale context is set at most once per empty-agent state.
            if (TextUtils.isEmpty(ApiService.Companion.getDefaultOne().getUserAgent())) {
                initApiService();
            }
            String loginToken = UserManager.getInstance().getUser().getUserToken();
            String loginAccount = PreferenceUtil.getInstance().getString("USER_UUID");
            ApiService.Companion.getDefaultOne().updateApiContextLoginInfo(loginToken, loginAccount);
        }
        return ApiService.Companion.getDefaultOne();
    }

    public static void initApiService() {
        ApiService.Companion.getDefaultOne().initApiContext(Build.VERSION.RELEASE, "ybox", UbiaUtil.getLocalVersionName(UbiaApplication.context), MobileInfoUtils.getMobileType());
        // Language and region are read from the device only here, so they are not refreshed by
        // later getApiService calls once the user agent is set.
        ApiService.Companion.getDefaultOne().updateApiContextLangAndRegion(Locale.getDefault().getLanguage(), UbiaUtil.getRegionCode());
        Log.d("ServerApiClient", "initServerApiCompanion  BaseApi = " + ApiServiceBase.Companion.getGlobalBaseApi());
    }
}
