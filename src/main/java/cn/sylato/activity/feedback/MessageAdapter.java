/*
 * Backs the feedback message list. Each Message's content type is its view type, and
 * MessageViewHolder builds the holder for that type. Only some types are bound here, through
 * MsgViewHolder, which also receives this adapter and the attached RecyclerView.
 */
package cn.sylato.activity.feedback;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    public FeedbackActivity feedbackActivity;

    public MessageAdapter(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    public static class Send_State {
        public final static int SENDING = 1;
        public final static int SEND_SUCCESS = 2;
        public final static int SEND_FAILED = 3;
    }

    List<Message> messages = new ArrayList<>();

    /**
     * Returns the live list, so edits to it appear once the adapter is notified.
     */
    public List<Message> getMessages() {
        return messages;
    }

    boolean hasStorage = true;

    private RecyclerView recyclerView;

    /**
     * Call this before binding so holders receive the RecyclerView. Binds made while it is null
     * skip that step.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getContentType();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MessageViewHolder.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message messages = this.messages.get(position);
        // Binds every type except 201 and any above 1200. For example, 101 is bound, while 201 or
        // 1500 stay as created and need not be MsgViewHolder instances.
        if (getItemViewType(position) != 201
                && getItemViewType(position) <= 1200
        ) {
            MessageViewHolder.MsgViewHolder msgViewHolder = (MessageViewHolder.MsgViewHolder) holder;
            msgViewHolder.setMessageAdapter(this);
            msgViewHolder.bindData(messages, position);
            if (recyclerView != null)
            msgViewHolder.bindRecyclerView(recyclerView);
        }


    }


    /**
     * Swaps the list without notifying, so the caller must trigger the refresh.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

}
