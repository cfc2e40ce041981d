/*
 * A dialog fragment that shows a text passed in its arguments, with a confirm button and a cancel
 * button. onCreate reads "doc" and "status" from the arguments, and onViewCreated binds the text
 * and the buttons. Each button calls the callback set through setDialogTipCallback, if one is set,
 * and then dismisses the dialog. A status of 3 relabels the confirm button with the recharge
 * string.
 */
package cn.sylato.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.welvefen.ybox.R;

import app.dialog.DialogHelper;

public class MyDialog extends DialogFragment {

    String doc;
    DialogHelper.PermissionCallback dialogTipCallback;
    /**
     * Stays 0 when there are no arguments or no "status" key, which keeps the default confirm
     * label.
     */
    int status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            doc = bundle.getString("doc");
            status = bundle.getInt("status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diag_doc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView document = view.findViewById(R.id.tv_doc);
        TextView goBtn = view.findViewById(R.id.ok_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is held in a field, not in the arguments. After the fragment is
                // recreated it is null unless set again, but the dialog still dismisses.
                if (dialogTipCallback != null) dialogTipCallback.commit();
                MyDialog.this.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTipCallback != null) dialogTipCallback.cancel();
                MyDialog.this.dismiss();
            }
        });
        // doc is null when there are no arguments, and the text view then shows no text.
        document.setText(doc);

        if (status == 3) {
            goBtn.setText(R.string.setting_4g_recharge);
        }
    }

    public void setDialogTipCallback(DialogHelper.PermissionCallback dialogTipCallback) {
        this.dialogTipCallback = dialogTipCallback;
    }

}
