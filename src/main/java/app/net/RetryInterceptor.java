/*
 * An OkHttp interceptor that retries selected requests. A request is retried only when its full
 * URL contains one of the retryPaths entries; it is then re-sent while no response arrived or the
 * response is not successful, up to maxRetries attempts in total, counting the first. Other
 * requests get a single attempt. IOExceptions from all attempts but the last are only logged, and
 * the last one is rethrown.
 */
package app.net;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class RetryInterceptor implements Interceptor {
    /**
     * Public static and mutable, so it is shared by all interceptors and any entry added at
     * runtime affects each of them.
     */
    public static List<String> retryPaths = CollectionUtils.newArrayList(new String[]{"/api/v2/user/device_list","/api/v2/user/get_devices_info","/api/v2/service_list","/api/user/get_devices_dynamic_info","/api/user/device_shares","/api/user/friends","/api/user/faceId","/api/user/product_purchasable","/api/user/order_list","/api/user/cloud_list","/api/user/event_calendar","/api/app/getconfig","/api/user/families","/api/user/device-add-token","/api/user/put_ptz_snap","/api/user/get_ptz_snap","/api/ip2region","/api/app/customer_support_info","/api/user/product_info","/api/user/online_service","/api/user/get_cloud_video_url","/api/v2/user/check_version","/api/v2/user/card4g-info","/api/v3/user/card4g-packages","/api/v2/user/device-alexa","/api/user/purchase/card4g_packages_dev_noadd","/api/captcha","/api/temp_token"});
    /**
     * Total attempts including the first, so 3 means at most two retries.
     */
    public int maxRetries = 3;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The first attempt counts as number 1.
        int retryNum = 1;
        Log.i("RetryInterceptor", "retryNum=" + 1);
        Response response = null;
        // A failure here is only logged; a null response is what triggers a retry below or the
        // final IOException.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.i("RetryInterceptor", "e=" + e.toString());
        }
        boolean isRetry = false;
        Iterator<String> it = retryPaths.iterator();
        while (true) {
            if (it.hasNext()) {
                String path = it.next();
                // Substring match on the whole URL, so a listed path also matches longer paths or
                // URLs that contain it anywhere.
                if (request.url().toString().contains(path)) {
                    isRetry = true;
                    break;
                }
            } else {
                break;
            }
        }
        Log.i("RetryInterceptor", "isRetry=" + isRetry + " " + request.url());
        // retry only listed paths, while there is no response or it is unsuccessful, up to maxRetries attempts
        while (isRetry && ((response == null && retryNum < this.maxRetries) || (response != null && !response.isSuccessful() && retryNum < this.maxRetries))) {
            retryNum++;
            try {
                Log.i("RetryInterceptor", "retryNum=" + retryNum);
                if (response != null) {
                    // The previous unsuccessful response is closed before proceeding again so its
                    // body and connection are released.
                    response.close();
                }
                response = chain.proceed(request);
            } catch (IOException e) {
                Log.i("RetryInterceptor", "e=" + e.toString());
                // E.g. first attempt returns 503, the second throws (retryNum 2, logged), the
                // third throws at retryNum 3 and that exception reaches the caller.
                if (retryNum == this.maxRetries) {
                    throw e;
                }
            }
        }
        // Reached when a non-listed request failed on its first attempt; a new IOException with no
        // message is thrown, and the earlier one was only logged.
        if (response == null) {
            throw new IOException();
        }
        return response;
    }
}
