/*
 * Lists plain strings, with a check mark on the one equal to name and a tip line under fill-light
 * mode labels. Each row view is inflated once, and its child views are cached in an ItemHolder
 * stored as the view's tag. Reused rows are refilled from that holder.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvefen.ybox.R;

public class SelectListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mGroupInflater;
	/**
	 * Labels shown one per row; a null array gives an empty list.
	 */
	public String[] DataSource;
	public String name;

	public SelectListAdapter(Context activity,String[] commands,String name) {
		this.context = activity;
		this.name = name;
		this.mGroupInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		this.DataSource = commands;	
	}

	@Override
	public int getCount() {
		return (DataSource != null) ? DataSource.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so the label is read from DataSource[position].
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		try{
			ItemHolder holder = null; 
			// A recycled convertView already carries its ItemHolder as its tag, so inflation and
			// view lookups happen only for new rows.
			if(convertView == null){
				convertView = mGroupInflater.inflate(R.layout.item_select_list, null);	
				holder = new ItemHolder();				
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)); 
				convertView.setTag(holder);
				holder.nameText = (TextView)convertView.findViewById(R.id.item_text);
				holder.checkImage = (ImageView)convertView.findViewById(R.id.item_img);
				holder.tipText = (TextView)convertView.findViewById(R.id.deli_text);
			}
			else{
				holder = (ItemHolder)convertView.getTag();
			}
			
			// The match is exact string equality, so every entry equal to name shows the check
			// mark.
			if(name.equals(DataSource[position])){
				holder.checkImage.setVisibility(View.VISIBLE);
			}
			else{
				holder.checkImage.setVisibility(View.INVISIBLE);
			}

			// Each mode matches either of two string resources and gets its own tip, while super
			// vision has one resource. Other labels hide the tip with GONE so it takes no space.
			if (DataSource[position].equals(context.getString(R.string.fill_light_mode_auto)) || DataSource[position].equals(context.getString(R.string.fill_light_mode_auto_vision))){
				holder.tipText.setVisibility(View.VISIBLE);
				holder.tipText.setText(R.string.fill_light_mode_auto_tip);
			}else if (DataSource[position].equals(context.getString(R.string.fill_light_mode_infrared)) || DataSource[position].equals(context.getString(R.string.fill_light_mode_infrared_vision))){
				holder.tipText.setVisibility(View.VISIBLE);
				holder.tipText.setText(R.string.fill_light_mode_infrared_tip);
			} else if (DataSource[position].equals(context.getString(R.string.fill_light_mode_write)) || DataSource[position].equals(context.getString(R.string.fill_light_mode_write_vision))){
				holder.tipText.setVisibility(View.VISIBLE);
				holder.tipText.setText(R.string.fill_light_mode_write_tip);
			}else if (DataSource[position].equals(context.getString(R.string.fill_light_mode_close)) || DataSource[position].equals(context.getString(R.string.fill_light_mode_close_vision))){
				holder.tipText.setVisibility(View.VISIBLE);
				holder.tipText.setText(R.string.fill_light_mode_close_tip);
			}else if (DataSource[position].equals(context.getString(R.string.fill_light_mode_super_vision))){
				holder.tipText.setVisibility(View.VISIBLE);
				holder.tipText.setText(R.string.fill_light_mode_super_vision_tip);
			}else{
				holder.tipText.setVisibility(View.GONE);
			}
			holder.nameText.setText(DataSource[position]);
		}
		catch(Exception e){
			// Any exception is printed, and the row is returned as far as it was filled. It is
			// null if inflation threw for a new row.
			e.printStackTrace();
		}	
		return convertView;				
	}
	
	
	
	/**
	 * Cached child views of one row, kept in that row's tag.
	 */
	public class ItemHolder{
		public TextView nameText;
		public ImageView checkImage;
		public TextView tipText;
	}
}
