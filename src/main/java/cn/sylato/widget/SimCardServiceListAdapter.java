/*
 * Shows a 4G card's data packages as rows of name, note and price, and paints each row's
 * background from a shared map of row index to a selected flag. setData replaces the list, resets
 * the map to one false entry per row and asks for a redraw. The map is public, so the screen can
 * change it directly, and a changed flag shows when the rows are next drawn.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemSimcardPackagesBinding;
import cn.sylato.bean.json.Card4GPackages;
import cn.welvefen.ybox.R;

import java.util.HashMap;
import java.util.List;

/**
 * The data packages of a 4G card: name, note and price. The screen marks the chosen row in
 * statusHashMap; setData starts with none marked.
 */
public class SimCardServiceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Card4GPackages.Resp.DataBean.PackagesBean> packages;
    public HashMap<Integer, Boolean> statusHashMap = new HashMap<>();

    public SimCardServiceListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Card4GPackages.Resp.DataBean.PackagesBean> list) {
        packages = list;
        statusHashMap.clear();
        // setData needs a non-null list, because its size is read here; getCount on its own would
        // treat a null list as empty.
        for (int i = 0; i < list.size(); i++) {
            statusHashMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packages != null ? packages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSimcardPackagesBinding binding;
        if (convertView == null) {
            binding = ItemSimcardPackagesBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemSimcardPackagesBinding) convertView.getTag();
        }
        Card4GPackages.Resp.DataBean.PackagesBean item = packages.get(position);
        binding.serviceNameTv.setText(item.getName());
        binding.serviceNoteTv.setText(item.getNote());
        // With a currency, the text is the price, a space, then the currency; without one, only
        // the price is shown.
        binding.servicePriceTv.setText(item.getCurrency() != null ? item.getPrice() + " " + item.getCurrency() : String.valueOf(item.getPrice()));
        // Boolean.TRUE.equals also counts a missing key, which reads as null, as not selected, so
        // a position absent from the map gets the white background.
        if (Boolean.TRUE.equals(statusHashMap.get(position))) {
            binding.cloudSaveSelLl.setBackgroundResource(R.drawable.radius_button_theme_2_backgroud);
        } else {
            binding.cloudSaveSelLl.setBackgroundResource(R.drawable.radius_button_white_backgroud);
        }
        return binding.getRoot();
    }
}
