package faceapi;

import android.content.Context;

import app.config.Config;
import app.net.ApiClient;
import cn.sylato.manager.UserManager;
import cn.sylato.util.StringUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the face-recognition service of a device: the list of its faces and deleting one.
 * Replies are {flag, message, data}; flag 1 means success. A face's thumburl is relative to
 * thumbBaseUrl, or to thumbBaseUrlAlt for devices outside zones 0 and 4.
 */
public class FaceHttpService {
    public static String faceApiUrl = Config.getApiHost() + "/api/face/";
    public static String thumbBaseUrl = Config.getApiHost() + "/face/thumb/";
    public static String thumbBaseUrlAlt = Config.getApiHost() + "/face/region/thumb/";

    private static FaceHttpService instance;
    private final Context context;
    private final AsyncHttpClient client = ApiClient.newAsyncClient();

    private FaceHttpService(Context context) {
        this.context = context;
    }

    public static synchronized FaceHttpService getInstance(Context context) {
        if (instance == null) {
            instance = new FaceHttpService(context);
        }
        return instance;
    }

    public void getFaceList(String uid, int zoneId, JsonHttpResponseHandler handler) {
        post(context, "list", faceRequest(uid, zoneId), handler);
    }

    public void deleteFace(String uid, int zoneId, String faceToken, Context context, JsonHttpResponseHandler handler) {
        JSONObject body = faceRequest(uid, zoneId);
        try {
            body.put("facetoken", faceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, "delete", body, handler);
    }

    private JSONObject faceRequest(String uid, int zoneId) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
            body.put("zone_id", zoneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    private void post(Context context, String path, JSONObject body, JsonHttpResponseHandler handler) {
        String token = UserManager.getInstance().getUser().getUserToken();
        if (!StringUtils.isEmpty(token)) {
            client.addHeader("X-Ubia-Auth-UserToken", token);
        }
        client.post(context, faceApiUrl + path, new StringEntity(body.toString(), StandardCharsets.UTF_8), "application/json", handler);
    }
}
