/*
 * Wraps the app's HTTP API in one lazily created shared instance. Most calls go through post,
 * which refreshes the call-context and user-token headers on the shared AsyncHttpClient, turns a
 * bean or ordered map into JSON with Gson and posts it to apiUrl(path); the reply reaches the
 * caller's handler. The fetch and put methods go through postSync instead, which sends the same
 * headers and JSON with OkHttp, blocks, and parses the reply into ResultBase of the requested
 * type, or returns null. The event log, ticket upload and IM file upload build their own GET,
 * multipart or PUT requests. apiUrl chooses the https or http base on every call from two
 * UbiaApplication flags.
 */
package app.net;

import android.content.Context;
import android.widget.Toast;

import app.config.Config;
import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfoBean;
import cn.sylato.bean.json.AccountLinkJsonBean;
import cn.sylato.bean.json.AccountPwdJsonBean;
import cn.sylato.bean.json.AlexaJsonBean;
import cn.sylato.bean.json.BindIssueJsonBean;
import cn.sylato.bean.json.CalendarJsonBean;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.bean.json.Card4GPackages;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.bean.json.CloudSaveListJsonBean;
import cn.sylato.bean.json.DeregisterBean;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceEditBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceServiceJsonBean;
import cn.sylato.bean.json.DeviceServiceNewJsonBean;
import cn.sylato.bean.json.DiagHelpDocJsonBean;
import cn.sylato.bean.json.DynamicJsonBean;
import cn.sylato.bean.json.DynamicJsonBeanV2;
import cn.sylato.bean.json.FamilyJsonBean;
import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.bean.json.InfoChangedBean;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.json.LocalCodeInfo;
import cn.sylato.bean.json.LoginAuthJsonBean;
import cn.sylato.bean.json.LoginJsonBean;
import cn.sylato.bean.json.MTool;
import cn.sylato.bean.json.NoticeBean;
import cn.sylato.bean.json.PtzSnapDownloadJson;
import cn.sylato.bean.json.PtzSnapUploadJson;
import cn.sylato.bean.json.RegionJsonBean;
import cn.sylato.bean.json.RegisterJsonBean;
import cn.sylato.bean.json.ShareJsonBean;
import cn.sylato.bean.json.SupportInfo;
import cn.sylato.bean.json.UpdateRemarkJsonBean;
import cn.sylato.bean.json.UpdateUserInfoJsonBean;
import cn.sylato.bean.json.UserAuthBean;
import cn.sylato.bean.json.VersionCheck;
import cn.sylato.bean.json.WxBindBean;
import cn.sylato.bean.json.sobot.ProductInfo;
import cn.sylato.bean.json.sobot.TicketBean;
import cn.sylato.bean.json.sobot.TicketTitleBean;
import cn.sylato.bean.result.ResultAccount;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.bean.result.ResultGuestImFile;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.bean.result.ResultImGuestInfo;
import cn.sylato.bean.result.ResultImGuestInfos;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.bean.result.ResultNotification;
import cn.sylato.bean.result.ResultNotificationDetail;
import cn.sylato.bean.result.ResultPutEventTag;
import cn.sylato.bean.result.ResultTypeAndDevLightState;
import cn.sylato.manager.UserManager;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Client of the app's HTTP API. Each call posts its bean or map as JSON to portal base + "/" + path
 * and carries the call-context and user-token headers that PayHttpClient sends too. The base comes
 * from Config.getApiHost().
 */
