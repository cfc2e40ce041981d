/*
 * Intercepts WebView resource loads and serves them from a disk cache or the network. The
 * constructor installs an HTTP response cache behind an adapter and builds a WebJsCache backed by
 * a WebResourceCache. Both shouldInterceptRequest overloads drop blob URLs and call interceptUri.
 * Plain "http" URLs go through handleHttp, which checks the cache, signs the request and falls
 * back to the network, saving what it fetches. Other schemes only get the disk cache check.
 * Returning null hands the load back to WebView.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.ResponseCache;
import java.util.Map;

/**
 * 拦截WebView资源请求的WebViewClient。
 * 优先从磁盘缓存返回资源，否则发起网络请求并写入磁盘缓存。
 */
public final class CachingWebViewClient extends WebViewClient {

    private final Context context;
    /**
     * User agent string fetched on the first http request and reused for every later MapRequest.
     */
    private String mapKey;
    private boolean enabled;
    private HttpResponseCacheAdapter responseCache;
    /**
     * Every use checks this field for null before calling it.
     */
    private WebJsCache diskCache;
    private final WebResourceCache resourceHelper;


    /**
     * 创建WebViewClient，并安装HTTP响应缓存与磁盘缓存。
     *
     * @param context 上下文对象
     */
    public CachingWebViewClient(Context context) {
        this.enabled = true;
        this.mapKey = null;
        this.context = context;
        this.resourceHelper = new WebResourceCache(context);
        // enabled is set just above, so this block runs for each instance. An IOException from
        // install is logged and leaves responseCache null, but the disk cache is still built.
        if (enabled) {
            try {
                HttpResponseCache.install(new File(context.getCacheDir(), "amap_http_cache"), 0x06400000);
                // install makes the new HttpResponseCache the default. The adapter then wraps it
                // and replaces it as the process-wide ResponseCache.
                responseCache = new HttpResponseCacheAdapter(ResponseCache.getDefault());
                ResponseCache.setDefault(responseCache);
            } catch (IOException mException) {
                Log.i("mapcore", "HTTP response cache installation failed:"+ mException);
            }
            File webCacheDir = new File(context.getCacheDir(), "amap_disk_cache");
            diskCache = new WebJsCache(context, webCacheDir);
            diskCache.setAssetsPackage(resourceHelper);
        }
    }

    public WebResourceCache getResourceHelper() {
        return this.resourceHelper;
    }

    /**
     * 检查js更新
     */
    public void queryDiskCache(String fileName, String ttfFile, int i, com.amap.api.maps.b_2<Boolean> dtr) {
        diskCache.updateJsVersion(fileName, ttfFile, i, dtr);
    }
    /**
     * 执行网络请求并在成功时保存到磁盘缓存。
     *
     * @param request 网络请求对象
     * @param url 请求URL
     * @return WebResourceResponse对象或null
     */
    private WebResourceResponse makeHttpRequestAndSave(NetworkRequest request, String url) {
        NetworkRequest.Result result = null;
        try {
            // Only NetworkException is caught here, and it turns into null. Other exceptions go to
            // the caller.
            result = request.execute();
        } catch (NetworkException mAException) {
            if (DebugFlags.loggingEnabled) {
                MapLog.log(111, "makeHttpRequestAndSave failed "+url);
            }
            mAException.printStackTrace();
        }
        if (result != null) {
            // The raw bytes are stored under the given url, with the response's MIME type and
            // encoding, before the response is returned.
            if(diskCache != null)
                diskCache.cacheResource(url, result.response.getMimeType(), result.response.getEncoding(), result.bytes);
            return result.response;
        }
        return null;
    }

