/*
 * Account screen that shows the login name, nickname and a face image, and opens the password,
 * nickname, safety, face-upload and friend QR code screens. The face image is read from
 * DeviceDatabase under USER_UUID on each onResume. A new photo can come from the camera, which
 * writes into photoFile through a FileProvider URI, or from the album. Either photo is rotated,
 * saved with savePhoto and shown, but only the camera photo is also compressed and uploaded, with
 * the upload outcome arriving on uiHandler. A granted permission request re-enters the action that
 * asked for it.
 */
package cn.sylato.activity.my.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.activity.my.face.FaceAddActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.cache.DeviceDatabase;
import dialog.BottomDialogBuilder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.account_logo_img)
    public ImageView faceImg;
    @BindView(R.id.account_tv)
    public TextView accountTv;
    @BindView(R.id.my_nickname_tv)
    public TextView myNickNameTv;
    @BindView(R.id.nickname_tv)
    public TextView nickNameTv;

    @BindView(R.id.my_account_tv)
    public TextView accountBindTv;

    String account;

    boolean isChecked = true;
    @BindView(R.id.account_qrcode_img)
    public ImageView qrcode_img;

    /**
     * Closed after a camera or album intent starts and on a camera permission result; those paths
     * check it for null first.
     */
    private BottomDialogBuilder bottomInterPasswordDialog;
    private DisplayImageOptions options;
    private String updateFilePath;
    private String updateFileName;
    /**
     * Camera output target. Its name is built from the time once in initData, so every capture
     * during this activity's life writes the same file.
     */
    private File photoFile;
    private String uuid;
    /**
     * Request codes matched in onActivityResult. The password and safety screens use 99 instead.
     */
    private final int CAMERA_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int CROP_RESULT_CODE = 3;


    /**
     * Opens the face-add screen only when requestPermission reports the write permission as held.
     * Otherwise onRequestPermissionsResult calls this again after a grant.
     */
    private void gotoUpload() {
        if (requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            Intent intent = new Intent(this, FaceAddActivity.class);
            if (!UbiaUtil.isDoubleClick()) {
                startActivity(intent);
            }
        }
    }

    private void initData() {
        account = String.format(getString(R.string.my_account_bind), getHelper().getConfig("USER_NAME"));
        LogUtils.dTag("dev..", "initData=" + accountBindTv);

        accountBindTv.setText(getHelper().getConfig("USER_NAME"));
        accountTv.setText(getHelper().getConfig("USER_NAME"));

        uuid = getHelper().getConfig("USER_UUID");
        // The temp folder is created right after photoFile is built, before any capture, so the
        // camera has a directory to write into.
        photoFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/temp/", DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "temp.jpg");

        updateFilePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/temp/";
        File file = new File(updateFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Upload object name: the user's UUID plus .jpg, the same name on every upload.
        updateFileName = uuid + ".jpg";

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.user_default)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

    /**
     * If getSnapshot returns null, reading its length throws and the catch leaves the view as it
     * was. Otherwise Glide shows the bytes, using the default icon as placeholder and on error.
     */
    private void loadFaceImg() {
        try {
            DeviceDatabase deviceDatabase = new DeviceDatabase(this);
            byte[] buffer = deviceDatabase.getSnapshot(getHelper().getConfig("USER_UUID"));
            BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(buffer)
                    .error(R.mipmap.user_default)).placeholder(R.mipmap.user_default))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(faceImg);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no nickname, the extra nickname line is hidden and the login name is shown in the
     * nickname slot.
     */
    private void showNickName() {
        String nickName = getHelper().getConfig("USER_NICKNAME");
        if (!StringUtils.isEmpty(nickName)) {
            nickNameTv.setVisibility(View.VISIBLE);
            nickNameTv.setText(nickName);
            myNickNameTv.setText(nickName);
        } else {
            nickNameTv.setVisibility(View.GONE);
            myNickNameTv.setText(getHelper().getConfig("USER_NAME"));
        }
    }

    public void dismiss(View v) {
        bottomInterPasswordDialog.dismiss();
    }


    /**
     * Request code 99: when the password screen finishes with RESULT_OK, onActivityResult finishes
     * this screen with RESULT_OK too.
     */
    @OnClick
    public void gotoEdit() {
        if (!UbiaUtil.isDoubleClick()) {
            startActivityForResult(new Intent(this, AccountPasswordActivity.class), 99);
        }
    }

    @OnClick
    public void gotoNickName() {
        if (!UbiaUtil.isDoubleClick()) {
            startActivity(new Intent(this, MyAccountActivityUpdate.class));

        }
    }

    @OnClick
    public void gotoSafe() {
        if (!UbiaUtil.isDoubleClick()) {
            startActivityForResult(new Intent(this, MyAccountActivitySafe.class), 99);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtils.dTag("dev..", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any result other than RESULT_OK is ignored, including a cancelled camera capture or
        // album pick.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // Reading, rotating, saving and uploading run off the UI thread, and only
                // setImageBitmap is posted back to it. uploadPhoto is therefore called from this
                // background thread.
                new Thread() {
                    @Override
                    public void run() {
                        String path = photoFile.getAbsolutePath();
                        final Bitmap bitmap = BitmapUtil.readPictureDegree(path);
                        LogUtils.dTag("dev..", "path=" + path);
                        BitmapUtil.savePhoto(MyAccountActivity.this, bitmap, uuid);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                faceImg.setImageBitmap(bitmap);
                            }
                        });
                        uploadPhoto(bitmap);


                        super.run();
                    }
                }.start();
                break;
            case ALBUM_RESULT_CODE:
                new Thread() {
                    @Override
                    public void run() {

                        // The picked URI is queried for its file path and stored orientation. A
                        // null or empty cursor skips the image entirely, and a null orientation
                        // means a rotation of 0 degrees.
                        Uri uri = data.getData();

                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {

                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                            String orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));

                            Bitmap src = BitmapFactory.decodeFile(path);
                            int degree = 0;
                            if (orientation != null)
                                degree = Integer.valueOf(orientation);

                            final Bitmap bitmap = BitmapUtil.rotaingImageView(degree, src);
                            BitmapUtil.savePhoto(MyAccountActivity.this, bitmap, uuid);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    faceImg.setImageBitmap(bitmap);
                                }
                            });

                        }
                        // Closed whether or not a row was read.
                        if (cursor != null) cursor.close();

                        super.run();

                    }
                }.start();
                break;
            // A screen opened by gotoEdit or gotoSafe reported success, so this screen also
            // finishes with RESULT_OK.
            case 99:
                setResult(RESULT_OK);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Treats what 0 as upload success and -1 as upload failure, both closing the wait dialog. What
     * 1 reloads the face image from DeviceDatabase. This is the handler passed to asyncPutIconImg.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getHelper().showMessage(R.string.my_account_upload_success);
                    dismissWaitDialog();
                    break;
                case -1:
                    getHelper().showMessage(R.string.my_account_upload_failed);
                    dismissWaitDialog();
                    break;
                case 1:
                    DeviceDatabase deviceDatabase = new DeviceDatabase(MyAccountActivity.this);
                    byte[] buffer = deviceDatabase.getSnapshot(getHelper().getConfig("USER_UUID"));
                    Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                    faceImg.setImageBitmap(bmp);
                    break;
            }
            return false;
        }
    });

    /**
     * Compresses at full JPEG quality into memory and hands the bytes to asyncPutIconImg under
     * updateFileName, with uiHandler receiving the outcome.
     */
    private void uploadPhoto(Bitmap resource) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        ActivityHelper helper = new ActivityHelper(this);
        helper.initOSS("https://oss-us-west-1.aliyuncs.com", "YOUR_OSS_BUCKET")
                .asyncPutIconImg(baos.toByteArray(), updateFileName, uiHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_account);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.account_management));
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the action that asked for the permission runs again, and it re-checks the
        // permission itself.
        if (requestCode == CODE_FOR_CAMREA_PERMISSION) {
            if (bottomInterPasswordDialog != null) bottomInterPasswordDialog.dismiss();
            // An empty grantResults counts as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysCamera(null);
            }
        }
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoUpload();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so changes made in the nickname and face screens
        // show up without recreating the activity.
        loadFaceImg();
        showNickName();
        super.onResume();
    }

    @OnClick
    public void showFriendQrcode() {
        DialogUtil.getInstance().showQrcodeDialog(this, getHelper().getConfig("USER_NAME"),
                getString(R.string.my_friend_scan));
    }

    public void openSysAlbum(View v) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The dialog is closed only when the pick actually starts, not when isDoubleClick rejects
        // the tap.
        if (!UbiaUtil.isDoubleClick()) {
            startActivityForResult(i, ALBUM_RESULT_CODE);
            if (bottomInterPasswordDialog != null) bottomInterPasswordDialog.dismiss();
        }
    }

    public void openSysCamera(View v) {
        // Without the camera permission nothing starts here; after a grant,
        // onRequestPermissionsResult calls this again.
        if (requestPermission(CODE_FOR_CAMREA_PERMISSION)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus .provider. The camera writes the full image
            // to photoFile, which the CAMERA_RESULT_CODE branch then reads.
            Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);// direct photo save path
            if (!UbiaUtil.isDoubleClick()) {
                startActivityForResult(intent, CAMERA_RESULT_CODE);
                if (bottomInterPasswordDialog != null) bottomInterPasswordDialog.dismiss();
            }
        }
    }

    @OnClick
    public void upload() {
        gotoUpload();
    }

}
