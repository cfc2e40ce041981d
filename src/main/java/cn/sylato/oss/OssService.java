package cn.sylato.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.callback3.CloudDownloadListenerProxy;
import app.config.Config;
import cn.sylato.bean.FileInfo;
import cn.sylato.util.BitmapUtil;
import cn.sylato.widget.CloudVideoAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One cloud-storage bucket, reached over HTTP at the app's API host (Config.getApiHost()) as
 * host/bucket/key, as the app's other clients reach their back ends (a full URL is used as it is);
 * the provider's endPoint and cp that callers name are not reached.
 * Results go to the Handler from setHandler, as with S3Oss: 256 video done, 4 video failed, 5
 * picture decoded (arg1 1 for the HD picture), 6 picture failed.
 */
public class OssService {
    private final Context context;
    private final String bucketName;
    private final OkHttpClient client = new OkHttpClient();
    private Handler handler;

    public OssService(Context context, String endPoint, String bucketName, int cp) {
        this.context = context;
        this.bucketName = bucketName;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Callbacks read the handler when they fire, so nothing more is posted after this.
     */
    public void onDestroy() {
        handler = null;
        client.dispatcher().cancelAll();
    }

    private String objectUrl(String key) {
        return key.startsWith("http") ? key : Config.getApiHost() + "/" + bucketName + "/" + key;
    }

    private void post(int what, int arg1, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, what, arg1, 0, obj));
        }
    }

    /**
     * Calls back with the body of the object, or with null when it cannot be fetched.
     */
    private interface BodyCallback {
        void onBody(byte[] body);
    }

    private void get(String url, final BodyCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onBody(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body = null;
                try {
                    if (response.isSuccessful()) {
                        body = response.body().bytes();
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                callback.onBody(body);
            }
        });
    }

    /**
     * Streams the object at url into file, then calls back with an empty body, or with null on failure
     * (a partly written file is removed).
     */
    private void getToFile(String url, final File file, final BodyCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onBody(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful()) {
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        }
                        ok = true;
                    }
                } catch (IOException e) {
                    ok = false;
                    file.delete();
                } finally {
                    response.close();
                }
                callback.onBody(ok ? new byte[0] : null);
            }
        });
    }

    private static Bitmap decode(byte[] body) {
        return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    /**
     * The event picture of fi, as its thumbnail.
     */
    public void asyncGetImg(final FileInfo fi) {
        get(objectUrl(fi.getFileImgCloudPath()), new BodyCallback() {
            @Override
            public void onBody(byte[] body) {
                Bitmap img = decode(body);
                if (img == null) {
                    post(6, 0, null);
                    return;
                }
                fi.setThumbnailImg(img);
                post(5, 0, fi);
            }
        });
    }

    /**
     * The large picture of fi: the HD one when isHdp, else the cloud picture.
     */
    public void asyncGetImg(final FileInfo fi, final boolean isHdp) {
        downloadForUrl(context, isHdp ? fi.getFileHdpImgCloudPath() : fi.getFileImgCloudPath(), fi, isHdp ? 1 : 0);
    }

    public void downloadForUrl(Context context, String url, final FileInfo fi) {
        downloadForUrl(context, url, fi, 1);
    }

    private void downloadForUrl(Context context, String url, final FileInfo fi, final int hd) {
        get(objectUrl(url), new BodyCallback() {
            @Override
            public void onBody(byte[] body) {
                Bitmap img = decode(body);
                if (img == null) {
                    post(6, hd, null);
                    return;
                }
                fi.setThumbnailHdImg(img);
                post(5, hd, fi);
            }
        });
    }

    /**
     * Saves the user's picture where BitmapUtil.savePhoto keeps it under the user's uuid.
     */
    public void asyncGetIconImg(final String uuid, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        get(objectUrl(url), new BodyCallback() {
            @Override
            public void onBody(byte[] body) {
                Bitmap img = decode(body);
                if (img != null) {
                    BitmapUtil.savePhoto(context, img, uuid);
                }
            }
        });
    }

    /**
     * Uploads the user's picture as name; the result handler gets what 0 on success, -1 on failure.
     */
    public void asyncPutIconImg(byte[] bytes, String name, final Handler result) {
        client.newCall(new Request.Builder().url(objectUrl(name)).put(RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        result.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        result.sendEmptyMessage(response.isSuccessful() ? 0 : -1);
                        response.close();
                    }
                });
    }

    /**
     * Downloads the video of fi into Download/YBox under its file name. With an adapter the
     * progress goes to the adapter row and CloudDownloadListenerProxy; without one the handler gets
     * 256 with fi (its local path set) or 4.
     */
    public void downloadVideoForUrl(final FileInfo fi, final CloudVideoAdapter adapter, final int position) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/YBox");
        final File file = new File(dir, fi.getFileName());
        getToFile(objectUrl(fi.getFileCloudPath()), file, new BodyCallback() {
            @Override
            public void onBody(byte[] body) {
                if (body == null) {
                    fi.setSyncState(0);
                    if (adapter != null) {
                        adapter.updateDownloadState(position, -1);
                        CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(4, -1);
                    } else {
                        post(4, 0, null);
                    }
                    return;
                }
                fi.setFileLocatPath(file.getAbsolutePath());
                if (adapter != null) {
                    fi.setDownloadStates(2);
                    adapter.updateDownloadState(position, 100);
                    CloudDownloadListenerProxy.getInstance().OnCloudVideoDownloadState(256, 100);
                } else {
                    post(256, 0, fi);
                }
            }
        });
    }
}
