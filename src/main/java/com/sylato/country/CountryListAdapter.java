/*
 * Supplies Country rows to a list view, each row showing the name, the dialing code prefixed with
 * "+", and a flag drawable. A new row inflates item_country and caches its three views in an
 * ItemHolder kept as the view's tag, and recycled rows reuse that holder. setData swaps in a copy
 * of the given list and refreshes the view, while a null list counts as empty.
 */
package com.sylato.country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mGroupInflater;
	public List<Country> countryList;
	public String name ;


	public CountryListAdapter(Context context,List<Country> countryList) {
		this.context = context;
		this.mGroupInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.countryList = countryList;
	}
	
	@Override
	public int getCount() {
		return countryList != null ? countryList.size() : 0;
	}

	/**
	 * Keeping this holder in the row tag means findViewById runs once per inflated row instead of
	 * on every bind.
	 */
	public class ItemHolder {
	
		
        public TextView  name;
        public TextView  code;
        public ImageView flag ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		 
		 
		try { 
			ItemHolder item;
			if (convertView == null) {
				convertView = mGroupInflater
						.inflate(R.layout.item_country, null);
				
				item = new ItemHolder();
				// Inflating with a null parent gives the row no layout params, so they are set
				// here: full width and content height.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				convertView.setTag(item);
				item.name =  (TextView) convertView.findViewById(R.id.tv_name);
				item.code =  (TextView) convertView.findViewById(R.id.tv_code);
				item.flag =  (ImageView) convertView.findViewById(R.id.iv_flag);
		
			 
				
			} else {
				item = (ItemHolder) convertView.getTag();
			}
			
			
			 Country country = countryList.get(positon);
			 item.name.setText(country.name);
			 // For example, a code of 44 is shown as "+44".
			 item.code.setText("+"+country.code);
			 
				
		 
				// country.flag is used as a drawable resource id for the background.
				item.flag.setBackgroundResource(country.flag);
			 
		} catch (Exception e) {
			// If binding fails, the error is printed and the row view is still returned as it is.
			e.printStackTrace();
		}
		return convertView;
	}

	
	public void setData(List<Country> value) { 
    	
     	// Copying into a new list keeps later changes to the caller's list out of the adapter
     	// until setData is called again.
     	this.countryList = new ArrayList<Country>();
 		this.countryList.addAll(value);
     	notifyDataSetChanged();
        
    }


	 
	 
	
}
