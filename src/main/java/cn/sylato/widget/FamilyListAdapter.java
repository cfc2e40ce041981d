/*
 * Shows saved places as rows with a name and a line that joins country, province and city with
 * commas. setData fills the adapter's own list, and getView binds each row, sending taps on the
 * row to onModify and taps on the delete button to onDel with the row's position. All of getView
 * runs inside one try block, so an exception is printed and the view is returned as far as it was
 * built.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylato.bean.LocalInfo;
import cn.welvefen.ybox.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends BaseAdapter {

    private Context mContext;

    private List<LocalInfo> familyInfoList = new ArrayList<LocalInfo>();

    private onSwipeListener mOnSwipeListener;

    public FamilyListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip the lookups.
     */
    class FamilyHolder {
        TextView nameText;
        TextView infoText;
        Button deleteButton;
        LinearLayout itemLayout;
    }

    /**
     * onModify and onDel both receive the list position of the row that was tapped.
     */
    public interface onSwipeListener {

        void onModify(int pos);
        void onDel(int pos);
    }

    /**
     * Copies the given rows into the adapter's own list and redraws; a null list throws from
     * addAll.
     */
    public void setData(List<LocalInfo> list) {
        familyInfoList.clear();
        familyInfoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return familyInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return familyInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        try {
            FamilyHolder holder;
            // Views are looked up only for a newly inflated row; a recycled row brings its holder
            // in its tag.
            if (convertView == null) {
                holder = new FamilyHolder();
                convertView = View.inflate(mContext, R.layout.item_family_list, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.family_name_tv);
                holder.infoText = (TextView) convertView.findViewById(R.id.family_info_tv);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btnDelete);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.relativeLayout);
                convertView.setTag(holder);
            } else {
                holder = (FamilyHolder) convertView.getTag();
            }

            final LocalInfo familyInfo = familyInfoList.get(position);

            holder.nameText.setText(familyInfo.getLocalName());

            // For a country "X", a province "Y" and a city "Z" the line reads "X,Y,Z"; a null part
            // appears as the text "null" through string concatenation.
            holder.infoText.setText(familyInfo.getCountryName() + "," +
            familyInfo.getProvince()+","+
            familyInfo.getCity());

            // Tapping the row body calls onModify. Both listeners are set on every bind, so the
            // position they report matches the row now shown.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.onModify(position);

                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens without a listener. When one is set, smoothClose() runs on the cached
                    // SwipeMenuLayout, if there is one, before onDel is called.
                    if (mOnSwipeListener != null) {
                        SwipeMenuLayout layout =SwipeMenuLayout.getViewCache();
                        if (layout != null) {
                            layout.smoothClose();
                        }
                        mOnSwipeListener.onDel(position);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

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
