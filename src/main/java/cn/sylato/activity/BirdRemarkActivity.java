/*
 * Shows one recognised bird event: its downloaded image, its name and its confidence, and lets the
 * device owner attach a corrected name. onCreate inflates the binding, initData reads the Intent
 * extras, looks up the CameraDevice by uid and starts the download, and initView then wires the
 * buttons. initView dereferences the device, so initData must run before it. The remark button
 * toggles the name field, a TextWatcher enables save only while that field holds text, and save
 * sends the tag through ApiClient. A reply with code 0 posts a refresh event on RxBus and closes
 * the screen.
 */
package cn.sylato.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import app.net.ApiClient;
import app.net.ResultHandler;

import cn.sylato.UBell.databinding.ActivityBirdRemarkBinding;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultPutEventTag;
import cn.sylato.mv.data.busevent.ConstantsEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.BitmapUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import device.CameraDevice;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import manager.DeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BirdRemarkActivity extends BaseActivity {

    ActivityBirdRemarkBinding binding;
    String imgUrl;
    String wikiUrl;
    /**
     * Percentage shown to the user; 0 when the Intent carries no confidence extra.
     */
    int confidence;
    String name;
    String uid;
    /**
     * Event identifier sent with the tag so the server can attach it to the right event.
     */
    String eventId;
    /**
     * Looked up from DeviceManager by uid; its deviceInfo.owner value decides whether remarking is
     * offered.
     */
    private CameraDevice device;
    private String confidenceLevel;


    /**
     * Same download flow as the watch screens, except that the URL comes from the img extra.
     */
    private void downloadImg() {
        if (imgUrl == null)
            return;
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        Request request = new Request.Builder()
                .url(imgUrl)
                .get()
                .build();
        Call call = client.newCall(request);
        // Callbacks arrive on an OkHttp worker thread, so the result is posted back with
        // runOnUiThread below.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Status 203 and anything 300 or above are logged with their body and leave the
                // image untouched.
                if ((response.code() == 203) || (response.code() >= 300)) {
                    LogUtils.dTag("dev..download", "fail");
                    LogUtils.dTag("dev..download", response.body().string());
                    return;
                }
                InputStream is = response.body().byteStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads in 2048-byte chunks until read returns -1; for example, a 3000-byte body
                // takes reads of 2048 and 952.
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                        baos.flush();
                    }
                } finally {
                    // The finally block closes the response whether or not copying succeeds.
                    response.close();
                }
                Bitmap b = BitmapUtil.byteToBitmap(baos.toByteArray());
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
        wikiUrl = getIntent().getStringExtra("url");
        confidence = getIntent().getIntExtra("confidence", 0);
        uid = getIntent().getStringExtra("uid");
        eventId = getIntent().getStringExtra("event_id");
        // The device must be found here because initView reads device.deviceInfo.owner right away.
        device = DeviceManager.getDevice(uid);
        confidenceLevel = getIntent().getStringExtra("confidence_level");
        name = getIntent().getStringExtra("bird_name");
        LogUtils.dTag(UbiaApplication.LOG_TAG,
                String.format("imgUrl=%s,wikiUrl=%s,name=%s", imgUrl, wikiUrl, name));

        downloadImg();
    }

    private void initView() {
        setTitle(getString(R.string.bird_des));
        // The confidence value gets a percent sign before formatting, so 87 is passed into the
        // string resource as "87%".
        binding.birdConfidenceTv.setText(String.format(getString(R.string.event_bird_confidence), confidence + "%"));

        if (name != null) {
            binding.birdNameTv.setText(name);
        } else {
            // Without a name there is nothing to look up, so the encyclopedia button is hidden.
            binding.baikeBtn.setVisibility(View.GONE);
        }

        // With owner 0 the remark and save buttons are hidden from the start; with owner 1 they
        // stay visible.
        if (device.deviceInfo.owner == 0) {
            binding.remarkBtn.setVisibility(View.GONE);
            binding.saveBtn.setVisibility(View.GONE);
        }

        binding.remarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ownership is checked again on every click; any owner value other than 1 hides
                // both buttons at that moment.
                if (getDevice(BirdRemarkActivity.this).deviceInfo.owner == 1) {
                    if (binding.birdNameEt.getVisibility() == View.GONE) {
                        // Opening the field turns the remark button into a cancel button.
                        binding.remarkBtn.setText(R.string.cancel);
                        binding.birdNameEt.setVisibility(View.VISIBLE);
                    } else {
                        binding.remarkBtn.setText(R.string.bird_remark);
                        binding.birdNameEt.setVisibility(View.GONE);
                        // Clearing the text also fires the TextWatcher; the two lines after it set
                        // the grey, disabled save state explicitly as well.
                        binding.birdNameEt.setText("");
                        binding.saveBtn.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
                        binding.saveBtn.setEnabled(false);
                    }
                } else {
                    binding.remarkBtn.setVisibility(View.GONE);
                    binding.saveBtn.setVisibility(View.GONE);
                }
            }
        });

        binding.birdNameEt.addTextChangedListener(new TextWatcher() {
            // Worked through: typing into an empty box gives 0 - 0 + 1 = 1, which enables save;
            // selecting "ab" and deleting it gives 2 - 2 + 0 = 0, which disables it.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Save follows the resulting length: old length minus the replaced range plus
                // `after`. Any remaining text enables it for owner 1, and an empty box disables it.
                if (s.length() - count + after > 0) {
                    // Only owner 1 can turn save on; for any other owner a non-empty field leaves
                    // the button as it was.
                    if (getDevice(BirdRemarkActivity.this).deviceInfo.owner == 1) {
                        binding.saveBtn.setBackgroundResource(R.drawable.semicircle_button_theme_backgroud);
                        binding.saveBtn.setEnabled(true);
                    }
                } else {
                    binding.saveBtn.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
                    binding.saveBtn.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving goes through the static helper, which calls putEventTag on this instance.
                submitEventTag(BirdRemarkActivity.this);
            }
        });

        binding.baikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BirdRemarkActivity.this, WebActivity.class);
                intent.putExtra("url", wikiUrl);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the device field of the given activity; used by the listeners above to re-read
     * ownership on each event.
     */
    static CameraDevice getDevice(BirdRemarkActivity birdRemarkActivity) {
        return birdRemarkActivity.device;
    }

    /**
     * Forwards to putEventTag on the given activity.
     */
    static void submitEventTag(BirdRemarkActivity birdRemarkActivity) {
        birdRemarkActivity.putEventTag();
    }

    private void putEventTag() {
        // LinkedHashMap keeps the keys in insertion order: bird_tags, category, device_uid, then
        // event_id.
        Map<String, Object> map = new LinkedHashMap<>();
        List<ResultPutEventTag> tag = new ArrayList<>();
        ResultPutEventTag tag1 = new ResultPutEventTag();
        // The tag list always holds exactly one entry, whose content is the field's text at the
        // moment save is clicked.
        tag1.setContent(binding.birdNameEt.getText().toString());
        tag.add(tag1);
        map.put("bird_tags", tag);
        map.put("category", "bird");
        map.put("device_uid", uid);
        map.put("event_id", eventId);
        // onStart shows the wait dialog and onFinish dismisses it, so the dialog spans the whole
        // request.
        ApiClient.getInstance().putEventTag(map, new ResultHandler<ResultPutEventTag>() {
            @Override
            public void onFailure(String errorMessage, Throwable e) {
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultPutEventTag> result) {
                // Only code 0 counts as success; any other code leaves the screen open without a
                // message.
                if (result.getCode() == 0) {
                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FCOUS);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBirdRemarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initData fills device and the other fields that initView reads, so it has to run first.
        initData();
        initView();
    }
}
