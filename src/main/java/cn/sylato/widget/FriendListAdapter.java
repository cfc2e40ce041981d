/*
 * Binds friends, given by setData, to a plain list. It reuses the share-row layout with its accept
 * and refuse area hidden, and adds no listeners of its own.
 */
package cn.sylato.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sylato.UBell.databinding.ItemFriendListShareBinding;
import cn.sylato.bean.json.FriendJsonBean;

import java.util.List;

/**
 * Friends to share a device with: name (the account when there is none) and account.
 */
public class FriendListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FriendJsonBean.Friend> friends;

    public FriendListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<FriendJsonBean.Friend> list) {
        friends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so the view can be shown before setData.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemFriendListShareBinding binding;
        if (convertView == null) {
            binding = ItemFriendListShareBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The tag keeps the binding, so a recycled row is filled without looking up its views
            // again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemFriendListShareBinding) convertView.getTag();
        }
        FriendJsonBean.Friend friend = friends.get(position);
        String name = friend.getFriend_user_name();
        // A null or empty name falls back to the account.
        binding.nameTv.setText(TextUtils.isEmpty(name) ? friend.getFriend_account() : name);
        binding.idTv.setText(friend.getFriend_account());
        // Hidden on every bind, since the shared layout can show this area.
        binding.friendVerifyLl.setVisibility(View.GONE);
        return binding.getRoot();
    }
}
