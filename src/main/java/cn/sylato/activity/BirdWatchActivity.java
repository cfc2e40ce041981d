/*
 * Displays a detected bird using extras from the starting Intent: a title, a picture loaded over
 * HTTP, and a description with a "see more" link. onCreate inflates the binding, calls initData to
 * read the extras and start the picture download, and then calls initView to build the text and
 * button handlers. initData may hide the description view, and initView uses the fields it sets,
 * so the calls must keep that order. The image arrives on an OkHttp thread and is handed to the
 * ImageView through runOnUiThread. Both the link and the detail button start WebActivity with
 * identical url and title extras.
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

public class BirdWatchActivity extends BaseActivity {

    ActivityBirdWatchingBinding binding;
    String imgUrl;
    String wikiUrl;
    /**
     * URL that downloadImg requests; imgUrl is only read and logged.
     */
    String preImg;
    /**
     * Description text; when longer than 128 characters initData keeps its first 128 and
     * URL-decodes them, otherwise it is kept as received.
     */
    String detail;
    String name;
    String device_uid;
    private SpannableString spanStringDetail;
    private SpannableString spanStringMore;

    /**
     * A missing preImg extra skips the request entirely.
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
        // The call runs asynchronously, and both callbacks execute on an OkHttp background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Status 203 and every code of 300 or more are treated as failure: the body is
                // logged and the picture stays unchanged.
                if ((response.code() == 203) || (response.code() >= 300)) {
                    LogUtils.dTag("dev..download", "fail");
                    LogUtils.dTag("dev..download", response.body().string());
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The stream is opened inside the try, so the response is closed even if obtaining
                // the stream throws.
                try {
                    InputStream is = response.body().byteStream();
                    // Copies 2048 bytes at most per read; for example, a 4500-byte image takes
                    // reads of 2048, 2048 and 404.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                        baos.flush();
                    }
                } finally {
                    response.close();
                }
                Bitmap b = BitmapUtil.byteToBitmap(baos.toByteArray());
                // View changes must happen on the main thread, so only the finished bitmap crosses
                // over.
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
            if (!StringUtils.isEmpty(detail)) {
                // Text of 128 characters or fewer is used as received and is not URL-decoded.
                if (detail.length() > 128) {
                    detail = detail.substring(0, 128);
                    // Decoding the cut text can throw if position 128 splits an escape sequence;
                    // detail then stays cut but still encoded.
                    detail = URLDecoder.decode(detail, "utf-8");
                }
            } else {
                // Hiding the view here requires the binding to be inflated before initData runs.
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
        downloadImg();
    }

    private void initView() {
        // The title comes from the bird_name extra and may be null.
        setTitle(name);
        if (!StringUtils.isEmpty(detail)) {
            spanStringDetail = new SpannableString(detail);
            spanStringMore = new SpannableString(getString(R.string.see_more));
            // The span covers the whole "see more" string; with EXCLUSIVE_EXCLUSIVE, text later
            // added at its edges is not clickable.
            spanStringMore.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BirdWatchActivity.this, WebActivity.class);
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
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            binding.birdDetailTv.setMovementMethod(LinkMovementMethod.getInstance());

            // Both button listeners are set only when detail is non-empty; otherwise neither
            // button reacts to clicks.
            binding.closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BirdWatchActivity.this, WebActivity.class);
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

        // initView relies on name, detail and wikiUrl, which initData sets, so initData comes
        // first.
        initData();
        initView();
    }
}