    /**
     * 处理http请求。
     * 包含签名、网络请求和磁盘缓存逻辑。
     *
     * @param uri 请求URI
     * @param headers HTTP请求头
     * @return WebResourceResponse对象或null
     */
    private WebResourceResponse handleHttp(Uri uri, Map<String, String> headers) {
        try {
            if (mapKey == null) {
                mapKey = UserAgentProvider.getUserAgent(context);
            }
            final MapRequest mapRequest = new MapRequest(uri, headers, context, mapKey);
            mapRequest.prepare();
            long mTimeStart = System.currentTimeMillis();
            String url = mapRequest.getUrl().toString();
            if (DebugFlags.loggingEnabled) {
                MapLog.log(111, "start getdata " + Thread.currentThread().getName() +" "+Thread.currentThread().getId()+" "+url);
            }
            String contentType = getHeader(headers, "Content-Type");
            String contentEncoding = getHeader(headers, "Content-Encoding");
            WebResourceResponse cachedResponse = null;
            boolean isCached = false;
            if (diskCache != null) {
                // Lookup order is the cached response for the URL, then the disk cache's asset or
                // file interception, then the network. The cache key is the URL read before
                // sign(), so it does not change with signing.
                cachedResponse = diskCache.getCachedResponse(url);
                if (cachedResponse != null) {
                    if (DebugFlags.loggingEnabled) {
                        MapLog.log(111,"response from data diskcache cost " + (System.currentTimeMillis() - mTimeStart)+" "+url);
                    }
                    isCached = true;
                } else {
                    // An asset or file hit returns at once, skipping signing and any network
                    // refresh.
                    WebResourceResponse response = diskCache.shouldInterceptRequest(url, mapRequest.getUrl().getPath(), contentType, contentEncoding);
                    if (response != null) {
                        if (DebugFlags.loggingEnabled) {
                            MapLog.log(111,"response from assets or file diskcache cost " + (System.currentTimeMillis() - mTimeStart)+" "+url);
                        }
                        return response;
                    }
                }
            }
            // sign() runs only after the cache checks. newUrl is read afterwards and is used here
            // only for logging.
            mapRequest.sign();
            final String newUrl = mapRequest.getUrl().toString();
            if (DebugFlags.loggingEnabled) {
                MapLog.log(111,"start request   "+newUrl);
            }
            final NetworkRequest networkRequest = new NetworkRequest(context, mapRequest);
            // The posted task's result is dropped. It only refreshes the saved copy through
            // makeHttpRequestAndSave.
            if(isCached){
                // 已命中缓存时先返回缓存，再在后台刷新
                ThreadUtil2.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        makeHttpRequestAndSave(networkRequest, url);
                        if (DebugFlags.loggingEnabled) {
                            MapLog.log(111, "response cost " + (System.currentTimeMillis() - mTimeStart) + " url " + newUrl);
                        }
                    }
                });
                return cachedResponse;
            }
            WebResourceResponse resResult = makeHttpRequestAndSave(networkRequest, url);
            if (resResult != null) {
                if (DebugFlags.loggingEnabled) {
                    MapLog.log(111,"response cost " + (System.currentTimeMillis() - mTimeStart) +" url "+newUrl);
                }
                return resResult;
            }
            if (DebugFlags.loggingEnabled) {
                MapLog.log(111,"response cost " + (System.currentTimeMillis() - mTimeStart) +" resResult.response is null"+newUrl );
            }
        } catch (Exception mAException) {
            mAException.printStackTrace();
        }
        // Any Exception in this flow, including from prepare or sign, ends with null, and WebView
        // then loads the resource itself.
        return null;
    }

    /**
     * 统一的URI拦截处理逻辑。
     *
     * @param url 资源URL
     * @param headers HTTP请求头
     * @return WebResourceResponse对象或null
     */
    private WebResourceResponse interceptUri(String url, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(url);
            long mTimeStart = System.currentTimeMillis();
            String scheme = uri.getScheme();
            // http请求走网络与缓存流程，其余只查磁盘缓存
            if (scheme != null && scheme.equals("http")) {
                return handleHttp(uri, headers);
            } else {
                if (DebugFlags.loggingEnabled) {
                    MapLog.log(111, "start getdata " + Thread.currentThread().getName() +" "+Thread.currentThread().getId()+" "+url);
                }
                String contentType = getHeader(headers, "Content-Type");
                String contentEncoding = getHeader(headers, "Content-Encoding");
                if (diskCache != null) {
                    WebResourceResponse response = diskCache.shouldInterceptRequest(url, uri.getPath(), contentType, contentEncoding);
                    if (response != null) {
                        if (DebugFlags.loggingEnabled) {
                            MapLog.log(111, "response from assets or file diskcache cost " + (System.currentTimeMillis() - mTimeStart)+" "+url);
                        }
                        return response;
                    }
                }
            }
            if (DebugFlags.loggingEnabled) {
                MapLog.log(111, "response cost " + (System.currentTimeMillis() - mTimeStart) + " response is null " +url);
            }
        } catch (Exception mAException) {
            mAException.printStackTrace();
        }
        return null;
    }

    /**
     * 检查URL是否为Blob URL。
     *
     * @param url 待检查的URL
     * @return 是Blob URL或为null时返回true，否则返回false
     */
    private static boolean isBlobUrl(String url) {
        if (url == null) {
            // A null URL is treated like a blob URL, so callers return null before parsing it.
            return true;
        }
        // Matches "blob:" anywhere in the string, not only as the scheme.
        boolean isBlob = url.contains("blob:");
        return isBlob;
    }

    /**
     * 从HTTP头map中获取指定key的值。
     *
     * @param headers HTTP头map
     * @param key 要查找的key
     * @return 对应的值，不存在时返回null
     */
    private static String getHeader(Map<String, String> headers, String key) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Keys match exactly and case-sensitively, so a header sent as "content-type" is not
            // found for "Content-Type". A null map, as from the older callback, gives null.
            if (entry.getKey() != null && entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 拦截WebView请求（旧API）。
     *
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!enabled) {
            return null;
        }
        if (isBlobUrl(url)) {
            return null;
        }
        // The older callback has no headers, so content type and encoding reach the disk cache as
        // null.
        return interceptUri(url, null);
    }

    /**
     * 拦截WebView请求。
     *
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!enabled) {
            return null;
        }
        String url = request.getUrl().toString();
        if (isBlobUrl(url)) {
            return null;
        }
        // The request's own headers are passed so the disk cache receives its Content-Type and
        // Content-Encoding.
        return interceptUri(url, request.getRequestHeaders());
    }

}
