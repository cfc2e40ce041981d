/*
 * Shows an animal recognised in a device event, using the name and confidence passed in the intent
 * and a picture downloaded from the img URL. A wiki button opens the given page in WebActivity. A
 * remark editor lets the device owner send a tag that names the animal for the event. On a
 * successful reply, a refresh event is posted on RxBus and the screen closes. The remark and save
 * buttons start hidden.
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

import cn.sylato.UBell.databinding.ActivityAnimalRemarkBinding;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import manager.DeviceManager;

public class AnimalRemarkActivity extends BaseActivity {

    ActivityAnimalRemarkBinding binding;
    /**
     * Intent extras: the picture URL, the page opened by the wiki button, and the event the tag is
     * sent for.
     */
    String imgUrl, wikiUrl, eventId;
    /**
     * Percentage shown with a % sign. It is 0 when the extra is absent.
     */
    int confidence;
    String name;
    /**
     * Device uid. It is sent with the tag and used to look up device.
     */
    String uid;
    private String confidenceLevel;
    private CameraDevice device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAnimalRemarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("img");
        wikiUrl = intent.getStringExtra("url");
        confidence = intent.getIntExtra("confidence", 0);
        uid = intent.getStringExtra("uid");
        eventId = intent.getStringExtra("event_id");
        // device is used only for the owner check, and only owner value 1 can edit or save.
        device = DeviceManager.getDevice(uid);
        confidenceLevel = intent.getStringExtra("confidence_level");
        name = intent.getStringExtra("bird_name");
        LogUtils.dTag(UbiaApplication.LOG_TAG, String.format("imgUrl=%s,wikiUrl=%s,name=%s", imgUrl, wikiUrl, name));
        // The download starts as soon as the extras are read, before initView fills in the text.
        downloadImg();
    }

    private void downloadImg() {
        // With no img extra, no request is made and the image view keeps its layout content.
        if (imgUrl == null) {
            return;
        }

        // OkHttp delivers these callbacks on its own thread, which is why the bitmap is set
        // through runOnUiThread.
        new okhttp3.OkHttpClient().newCall(new Request.Builder().url(imgUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Code 203, and any code from 300 up, counts as failure: the body is logged and no
                // picture is set. For example, 200 passes, while 203 and 404 fail.
                if (response.code() == 203 || response.code() >= 300) {
                    LogUtils.dTag("devlog..download", "fail");
                    LogUtils.dTag("devlog..download", response.body().string());
                    return;
                }
                // The whole body is copied into memory in 2048-byte chunks before decoding.
                InputStream is = response.body().byteStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int length;
                try {
                    while ((length = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, length);
                        baos.flush();
                    }
                } finally {
                    // The response is closed even if reading throws.
                    response.close();
                }

                Bitmap bitmap = BitmapUtil.byteToBitmap(baos.toByteArray());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.birdImg.setImageBitmap(bitmap);
                    }
                });

            }
        });
    }

    private void initView() {
        setTitle(getString(R.string.animal_des));
        // Example: a confidence of 87 becomes "87%", which is inserted into the
        // event_bird_confidence format.
        binding.birdConfidenceTv.setText(String.format(getString(R.string.event_bird_confidence), confidence + "%"));
        // The name is shown after the animal_name label. Without a name, the wiki button is
        // hidden.
        if (name != null) {
            binding.birdNameTv.setText(String.format(getString(R.string.animal_name) + ":%s", name));
        } else {
            binding.baikeBtn.setVisibility(View.GONE);
        }
        binding.remarkBtn.setVisibility(View.GONE);
        binding.saveBtn.setVisibility(View.GONE);
        binding.remarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For owner 1 this toggles the editor. Opening it turns the button into cancel;
                // closing it clears the text and greys out and disables save. For any other owner,
                // both buttons are hidden.
                if (device.deviceInfo.owner == 1) {
                    if (binding.birdNameEt.getVisibility() == View.GONE) {
                        binding.remarkBtn.setText(R.string.cancel);
                        binding.birdNameEt.setVisibility(View.VISIBLE);
                    } else {
                        binding.remarkBtn.setText(R.string.bird_remark);
                        binding.birdNameEt.setVisibility(View.GONE);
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length after the edit is the current length minus the replaced count plus
                // after, so save follows the total length. Only owner 1 can enable it.
                if (s.length() - count + after > 0) {
                    if (device.deviceInfo.owner == 1) {
                        binding.saveBtn.setBackgroundResource(R.drawable.semicircle_button_theme_backgroud);
                        binding.saveBtn.setEnabled(true);
                    }
                } else {
                    // Example: deleting the only character gives 1 - 1 + 0 = 0, so save is greyed
                    // and disabled for any owner.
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
            public void onClick(View v) {
                // Sends the current editor text as the tag.
                putEventTag();
            }
        });

        binding.baikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnimalRemarkActivity.this, WebActivity.class);
                intent.putExtra("url", wikiUrl);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
    }

    private void putEventTag() {
        // The body holds one tag with the typed name, the category "bird", the device uid and the
        // event id. LinkedHashMap keeps that insertion order.
        Map<String, Object> map = new LinkedHashMap<>();

        List<ResultPutEventTag> mList = new ArrayList<>();
        ResultPutEventTag tag = new ResultPutEventTag();
        tag.setContent(binding.birdNameEt.getText().toString());
        mList.add(tag);

        map.put("bird_tags", mList);
        map.put("category", "bird");
        map.put("device_uid", uid);
        map.put("event_id", eventId);

        ApiClient.getInstance().putEventTag(map, new ResultHandler<ResultPutEventTag>() {
            @Override
            public void onStart() {
                // A wait dialog covers the request, and onFinish dismisses it.
                showWaitDialog();
                super.onStart();
            }


            @Override
            public void onResult(int statuscode, ResultBase<ResultPutEventTag> result) {

                // Only code 0 counts as success: a sticky list-refresh event is posted and the
                // activity closes. Any other code leaves the screen open without a message.
                if (result.getCode() == 0) {
                    RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_FCOUS);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(String responseString, Throwable throwable) {

            }
        });
    }
}