public class ApiClient {
    /**
     * The https base that apiUrl normally uses. It is not final: apiUrl overwrites it with
     * devHttpsUrl once the test-server flag is seen, and the pay URLs below are computed from the
     * value it has when the class loads.
     */
    public static String portalHttpsUrl = Config.getApiHost() + "/api";
    public static String portalHttpUrl = portalHttpsUrl.replaceFirst("^https:", "http:");
    /**
     * Replaces portalHttpsUrl for good when UbiaApplication.isUseTestServer is true at the time of
     * any apiUrl call.
     */
    public static String devHttpsUrl = "https://dev.camcloud.example/api";
    /**
     * Taken from the portal base at class load, so the result ends in "/api/pay/", with a trailing
     * slash for callers that append a page or method name.
     */
    public static String payHttpsUrl = portalHttpsUrl + "/pay/";
    public static String payHttpUrl = portalHttpUrl + "/pay/";
    /**
     * The pay pages sit at the host root, next to "/api" rather than under it.
     */
    public static String payPageUrl = Config.getApiHost() + "/pay/index.html";
    public static String regionPayPageUrl = Config.getApiHost() + "/pay/region.html";
    public static String orderPayPageUrl = Config.getApiHost() + "/pay/order.html";
    public static String productPayPageUrl = Config.getApiHost() + "/pay/product.html";
    /**
     * Both placeholders stay in the text here; nothing in this class fills them. Because
     * "{{lang}}" runs straight into "wikipedia.org", a filled-in value has to bring its own
     * trailing dot, or be empty, for the host name to stay valid.
     */
    public static String wikipediaUrl = "https://{{lang}}wikipedia.org/wiki/{{bird_name}}";

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ApiClient instance;

    /**
     * Shared by every async call, so the headers that post sets on it stay in place for the
     * client's later requests, including getUrl, uploadLog and uploadTicketFile, which do not
     * refresh them.
     */
    public AsyncHttpClient client = newAsyncClient();
    /**
     * Every OkHttp request made here, the blocking posts, the event log and the file upload,
     * passes through RetryInterceptor.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor()).build();
    private final Gson gson = new Gson();

    /**
     * Lazy creation with no locking; the first caller builds the instance that every later caller
     * shares.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * An AsyncHttpClient whose requests each get their own HTTP context over the client's shared
     * one: the HTTP client keeps the request's connection there, where requests running at the
     * same time would otherwise take each other's.
     */
    public static AsyncHttpClient newAsyncClient() {
        return new AsyncHttpClient(createSchemeRegistry()) {
            @Override
            protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                    String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // BasicHttpContext falls back to httpContext for attributes it does not hold, so
                // settings stored on the shared context are still seen, while anything the request
                // writes stays in the new context.
                return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
    }

    /**
     * Maps http to port 80 with plain sockets and https to port 443 with the default SSL socket
     * factory; newAsyncClient hands this registry to the AsyncHttpClient constructor.
     */
    public static SchemeRegistry createSchemeRegistry() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return registry;
    }

