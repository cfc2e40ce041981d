/*
 * Shows one image or video full screen. The FILE_TYPE extra picks which, defaulting to image, and
 * MEDIA_URL gives the source. A value containing "http" loads directly, through Glide for images
 * or the Jzvd player for videos, with FIRST_FRAME as the poster. Otherwise an image is read as a
 * bitmap from CacheDiskUtils under that key, while a video value is sent as a file id to the API
 * on an IO thread and the returned address, URL-decoded, is played. A wait dialog covers that
 * request, and the subscription is disposed in onDestroy.
 */
package cn.sylato.activity.feedback;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.net.ApiClient;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultGuestImFileUrl;
import cn.sylato.view.PinchImageView;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

public class PreviewActivity extends BaseActivity {

    private JzvdStd jzVideo;
    private PinchImageView pic;
    public static final String MEDIA_URL = "media_url";
    public static final String FIRST_FRAME = "first_frame";
    public static final String FILE_TYPE = "file_type";
    public static final int FILE_TYPE_IMG = 0;
    public static final int FILE_TYPE_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview);
        super.onCreate(savedInstanceState);

        initView();

    }

    /**
     * Kept so onDestroy can cancel the file-URL request if the screen closes first.
     */
    Disposable checkMessageDisposable;

    /**
     * Picks the user or guest endpoint from Constant.isUser and sends the file id with
     * Constant.imInstance. A null result or null data throws inside subscribe, RxJava routes that
     * to onError, and the dialog is still dismissed.
     */
    private void checkMessageFile(String fileId) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> taskEmitter) throws IOException {
                Map<String,String> param = new LinkedHashMap<>();
                param.put("file_id",fileId);
                param.put("im_instance", Constant.imInstance);
                ResultBase<ResultGuestImFileUrl> result = null;
                if (Constant.isUser){
                    result = ApiClient.getInstance().fetchImFileUrl(param);
                }else {
                    result = ApiClient.getInstance().fetchGuestImFileUrl(param);
                }

                LogUtils.dTag("pvw","response " + result.getData().getObj_url());
                taskEmitter.onNext(result.getData().getObj_url());
                taskEmitter.onComplete();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onNext(String value) {
                try {
                    // The returned URL is percent-decoded before playback, so %2F becomes / and +
                    // becomes a space.
                    jzVideo.setUp(URLDecoder.decode(value, "UTF-8"), "");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onComplete() {
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("pvw","onError " + e.toString());
                dismissWaitDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The dialog appears as soon as the request subscribes and is dismissed on either
                // completion or error.
                showWaitDialog();
                checkMessageDisposable = d;
            }
        });

    }

    private void initView() {

        String media_url = getIntent().getStringExtra(MEDIA_URL);
        String first_frame = getIntent().getStringExtra(FIRST_FRAME);
        int file_type = getIntent().getIntExtra(FILE_TYPE, FILE_TYPE_IMG);


        // With an empty or missing media URL, nothing is loaded.
        if (TextUtils.isEmpty(media_url)) return;
        jzVideo = findViewById(R.id.jzVideo);
        jzVideo.fullscreenButton.setVisibility(View.GONE);
        pic = findViewById(R.id.pic);
        if (file_type == FILE_TYPE_IMG) {
            pic.setVisibility(View.VISIBLE);
            // Tapping the image closes the preview.
            pic.setOnClickListener(v -> finish());
            // Any value that contains "http" anywhere, such as an https address, is treated as
            // remote.
            if (media_url.contains("http")) {
                Glide.with(this)
                        .load(media_url)
                        .into(pic);
            } else {
                Glide.with(this)
                        .load(CacheDiskUtils.getInstance().getBitmap(media_url))
                        .into(pic);
            }

        } else if (file_type == FILE_TYPE_VIDEO) {
            jzVideo.setVisibility(View.VISIBLE);
            if (media_url.contains("http")) {
                jzVideo.setUp(media_url, "");
                Glide.with(this)
                        .load(first_frame)
                        .into(jzVideo.posterImageView);
            } else {
                // A non-http video value is a file id that must first be exchanged for a playable
                // URL.
                checkMessageFile(media_url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player leave full screen first, and only otherwise does back close the
        // activity.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checkMessageDisposable!=null)
        checkMessageDisposable.dispose();
    }
}
