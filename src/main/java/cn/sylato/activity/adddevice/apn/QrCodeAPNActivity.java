/*
 * Shows an APN settings string as a full-brightness QR code and makes the user tick a checkbox
 * before going on to the device search screen. onCreate registers the activity, reads the launch
 * extras in initData, wires the widgets in initView, then draws the code and tip text in
 * createQRImage. The extras read first are shared through fields: apnInfo becomes the QR content,
 * issues selects the extra warning, and uid, devPwd, pkg and user are forwarded by onClick when
 * Next is pressed.
 */
package cn.sylato.activity.adddevice.apn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sylato.activity.adddevice.AddCarmeraReadyActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * @Description: 二维码设置APN参数
 */
public class QrCodeAPNActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fq_code_iv)
    public ImageView qr_code_iv;
    @BindView(R.id.qr_tip)
    public TextView qr_tip;
    @BindView(R.id.btnNext)
    public Button btnNext;
    @BindView(R.id.tv_back)
    public  TextView btnBack;
    @BindView(R.id.none_sim_tv)
    public  TextView noneSimTv;
    @BindView(R.id.checkbox)
    public  CheckBox  checkBox;
    @BindView(R.id.back)
    public  ImageView back;
    @BindView(R.id.ll_checkbox)
    public LinearLayout checkBoxLl;
    @BindView(R.id.tv_checkbox)
    public  TextView  checkBoxTv;

    /**
     * Filled from the launching Intent in initData; hasApnInfo defaults to false and pkg to 0 when
     * the extra is absent.
     */
    private String apnInfo;
    private String uid;
    private String devPwd;
    private int pkg;
    private String issues;
    private String user;
    private boolean hasApnInfo;
    GifView   addGifView;

    //二维码宽高
    private int QR_WIDTH = 640;
    private int QR_HEIGHT = 640;
    private Bitmap bitmap;

    private void initData() {
        apnInfo = getIntent().getStringExtra("apnInfo");
        uid = getIntent().getStringExtra("selectUID");
        devPwd = getIntent().getStringExtra("devpwd");
        pkg = getIntent().getIntExtra("pkg", 0);
        issues = getIntent().getStringExtra("issues");
        user = getIntent().getStringExtra("user");
        hasApnInfo = getIntent().getBooleanExtra("hasApnInfo", false);

        // The activity itself handles both buttons; onClick tells them apart by reference.
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    private void initView() {
        setTitle(getString(R.string.add_4g_set_apn));
        findViewById(R.id.connect_tv).setVisibility(View.GONE);   //隐藏connect_tv 控件
        findViewById(R.id.qr_tip_ll).setVisibility(View.VISIBLE);  //显示tip
        btnNext.setVisibility(View.VISIBLE);
        addGifView = (GifView) findViewById(R.id.add_gifView);
        addGifView.setGifResource(R.drawable.add_wifi);
        btnBack.setVisibility(View.VISIBLE);
        checkBoxLl.setVisibility(View.VISIBLE);
        // The top back icon closes the whole add-device chain: the APN, ready and search screens
        // through the app-wide manager, then this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getAppManager().finishActivity(ApnInfoActivity.class);
                ActivityManager.getAppManager().finishActivity(AddCarmeraReadyActivity.class);
                ActivityManager.getAppManager().finishActivity(AddCarmeraSearchActivity.class);
                QrCodeAPNActivity.this.finish();

            }
        });
        // Next only looks greyed here and is not disabled, so onClick checks the checkbox again
        // before acting.
        btnNext.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.semicircle_button_theme_backgroud);
                }else {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
                }
            }
        });
        // Tapping the label text toggles the box, which runs the listener above and updates Next.
        checkBoxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

    }


    @Override
    protected void onCreate(Bundle state) {
        // Registering here lets the manager track and finish this screen along with the others in
        // the flow.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_setting_device_qr);
        super.onCreate(state);
        // initData must run before createQRImage, which reads apnInfo and issues from the fields
        // it fills.
        initData();
        initView();
        UbiaUtil.setMaxScreenBrightness(this);
        createQRImage(apnInfo);
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容
     */
    public void createQRImage(String content) {
        try
        {
            //内容为空时使用默认值
            if (content == null)
            {
                content = "apn:";
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII characters in the APN text encode correctly; a margin of 0
            // drops the blank border so the code fills the 640 x 640 image.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix=new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,QR_WIDTH,QR_HEIGHT,hints);
            // Row-major ARGB buffer: the module at x=3, y=2 lands at index 2 * 640 + 3 = 1283,
            // coloured opaque black if set and opaque white if not.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_WIDTH; y++)
            {
                for (int x = 0; x < QR_HEIGHT; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }

            }
            //生成二维码图片的格式
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qr_code_iv.setImageBitmap(bitmap);
            qr_code_iv.setVisibility(View.VISIBLE);

            //设置apn提示
            StringBuilder stringBuilder = new StringBuilder();
            // Only for the "apn_ctnet" issue does a bold red restart notice go before the scan
            // tip, followed by two HTML breaks, and the no-SIM text is shown.
            if (issues!=null&&issues.equals("apn_ctnet")){
                stringBuilder.append(String.format(getString(R.string.apn_str),"<b><font color=\'red\' size='20'>"+getString(R.string.apn_restart_bold_str)+"</font></b>"));
                stringBuilder.append("<br><br>");
                noneSimTv.setVisibility(View.VISIBLE);
                noneSimTv.append(" ");
            }

            stringBuilder.append(getString(R.string.add_4g_apn_qr_sacn_tip));
            // Html.fromHtml ignores plain newlines, so they become br tags to keep the resource's
            // line breaks.
            String text=stringBuilder.toString().replace("\n","<br>");

            Spanned textres=Html.fromHtml(text);
            qr_tip.setText(textres);
        }
        catch (WriterException e)
        {
            // On an encoding failure only the trace is printed; the image view and tip text stay
            // as the layout left them.
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // The checkbox test keeps Next inert while unticked, since initView never disables the
        // button.
        if (v==btnNext){
            if (checkBox.isChecked()) {
                Intent intent = new Intent();
                intent.putExtra("selectUID", uid);
                intent.putExtra("devpwd", devPwd);
                intent.putExtra("pkg", pkg);
                intent.putExtra("user", user);
                // Marks the search screen's flow as 4G; apnInfo and issues are not forwarded.
                intent.putExtra("is4G",true);
                intent.setClass(getApplicationContext(), AddCarmeraSearchActivity.class);
                startActivity(intent);
            }
        }
        if (v==btnBack){
            finish();
        }
    }
}
