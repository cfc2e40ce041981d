/*
 * Dialog with a helper that makes a given view dismiss it when clicked. Its setContentView
 * overrides only pass through to Dialog.
 */
package cn.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CancelDialog extends Dialog {

    public CancelDialog(@NonNull Context context) {
        super(context);
    }

    public void setCancel(View viewId) {
        // A null view is ignored. Otherwise the view's existing click listener is replaced by one
        // that dismisses this dialog.
        if (viewId != null)

            viewId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    public CancelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected CancelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
}