    /**
     * Toast for the server error codes that callers hand over; other codes show the code itself.
     */
    public static void showErrorToast(Context context, int code) {
        int text;
        // Only the five listed codes have their own message; for example 10009 shows
        // R.string.share_repeat.
        switch (code) {
            case 10008: text = R.string.reset_validate_err; break;
            case 10009: text = R.string.share_repeat; break;
            case 20001: text = R.string.own_account; break;
            case 20002: text = R.string.login_fail_noexist; break;
            case 40001: text = R.string.service_repeat; break;
            // Any other code shows the generic failure text with the number appended, so code
            // 12345 reads as the fail string, a space and "12345"; the return skips the second
            // toast below.
            default: Toast.makeText(context, context.getString(R.string.fail) + " " + code, Toast.LENGTH_SHORT).show(); return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a map from alternating keys and values and keeps their order, so the JSON fields come
     * out in the order they were given.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Stops once no full pair is left, so a trailing key without a value is dropped: for ("a",
        // "1", "b") the loop puts a=1 at i=0, then at i=2 finds 3 < 3 false and ends with {a=1}.
        // No arguments gives an empty map, which Gson writes as {}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Every request path in this class goes through here, so both flags are read anew on each
     * call.
     */
    static String apiUrl(String path) {
        // The swap is written to the static field and never undone, so clearing the flag later
        // still leaves later https calls on the dev host; the plain-http base keeps the portal
        // host.
        if (UbiaApplication.isUseTestServer) {
            portalHttpsUrl = devHttpsUrl;
        }
        return (UbiaApplication.isHttps ? portalHttpsUrl : portalHttpUrl) + "/" + path;
    }

    /**
     * Used by both post and postSync; besides building the map it may also remove the token header
     * from the shared async client.
     */
    private Map<String, String> authHeaders() {
        // The call context is built fresh for every request, and params keeps it first in the map.
        Map<String, String> headers = params("X-UbiaAPI-CallContext", PayHttpClient.getInstance().buildCallContext());
        // Read again on each request, so a login or a cleared token takes effect on the next call.
        String token = UserManager.getInstance().getUser().getUserToken();
        if (!StringUtils.isEmpty(token)) {
            headers.put("X-Ubia-Auth-UserToken", token);
        } else {
            client.removeHeader("X-Ubia-Auth-UserToken"); // a token cleared on the phone leaves the shared client too
        }
        return headers;
    }

    /**
     * Sends body as JSON; the handler gets the reply on the thread that made the call.
     */
    private void post(Context context, String path, Object body, AsyncHttpResponseHandler handler) {
        // The headers go onto the shared client rather than onto this request, so each post
        // refreshes them for the client as a whole; addHeader on AsyncHttpClient replaces an
        // earlier value with the same name.
        for (Map.Entry<String, String> header : authHeaders().entrySet()) {
            client.addHeader(header.getKey(), header.getValue());
        }
        // The body is written as UTF-8 JSON; a bean's fields or a map's keys become the JSON
        // members. Callers that pass a null context are the ResultHandler overloads, which still
        // reach post because ResultHandler is accepted where an AsyncHttpResponseHandler is
        // expected.
        client.post(context, apiUrl(path), new StringEntity(gson.toJson(body), StandardCharsets.UTF_8), "application/json", handler);
    }

    /**
     * Blocking form for background threads: null when the request or the reply fails.
     */
    private <T> ResultBase<T> postSync(String path, Object body, Class<T> type) {
        // Headers are set on this request only, so the shared async client keeps its own copies;
        // the token removal inside authHeaders still happens.
        Request request = new Request.Builder().url(apiUrl(path)).headers(Headers.of(authHeaders()))
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(body))).build();
        // execute() blocks until the reply arrives, so callers have to be on a background thread;
        // the try-with-resources closes the response and its body.
        try (Response response = okHttpClient.newCall(request).execute()) {
            // The body is parsed whatever the HTTP status, and the parameterized type makes Gson
            // fill ResultBase's data as T, for example ResultGuestImFileUrl for fetchImFileUrl,
            // instead of a generic map.
            return gson.fromJson(response.body().string(), TypeToken.getParameterized(ResultBase.class, type).getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    // account
    public void getTempToken(Context context, String app, AsyncHttpResponseHandler handler) { post(context, "temp_token", params("app", app), handler); }
    public void getVerificationImage(Context context, RegisterJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "captcha", bean, handler); }
    public void getVerificationCode(Context context, RegisterJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "getVerificationCode", bean, handler); }
    public void validVerificationCode(Context context, RegisterJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "validVerificationCode", bean, handler); }
    public void register(Context context, RegisterJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "register", bean, handler); }
    public void registerV3(Context context, RegisterJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "registerV3", bean, handler); }
    public void registerUser(Context context, UserAuthBean bean, AsyncHttpResponseHandler handler) { post(context, "registerUser", bean, handler); }
    public void registerUserByEmail(Context context, UserAuthBean bean, AsyncHttpResponseHandler handler) { post(context, "registerUserByEmail", bean, handler); }
    /**
     * Fire and forget: a plain AsyncHttpResponseHandler receives the reply and nothing reads it.
     */
    public void reportMobileInfo(Context context, String step, String account) { post(context, "reportMobileInfo", params("step", step, "account", account), new AsyncHttpResponseHandler()); }
    public void login(Context context, LoginJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "login", bean, handler); }
    public void loginOpenAuth(Context context, LoginAuthJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "loginOpenAuth", bean, handler); }
    public void logout(Context context, String token, AsyncHttpResponseHandler handler) { post(context, "logout", params("token", token), handler); }
    public void resetPassword(Context context, AccountPwdJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "resetPassword", bean, handler); }
    public void modifyPassword(Context context, AccountPwdJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "modifyPassword", bean, handler); }
    public void removeAccount(Context context, DeregisterBean bean, AsyncHttpResponseHandler handler) { post(context, "removeAccount", bean, handler); }
    public void updateUserInfo(Context context, UpdateUserInfoJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "updateUserInfo", bean, handler); }
    public void updateFriendRemark(Context context, UpdateRemarkJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "updateFriendRemark", bean, handler); }
    public void bindWxAccount(Context context, WxBindBean bean, AsyncHttpResponseHandler handler) { post(context, "bindWxAccount", bean, handler); }
    public void bindWxAccount(Context context, AccountLinkJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "bindWxAccount", bean, handler); }
    public void setNoticeType(Context context, NoticeBean bean, AsyncHttpResponseHandler handler) { post(context, "setNoticeType", bean, handler); }
    /**
     * Sends an empty JSON object; the ResultHandler gets the parsed reply.
     */
    public void getAccountInfo(ResultHandler<ResultAccount> handler) { post(null, "getAccountInfo", params(), handler); }
    public void loginMTool(Context context, MTool.User user, AsyncHttpResponseHandler handler) { post(context, "loginMTool", user, handler); }
    public void logoutMTool(Context context, MTool.User user, AsyncHttpResponseHandler handler) { post(context, "logoutMTool", user, handler); }

    // app
    public void getAppConfig(Context context, AsyncHttpResponseHandler handler) { post(context, "app/getconfig", params(), handler); }
    public void checkNewVersion(Context context, VersionCheck bean, AsyncHttpResponseHandler handler) { post(context, "checkNewVersion", bean, handler); }
    public void getLocationCodes(ResultHandler<LocalCodeInfo> handler) { post(null, "getLocationCodes", params(), handler); }
    /**
     * Picks the path from the flag, so true posts to "ip2region?third_party=1" and false to
     * "ip2region", with the same body.
     */
    public void ipToRegion(Context context, boolean thirdParty, RegionJsonBean bean, AsyncHttpResponseHandler handler) { post(context, thirdParty ? "ip2region?third_party=1" : "ip2region", bean, handler); }
    public void getIpLocation(Context context, AsyncHttpResponseHandler handler) { post(context, "getIpLocation", params(), handler); }
    public void getLocationGeocoding(Context context, Map<String, String> map, AsyncHttpResponseHandler handler) { post(context, "getLocationGeocoding", map, handler); }
    /**
     * A plain GET to the absolute URL given, not built with apiUrl; the shared client still adds
     * the headers that earlier posts left on it.
     */
    public void getUrl(Context context, String url, AsyncHttpResponseHandler handler) { client.get(context, url, handler); }
    public void getNotifications(ResultHandler<ResultNotification> handler) { post(null, "getNotifications", params(), handler); }
    public void getNotificationDetail(Map<String, ?> map, ResultHandler<ResultNotificationDetail> handler) { post(null, "getNotificationDetail", map, handler); }

    // event log: a GET whose query carries the caller's fields ("_e" names the event)
    public void sendLogRequest(Map<String, String> map, Callback callback) {
        // Starts from the same base as the JSON calls; HttpUrl.get throws IllegalArgumentException
        // when the built URL is not a valid http or https URL.
        HttpUrl.Builder url = HttpUrl.get(apiUrl("log")).newBuilder();
        // Each map entry becomes one encoded query parameter in the map's iteration order, so
        // {"_e": "login", "step": "2"} gives ".../log?_e=login&step=2". No auth headers are sent.
        for (Map.Entry<String, String> field : map.entrySet()) {
            url.addQueryParameter(field.getKey(), field.getValue());
        }
        // enqueue returns at once; OkHttp calls the callback on one of its own threads, not the
        // caller's.
        okHttpClient.newCall(new Request.Builder().url(url.build()).build()).enqueue(callback);
    }
    /**
     * The same log path through the async client: RequestParams are sent as the query of a GET,
     * the reply is dropped, and no context is given.
     */
    public void uploadLog(Map<String, String> map) { client.get(apiUrl("log"), new RequestParams(map), new AsyncHttpResponseHandler()); }
    /**
     * Identical to uploadLog; both names send the map the same way.
     */
    public void sendUpdateLog(Map<String, String> map) { uploadLog(map); }

    // devices
    public void getDeviceListV2(Context context, AsyncHttpResponseHandler handler) { post(context, "v2/user/device_list", params(), handler); }
    public void getDeviceList(Context context, DeviceListJsonBean.DeviceList bean, AsyncHttpResponseHandler handler) { post(context, "getDeviceList", bean, handler); }
    public void getMyDeviceList(Context context, DeviceListJsonBean.DeviceList bean, AsyncHttpResponseHandler handler) { post(context, "getMyDeviceList", bean, handler); }
    public void getMyDeviceInfo(Context context, DeviceInfoBean bean, AsyncHttpResponseHandler handler) { post(context, "v2/user/get_devices_info", bean, handler); }
    public void getDevicesDynamicInfo(Context context, DynamicJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "user/get_devices_dynamic_info", bean, handler); }
    public void getDynamicInfo(Context context, DynamicJsonBeanV2 bean, AsyncHttpResponseHandler handler) { post(context, "getDynamicInfo", bean, handler); }
    /**
     * The ResultHandler's type parameter is left open, so the shape of the reply is up to the
     * handler.
     */
    public void queryDeviceListOrdering(Map<String, ?> map, ResultHandler<?> handler) { post(null, "queryDeviceListOrdering", map, handler); }
    public void addDevice(Context context, DeviceAddBean bean, AsyncHttpResponseHandler handler) { post(context, "addDevice", bean, handler); }
    public void addDeviceToken(Context context, DeviceAddBean.AddToken bean, AsyncHttpResponseHandler handler) { post(context, "user/device-add-token", bean, handler); }
    public void queryAddDevice(Context context, DeviceAddBean.AddToken bean, AsyncHttpResponseHandler handler) { post(context, "queryAddDevice", bean, handler); }
    public void getDeviceAddInfo(Map<String, ?> map, ResultHandler<ResultDeviceAddInfo> handler) { post(null, "getDeviceAddInfo", map, handler); }
    public void getDeviceAddHelpDoc(Map<String, ?> map, ResultHandler<ResultDeviceAddInfo> handler) { post(null, "getDeviceAddHelpDoc", map, handler); }
    public void getDeviceInfoForAdd(Map<String, ?> map, ResultHandler<InfoForAddBean> handler) { post(null, "getDeviceInfoForAdd", map, handler); }
    public void getBindIssue(Map<String, ?> map, ResultHandler<BindIssueJsonBean> handler) { post(null, "getBindIssue", map, handler); }
    /**
     * The device id goes in the JSON body under the key "device_uid"; the next two calls use the
     * same key.
     */
    public void getDeviceApnInfo(Context context, String uid, AsyncHttpResponseHandler handler) { post(context, "getDeviceApnInfo", params("device_uid", uid), handler); }
    public void tryFixFor4GDevice(String uid, AsyncHttpResponseHandler handler) { post(null, "tryFixFor4GDevice", params("device_uid", uid), handler); }
    public void getDeviceBindingInfo(Context context, String uid, AsyncHttpResponseHandler handler) { post(context, "getDeviceBindingInfo", params("device_uid", uid), handler); }
    public void editDevice(Context context, DeviceEditBean bean, AsyncHttpResponseHandler handler) { post(context, "editDevice", bean, handler); }
    public void updateDevice(Context context, DeviceEditBean bean, AsyncHttpResponseHandler handler) { post(context, "updateDevice", bean, handler); }
    public void notifyInfoChanged(InfoChangedBean bean, AsyncHttpResponseHandler handler) { post(null, "user/noti/device/info_changed", bean, handler); }
    public void setDeviceNotice(Context context, NoticeBean bean, AsyncHttpResponseHandler handler) { post(context, "setDeviceNotice", bean, handler); }
    public void checkVersion(Context context, CheckVerJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "v2/user/check_version", bean, handler); }
    public void checkVersionV3(Map<String, ?> map, ResultHandler<CheckVerJsonBean.ResultV3> handler) { post(null, "checkVersionV3", map, handler); }
    public void queryFaceId(Context context, DeviceListJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "user/faceId", bean, handler); }
    public void getDiagHelpDoc(DiagHelpDocJsonBean bean, AsyncHttpResponseHandler handler) { post(null, "getDiagHelpDoc", bean, handler); }
    public void getFamilies(Context context, FamilyJsonBean.FamilyList bean, AsyncHttpResponseHandler handler) { post(context, "user/families", bean, handler); }
    public void sendFamilyRequest(Context context, FamilyJsonBean.Family bean, AsyncHttpResponseHandler handler) { post(context, "sendFamilyRequest", bean, handler); }
    public void addFamilyLocation(Context context, FamilyJsonBean.Family bean, AsyncHttpResponseHandler handler) { post(context, "addFamilyLocation", bean, handler); }

    // presets
    public void putPresetSnap(Context context, PtzSnapUploadJson bean, AsyncHttpResponseHandler handler) { post(context, "user/put_ptz_snap", bean, handler); }
    public void confirmPresetSnap(Context context, PtzSnapUploadJson bean, AsyncHttpResponseHandler handler) { post(context, "confirmPresetSnap", bean, handler); }
    public void deletePresetSnap(Context context, PtzSnapUploadJson bean, AsyncHttpResponseHandler handler) { post(context, "deletePresetSnap", bean, handler); }
    public void getPresetSnap(Context context, PtzSnapDownloadJson bean, AsyncHttpResponseHandler handler) { post(context, "user/get_ptz_snap", bean, handler); }

    // sharing and friends
    public void getFriends(Context context, FriendJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "user/friends", bean, handler); }
    public void addFriend(Context context, FriendJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "addFriend", bean, handler); }
    public void getEmailUserCandidates(Context context, FriendJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "getEmailUserCandidates", bean, handler); }
    public void shareDevice(Context context, ShareJsonBean.Share bean, AsyncHttpResponseHandler handler) { post(context, "shareDevice", bean, handler); }
    public void unshareDevice(Context context, ShareJsonBean.UnShare bean, AsyncHttpResponseHandler handler) { post(context, "unshareDevice", bean, handler); }
    public void verifyShare(Context context, ShareJsonBean.VerifyShare bean, AsyncHttpResponseHandler handler) { post(context, "verifyShare", bean, handler); }
    public void getSharePermissions(Context context, ShareJsonBean.SharePermission bean, AsyncHttpResponseHandler handler) { post(context, "getSharePermissions", bean, handler); }
    public void getDeviceShares(Context context, ShareJsonBean.ShareDeviceUser bean, AsyncHttpResponseHandler handler) { post(context, "user/device_shares", bean, handler); }
    public void getDeviceShareInfo(Context context, ShareJsonBean.ShareDeviceUser bean, AsyncHttpResponseHandler handler) { post(context, "getDeviceShareInfo", bean, handler); }
    public void updateDeviceShare(Context context, ShareJsonBean.ShareDeviceUser bean, AsyncHttpResponseHandler handler) { post(context, "updateDeviceShare", bean, handler); }

    // cloud recordings and events
    public void getCloudSaveList(Context context, CloudSaveListJsonBean.CloudList bean, AsyncHttpResponseHandler handler) { post(context, "user/cloud_list", bean, handler); }
    public void deleteCloud(Context context, CloudSaveListJsonBean.DeleteCloud bean, AsyncHttpResponseHandler handler) { post(context, "deleteCloud", bean, handler); }
    public void getCalendarEvent(Context context, CalendarJsonBean bean, AsyncHttpResponseHandler handler) { post(context, "user/event_calendar", bean, handler); }
    public void putEventTag(Map<String, ?> map, ResultHandler<ResultPutEventTag> handler) { post(null, "putEventTag", map, handler); }

    // services, Alexa, 4G cards, MTool
    public void getDeviceServices(Map<String, ?> map, ResultHandler<DeviceServiceNewJsonBean> handler) { post(null, "getDeviceServices", map, handler); }
    /**
     * Blocking form of the call above with the same path and body; it returns null on failure, so
     * it must run off the main thread.
     */
    public ResultBase<DeviceServiceNewJsonBean> getDeviceServices(Map<String, ?> map) { return postSync("getDeviceServices", map, DeviceServiceNewJsonBean.class); }
    public void requestServiceTrial(Context context, DeviceServiceJsonBean.Request bean, AsyncHttpResponseHandler handler) { post(context, "requestServiceTrial", bean, handler); }
    public void requestFreeTrial(Context context, DeviceServiceJsonBean.Request bean, AsyncHttpResponseHandler handler) { post(context, "requestFreeTrial", bean, handler); }
    public void postAlexaDevice(Context context, AlexaJsonBean.Alexa bean, AsyncHttpResponseHandler handler) { post(context, "v2/user/device-alexa", bean, handler); }
    public void queryAlexaStatus(Context context, AlexaJsonBean.Alexa bean, AsyncHttpResponseHandler handler) { post(context, "queryAlexaStatus", bean, handler); }
    public void getAlexaAccountStatus(Context context, AlexaJsonBean.Alexa bean, AsyncHttpResponseHandler handler) { post(context, "getAlexaAccountStatus", bean, handler); }
    public void updateAlexa(Context context, AlexaJsonBean.AlexaUst bean, AsyncHttpResponseHandler handler) { post(context, "updateAlexa", bean, handler); }
    public void getAlexaStatus(Context context, AlexaJsonBean.AlexaUst bean, AsyncHttpResponseHandler handler) { post(context, "getAlexaStatus", bean, handler); }
    public void queryCard4G(Context context, Card4GInfo bean, AsyncHttpResponseHandler handler) { post(context, "v2/user/card4g-info", bean, handler); }
    /**
     * noAdd chooses between the two package lists: true posts to
     * "user/purchase/card4g_packages_dev_noadd" and false to "v3/user/card4g-packages".
     */
    public void query4GPackages(Context context, boolean noAdd, Card4GPackages bean, AsyncHttpResponseHandler handler) { post(context, noAdd ? "user/purchase/card4g_packages_dev_noadd" : "v3/user/card4g-packages", bean, handler); }
    /**
     * Same choice for the order: true posts to "addCard4GOrder_dev_noadd", false to
     * "addCard4GOrder".
     */
    public void addCard4GOrder(Context context, boolean noAdd, Card4GPackages.Order order, AsyncHttpResponseHandler handler) { post(context, noAdd ? "addCard4GOrder_dev_noadd" : "addCard4GOrder", order, handler); }
    /**
     * The card id goes in the body under "icc_id", as in the next two calls.
     */
    public void getCardState(String iccid, AsyncHttpResponseHandler handler) { post(null, "getCardState", params("icc_id", iccid), handler); }
    public void getCardInfo(String iccid, AsyncHttpResponseHandler handler) { post(null, "getCardInfo", params("icc_id", iccid), handler); }
    public void unlockCard(Context context, String iccid, AsyncHttpResponseHandler handler) { post(context, "unlockCard", params("icc_id", iccid), handler); }
    /**
     * The service name is joined into the query string as given, while the bean goes in the JSON
     * body.
     */
    public void requestCardServiceList(Context context, String service, MTool.ServiceList bean, AsyncHttpResponseHandler handler) { post(context, "requestCardServiceList?service=" + service, bean, handler); }
    public void importOrcMTool(Context context, MTool.Request bean, AsyncHttpResponseHandler handler) { post(context, "importOrcMTool", bean, handler); }
    public void unbindMTool(Context context, MTool.Request bean, AsyncHttpResponseHandler handler) { post(context, "unbindMTool", bean, handler); }
    public void addMToolOrder(Context context, MTool.Order order, AsyncHttpResponseHandler handler) { post(context, "addMToolOrder", order, handler); }
    public void orderSimMTool(Context context, MTool.Order order, AsyncHttpResponseHandler handler) { post(context, "orderSimMTool", order, handler); }
    public void getMToolOrderList(Context context, MTool.OrderList bean, AsyncHttpResponseHandler handler) { post(context, "user/order_list", bean, handler); }

    // support: tickets and chat
    public void getCustomerSupportInfoV2(Context context, SupportInfo bean, AsyncHttpResponseHandler handler) { post(context, "app/customer_support_info", bean, handler); }
    public void getTicketProductInfo(Context context, ProductInfo bean, AsyncHttpResponseHandler handler) { post(context, "user/product_info", bean, handler); }
    public void requestOnlineService(Context context, ProductInfo bean, AsyncHttpResponseHandler handler) { post(context, "user/online_service", bean, handler); }
    public void getTicketTitle(Context context, TicketTitleBean bean, AsyncHttpResponseHandler handler) { post(context, "getTicketTitle", bean, handler); }
    /**
     * The token travels in the query string, and the ticket bean in the JSON body.
     */
    public void submitTicket(Context context, String token, TicketBean bean, AsyncHttpResponseHandler handler) { post(context, "submitTicket?token=" + token, bean, handler); }
    public void getIssueLightState(ResultHandler<ResultTypeAndDevLightState> handler, Map<String, ?> map) { post(null, "getIssueLightState", map, handler); }
    /**
     * Sends the file as a multipart form with the token as a form field, through the shared async
     * client, without first refreshing the auth headers.
     */
    public void uploadTicketFile(File file, String token, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams("token", token);
        try {
            // RequestParams opens the file here, so a missing file fails now, before any request
            // is made.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            // Reports the failure to the handler with status 0 and no headers or body, then
            // returns without sending anything.
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        // The URL still comes from apiUrl, so the https and test-server flags apply here too.
        client.post(apiUrl("uploadTicketFile"), params, handler);
    }
    /**
     * These IM calls pass the caller's context, unlike the other ResultHandler overloads, which
     * pass null.
     */
    public void getImGroup(Context context, Map<String, String> map, ResultHandler<ResultImUserInfos> handler) { post(context, "getImGroup", map, handler); }
    public void getImGroupInfo(Context context, Map<String, ?> map, ResultHandler<ResultImGuestInfos> handler) { post(context, "getImGroupInfo", map, handler); }
    public void getImSession(Context context, Map<String, String> map, ResultHandler<?> handler) { post(context, "getImSession", map, handler); }
    public void getGuestSession(Context context, Map<String, String> map, ResultHandler<?> handler) { post(context, "getGuestSession", map, handler); }
    public void getGuestImInfo(Context context, Map<String, String> map, ResultHandler<ResultImGuestInfo> handler) { post(context, "getGuestImInfo", map, handler); }
    public void getImFileUrl(Map<String, String> map, ResultHandler<ResultGuestImFileUrl> handler) { post(null, "getImFileUrl", map, handler); }
    /**
     * Blocking forms follow: each returns the parsed ResultBase, or null when the request or
     * parsing fails.
     */
    public ResultBase<ResultGuestImFileUrl> fetchImFileUrl(Map<String, String> map) { return postSync("getImFileUrl", map, ResultGuestImFileUrl.class); }
    public ResultBase<ResultGuestImFileUrl> fetchGuestImFileUrl(Map<String, String> map) { return postSync("getGuestImFileUrl", map, ResultGuestImFileUrl.class); }
    public ResultBase<ResultGuestImFileUrl> fetchStaffAvatarUrl(Map<String, String> map) { return postSync("fetchStaffAvatarUrl", map, ResultGuestImFileUrl.class); }
    /**
     * putImFile and putGuestImFile return the ResultGuestImFile whose file_url uploadFileSync
     * sends the bytes to.
     */
    public ResultBase<ResultGuestImFile> putImFile(Map<String, String> map) { return postSync("putImFile", map, ResultGuestImFile.class); }
    public ResultBase<ResultGuestImFile> putGuestImFile(Map<String, String> map) { return postSync("putGuestImFile", map, ResultGuestImFile.class); }

    /**
     * The upload itself, to the file_url that putImFile/putGuestImFile handed out; the caller
     * executes the returned call.
     */
    public Call uploadFileSync(String url, String contentType, File file) {
        // Builds a PUT whose body is the raw file with the given content type and no auth headers;
        // nothing is sent until the caller executes or enqueues the returned Call.
        return okHttpClient.newCall(new Request.Builder().url(url).put(RequestBody.create(MediaType.parse(contentType), file)).build());
    }
}
