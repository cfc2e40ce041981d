/*
 * Shows a list of faces, each with a name, a thumbnail loaded from a URL, and modify and delete
 * controls. setData fills the adapter's own list, getView binds each row, and taps on the modify
 * text or the delete button go to an onSwipeListener with the row's position. Thumbnails come
 * through the Universal Image Loader singleton, which has to be initialised before the first row
 * is drawn.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylato.bean.FaceResult;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FaceListAdapter extends BaseAdapter {

    private Context mContext;


    private List<FaceResult> faceList = new ArrayList<FaceResult>();

    private onSwipeListener mOnSwipeListener;

    public FaceListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip the lookups.
     */
    class FaceHolder {
        TextView nameText;
        TextView modifyText;
        ImageView image;
        RelativeLayout itemLayout;
        Button deleteButton;
        View itemView;
    }

    /**
     * Both methods receive the list position of the row whose control was tapped.
     */
    public interface onSwipeListener {

        void onModify(int pos);

        void onDel(int pos);
    }

    /**
     * Copies the given rows into the adapter's own list and redraws; a null list throws from
     * addAll.
     */
    public void setData(List<FaceResult> list) {
        faceList.clear();
        faceList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public Object getItem(int position) {
        return faceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        FaceHolder holder;
        if (convertView == null) {
            holder = new FaceHolder();
            convertView = View.inflate(mContext, R.layout.item_face_list, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.face_name_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.face_image_iv);
            holder.modifyText = (TextView) convertView.findViewById(R.id.face_modify_tv);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);

            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (FaceHolder) convertView.getTag();
        }

        final FaceResult faceResult = faceList.get(position);

        holder.nameText.setText(faceResult.getFaceName());

        // The options are rebuilt on each bind: a placeholder image shows while the URL loads, and
        // loaded bitmaps are kept in memory, so scrolling back to a face can reuse them.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.camera_thumbnail).cacheInMemory(true).build();
        LogUtils.dTag("guo..face Thumburl", faceResult.getFaceThumburl());
        ImageLoader.getInstance().displayImage(faceResult.getFaceThumburl(), holder.image, options);


        // Listeners are set anew on each bind so a recycled row reports its current position; with
        // no listener set, taps do nothing.
        holder.modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onModify(position);

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onDel(position);
            }
        });


        return convertView;
    }


    /**
     * Returns the listener set by setOnDelListener, or null if none has been set.
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }


}
