/*
 * Sends the signed account and device requests as JSON POSTs through one async HTTP client held
 * per instance. Callers first store the session token and its secret with setCredentials, usually
 * on the shared instance from getInstance. Each request method then builds its body and hands it
 * to post. Most build the body through fields, which puts the token first; deleteDevice sends a
 * bean as it is. post serializes the body once, signs that exact text with the secret and puts the
 * URL-safe signature in the query, and replies go straight to the caller's handler.
 */
package app.net;

import android.content.Context;

import cn.sylato.bean.json.DeviceListJsonBean;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Client of the token-signed cloud calls, under the API base + "/cloud/". Each request posts its
 * fields as JSON with the session token, and its query carries "sign": the HMAC-SHA1 of that JSON
 * text under the token secret, as URL-safe Base64. Replies carry "state" and "reason".
 */
public class CloudApiClient {
    /**
     * Created lazily by getInstance and shared, so credentials set on it apply to every caller
     * using the shared instance.
     */
    private static CloudApiClient instance;

    private final AsyncHttpClient client = ApiClient.newAsyncClient();
    /**
     * Both stay empty until setCredentials or the two-argument constructor sets them; fields reads
     * token and post reads tokenSecret at call time, so a change affects only later requests.
     */
    private String token = "";
    private String tokenSecret = "";

    public CloudApiClient() {
    }

    public CloudApiClient(String token, String tokenSecret) {
        setCredentials(token, tokenSecret);
    }

    /**
     * The shared instance starts without credentials; setCredentials has to run on it before
     * signed calls.
     */
    public static CloudApiClient getInstance() {
        if (instance == null) {
            instance = new CloudApiClient();
        }
        return instance;
    }

    public void setCredentials(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    /**
     * Base64 text in the URL-safe alphabet: '+' and '/' become '-' and '_', and the '=' padding is
     * dropped.
     */
    public String toUrlSafe(String base64) {
        // Example: "ab+/c==" becomes "ab-/c==", then "ab-_c==", then "ab-_c".
        return base64.replace('+', '-').replace('/', '_').replace("=", "");
    }

    private void post(Context context, String path, Object body, AsyncHttpResponseHandler handler) {
        // The JSON text is built once and used both for the signature and as the body, so the
        // signed text and the sent bytes are the same string.
        String json = new Gson().toJson(body);
        String sign = toUrlSafe(HmacSha1Util.hmacSha1(tokenSecret, json));
        // The URL is "cloud/<path>?sign=<sign>" under ApiClient.apiUrl, and the body goes as UTF-8
        // with content type application/json.
        client.post(context, ApiClient.apiUrl("cloud/" + path + "?sign=" + sign), new StringEntity(json, StandardCharsets.UTF_8), "application/json", handler);
    }

    private Map<String, String> fields(String... keyValues) {
        // Insertion order is kept, so the JSON keys come out with "token" first and then the pairs
        // in argument order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        // Arguments are read as key, value pairs; the i + 1 bound drops a trailing key without a
        // value, e.g. ("a", "1", "b") gives {token, a=1}. A repeated key, "token" included,
        // overwrites the earlier value but keeps its first position.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void registerUser(String account, String password, String validate, String mode, AsyncHttpResponseHandler handler) {
        post(null, "registerUser", fields("account", account, "password", password, "validate", validate, "mode", mode), handler);
    }

    public void addDevice(String account, String devicePwd, String uid, String name, String region, AsyncHttpResponseHandler handler) {
        post(null, "addDevice", fields("account", account, "device_pwd", devicePwd, "device_uid", uid, "device_name", name, "region", region), handler);
    }

    public void addDeviceDetailed(String account, String uid, String name, String location, String devicePwd, String timeDiff,
                                  String familyId, String enableDst, String modelNum, String iccid, AsyncHttpResponseHandler handler) {
        post(null, "addDeviceDetailed", fields("account", account, "device_uid", uid, "device_name", name, "location", location,
                "device_pwd", devicePwd, "time_diff", timeDiff, "family_id", familyId, "enable_dst", enableDst, "model_num", modelNum,
                "icc_id", iccid), handler);
    }

    public void deleteDevice(Context context, DeviceListJsonBean bean, AsyncHttpResponseHandler handler) {
        // The bean is serialized as the whole body without fields, so a token goes out only if the
        // bean itself carries one.
        post(context, "deleteDevice", bean, handler);
    }

    public void registerPushTokenDefault(String uid, int type, AsyncHttpResponseHandler handler) {
        // type is sent as decimal text, e.g. 3 becomes "3" in the JSON.
        post(null, "registerPushTokenDefault", fields("device_uid", uid, "type", String.valueOf(type)), handler);
    }
}
