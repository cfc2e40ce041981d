/*
 * Shows one detected animal from values passed in the launching Intent: a title, an image fetched
 * over HTTP, and a short description followed by a "see more" link. onCreate inflates the binding,
 * then initData reads the extras and starts the image download, then initView builds the
 * description text. That order is required because initData already touches the binding and
 * initView reads the fields initData fills. The download runs on an OkHttp worker thread and hands
 * the decoded bitmap back through runOnUiThread. The link and the detail button both open
 * WebActivity with the same url and title extras.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sylato.UBell.databinding.ActivityBirdWatchingBinding;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

public class AnimalWatchActivity extends BaseActivity {

    ActivityBirdWatchingBinding binding;
    String imgUrl;
    String wikiUrl;
    /**
     * URL that downloadImg actually fetches; imgUrl is only read and logged.
     */
    String preImg;
    /**
     * Description text; when longer than 128 characters initData keeps the first 128 and
     * URL-decodes them, while shorter text is kept as received.
     */
    String detail;
    String name;
    String device_uid;
    private SpannableString spanStringDetail;
    private SpannableString spanStringMore;

    /**
     * Without a preImg extra nothing is requested and the image view keeps whatever the layout
     * gives it.
     */
    private void downloadImg() {
        if (preImg == null)
            return;
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        Request request = new Request.Builder()
                .url(preImg)
                .get()
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp background thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Status 203 and every status of 300 or more count as failure; the body is logged
                // instead of decoded and the image is left unchanged.
                if ((response.code() == 203) || (response.code() >= 300)) {
                    LogUtils.dTag("dev..download", "fail");
                    LogUtils.dTag("dev..download", response.body().string());
                    return;
                }
                InputStream is = response.body().byteStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The body is copied in chunks of up to 2048 bytes, so a 5000-byte image arrives
                // as reads of 2048, 2048 and 904 before read returns -1.
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                        baos.flush();
                    }
                } finally {
                    // Closing in finally releases the connection even when a read throws partway.
                    response.close();
                }
                Bitmap b = BitmapUtil.byteToBitmap(baos.toByteArray());
                // The bitmap is built on the worker thread, but the ImageView may only be changed
                // on the main thread, hence the hand-off.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.birdImg.setImageBitmap(b);
                    }
                });
            }
        });
    }

    private void initData() {
        imgUrl = getIntent().getStringExtra("img");
        wikiUrl = getIntent().getStringExtra("wiki_url");
        detail = getIntent().getStringExtra("detail");
        try {
            // An empty or missing detail hides the description view here, which is why the binding
            // must already be inflated.
            if (!StringUtils.isEmpty(detail)) {
                if (detail.length() > 128) {
                    detail = detail.substring(0, 128);
                    // Decoding runs on the cut text, so an escape sequence split at position 128
                    // can throw; the catch below then leaves detail as the cut, still-encoded
                    // text.
                    detail = URLDecoder.decode(detail, "utf-8");
                }
            } else {
                binding.birdDetailTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        name = getIntent().getStringExtra("bird_name");
        preImg = getIntent().getStringExtra("preImg");
        device_uid = getIntent().getStringExtra("device_uid");
        LogUtils.dTag(UbiaApplication.LOG_TAG,
                String.format("imgUrl=%s,wikiUrl=%s,detail=%s,name=%s,preImg=%s,uid=%s", imgUrl, wikiUrl, detail, name, preImg, device_uid));
        // Starts the download only after preImg has been read just above.
        downloadImg();
    }

    private void initView() {
        // Uses the bird_name extra as the title, which may be null if the extra is absent.
        setTitle(name);
        if (!StringUtils.isEmpty(detail)) {
            spanStringDetail = new SpannableString(detail);
            spanStringMore = new SpannableString(getString(R.string.see_more));
            // The clickable span covers the whole "see more" string, and EXCLUSIVE_EXCLUSIVE keeps
            // text later inserted at either edge out of it.
            spanStringMore.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AnimalWatchActivity.this, WebActivity.class);
                    intent.putExtra("url", wikiUrl);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);//设置文字颜色
                    ds.setUnderlineText(false);//不显示下划线
                }
            }, 0, spanStringMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.birdDetailTv.append(spanStringDetail);
            binding.birdDetailTv.append(spanStringMore);
            // A ClickableSpan gets no clicks unless the TextView has LinkMovementMethod set.
            binding.birdDetailTv.setMovementMethod(LinkMovementMethod.getInstance());

            // The close and detail listeners are registered only inside this branch, so with an
            // empty detail both buttons have no click handler.
            binding.closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AnimalWatchActivity.this, WebActivity.class);
                    intent.putExtra("url", wikiUrl);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBirdWatchingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initData must come first: initView reads name, detail and wikiUrl, which it sets.
        initData();
        initView();
    }
}
