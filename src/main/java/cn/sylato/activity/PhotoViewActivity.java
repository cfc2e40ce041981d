/*
 * Shows one image, whose URI string comes from the launching intent's "uri" extra, in a zoomable
 * PhotoView loaded by Glide, with a button to close the screen and a button to switch between
 * portrait and landscape. The switch button only requests an orientation and changes its own icon.
 * When a configuration change is delivered, onConfigurationChanged sets the window's fullscreen
 * flag in landscape and clears it in portrait. The three view fields are filled in by the
 * companion binding class.
 */
package cn.sylato.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sylato.base.BaseActivity;
import cn.welvefen.ybox.R;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.close_btn)
    public ImageView closeBtn;
    @BindView(R.id.iv_photo)
    public PhotoView mPhotoView;
    @BindView(R.id.full_screen_btn)
    public ImageView fullScreenBtn;

    private String mUriString;

    /**
     * 横竖屏切换事件回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏，取消全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // AND with the inverted mask clears only the fullscreen bit and keeps every other
            // window flag; the change takes effect only once the params are passed back through
            // setAttributes.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        } else {
            //当前为横屏，设为全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // OR sets the fullscreen bit without touching the other flags.
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.actvivty_photo_view);
        super.onCreate(savedInstanceState);
        getIntent().getExtras();

        // With no "uri" extra, a message is shown and onCreate returns before any listener is
        // attached or the image is loaded, so the activity stays open with buttons that do
        // nothing.
        mUriString = getIntent().getStringExtra("uri");
        if(null == mUriString){
            getHelper().showMessage(R.string.photo_failed_to_view_image);
            return;
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测屏幕的方向：纵向或横向
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //当前为竖屏，切换为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                    // The icon is chosen from the orientation being requested, not the current
                    // one, so it always shows the state the screen is switching to.
                    fullScreenBtn.setImageResource(R.mipmap.quanpinshouqi);
                } else {
                    //当前为横屏，切换为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                    fullScreenBtn.setImageResource(R.mipmap.quanpin);
                }
            }
        });
        // The camera thumbnail is shown while loading and again if loading fails, so the view is
        // never left empty.
        Glide.with(this)
                .load(mUriString)
                .placeholder(R.mipmap.camera_thumbnail)
                .error(R.mipmap.camera_thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(mPhotoView);
    }

}
