/*
 * Binds friends, given by setData, to an expandable list: each friend is a group row and its
 * share_devices are the children. The adapter acts on no tap itself. Every tap goes to the single
 * onSwipeListener from setOnDelListener, which must be set before any row is tapped. Rows reuse
 * their view binding, kept in the view tag. Ids are positions, so a new list redraws every row.
 */
package cn.sylato.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.sylato.UBell.databinding.ItemFriendListShareBinding;
import cn.sylato.UBell.databinding.ItemFriendListTitleBinding;
import cn.sylato.bean.json.FriendJsonBean;

import java.util.List;

/**
 * Friends as groups, the devices shared with each as children. A share still waiting for an
 * answer (status 0) shows accept and refuse; an accepted one opens its permissions on a tap and
 * is cancelled by a long press.
 */
public class FriendExpandListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<FriendJsonBean.Friend> friends;
    /**
     * Null until setOnDelListener; the click handlers call it without a null check.
     */
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onDel(int groupPosition);

        void onExpand(int groupPosition);

        void onRemark(String uuid);

        void onPer(int shareId, String phoneNo);

        void onCancel(String phoneNo, String deviceId);

        void onVerifyFriend(String uuid, int flag);

        /**
         * The flag passed here is 1 when the share is accepted and 2 when it is refused.
         */
        void onVerifyShare(String uuid, int flag);
    }

    public FriendExpandListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnDelListener(onSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setData(List<FriendJsonBean.Friend> list) {
        // The caller's list itself is kept, so getData returns that same list.
        friends = list;
        notifyDataSetChanged();
    }

    public List<FriendJsonBean.Friend> getData() {
        return friends;
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups, so the view can be shown before setData.
        return friends != null ? friends.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A friend with null share_devices counts as having no children. This method assumes the
        // list is set, which holds whenever there is a group to ask about.
        List<FriendJsonBean.ShareDevices> devices = friends.get(groupPosition).getShare_devices();
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friends.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return friends.get(groupPosition).getShare_devices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from group to group. hasStableIds returns false, so the list does not
        // rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemFriendListTitleBinding binding;
        if (convertView == null) {
            binding = ItemFriendListTitleBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The binding is stored as the tag, so a recycled row reuses it without looking up its
            // views again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemFriendListTitleBinding) convertView.getTag();
        }
        final FriendJsonBean.Friend friend = friends.get(groupPosition);
        String name = friend.getFriend_user_name();
        // A null or empty name falls back to the account, so both texts show the account.
        binding.nameTv.setText(TextUtils.isEmpty(name) ? friend.getFriend_account() : name);
        binding.idTv.setText(friend.getFriend_account());
        // The title layout has an accept and refuse area, which friend rows always hide.
        binding.friendVerifyLl.setVisibility(View.GONE);
        // The arrow points sideways when the group is collapsed and turns 90 degrees when it is
        // expanded.
        binding.arrowImg.setRotation(isExpanded ? 90 : 0);
        // The arrow only reports onExpand; the listener has to expand or collapse the group.
        binding.arrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onExpand(groupPosition);
            }
        });
        // A tap elsewhere on the row reports the friend's uuid for a remark.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onRemark(friend.getUuid());
            }
        });
        binding.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button passes the group position, which is valid only until the list
                // changes.
                mOnSwipeListener.onDel(groupPosition);
            }
        });
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemFriendListShareBinding binding;
        if (convertView == null) {
            binding = ItemFriendListShareBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemFriendListShareBinding) convertView.getTag();
        }
        // The friend's account goes with each share action, together with the device.
        final String account = friends.get(groupPosition).getFriend_account();
        final FriendJsonBean.ShareDevices device = friends.get(groupPosition).getShare_devices().get(childPosition);
        binding.nameTv.setText(device.getDevice_name());
        binding.idTv.setText(device.getDevice_uid());
        // Status 0 is a share still waiting for an answer: only the accept and refuse buttons
        // work.
        if (device.getStatus() == 0) {
            binding.friendVerifyLl.setVisibility(View.VISIBLE);
            binding.friendVerifyYesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onVerifyShare(device.getUuid(), 1);
                }
            });
            binding.friendVerifyNoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeListener.onVerifyShare(device.getUuid(), 2);
                }
            });
            // Clearing both listeners matters because a recycled row may still hold an accepted
            // share's listeners; without this, a waiting share could open permissions or be
            // cancelled.
            binding.rootLayout.setOnClickListener(null);
            binding.rootLayout.setOnLongClickListener(null);
        } else {
            binding.friendVerifyLl.setVisibility(View.GONE);
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any status other than 0 opens the permissions, with the share's id and the
                    // friend's account.
                    mOnSwipeListener.onPer(device.getId(), account);
                }
            });
            binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnSwipeListener.onCancel(account, device.getDevice_uid());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return binding.getRoot();
    }
}
