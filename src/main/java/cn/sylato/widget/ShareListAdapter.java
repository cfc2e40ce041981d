/*
 * Lists the accounts a device is shared with, one row per entry of the list last passed to
 * setData. Each row keeps its inflated binding in the root view's tag and is rebound in full on
 * every call to getView. All rows share the one unshare listener given to the constructor.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemShareUserListBinding;
import cn.sylato.bean.json.ShareJsonBean.ShareDeviceUser;

import java.util.List;

/**
 * The accounts a device is shared with. The cancel text of each row carries its position as tag
 * for the unshare listener.
 */
public class ShareListAdapter extends BaseAdapter {
    private Context mContext;
    private View.OnClickListener unshareListener;
    private List<ShareDeviceUser.Result.Data> users;

    public ShareListAdapter(Context context, View.OnClickListener unshareListener) {
        this.mContext = context;
        this.unshareListener = unshareListener;
    }

    public void setData(List<ShareDeviceUser.Result.Data> list) {
        users = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the list shows no rows.
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemShareUserListBinding binding;
        if (convertView == null) {
            binding = ItemShareUserListBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The binding is stored on its root so a recycled row can reuse it instead of
            // inflating again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemShareUserListBinding) convertView.getTag();
        }
        binding.shareAliasTv.setText(users.get(position).getTo_user_account());
        // The tag is reset on every bind, since a recycled row may have shown another position.
        binding.sharePauseTv.setTag(position);
        binding.sharePauseTv.setOnClickListener(unshareListener);
        return binding.getRoot();
    }
}
