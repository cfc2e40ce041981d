/*
 * Answers WebView resource requests from a bundled asset store or from a downloaded on-disk file
 * cache, and keeps a second disk cache for other responses. shouldInterceptRequest compares the
 * asset version with the cached version once, then reads from the asset store when its version is
 * equal or newer. updateJsVersion downloads and unzips a newer bundle only when the offered
 * version beats both. It writes each file into the file cache, then stores the version and its md5
 * for loadCacheVersion to check. cacheResource and loadFromCache share a key scheme: type metadata
 * goes under the URL, and bytes go under the URL joined with the mime type and encoding.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Iterator;
import java.util.Map;

public final class WebJsCache {
    private DiskCache jsFileCache;
    private DiskCache jsDataCache;
    private JsDownloader jsUpdater;
    private Context context;
    private boolean cancelled;
    private boolean enabled = true;
    private WebResourceCache assetStore = null;
    private String assetsJsVersion = null;
    private String cacheJsVersion = null;
    private boolean useAssets = false;
    private boolean versionChecked = false;

    /**
     * If opening a cache throws, that cache and any not yet opened stay null. Lookups against a
     * null cache then return null.
     */
    public WebJsCache(Context context, File cacheBaseDir) {
        this.context = context;
        this.cancelled = false;

        try {
            this.jsFileCache = DiskCache.open(new File(cacheBaseDir, "jsFileCache"));
            this.jsDataCache = DiskCache.open(new File(cacheBaseDir, "jsDataCache"));
        } catch (Exception e) {
            Log.i("mapcore", "HTTP response cache installation failed:" + e);
        }
    }

    /**
     * Finds the metadata string under the URL, splits it back into mime type and encoding, and
     * rebuilds the byte key. Example: cacheResource("/a.js", "text/javascript", null, ...) stores
     * "text/javascript_--_--_--__" and bytes under "/a.jstext/javascript". Here the split gives
     * "_" for the encoding, which becomes "", so the key comes out the same again. Entries with no
     * metadata, such as the files written by updateJsVersion, are read straight from the URL key
     * with empty type and encoding.
     */
    private WebResourceResponse loadFromCache(DiskCache cache, String url) {
        if (!enabled) {
            return null;
        } else if (url == null) {
            return null;
        } else if (cache == null) {
            return null;
        }

        String contentType = cache.getString(url);
        if (contentType == null) {
            byte[] data = cache.getBytes(url);
            if (data != null) {
                return new WebResourceResponse("", "", new ByteArrayInputStream(data));
            }
            return null;
        }

        String mimeType = "";
        String encoding = "";
        // The -1 limit keeps a trailing empty part. Any count other than two leaves both values
        // empty, so the key falls back to the bare URL.
        String[] parts = contentType.split("_--_--_--_", -1);
        if (parts.length == 2) {
            mimeType = parts[0];
            encoding = parts[1];

            if (mimeType.equals("_")) {
                mimeType = "";
            }
            if (encoding.equals("_")) {
                encoding = "";
            }
        }

        String fileKey = buildFileKey(url, mimeType, encoding);
        byte[] data = cache.getBytes(fileKey);
        if (data != null) {
            return new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(data));
        }

        return null;
    }

    /**
     * A non-null mime type or encoding from the caller overrides the one stored with the asset.
     */
    private static WebResourceResponse loadFromAssets(WebResourceCache assetStore, String textureId, String url, String mimeType, String encoding) {
        if (assetStore == null) {
            return null;
        }

        WebResourceCache.Resource res = assetStore.loadResource(textureId, url, mimeType, encoding);
        if (res == null) {
            return null;
        }

        String finalMimeType = (mimeType == null) ? res.mimeType : mimeType;
        String finalEncoding = (encoding == null) ? res.encoding : encoding;

        return new WebResourceResponse(finalMimeType, finalEncoding, new ByteArrayInputStream(res.data));
    }

    // Mime type and encoding joined by a separator; "_" stands for a missing value.
    private static String buildCacheKey(String mimeType, String encoding) {
        String mt = (mimeType == null) ? "_" : mimeType;
        String enc = (encoding == null) ? "_" : encoding;
        return mt + "_--_--_--_" + enc;
    }

    /**
     * Joins the parts with no separator, and null parts become empty. This matches the "_" to ""
     * mapping in loadFromCache.
     */
    private static String buildFileKey(String url, String mimeType, String encoding) {
        if (url == null) {
            return null;
        }

        String mt = (mimeType == null) ? "" : mimeType;
        String enc = (encoding == null) ? "" : encoding;
        return url + mt + enc;
    }

    /**
     * The result is cached only after a real comparison. With no cached version, which only
     * happens when the file cache failed to open, it returns true and checks again on every call.
     */
    private boolean shouldUseAssets() {
        if (versionChecked) {
            return useAssets;
        }

        loadAssetsVersion();
        loadCacheVersion();

        if (cacheJsVersion == null) {
            return true;
        } else {
            // A result of 0 or more means the assets are at least as new, so assets win ties.
            int checkflag = PerfTimer.compareVersions(assetsJsVersion, cacheJsVersion);
            useAssets = (checkflag >= 0);
            versionChecked = true;

            if (DebugFlags.enabled) {
                MapLog.log(111, "version assets " + assetsJsVersion + " fileCacheVersion " + cacheJsVersion);
                MapLog.log(111, "isNeedUseAssets checkflag " + checkflag + " isNeedUseAssets " + useAssets);
            }
        }

        return useAssets;
    }

    /**
     * Runs only while the version is unset. Once set, later writes to the cache do not change this
     * field.
     */
    private void loadCacheVersion() {
        if (cacheJsVersion == null && jsFileCache != null) {
            String md5 = jsFileCache.getString("js-version-md5");
            String version = jsFileCache.getString("js-version");
            if (version != null) {
                version = version.replace("\n", "").trim();
            }

            String realmd5 = KeyHasher.md5(version);
            // A missing or mismatched md5 counts as version "0.0.0", so the cached bundle ranks as
            // older than any real version.
            if (md5 != null && md5.equals(realmd5)) {
                cacheJsVersion = version;
            } else {
                cacheJsVersion = "0.0.0";
            }
        }
    }

    private void loadAssetsVersion() {
        if (assetsJsVersion == null && assetStore != null) {
            WebResourceCache.Resource res = assetStore.getResource("js-version");
            if (res != null && res.data != null) {
                // Decoded with the platform default charset and trimmed of surrounding whitespace.
                String assetsVersion = new String(res.data);
                assetsJsVersion = assetsVersion.trim();
            }
        }
    }

    private void clearDataCache() {
        if (jsDataCache != null) {
            jsDataCache.clear();
        }
    }

    private void clearFileCache() {
        if (jsFileCache != null) {
            jsFileCache.clear();
        }
    }

    public final WebResourceResponse getCachedResponse(String url) {
        return loadFromCache(jsDataCache, url);
    }

    /**
     * Asset lookups receive the texture id and the caller's types. Cache lookups use only the URL,
     * with the types read from stored metadata.
     */
    public final WebResourceResponse shouldInterceptRequest(String textureId, String url, String mimeType, String encoding) {
        if (shouldUseAssets()) {
            return loadFromAssets(assetStore, textureId, url, mimeType, encoding);
        } else {
            return loadFromCache(jsFileCache, url);
        }
    }

    public final void setAssetsPackage(WebResourceCache assetStore) {
        this.assetStore = assetStore;
    }

    /**
     * Every early exit reports false to the callback. A true result comes only after a full
     * download, unzip and store.
     */
    public final void updateJsVersion(String version, String serverUrl, final int reason, final com.amap.api.maps.b_2<Boolean> callback) {
        if (cancelled) {
            if (callback != null) {
                callback.a(false);
            }
            return;
        } else if (version == null) {
            if (callback != null) {
                callback.a(false);
            }
            return;
        }

        loadAssetsVersion();
        loadCacheVersion();

        int checkAssets = PerfTimer.compareVersions(version, assetsJsVersion);
        int checkFileCache = PerfTimer.compareVersions(version, cacheJsVersion);

        // An update needs the offered version to be strictly newer than both the assets and the
        // file cache.
        boolean needUpdate = (checkAssets > 0) && (checkFileCache > 0);

        if (DebugFlags.enabled) {
            MapLog.log(111, "updateJsVersion  version " + version + " assetsJsVersion " + assetsJsVersion + " fileCacheVersion " + cacheJsVersion);
            MapLog.log(111, "updateJsVersion needUpdate " + needUpdate);
        }

        if (!needUpdate) {
            if (callback != null) {
                callback.a(false);
            }
            return;
        }

        // Only one download runs at a time, so a previous one is cancelled before a new one
        // starts.
        if (jsUpdater != null) {
            jsUpdater.cancel();
        }

        if (DebugFlags.enabled) {
            MapLog.log(111, "start download new js version " + serverUrl);
            MapLog.log(111, "clean js cache reason " + reason);
        }

        jsUpdater = new JsDownloader(context, new com.amap.api.maps.b_2<JsDownloadTask.Result>() {
            @Override
            public final void a(JsDownloadTask.Result result) {
                if (DebugFlags.enabled) {
                    PerfTimer.mark("JAVA-JS\u6570\u636e\u4e0b\u8f7d\u5b8c\u6210");
                }

                if (cancelled) {
                    notifyResult(false);
                    return;
                }

                if (result == null || result.data == null) {
                    notifyResult(false);
                    return;
                }

                if (DebugFlags.enabled) {
                    MapLog.log(111, "start unzip new js file ");
                }

                Map<String, byte[]> fileMap = ByteFileUtils.unzipToMap(result.data);
                if (fileMap == null || fileMap.size() == 0) {
                    if (DebugFlags.enabled) {
                        MapLog.log(112, "js file is null, when udpate js file!!");
                    }
                    notifyResult(false);
                    return;
                }

                // Reason 0 clears the file cache, and reason 1 also clears the data cache. Any
                // other value keeps both and writes over entries.
                if (reason == 0) {
                    clearFileCache();
                } else if (reason == 1) {
                    clearFileCache();
                    clearDataCache();
                }

                if (DebugFlags.enabled) {
                    MapLog.log(111, "clear cache finish!! reason " + reason);
                }

                Iterator<String> it = fileMap.keySet().iterator();
                while (it.hasNext()) {
                    // The cancel flag is checked before each file, so a cancel stops writing
                    // partway through.
                    if (cancelled) {
                        notifyResult(false);
                        return;
                    }

                    String fileFullPath = it.next();
                    byte[] fileData = fileMap.get(fileFullPath);
                    if (fileData != null) {
                        // Each stored key is given a leading slash, so "js/app.js" becomes
                        // "/js/app.js".
                        if (!fileFullPath.startsWith("/")) {
                            fileFullPath = "/" + fileFullPath;
                        }

                        if (DebugFlags.enabled) {
                            MapLog.log(111, "save new js file " + fileFullPath + " len " + fileData.length);
                        }
                        jsFileCache.putBytes(fileFullPath, fileData);
                    }
                }

                if (cancelled) {
                    notifyResult(false);
                    return;
                }

                // The version pair is written only after every file is saved with no cancel seen.
                // A null server version leaves the old pair as it is.
                String serverVersion = result.version;
                if (serverVersion != null) {
                    String newVersionMd5 = KeyHasher.md5(serverVersion);
                    jsFileCache.putString("js-version", serverVersion);
                    jsFileCache.putString("js-version-md5", newVersionMd5);

                    if (DebugFlags.enabled) {
                        MapLog.log(111, "save new js version " + serverVersion + " verMd5 " + newVersionMd5);
                    }
                }

                if (DebugFlags.enabled) {
                    PerfTimer.mark("JAVA-JS\u6570\u636e\u89e3\u538b\u66f4\u65b0\u5b8c\u6210");
                }

                notifyResult(true);
            }

            private void notifyResult(boolean success) {
                if (callback != null) {
                    callback.a(success);
                }
            }
        }, serverUrl, version);

        jsUpdater.start();
    }

    /**
     * Null mime types or encodings are stored as "_" in the metadata but as empty text in the byte
     * key. loadFromCache relies on both to rebuild the key.
     */
    public final void cacheResource(String url, String mimeType, String encoding, byte[] data) {
        if (!enabled) {
            return;
        } else if (url == null || data == null || jsDataCache == null) {
            return;
        }

        String contentType = buildCacheKey(mimeType, encoding);
        jsDataCache.putString(url, contentType);

        String fileKey = buildFileKey(url, mimeType, encoding);
        jsDataCache.putBytes(fileKey, data);
    }
}
