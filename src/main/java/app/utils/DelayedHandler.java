/*
 * Delays delivery of a Message to a per-call callback. postDelayed packs the message and callback
 * into an array held by a new wrapper Message and queues it on one shared static Handler. When the
 * Handler delivers it, unwrapAndDispatch unpacks the pair. ensureHandler must run first, because
 * postDelayed reads the static field without a null check.
 */
package app.utils;

import android.os.Handler;
import android.os.Message;

public class DelayedHandler {

    private static Handler handler;

    private static Message wrapMessage(Message msg, Handler.Callback callback) {
        Message wrap = new Message();
        Object[] obj = new Object[2];
        obj[0] = msg;
        obj[1] = callback;
        wrap.obj = obj;
        return wrap;
    }

    private static void unwrapAndDispatch(Message msg) {
        Object[] obj = (Object[]) msg.obj;
        Message message = (Message) obj[0];
        Handler.Callback callback = (Handler.Callback) obj[1];
        // A null callback drops the message silently rather than failing.
        if (callback != null) {
            callback.handleMessage(message);
        }
    }

    public static void ensureHandler() {
        if (handler == null) {
            // With no Looper given, the Handler binds to the Looper of the thread that first calls
            // ensureHandler, so callbacks run on that thread.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    unwrapAndDispatch(msg);
                    return false;
                }
            });
        }
    }

    public static boolean postDelayed(Message message, long delay, Handler.Callback callback) {
        return handler.sendMessageDelayed(wrapMessage(message, callback), delay);
    }
}
