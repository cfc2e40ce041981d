/*
 * Shows a message's send status. It inflates layout_send_state into this FrameLayout and toggles
 * the layout's loading indicator and failure icon.
 */
package cn.sylato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welvefen.ybox.R;

import com.wang.avi.AVLoadingIndicatorView;

public class SendStateView extends FrameLayout {
    private ImageView failedSend;
    private AVLoadingIndicatorView loading;

    public SendStateView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflation must come before the lookups, and every constructor calls this so both child
        // fields are always set.
        View.inflate(getContext(), R.layout.layout_send_state, this);
        loading = findViewById(R.id.loading);
        failedSend = findViewById(R.id.failedSend);
    }

    public void setSendState(int sendState) {
        // State 1 shows only the spinner, state 3 shows only the failure icon, and any other value
        // hides both. Every branch sets both views, so a reused view never keeps a stale
        // indicator.
        if (sendState == 1) {
            loading.setVisibility(VISIBLE);
            failedSend.setVisibility(GONE);
        } else if (sendState == 3) {
            failedSend.setVisibility(VISIBLE);
            loading.setVisibility(GONE);
        } else {
            failedSend.setVisibility(GONE);
            loading.setVisibility(GONE);
        }
    }

    public SendStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
