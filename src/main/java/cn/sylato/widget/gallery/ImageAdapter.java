/*
 * Pages a list of FileInfo images in a ViewPager, one zoomable PhotoView per page. A page whose
 * file already carries a bitmap shows it at once. Otherwise its view is parked in imageMap under
 * the page position, and the file's OssService is asked to fetch the image and report back through
 * aliHandler. The handler later draws that bitmap into the parked view or, on failure, shows a
 * dialog that closes the screen. setDate swaps the list, and because getItemPosition answers
 * POSITION_NONE, every page is rebuilt.
 */
package cn.sylato.widget.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.dialog.DialogHelper;

import cn.sylato.bean.FileInfo;
import cn.sylato.oss.OssService;
import cn.welvefen.ybox.R;

import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageAdapter extends PagerAdapter {
    private Context context;
    private List<FileInfo> files;
    private ImageLoader imageLoader;
    private String filePath;
    private Map<Integer, ImageView> imageMap;
    private Dialog showTipDialog;

    /**
     * Built without a Looper argument, so callbacks run on the thread that creates the adapter.
     * Returning false leaves each message open to the Handler's own handleMessage as well.
     */
    private Handler aliHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // high-definition image loaded for the page in arg1
                case 5:
                    FileInfo info = (FileInfo) msg.obj;
                    int position = msg.arg1;
                    // Only positions registered in instantiateItem find a view. For an unknown
                    // arg1 the lookup yields null and the bitmap is skipped.
                    ImageView imageView = imageMap.get(position);
                    if (null != imageView) {
                        imageView.setImageBitmap(info.getThumbnailImg());
                    }
                    break;
                // loading failed: tell the user and close the screen
                case 6:
                    // Requires context to be an Activity, since the OK button casts it in order to
                    // finish the screen.
                    showTipDialog = DialogHelper.getInstance().showTitledDialog(context, context.getString(R.string.download_fail), context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTipDialog.dismiss();
                            ((Activity) context).finish();
                        }
                    });
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public ImageAdapter(Context context) {
        this.context = context;
        files = new ArrayList<>();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YBox/cloudVideo/";
        imageLoader = ImageLoader.getInstance();
        imageMap = new HashMap<Integer, ImageView>();
    }

    private void getHdpImg(FileInfo info) {
        OssService oss = info.getOss();
        // The handler must be set before the request starts so the result message reaches this
        // adapter; each call re-points the file's OssService at it.
        oss.setHandler(aliHandler);
        oss.asyncGetImg(info, false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (files != null)
            return files.size();
        else
            return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE the pager destroys and re-instantiates every page on
        // notifyDataSetChanged, so a list passed to setDate is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_pager_image, null);

        PhotoView iv_photo = (PhotoView) view.findViewById(R.id.iv_photo);
        FileInfo file = files.get(position);

        if (null != file.getThumbnailImg()) {
            iv_photo.setImageBitmap(file.getThumbnailImg());
        } else {
            // The view is stored before the fetch starts, so the handler can find it by position
            // when the bitmap arrives.
            imageMap.put(position, iv_photo);
            getHdpImg(file);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // the match.
        return view == object;
    }

    public void setDate(List<FileInfo> files) {
        // A null list leaves the current pages as they are but still notifies the pager. Otherwise
        // the entries are copied into the adapter's own list.
        if (null != files) {
            this.files.clear();
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }
}
