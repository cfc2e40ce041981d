/*
 * Feeds a list view with one row per LocalInfo, showing only its country name. getView inflates
 * item_country_list once per recycled row and caches the name TextView in a CountryViewHolder tag.
 * setData refills the backing list and redraws.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sylato.bean.LocalInfo;
import cn.welvefen.ybox.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter {
	
	private Context mContext;
    private LayoutInflater mGroupInflater;
    /**
     * Starts empty so getCount returns 0 before data arrives; the two-argument constructor
     * replaces it with the caller's own list, which setData then edits in place.
     */
    private List<LocalInfo> localInfos = new ArrayList<LocalInfo>();
    
    public CountryListAdapter() {
    	
    }
    
    public CountryListAdapter(Context context, List<LocalInfo> localInfos) {
        this.mContext = context;
        mGroupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.localInfos = localInfos;
    }

    @Override
    public int getCount() {
        return localInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return localInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the item, so they change whenever setData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new CountryViewHolder();
            view = View.inflate(mContext, R.layout.item_country_list, null);
            holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			view.setTag(holder);
        } else {
        	holder = (CountryViewHolder) view.getTag();
        }
        LocalInfo info = localInfos.get(position);
        holder.nameTv.setText(info.getCountryName());
        
        return view;
    }
    
    public void setData(List<LocalInfo> list) {
        // When handed the very list already held, clearing it would empty the source before addAll
        // reads it, so the copy is skipped and only the redraw happens.
        if (list != localInfos) {
            localInfos.clear();
            localInfos.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    class CountryViewHolder {
        TextView nameTv;
    }
}
