/*
 * Posts operation reports as JSON to paths under "oam/" through an async HTTP client held by the
 * shared instance. bindInfo and pushAck each serialize their bean as the whole body; no token is
 * added and no sign goes in the query.
 */
package app.net;

import android.content.Context;

import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.bean.json.OamPushAckBean;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import org.apache.http.entity.StringEntity;

/**
 * Reports for operations and maintenance: failed device bindings and received pushes, posted as
 * JSON under the API base + "/oam/".
 */
public class OamClient {
    /**
     * Created lazily on the first getInstance call and shared by every caller that uses it.
     */
    private static OamClient instance;

    private final AsyncHttpClient client = ApiClient.newAsyncClient();

    public static OamClient getInstance() {
        if (instance == null) {
            instance = new OamClient();
        }
        return instance;
    }

    private void post(Context context, String path, Object body, AsyncHttpResponseHandler handler) {
        // The bean is serialized straight into a UTF-8 body with content type application/json,
        // and the handler receives the raw reply.
        client.post(context, ApiClient.apiUrl("oam/" + path), new StringEntity(new Gson().toJson(body), StandardCharsets.UTF_8), "application/json", handler);
    }

    public void bindInfo(Context context, OamBindInfoBean bean, AsyncHttpResponseHandler handler) {
        post(context, "bindInfo", bean, handler);
    }

    public void pushAck(Context context, OamPushAckBean bean, AsyncHttpResponseHandler handler) {
        post(context, "pushAck", bean, handler);
    }
}
