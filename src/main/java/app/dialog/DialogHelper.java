/*
 * Builds and shows the app's modal dialogs from inflated layouts, wiring each button to a listener
 * or callback interface from the caller and, in most methods, returning the shown Dialog so the
 * caller can dismiss it. Several public methods are thin overloads that fill defaults and funnel
 * into one builder, as in the text, confirm and fail-tip chains. The class is reached through a
 * lazily created shared instance, so its fields persist across calls: the calendar dialog and its
 * view are built once and reused, the start/end time dialog keeps the chosen hours and minutes in
 * instance fields, and a soft reference limits the login-failure prompt to one on screen. Every
 * method touches views, so it must run on the UI thread; showLoginFailDialog posts its own work
 * there.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UbiaApplication;
import cn.sylato.activity.LoginActivity;
import cn.sylato.activity.MainActivity;
import cn.sylato.base.Constants;
import cn.sylato.bean.result.ResultAccount;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.DateUtil;
import cn.sylato.widget.CancelDialog;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.OnDateChangeListener;
import com.haibin.calendarview.OnDateSelectedListener;
import com.shawnlin.numberpicker.NumberPicker;

import calendar.DateSelection;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Locale;

public class DialogHelper {

    /**
     * Month number for the calendar dialog, set on each showCalendarDialog call and stepped by one
     * by its next and previous buttons.
     */
    int currentMonth;
    /**
     * Shared instance, created on the first getInstance call.
     */
    static DialogHelper instance;
    /**
     * Assigned when the calendar dialog is first built and kept afterwards, so it is null before
     * the first showCalendarDialog call.
     */
    public CalendarView calendarView;
    /**
     * Built by the first showCalendarDialog call and reused by every later one.
     */
    public Dialog calendarDialog;
    PopupWindow popupWindow = null;
    /**
     * Working values of the start/end time dialog: seeded from its initial arguments, overwritten
     * by the pickers' scroll listeners and read by its OK button. Because they belong to the
     * shared helper, two such dialogs open at once would share them.
     */
    int startHour, startMinute, endHour, endMinute;
    /**
     * Lets showLoginFailDialog skip a second prompt while one is still on screen. If the garbage
     * collector clears the reference, the check passes and a new prompt is shown.
     */
    private SoftReference<Dialog> dialogRef;

    /**
     * Double-checked lazy creation inside a synchronized method, so the first caller creates the
     * instance and every later caller gets the same one.
     */
    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Single-button form: no OK listener is passed, so the OK button keeps its layout visibility.
     * The text argument ends up as the dialog's title, because showTextDialogWithCancel forwards
     * it as the title with a null message.
     */
    public Dialog showTextDialog(Context context, int offsetY, String text, String cancel, final View.OnClickListener listener) {
        return showTextDialogWithButtons(context, offsetY, text, cancel, listener, null);
    }

    /**
     * Adds an optional OK listener. The OK label stays as the layout sets it, because null is
     * forwarded as the ok text.
     */
    public Dialog showTextDialogWithButtons(Context context, int offsetY, final String text, String cancel, final View.OnClickListener listener, View.OnClickListener okListener) {
        return showTextDialogWithCancel(context, offsetY, text, cancel, null, listener, okListener);
    }

    /**
     * Forwards a null message and gravity 0, so buildTextDialog leaves the message view and its
     * gravity as the layout defines them.
     */
    public Dialog showTextDialogWithCancel(Context context, int offsetY, String title, String cancel, String ok, final View.OnClickListener cancelListener, View.OnClickListener okListener) {
        return buildTextDialog(context, offsetY, title, null, cancel, ok, 0, cancelListener, okListener);
    }

    /**
     * Common builder for the text dialogs. A null title hides the title view, and a null message
     * leaves the message view untouched. The OK button is shown only when okListener is given. The
     * window gets a fixed width and a transparent background, and neither the back key nor an
     * outside touch closes the dialog.
     */
    public Dialog buildTextDialog(Context context, int offsetY, String title, String text, String cancel, String ok, int gravity, final View.OnClickListener cancelListener, View.OnClickListener okListener) {
        CancelDialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_text_tip, null);
        // With both flags off, the dialog can only be closed through its buttons or by the caller
        // through the returned Dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView titleTv = (TextView) inflate.findViewById(R.id.text_title);
        TextView textTv = (TextView) inflate.findViewById(R.id.text_msg);
        if (title != null) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // Gravity 0, which the overloads pass, keeps the gravity from the layout; only a positive
        // value replaces it.
        if (gravity > 0) {
            textTv.setGravity(gravity);
        }

        // Sets the message text and forces the view visible. With null, the view keeps its layout
        // visibility and text.
        if (text != null) {
            textTv.setVisibility(View.VISIBLE);
            textTv.setText(text);
        }
        TextView cancel_btn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.ok_btn);
        if (ok != null) {
            ok_btn.setText(ok);
        }

        // A label alone does not reveal the OK button; it becomes visible only when a listener is
        // given.
        if (okListener != null) {
            ok_btn.setVisibility(View.VISIBLE);
            ok_btn.setOnClickListener(okListener);
        }

        // Set unconditionally, so a null cancel label shows an empty button.
        cancel_btn.setText(cancel);
        // With no listener the button is handed to CancelDialog.setCancel. Otherwise only the
        // caller's listener is attached, and nothing in this method dismisses the dialog on that
        // click.
        if (cancelListener == null) {
            alertDialog.setCancel(cancel_btn);
        } else {
            cancel_btn.setOnClickListener(cancelListener);
        }
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only a positive offset moves the window vertically; 0 or a negative value keeps the
        // default position.
        if (offsetY > 0) {
            params.y = offsetY;
        }

        // A transparent window and decor background stop the default dialog frame from showing
        // around the layout.
        Drawable background = new ColorDrawable(0);
        window.setBackgroundDrawable(background);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Width is 350 passed through DialogUtil.dip2px; the height wraps the content.
        params.width = DialogUtil.dip2px(context,350);
        Log.d("dlg..","params.width=" + params.width);
        Log.d("dlg..","params.width 2="+DialogUtil.dip2px(context,350));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Passing the same params as the content layout params gives the inflated view the
        // window's fixed width.
        alertDialog.setContentView(inflate, params);
        alertDialog.show();
        // Gravity is applied after show(), so the dialog is already visible when it is returned.
        window.setGravity(Gravity.CENTER);
        return alertDialog;
    }

    /**
     * Same as showTextDialog with no vertical offset; the text becomes the title.
     */
    public Dialog showTitledDialog(Context context, String text, String cancel, final View.OnClickListener listener) {
        return showTextDialog(context, 0, text, cancel, listener);
    }

    /**
     * One-button tip. The OK listener is its only handler, so any dismissal on OK is up to that
     * listener. An outside touch does not close the dialog, but back can, since cancelable is left
     * at its default.
     */
    public Dialog showTipIconDialog(Context context, String text, View.OnClickListener okListener) {
        Dialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_tip_icon, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView textTv = (TextView) inflate.findViewById(R.id.comfirm_del_device_content3);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(okListener);
        textTv.setText(text);
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Dialog for entering a verification code. The cancel button is given sendListener, not a
     * cancel action, and the OK button gets okListener. After show, the input takes focus, and
     * callback.onSendCode receives the send text view and the input. The callback must be
     * non-null.
     */
    public Dialog showValidateDialog(Context context, final View.OnClickListener okListener, VerifyCallback callback, View.OnClickListener sendListener) {
        Dialog alertDialog = new Dialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_validate, null);
        alertDialog.setCanceledOnTouchOutside(false);
        EditText editText = inflate.findViewById(R.id.edit_view);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        TextView cancel_btn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.ok_btn);
        TextView tvSend = inflate.findViewById(R.id.send_tv);
        cancel_btn.setOnClickListener(sendListener);
        ok_btn.setOnClickListener(okListener);
        alertDialog.setContentView(inflate);
        alertDialog.show();

        // Focus is requested only after show(), once the dialog's window holds the input.
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
        callback.onSendCode(tvSend, editText);

        return alertDialog;
    }

    /**
     * Returns calendarView, which is null until showCalendarDialog has built the calendar once.
     */
    public CalendarView getCalendarView() {
        if (null != calendarView) {
            return calendarView;
        }
        return null;
    }

    /**
     * Called once per validation dialog, right after it is shown, with the send text view and the
     * code input.
     */
    public interface VerifyCallback{
        void onSendCode(TextView tv, EditText editText);

    }
    /**
     * Dialog with three buttons. OK appears only with okListener. Cancel falls back to
     * CancelDialog.setCancel when cancelListener is null. The next button always gets
     * nextListener. Neither back nor an outside touch closes it.
     */
    public Dialog showAppraisalDialog(Context context, final View.OnClickListener cancelListener, View.OnClickListener okListener, View.OnClickListener nextListener) {
        CancelDialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_appraisal, null);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_tv = (TextView) inflate.findViewById(R.id.text_title);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView okTv = (TextView) inflate.findViewById(R.id.ok_btn);
        TextView nextTv = (TextView) inflate.findViewById(R.id.next);
        if (okListener != null) {
            okTv.setVisibility(View.VISIBLE);
            okTv.setOnClickListener(okListener);
        }
        if (cancelListener == null) {
            alertDialog.setCancel(cancelTv);
        } else {
            cancelTv.setOnClickListener(cancelListener);
        }
        nextTv.setOnClickListener(nextListener);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        alertDialog.setContentView(inflate);
        alertDialog.show();
        window.setGravity(Gravity.CENTER);
        return alertDialog;
    }

    /**
     * Shows the month calendar, building it only on the first call. On that call, the start date,
     * month and listeners are applied, and the listeners capture that call's dateSelection and
     * callback. Later calls only reset currentMonth and show the same dialog, so the millSeconds,
     * dateSelection and callback they pass are not wired in.
     */
    public void showCalendarDialog(Context activity, long millSeconds, final DateSelection dateSelection, final int month, final CalendarCallback callback) {
        currentMonth = month;
        if (calendarDialog == null) {
            calendarDialog = new Dialog(activity, R.style.Theme_Transparent);
            View inflate = calendarDialog.getLayoutInflater().inflate(R.layout.dialog_calendar, null);

            calendarDialog.setCanceledOnTouchOutside(false);
            final TextView title_tv = (TextView) inflate.findViewById(R.id.calendar_title);
            ImageView nextBtn = (ImageView) inflate.findViewById(R.id.next_month);
            ImageView lastBtn = (ImageView) inflate.findViewById(R.id.last_month);
            Button ok_btn = (Button) inflate.findViewById(R.id.calendar_ok);
            calendarView = (CalendarView) inflate.findViewById(R.id.calendarView);

            DateUtil.getTimeDiff();

            Calendar.getInstance();
            // A zero or negative time keeps the calendar's own current date.
            if (millSeconds > 0) {
                // the calendar takes seconds
                calendarView.setCurDate(millSeconds / 1000);
            }
            calendarView.scrollToMonth(month);
            // The header combines the calendar's current year with the requested month, e.g. month
            // 7 shows as "<year>/7".
            title_tv.setText(String.format("%d/%d", calendarView.getCurYear(), month));
            // Each date change the calendar reports is stored in dateSelection, and the header
            // switches to that year/month.
            calendarView.setOnDateChangeListener(new OnDateChangeListener() {
                @Override
                public void onYearChange(int year) {

                }

                @Override
                public void onDateChange(int mYear, int mMonth, int mDay, String lunarString, String solarString) {

                    LogUtils.dTag("dlg..onDateChange", String.format("%s/%s/%s", String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay)));
                    dateSelection.setDate(mYear, mMonth, mDay);
                    title_tv.setText(String.format("%d/%d", mYear, mMonth));
                }
            });

            // currentMonth is incremented before scrolling, so repeated taps step on from the last
            // month requested through these buttons.
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.scrollToMonth(++currentMonth);
                    // The callback must be non-null whenever next or previous can be tapped; only
                    // the OK handler checks it.
                    callback.onNextMonth(dateSelection);
                }
            });

            lastBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.scrollToMonth(--currentMonth);
                    callback.onLastMonth(dateSelection);
                }
            });

            // A tapped date is written into dateSelection, which the caller reads when commit
            // fires.
            calendarView.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(int mYear, int mMonth, int mDay, String lunarString, String solarString) {
                    LogUtils.dTag("dlg..onDateChangeSelected", String.format("%s/%s/%s", String.valueOf(mYear), String.valueOf(mMonth), String.valueOf(mDay)));
                    title_tv.setText(String.format("%d/%d", mYear, mMonth));
                    dateSelection.setDate(mYear, mMonth, mDay);
                }
            });

            // Dismisses first, then lets the caller commit the date held in dateSelection; the
            // dialog object is kept for reuse.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarDialog.dismiss();
                    if (callback != null) {
                        callback.commit();
                    }
                }
            });
            // Content is set only while building, so later calls show the existing view as it was
            // left.
            calendarDialog.setContentView(inflate);
        }
        // Runs on every call, for a newly built or a reused dialog.
        calendarDialog.show();
    }

    /**
     * Next and last receive the shared DateSelection after the calendar has scrolled. Commit
     * follows the OK button once the dialog is dismissed.
     */
    public interface CalendarCallback {
        void onNextMonth(DateSelection dateSelection);

        void onLastMonth(DateSelection dateSelection);

        void commit();
    }


    /**
     * Confirm dialog whose OK button runs listener. With no cancel listener, the cancel button
     * falls back to CancelDialog.setCancel.
     */
    public Dialog showConfirmDialog(Context context, String title, String ok_tv, String text, final View.OnClickListener listener) {
        return buildConfirmDialog(context, title, ok_tv, null, text, 0, listener, null);
    }

    /**
     * Mind the argument order: okListener goes into the builder's listener slot and cancelListener
     * into its cancel slot.
     */
    public Dialog showConfirmDialogWithCancel(Context context, String title, String ok_tv, final String text, final View.OnClickListener cancelListener, View.OnClickListener okListener) {
        return buildConfirmDialog(context, title, ok_tv, null, text, 0, okListener, cancelListener);
    }

    /**
     * Builder for the confirm dialogs. Only the third content view carries the message; the first
     * two are always hidden. A null title or text hides that view, but setText still runs with
     * null. Both buttons use the theme color. setCancelable is not called, so the back key can
     * still close the dialog.
     */
    public Dialog buildConfirmDialog(Context context, String title, String ok_tv, String cancelTv, final String text, int gravity, final View.OnClickListener listener, final View.OnClickListener cancelListener) {
        CancelDialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_comfirm, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView textTv = (TextView) inflate.findViewById(R.id.comfirm_del_device_content);
        TextView textTv2 = (TextView) inflate.findViewById(R.id.comfirm_del_device_content2);
        TextView textTv3 = (TextView) inflate.findViewById(R.id.comfirm_del_device_content3);
        TextView cancel_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_cancel);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_comfirm);
        textTv.setVisibility(View.GONE);
        textTv2.setVisibility(View.GONE);
        textTv3.setVisibility(View.VISIBLE);
        ok_btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        ok_btn.setText(ok_tv);
        TextView title_tv = (TextView) inflate.findViewById(R.id.text_title);
        if (title == null) {
            title_tv.setVisibility(View.GONE);
        }
        title_tv.setText(title);
        if (text == null) {
            textTv3.setVisibility(View.GONE);
        }
        textTv3.setText(text);
        // Set unconditionally. Every caller in this class passes 0, which replaces any gravity
        // from the layout.
        textTv3.setGravity(gravity);
        if (cancelListener == null) {
            alertDialog.setCancel(cancel_btn);
        } else {
            cancel_btn.setOnClickListener(cancelListener);
        }
        // The cancel label changes only when one is given; otherwise the layout's label stays.
        if (cancelTv != null) {
            cancel_btn.setText(cancelTv);
        }

        cancel_btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        ok_btn.setOnClickListener(listener);
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Full form, exposing a custom cancel label and both listeners.
     */
    public Dialog showConfirmTitleDialog(Context context, String title, String ok_tv, String cancelTv, final String text, final View.OnClickListener listener, View.OnClickListener cancelListener) {
        return buildConfirmDialog(context, title, ok_tv, cancelTv, text, 0, listener, cancelListener);
    }


    /**
     * Passes no cancel listener, so the cancel button is handed to CancelDialog.setCancel.
     */
    public Dialog showConfirmIconDialog(Context context,int img, String ok_tv, String text, final View.OnClickListener listener) {
        return buildConfirmIconDialog(context, img, ok_tv,text,listener,null);
    }

    /**
     * Icon confirm dialog. The message, OK label and both button colors are set here. Cancel uses
     * the given listener or, when that is null, CancelDialog.setCancel.
     */
    public Dialog buildConfirmIconDialog(Context context,int img, String ok_tv, String text, final View.OnClickListener listener,View.OnClickListener cancelListener) {
        CancelDialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_comfirm_icon, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView textTv = (TextView) inflate.findViewById(R.id.comfirm_del_device_content3);
        TextView cancel_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_cancel);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_comfirm);


        ok_btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        ok_btn.setText(ok_tv);
        textTv.setText(text);
        cancel_btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        ok_btn.setOnClickListener(listener);
         if (cancelListener != null) {
            cancel_btn.setOnClickListener(cancelListener);
        } else {
            alertDialog.setCancel(cancel_btn);
        }
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Titled with the offline_reason string, it shows the text left-aligned. The red button reads
     * the contact-us label, or the recharge label when type is 3, and runs listener. The other
     * button is labeled with the ok string and handed to CancelDialog.setCancel.
     */
    public Dialog showDocDialog(Context context, int type, String text, final View.OnClickListener listener) {
        // Built with the default theme, not the transparent one the other builders use.
        CancelDialog alertDialog = new CancelDialog(context);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_diag_doc, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView doc_tv = (TextView) inflate.findViewById(R.id.tv_doc);
        TextView cancel_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_cancel);
        TextView ok_btn = (TextView) inflate.findViewById(R.id.comfirm_del_device_comfirm);
        doc_tv.setVisibility(View.VISIBLE);
        ok_btn.setTextColor(context.getResources().getColor(R.color.red));
        cancel_btn.setText(R.string.ok);
        doc_tv.setGravity(Gravity.LEFT);
        ok_btn.setText(R.string.my_contact_us);
        if (type == 3) {
            ok_btn.setText(R.string.setting_4g_recharge);

        }
        TextView title_tv = (TextView) inflate.findViewById(R.id.text_title);
        title_tv.setText(R.string.offline_reason);
        doc_tv.setText(text);

        alertDialog.setCancel(cancel_btn);
        cancel_btn.setTextColor(context.getResources().getColor(R.color.theme_color));
        ok_btn.setOnClickListener(listener);
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Passes a null cancel listener and showTip false, so the tip line keeps its layout
     * visibility.
     */
    public Dialog showFailTipDialog(Context context, boolean showhelp, String title, View.OnClickListener kefu, View.OnClickListener guide) {
        return showFailTipWithListeners(context, showhelp, title, kefu, guide, null);
    }

    /**
     * Adds an optional cancel listener; the tip line is still not made visible.
     */
    public Dialog showFailTipWithListeners(Context context, boolean isShowHelp, String title, View.OnClickListener kefu, View.OnClickListener guide, View.OnClickListener cancel) {
        return buildFailTipDialog(context, isShowHelp, title, kefu, guide, cancel, false);
    }

    /**
     * Failure dialog with a title, a kefu button and a guide button. isShowHelp false hides the
     * guide button, and showTip true makes the extra tip line visible. It uses the same
     * fixed-width transparent window as buildTextDialog, and neither back nor an outside touch
     * closes it.
     */
    public Dialog buildFailTipDialog(Context context, boolean isShowHelp, String title, View.OnClickListener kefu, View.OnClickListener guide, View.OnClickListener cancel, boolean showTip) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_fail_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView titleTv = view.findViewById(R.id.text_title);
        titleTv.setText(title);

        TextView tipTv = view.findViewById(R.id.text_tip);

        if (showTip) {
            tipTv.setVisibility(View.VISIBLE);
        }
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView kefuBtn = view.findViewById(R.id.kefu_btn);
        TextView guideBtn = view.findViewById(R.id.guide_btn);

        // Hiding the guide button leaves its listener attached; the button just can't be tapped.
        if (!isShowHelp) {
            guideBtn.setVisibility(View.GONE);
        }

        // With cancel null, the button is handed to CancelDialog.setCancel.
        if (cancel != null) {
            cancelBtn.setOnClickListener(cancel);
        } else {
            dialog.setCancel(cancelBtn);
        }
        kefuBtn.setOnClickListener(kefu);
        guideBtn.setOnClickListener(guide);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Drawable background = new ColorDrawable(0);
        window.setBackgroundDrawable(background);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        params.width = DialogUtil.dip2px(context,350);
        Log.d("dlg..","params.width=" + params.width);
        Log.d("dlg..","params.width 2="+DialogUtil.dip2px(context,350));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setContentView(view, params);
        dialog.show();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Shows the given left, start and end strings in their text views. A single button is handed
     * to CancelDialog.setCancel, and no other handler is set.
     */
    public Dialog showFlowTipDialog(Context context, String left, String start, String end) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_flow_tip, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView startTv = view.findViewById(R.id.start_date_tv);
        startTv.setText(start);

        TextView endTv = view.findViewById(R.id.end_date_tv);
        endTv.setText(end);

        TextView leftTv = view.findViewById(R.id.left_flow_tv);
        leftTv.setText(left);

        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        dialog.setCancel(cancel_btn);
        dialog.setContentView(view);

        dialog.show();

        return dialog;
    }

    /**
     * Like showFlowTipDialog, plus a recharge button that calls flowRechargeCallback.commit. With
     * showRecharge false, that button and its separator are hidden. The OK button is handed to
     * CancelDialog.setCancel; tapping recharge does not dismiss anything here.
     */
    public Dialog showFlowRechargeDialog(Context context, String left, String start, String end, boolean showRecharge, final FlowRechargeCallback flowRechargeCallback) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_flow_2_tip, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView startTv = view.findViewById(R.id.start_date_tv);
        startTv.setText(start);

        TextView endTv = view.findViewById(R.id.end_date_tv);
        endTv.setText(end);

        TextView leftTv = view.findViewById(R.id.left_flow_tv);
        leftTv.setText(left);

        TextView flow_ok_tv = view.findViewById(R.id.flow_ok_tv);

        TextView flow_recharge_tv = view.findViewById(R.id.flow_recharge_tv);
        if (!showRecharge) {
            flow_recharge_tv.setVisibility(View.GONE);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
        }
        dialog.setCancel(flow_ok_tv);
        // Called without a null check, so a non-null callback is needed whenever showRecharge is
        // true.
        flow_recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flowRechargeCallback.commit();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public interface FlowRechargeCallback {
        void commit();
    }

    /**
     * Titled dialog with up to two buttons: left text and leftR go to the view with id tv_ok, and
     * right text and rightR to tv_cancel. A null right hides that button. The handlers here only
     * forward clicks and never dismiss the dialog.
     */
    public Dialog showTitleIconDialog(Context context,String title,String content,String left,String right,View.OnClickListener leftR, View.OnClickListener rightR){
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_comfirm_title_icon, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView contentTv = view.findViewById(R.id.tv_text);
        titleTv.setText(title);
        contentTv.setText(content);
        TextView tvLeft = view.findViewById(R.id.tv_ok);
        TextView tvRight = view.findViewById(R.id.tv_cancel);
        if (null == right) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(right);
            tvRight.setOnClickListener(rightR);
        }
        tvLeft.setText(left);
        tvLeft.setOnClickListener(leftR);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the login-failure prompt, at most one at a time. The work is posted to the UI thread
     * so it can be called from any thread; a null activity is ignored.
     */
    public void showLoginFailDialog(final Activity activity) {
        if(null == activity) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Skips while an earlier prompt is still showing. A cleared reference or a
                // dismissed dialog lets a new one through.
                if (null != dialogRef && null != dialogRef.get() && dialogRef.get().isShowing()) {
                    return;
                }
                // showTitledDialog puts the login_fail string in the title, with a single OK
                // button wired to the listener below.
                dialogRef = new SoftReference<Dialog>(showTitledDialog(activity, activity.getString(R.string.login_fail),
                        activity.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then logs out, finishes MainActivity and opens
                                // a login screen before finishing the calling activity.
                                if (null != dialogRef && null != dialogRef.get()) {
                                    dialogRef.get().dismiss();
                                }

                                MainActivity.logoutBack();
                                ActivityManager.getAppManager().finishActivity(MainActivity.class);

                                // Two different LoginActivity classes exist; this boolean check
                                // picks which one is started.
                                if(UbiaAppUtils.isXega()){
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();

                                }else{
                                    Intent intent = new Intent(activity, cn.sylato.mv.ui.login.LoginActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }


                            }
                        }));

            }
        });
    }

    /**
     * Announcement dialog that shows the notice title and, only when the notice has a detail URL,
     * its content. Back and outside touches don't close it. With okListener null, the button is
     * handed to CancelDialog.setCancel.
     */
    public Dialog showNoticeDialog(Context context, ResultAccount.NoticesDTO notice, ClickableSpan span, View.OnClickListener okListener) {
        CancelDialog dialog = new CancelDialog(context, R.style.Theme_Transparent);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_notice_tip, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView title_tv = (TextView) view.findViewById(R.id.text_title);
        TextView content_tv = (TextView) view.findViewById(R.id.text_content);
        title_tv.setGravity(Gravity.CENTER);
        title_tv.setText(notice.getTitle());

        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_btn);

        // With a detail URL, the see_more string is appended after the content, and the span
        // covers just that suffix. For example, 10 characters of content and a 4-character suffix
        // put the span at 10 to 14. Without a URL, text_content keeps its layout text.
        if (!TextUtils.isEmpty(notice.getDetail_url())) {
            String resource = context.getString(R.string.see_more);
            String content = notice.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(content + resource);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
            builder.setSpan(span, content.length(), content.length() + resource.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the span receive taps, and the transparent highlight hides
            // the press color on the link.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setMaxLines(Integer.MAX_VALUE);
            content_tv.setEllipsize(TextUtils.TruncateAt.END);
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setHighlightColor(UbiaApplication.getInstance().getResources().getColor(R.color.transparent));
            content_tv.setText(builder);
        }
        if (okListener == null) {
            dialog.setCancel(cancelTv);
        } else {
            cancelTv.setOnClickListener(okListener);
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        dialog.setContentView(view);
        dialog.show();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Start/end time dialog. The four fields are seeded from the initial values so that pickers
     * the user never scrolls still count. OK validates the range and, if it is valid, passes index
     * and the four values to callback. The dialog stays open either way and closes on an outside
     * touch.
     */
    public Dialog showPirTimeDialog(Context context, final int index, int initStartHour, int initStartMinute, int initEndHour, int initEndMinute, final PirTimeCallback callback) {

        this.startHour = initStartHour;
        this.startMinute = initStartMinute;
        this.endHour = initEndHour;
        this.endMinute = initEndMinute;
        Dialog alertDialog = new Dialog(context, R.style.Theme_Transparent);

        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);

        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.setContentView(inflate);


        NumberPicker number_picker_start_hour = (NumberPicker) inflate.findViewById(R.id.number_picker_start_hour);
        // Seeds the pickers; values are limited to the ranges set in the layout.
        number_picker_start_hour.setValue(initStartHour);
        NumberPicker number_picker_start_min = (NumberPicker) inflate.findViewById(R.id.number_picker_start_min);

        number_picker_start_min.setValue(initStartMinute);
        NumberPicker number_picker_end_hour = (NumberPicker) inflate.findViewById(R.id.number_picker_end_hour);
        number_picker_end_hour.setValue(initEndHour);
        NumberPicker number_picker_end_min = (NumberPicker) inflate.findViewById(R.id.number_picker_end_min);
        number_picker_end_min.setValue(initEndMinute);

        // values are only taken once scrolling has stopped (state 0)
        number_picker_start_hour.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == 0) {
                    LogUtils.dTag("cn.welvefen.ybox", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    startHour = picker.getValue();
                    // A start hour of 24 wraps to 0 and also forces the end hour to 0. For
                    // example, start 24 with end 18 becomes 0 to 0 before the minutes are
                    // compared.
                    if (startHour == 24) {
                        startHour = 0;
                        endHour = 0;
                        // Only the end-hour picker and field are reset; endMinute keeps its value.
                        number_picker_end_hour.setValue(0);
                    }
                }
            }
        });

        number_picker_start_min.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == 0) {
                    LogUtils.dTag("cn.welvefen.ybox", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    startMinute = picker.getValue();
                }
            }
        });

        number_picker_end_hour.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == 0) {
                    LogUtils.dTag("cn.welvefen.ybox", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    endHour = picker.getValue();
                    // An end hour of 24 pins the end minute to 0 and disables its picker, so 24
                    // can only mean 24:00. Any other hour re-enables the picker.
                    if (endHour == 24) {
                        endMinute = 0;
                        number_picker_end_min.setEnabled(false);
                        number_picker_end_min.setValue(0);
                    } else {
                        number_picker_end_min.setEnabled(true);
                    }
                }
            }
        });

        number_picker_end_min.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker picker, int scrollState) {
                if (scrollState == 0) {
                    LogUtils.dTag("cn.welvefen.ybox", String.format(Locale.US, "newVal: %d", picker.getValue()));
                    endMinute = picker.getValue();
                    // If the minute picker settles after the end hour became 24, the minute is
                    // forced back to 0.
                    if (endHour == 24) {
                        endMinute = 0;
                        number_picker_end_min.setValue(0);
                    }

                }
            }
        });

        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An identical start and end time is refused unless the start hour is 0, so 0:00
                // to 0:00 passes while 8:30 to 8:30 shows the same-time message.
                if (startHour == endHour) {
                    if (startMinute == endMinute && startHour != 0) {
                        // Messages are shown through the application context, not the dialog's
                        // context.
                        ActivityHelper activityHelper = new ActivityHelper(UbiaApplication.context);
                        activityHelper.showMessage(R.string.setting_pir_active_same);
                        return;
                    }
                }
                // An earlier end hour is refused, e.g. 10:00 to 9:45.
                if (startHour > endHour) {
                    ActivityHelper activityHelper = new ActivityHelper(UbiaApplication.context);
                    activityHelper.showMessage(R.string.setting_pir_active_later);
                    return;
                }
                // The same hour with an earlier end minute is refused, e.g. 8:30 to 8:15, while
                // 8:15 to 8:30 reaches the callback.
                if (startHour == endHour && startMinute > endMinute) {
                    ActivityHelper activityHelper = new ActivityHelper(UbiaApplication.context);
                    activityHelper.showMessage(R.string.setting_pir_active_later);
                    return;
                }
                callback.onTimeSelected(index, startHour, startMinute, endHour, endMinute);
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Receives the index given to showPirTimeDialog along with the validated range.
     */
    public interface PirTimeCallback {
        void onTimeSelected(int index, int startHour, int startMinute, int endHour, int endMinute);
    }

    /**
     * onSettingClick receives the preview ImageView, so the caller can work with the shown image.
     */
    public interface PresetWatchCallback{
        void onSettingClick(ImageView image);
        void onOk();
        void cancel();
    }

    /**
     * Receives the typed name as entered, possibly empty; nothing here validates it.
     */
    public interface PresetAddCallback {
        void commit(String name);
    }

    /**
     * Preset naming dialog that shows the bitmap when one is given. Cancel is handed to
     * CancelDialog.setCancel. OK passes the entered text to the callback without dismissing the
     * dialog.
     */
    public Dialog showPresetAddDialog(Context context, Bitmap bitmap , final PresetAddCallback callback) {
        CancelDialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);

        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_preset_add, null);

        ImageView presetImg = inflate.findViewById(R.id.preset_img);

        if (null != bitmap) {
            presetImg.setImageBitmap(bitmap);
        }
        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) inflate.findViewById(R.id.ok_btn);

        final EditText editText = inflate.findViewById(R.id.preset_name_et);

        alertDialog.setCancel(cancelBtn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.commit(editText.getText().toString());
                }
            }
        });

        LogUtils.dTag("dlg..","showPresetAddDialog..");
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Preset preview. canEdit 1 colors OK with the theme color and any other value gray, but OK
     * stays clickable and always reaches callback.onOk. The three handlers only forward to the
     * callback; none dismisses the dialog.
     */
    public Dialog showPresetWatchDialog(Context context, int canEdit, Bitmap bitmap, final PresetWatchCallback callback) {
        Dialog alertDialog = new CancelDialog(context, R.style.Theme_Transparent);

        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_preset_watch, null);

        final ImageView watchImg = inflate.findViewById(R.id.watch_img);

        if (null != bitmap) {
            watchImg.setImageBitmap(bitmap);
        }

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) inflate.findViewById(R.id.ok_btn);
        TextView settingBtn = inflate.findViewById(R.id.preset_watch_setting);
        if(canEdit == 1){
            okBtn.setTextColor(context.getResources().getColor(R.color.theme_color));
        }else{
            okBtn.setTextColor(context.getResources().getColor(R.color.gray_color));
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.cancel();
                }
            }
        });

        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onSettingClick(watchImg);
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onOk();
                }
            }
        });

        LogUtils.dTag("dlg..","showPresetWatchDialog..");
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    public interface PermissionCallback {
        void cancel();

        void commit();
    }

    /**
     * Permission explanation dialog. Cancel calls callback.cancel, then stores the deny checkbox
     * state under Constants.PERMISSIONDENY through ActivityHelper.saveConfig. OK only calls
     * callback.commit. Neither handler dismisses the dialog.
     */
    public Dialog showPermissionDialog(Context context, final PermissionCallback callback) {
        ActivityHelper baseActivity = new ActivityHelper(context);
        Dialog alertDialog = new Dialog(context, R.style.Theme_Transparent);
        View inflate = alertDialog.getLayoutInflater().inflate(R.layout.dialog_permission, null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) inflate.findViewById(R.id.ok_btn);
        CheckBox denyCb = inflate.findViewById(R.id.deny_cb);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be non-null here, and the checkbox state is saved only after
                // cancel returns.
                callback.cancel();
                baseActivity.saveConfig(Constants.PERMISSIONDENY, denyCb.isChecked());
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.commit();
                }
            }
        });

        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * commit(String) handles a tapped agreement link, commit() the accept button, and cancel() the
     * decline button or the back key.
     */
    public interface PrivacyCallback {
        void commit(String url);
        void commit();
        void cancel();
    }

    /**
     * Consent dialog. The text is assembled from five pieces: a head, the first agreement title in
     * 《》, a joining word, the second title in 《》, and an ending formatted with the app name. The
     * two titles are links whose taps pass a formatted URL to callback.commit(url).
     */
    public void showPrivacyDialog(Context context, PrivacyCallback callback) {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);

        View inflate = dialog.getLayoutInflater().inflate(R.layout.dialog_private, null);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        TextView okBtn = (TextView) inflate.findViewById(R.id.ok_btn);
        TextView textTv = (TextView) inflate.findViewById(R.id.text);

        SpannableString protocolHead = new SpannableString(context.getString(R.string.protocol_tip_head));

        SpannableString protocolTitle = new SpannableString("《" + context.getString(R.string.register_protocol_title_1) + "》");

        SpannableString protocolAnd = new SpannableString(context.getString(R.string.protocol_and));

        SpannableString protocolTitle2 = new SpannableString("《" + context.getString(R.string.register_protocol_title_2) + "》");

        // The protocol_end string is a format string filled with the app_name string.
        SpannableString protocolEnd = new SpannableString(String.format(context.getString(R.string.protocol_end), context.getString(R.string.app_name)));

        // The span covers the whole bracketed title, from 0 to its full length, e.g. a 3-character
        // title spans 0 to 3.
        protocolTitle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The URL resource is a format string filled with a fixed argument before it is
                // handed to the callback.
                String link = String.format(context.getString(R.string.term_service_url),"ybox");
                callback.commit(link);
            }

            // Replaces the default link look with blue, non-underlined text.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, protocolTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTitle2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                String link = String.format(context.getString(R.string.privacy_url),"ybox");
                callback.commit(link);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, protocolTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append keeps each piece's spans, so both titles stay clickable at their position in the
        // combined text.
        textTv.append(protocolHead);
        textTv.append(protocolTitle);
        textTv.append(protocolAnd);
        textTv.append(protocolTitle2);
        textTv.append(protocolEnd);

        // Without this movement method, the ClickableSpan taps would not be delivered.
        textTv.setMovementMethod(LinkMovementMethod.getInstance());


        // The listener sees both press and release, so checking ACTION_UP fires cancel once per
        // back press. Returning false leaves the event unconsumed, so the dialog's own back
        // handling still runs.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (null != callback) {
                            callback.cancel();
                        }
                    }
                    return false;
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before notifying the callback, so the callback runs with
                // the dialog already closing.
                dialog.dismiss();
                if (null != callback) {
                    callback.cancel();
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != callback) {
                    callback.commit();
                }
            }
        });

        dialog.setContentView(inflate);
        dialog.show();
    }

}
