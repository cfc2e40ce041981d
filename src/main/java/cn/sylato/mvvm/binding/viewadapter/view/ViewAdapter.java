/*
 * Binding adapters that turn a view's clicks and focus changes into BindingCommand calls.
 */
package cn.sylato.mvvm.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import cn.sylato.mvvm.binding.command.BindingCommand;

/**
 * Binding adapters for any view.
 */
public class ViewAdapter {
    /**
     * In milliseconds, compared with elapsedRealtime, which does not move when the wall clock is
     * changed.
     */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Runs clickCommand on a click. Unless isThrottleFirst is set, clicks closer than one second
     * to the last one that ran are dropped.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            // Kept per listener, so each view throttles on its own; 0 means no click has run yet.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // With clicks at 5000, 5600 and 6000 ms, the first runs, the second is dropped
                // (600 < 1000), and the third runs (1000 is not below 1000). A dropped click
                // leaves lastClick unchanged.
                if (!isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onFocusChangeCommand != null) {
                    onFocusChangeCommand.execute(hasFocus);
                }
            }
        });
    }
}
