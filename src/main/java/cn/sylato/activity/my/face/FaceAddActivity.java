/*
 * Collects one photo from the camera or the gallery, prepares it, shows it in the add-photo button
 * and uploads it when the upload button is tapped. The add-photo button opens a bottom dialog, and
 * its camera or album method starts a picker. onActivityResult then rotates and saves the picked
 * image on a worker thread and stores it in the shared bitmap field. uploadPhoto encodes that
 * bitmap and hands it to the storage upload with uiHandler, which reacts to the result codes.
 * initData must run before any of this, because it sets the uuid, the upload name and the camera
 * target file.
 */
package cn.sylato.activity.my.face;

import android.content.ContentResolver;
import android.content.Intent;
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
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;

import dialog.BottomDialogBuilder;

public class FaceAddActivity extends BaseActivity {

    //相机拍照请求结果码
    private final int CAMERA_RESULT_CODE = 1;
    //相册请求结果码
    private final int ALBUM_RESULT_CODE = 2;
    //裁剪请求结果码
    private final int CROP_RESULT_CODE = 3;

    /**
     * Target file for the camera capture. Its timestamped name is fixed once in initData, so every
     * capture in this activity's life writes to the same path.
     */
    private File photoFile;
    private BottomDialogBuilder bottomInterPasswordDialog;

    private String uuid;
    private String updateFileName;
    /**
     * Latest processed photo. The worker threads in onActivityResult write it, and uploadPhoto
     * reads it on the main thread; it is null until a pick succeeds, and an upload started before
     * a worker finishes uses the previous value.
     */
    private Bitmap bitmap;
    @BindView(R.id.add_phone_btn)
    public ImageView addPhoneBtn;
    @BindView(R.id.face_name_et)
    public EditText faceNameEt;
    @BindView(R.id.add_face_btn)
    public Button addFaceBtn;
    @BindView(R.id.ring_progress_bar)
    public RingProgressBar mRingProgressBar;

