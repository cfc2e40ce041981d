package cn.sylato.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welvefen.ybox.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;

import cn.sylato.bean.DeviceInfo;
import device.CameraDevice;

/**
 * Dialogs shared by many screens. Each show method shows its dialog, which getDialog returns
 * until the next one. A button closes its dialog before the callback runs, except where noted:
 * the input dialogs that check their input stay open on commit(String) until the caller closes
 * them.
 */
public class DialogUtil {

    public interface DialogCallback {
        void commit(String content);

        void commit();

        void cancel();
    }

    public interface DialogChooseUidscallback {
        void chooseItem(int index);

        void commit();

        void cancel();
    }

    public interface DialogcallPasswordback {
        void commit();

        void commit(String pass, String conPass);

        void cancel();
    }

    private static DialogUtil instance;
    private Dialog dialog;

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Made but not shown; the caller shows it.
     */
    public ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    private AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog alertDialog = builder.setCancelable(false).show();
        dialog = alertDialog;
        return alertDialog;
    }

    private static LinearLayout content(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dip2px(context, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        return layout;
    }

    private static EditText addEdit(LinearLayout layout, String text, int hint, boolean password) {
        EditText editText = new EditText(layout.getContext());
        editText.setText(text);
        if (hint != 0) {
            editText.setHint(hint);
        }
        editText.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        layout.addView(editText);
        return editText;
    }

    private static TextView addText(LinearLayout layout, CharSequence text) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        layout.addView(textView);
        return textView;
    }

    /**
     * The OK button of an input dialog that stays open: the listener runs without closing it.
     */
    private static void keepOpenOnOk(AlertDialog alertDialog, View.OnClickListener listener) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    /**
     * A message with one button, which reports cancel().
     */
    public Dialog showTextTipDialog(Context context, String text, String button, final DialogCallback callback) {
        return show(new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(button, (d, which) -> callback.cancel()));
    }

    /**
     * As showTextTipDialog, with the text's colour and gravity.
     */
    public Dialog showAdvancedTextTipDialog(Context context, String text, String button, final DialogCallback callback, int textColor, int gravity) {
        LinearLayout layout = content(context);
        TextView textView = addText(layout, text);
        textView.setTextColor(textColor);
        textView.setGravity(gravity);
        return show(new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(button, (d, which) -> callback.cancel()));
    }

    /**
     * OK reports commit(), cancel reports cancel(). Title or message may be null.
     */
    public void showYesOrNoDialog(Context context, String title, String message, final DialogCallback callback) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, (d, which) -> callback.commit())
                .setNegativeButton(R.string.cancel, (d, which) -> callback.cancel()));
    }

    /**
     * The user confirms that the phone is on a 2.4 GHz network: OK reports commit("1") when the
     * box is ticked and commit("0") when not. Null button texts keep OK and cancel.
     */
    public void showCheckBoxDialog(Context context, String message, String okText, String cancelText, final DialogCallback callback) {
        LinearLayout layout = content(context);
        addText(layout, message);
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(R.string.confirm_2_4G_network);
        layout.addView(checkBox);
        show(new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(okText != null ? okText : context.getString(R.string.ok),
                        (d, which) -> callback.commit(checkBox.isChecked() ? "1" : "0"))
                .setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.cancel),
                        (d, which) -> callback.cancel()));
    }

    /**
     * Asks for an account; OK reports commit(text) and leaves the dialog open for the caller to
     * close once the text is valid.
     */
    public Dialog showEditVcsTipDialog(Context context, String title, String text, final DialogCallback callback) {
        LinearLayout layout = content(context);
        final EditText editText = addEdit(layout, text, 0, false);
        AlertDialog alertDialog = show(new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, (d, which) -> callback.cancel()));
        keepOpenOnOk(alertDialog, v -> callback.commit(editText.getText().toString()));
        return alertDialog;
    }

    /**
     * Asks for the lock password; OK reports commit(password).
     */
    public void showLockPwdEditTipDialog(Context context, String title, final DialogCallback callback) {
        LinearLayout layout = content(context);
        final EditText editText = addEdit(layout, null, 0, true);
        show(new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> callback.commit(editText.getText().toString()))
                .setNegativeButton(R.string.cancel, (d, which) -> callback.cancel()));
    }

    /**
     * A new password for the account, entered twice. OK reports cancel() when it is empty,
     * commit() when the two differ and otherwise commit(password), leaving the dialog open for
     * the caller to close once the account is linked.
     */
    public void showLinkAuthAccount(Context context, String account, final DialogCallback callback) {
        LinearLayout layout = content(context);
        addText(layout, account);
        final EditText password = addEdit(layout, null, R.string.login_password, true);
        final EditText confirm = addEdit(layout, null, R.string.password_new_hint, true);
        AlertDialog alertDialog = show(new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null));
        keepOpenOnOk(alertDialog, v -> {
            String pass = password.getText().toString();
            if (pass.isEmpty()) {
                callback.cancel();
            } else if (!pass.equals(confirm.getText().toString())) {
                callback.commit();
            } else {
                callback.commit(pass);
            }
        });
    }

    /**
     * isName: the device name, reported to nameCallback with commit(name) while the dialog stays
     * open for the caller to close. Otherwise the lock password: the current and the new one,
     * reported to lockCallback.
     */
    public void showNamePwdDialog(Context context, String name, boolean isName, final DialogCallback nameCallback,
                                  DialogCallback viewPasswordCallback, final DialogcallPasswordback lockCallback) {
        LinearLayout layout = content(context);
        if (isName) {
            final EditText nameEdit = addEdit(layout, name, R.string.device_name, false);
            AlertDialog alertDialog = show(new AlertDialog.Builder(context).setTitle(R.string.device_name).setView(layout)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.cancel, (d, which) -> nameCallback.cancel()));
            keepOpenOnOk(alertDialog, v -> nameCallback.commit(nameEdit.getText().toString()));
        } else {
            final EditText oldEdit = addEdit(layout, null, R.string.password_now_hint, true);
            final EditText newEdit = addEdit(layout, null, R.string.password_new_hint, true);
            show(new AlertDialog.Builder(context).setTitle(R.string.setting_lock_pwd).setView(layout)
                    .setPositiveButton(R.string.ok, (d, which) -> lockCallback.commit(oldEdit.getText().toString(), newEdit.getText().toString()))
                    .setNegativeButton(R.string.cancel, (d, which) -> lockCallback.cancel()));
        }
    }

    /**
     * The name and password of the device's own hotspot; OK reports commit("name,password").
     */
    public void showApInfoDialo(Context context, String ssid, String password, final DialogCallback callback) {
        LinearLayout layout = content(context);
        final EditText nameEdit = addEdit(layout, ssid, R.string.device_name, false);
        final EditText passwordEdit = addEdit(layout, password, R.string.login_password, true);
        show(new AlertDialog.Builder(context).setTitle(R.string.setting_wifi).setView(layout)
                .setPositiveButton(R.string.ok, (d, which) ->
                        callback.commit(nameEdit.getText().toString() + "," + passwordEdit.getText().toString()))
                .setNegativeButton(R.string.cancel, (d, which) -> callback.cancel()));
    }

    /**
     * Whether daylight saving time applies where the device is: commit("1") or commit("0").
     */
    public void daylightDialog(Context context, final DialogCallback callback) {
        show(new AlertDialog.Builder(context).setMessage(R.string.daylight_saving_time)
                .setPositiveButton(R.string.yes, (d, which) -> callback.commit("1"))
                .setNegativeButton(R.string.no, (d, which) -> callback.commit("0")));
    }

    /**
     * Confirms deleting a camera (type 0) or a relay box (type 1). The owner can also delete the
     * cloud videos: OK reports commit("1") when that is ticked, commit("0") otherwise.
     */
    public void deleteDeviceDialog(Context context, int owner, int type, final DialogCallback callback) {
        LinearLayout layout = content(context);
        addText(layout, context.getString(type == 1 ? R.string.relay_delete_device_tip : R.string.page26_ctxRemoveCamera));
        final CheckBox clearCloud = new CheckBox(context);
        clearCloud.setText(R.string.cloud_video);
        if (owner == 1) {
            layout.addView(clearCloud);
        }
        show(new AlertDialog.Builder(context).setTitle(R.string.delete).setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> callback.commit(clearCloud.isChecked() ? "1" : "0"))
                .setNegativeButton(R.string.cancel, (d, which) -> callback.cancel()));
    }

    /**
     * OK reports commit(), which the caller uses to open the system settings; the other button
     * reports cancel().
     */
    public void showNotificationDialog(Context context, String title, String message, String cancelText, final DialogCallback callback) {
        show(new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.notify_tip_yes, (d, which) -> callback.commit())
                .setNegativeButton(cancelText, (d, which) -> callback.cancel()));
    }

    /**
     * The text as a QR code, with a line of explanation under it.
     */
    public void showQrcodeDialog(Context context, String text, String tip) {
        LinearLayout layout = content(context);
        int size = dip2px(context, 240);
        ImageView imageView = new ImageView(context);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        addText(layout, tip);
        show(new AlertDialog.Builder(context).setView(layout).setPositiveButton(R.string.ok, null));
    }

    /**
     * The SD card: free and total space, in GB or (sdPercentMode 1) free as a percentage, with
     * format and close buttons. The space texts carry the ids setting_devicefree_tv and
     * setting_devicetotal_tv so the caller can update them after a format. Closing reports
     * cancel().
     */
    public Dialog showSDInfoDialog(Context context, CameraDevice device, int cloudStorage, String title, int sdTotal, int sdFree,
                                   int modelNum, int storageMode, int sdPercentMode, DeviceInfo deviceInfo, final DialogCallback callback,
                                   View.OnClickListener noCloudListener, View.OnClickListener formatListener, View.OnClickListener closeListener) {
        LinearLayout layout = content(context);
        TextView freeText = addText(layout, "");
        freeText.setId(R.id.setting_devicefree_tv);
        TextView totalText = addText(layout, "");
        totalText.setId(R.id.setting_devicetotal_tv);
        if (sdTotal == 0) {
            freeText.setText(R.string.page26_btnFormat_noSd);
        } else if (sdPercentMode != 1) {
            freeText.setText(String.format("%.2f", sdFree / 1024.0F) + " GB");
            totalText.setText(String.format("%.2f", sdTotal / 1024.0F) + " GB");
        } else {
            freeText.setText((int) ((double) sdFree / sdTotal * 100.0) + "%");
        }
        AlertDialog alertDialog = show(new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(R.string.page26_btnFormat, null)
                .setNegativeButton(R.string.close, null));
        alertDialog.setOnDismissListener(d -> callback.cancel());
        keepOpenOnOk(alertDialog, formatListener);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(closeListener);
        return alertDialog;
    }

    /**
     * A list of the devices to pick from, sel ticked first. A row reports chooseItem(index), and a
     * row's video guide runs cancelListener (the screens' video-guide listener); OK reports
     * commit(); cancel closes the list and reports cancel().
     */
    public BleDialog showChoseListDialog(Activity activity, List<CameraDevice> devices, int sel, String title,
                                         final DialogChooseUidscallback callback, final View.OnClickListener cancelListener) {
        final BleDialog bleDialog = new BleDialog(activity);
        final BleDialog.ListAdapter adapter = new BleDialog.ListAdapter();
        adapter.setData(devices, sel, false, activity);
        adapter.setOnVideoGuideOnClick(cancelListener);
        bleDialog.setListAdapter(adapter);
        LinearLayout layout = content(activity);
        addText(layout, title);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            adapter.sel = position;
            adapter.notifyDataSetChanged();
            callback.chooseItem(position);
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = addText(buttons, activity.getString(R.string.cancel));
        TextView ok = addText(buttons, activity.getString(R.string.ok));
        int padding = dip2px(activity, 12);
        cancel.setPadding(padding, padding, padding, padding);
        ok.setPadding(padding, padding, padding, padding);
        cancel.setMinHeight(dip2px(activity, 48));
        ok.setMinHeight(dip2px(activity, 48));
        cancel.setGravity(Gravity.CENTER_VERTICAL);
        ok.setGravity(Gravity.CENTER_VERTICAL);
        cancel.setOnClickListener(v -> {
            bleDialog.dismiss();
            callback.cancel();
        });
        ok.setOnClickListener(v -> {
            bleDialog.dismiss();
            callback.commit();
        });
        layout.addView(buttons);
        bleDialog.setContentView(layout);
        bleDialog.setCancelable(false);
        bleDialog.show();
        dialog = bleDialog;
        return bleDialog;
    }
}