    /**
     * Handles the upload outcome: what 0 shows success, closes the wait dialog and finishes the
     * screen, -1 shows failure and keeps the screen open, and other codes are ignored. Returning
     * false lets the Handler's own handleMessage run as well, which does nothing by default.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    getHelper().showMessage(R.string.my_account_upload_success);
                    dismissWaitDialog();
                    finish();
                    break;

                case -1:
                    getHelper().showMessage(R.string.my_account_upload_failed);
                    dismissWaitDialog();
                    break;
                default:

            }
            return false;
        }
    });


    private void initData() {
        // uuid names both the photo passed to savePhoto and the uploaded object; for example, uuid
        // abc gives the upload name abc.jpg.
        uuid = getHelper().getConfig("USER_UUID");
        updateFileName = uuid + ".jpg";
        // The capture goes under DCIM/YBox/temp on external storage, with a time-formatted prefix
        // before temp.jpg.
        photoFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox/temp/", DateUtil.formatHttpParamStyle(System.currentTimeMillis()) + "temp.jpg");
    }

    //展示对话框
    private void showBottomDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_usephoto, null);
        bottomInterPasswordDialog = new BottomDialogBuilder(this);
        // Because it is not cancelable, the dialog closes only through dismiss(View) or after an
        // open method has launched a picker.
        bottomInterPasswordDialog.setContentView(view)
                .setOffsetY(0)//设置对齐方式
                .setOffsetX(0)//设置对话框的左右padding
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(false)
                .show();
    }

    //关闭对话框
    public void dismiss(View view) {
        bottomInterPasswordDialog.dismiss();
    }

    @OnClick(R.id.add_phone_btn)
    public void addPhone() {
        showBottomDialog();
    }

    //打开相机
    public void openSysCamera(View view) {
        // The method goes on only when requestPermission returns true; otherwise no camera starts
        // and the dialog stays open.
        if (requestPermission(CODE_FOR_CAMREA_PERMISSION)) {
            //打开系统相机
            Intent intentCameraImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCameraImg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri;
            // The content URI comes from the FileProvider whose authority is the package name plus
            // .provider, and a matching provider must be configured or the call throws. With it as
            // EXTRA_OUTPUT, the camera writes the full image into photoFile rather than returning
            // a thumbnail in the result.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            //指定存储卡位置
            intentCameraImg.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // A rapid repeat tap returns here before anything launches, which leaves the dialog
            // open.
            if (UbiaUtil.isDoubleClick()) {
                return;
            }
            startActivityForResult(intentCameraImg, CAMERA_RESULT_CODE);
            bottomInterPasswordDialog.dismiss();
        }
    }

    //打开相册
    public void openSysAlbum(View view) {
        Intent innerIntent;
        innerIntent = new Intent(Intent.ACTION_PICK);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // A rapid repeat tap returns here, so only one picker is started and the dialog stays
        // open.
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivityForResult(innerIntent, ALBUM_RESULT_CODE);
        bottomInterPasswordDialog.dismiss();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Cancelled picks are ignored and any previously chosen bitmap
        // stays.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // Decoding, rotating and saving run off the main thread, and only the image view
                // update is posted back with runOnUiThread, since views may be touched only on the
                // main thread.
                new Thread() {
                    @Override
                    public void run() {
                        String path = photoFile.getAbsolutePath();// 图片地址
                        // readPictureDegree takes the file path and returns a Bitmap. savePhoto
                        // then stores it under uuid and returns the Bitmap that ends up in the
                        // shared field.
                        bitmap = BitmapUtil.readPictureDegree(path);
                        LogUtils.dTag("dev..","path="+path);

                        bitmap = BitmapUtil.savePhoto(FaceAddActivity.this, bitmap, uuid);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addPhoneBtn.setImageBitmap(bitmap);
                            }
                        });

                        super.run();
                    }
                }.start();

                break;
            case ALBUM_RESULT_CODE:
                new Thread() {
                    @Override
                    public void run() {
                        // The gallery returns a content URI, and the file path and stored
                        // orientation are read from its MediaStore row.
                        Uri uri = data.getData();
                        ContentResolver cr = FaceAddActivity.this.getContentResolver();
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                            if (cursor.moveToFirst()) {
                                String photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                // 这种方法是通用的，但获得的图片本身可能会有角度的偏差
                                String degree = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                                // A missing ORIENTATION value counts as 0. For example, "90"
                                // becomes 90 and is passed with the decoded file to
                                // rotaingImageView.
                                int orientation = (degree != null ? Integer.valueOf(degree) : 0);
                                Bitmap photo = BitmapFactory.decodeFile(photoPath);
                                bitmap = BitmapUtil.rotaingImageView(orientation, photo);
                                //对bitmap做处理！
                                bitmap = BitmapUtil.savePhoto(FaceAddActivity.this, bitmap, uuid);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addPhoneBtn.setImageBitmap(bitmap);
                                    }
                                });
                            }
                            } finally {
                                cursor.close();
                            }
                        }
                        super.run();
                    }
                }.start();

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPhoto() {
        // Without a processed bitmap the upload button does nothing, and no dialog or message
        // appears.
        if (bitmap != null) {
            showWaitDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The uploaded bytes come from this JPEG encoding of the in-memory bitmap at quality
            // 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // The bytes are sent under updateFileName, and uiHandler is handed to the call; in
            // this class only that handler's 0 and -1 cases dismiss the wait dialog shown above.
            new ActivityHelper(this).initOSS("https://oss-us-west-1.aliyuncs.com", "your-bucket-name")
                    .asyncPutIconImg(bytes, updateFileName, uiHandler);
        }
    }

    @OnClick(R.id.add_face_btn)
    public void upload() {
        uploadPhoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_face_add);
        setTitle(getString(R.string.face_upload_user_icon));
        super.onCreate(savedInstanceState);
        // initData runs once here, so uuid, updateFileName and photoFile are set before any dialog
        // button can use them.
        initData();
    }
}
