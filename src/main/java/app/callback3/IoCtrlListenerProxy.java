/*
 * Singleton that turns each IO control result into an IoCtrlEvent posted on the default RxBus,
 * then also forwards the raw arguments to an optional delegate. The bus post does not depend on a
 * delegate, so it happens even when none is set; only the direct call is skipped then.
 */
package app.callback3;

import cn.sylato.mv.data.busevent.IoCtrlEvent;
import cn.sylato.mvvm.bus.RxBus;

public class IoCtrlListenerProxy implements IoCtrlListener {
    private static IoCtrlListenerProxy instance;
    private IoCtrlListener delegate = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized IoCtrlListenerProxy getInstance() {
        if (instance == null) {
            synchronized (IoCtrlListenerProxy.class) {
                instance = new IoCtrlListenerProxy();
            }
        }
        return instance;
    }

    @Override
    public void IOCtrlResultCallback(int sid, int channel, int msgType, byte[] buf, int bufSize) {
        // Field mapping: msgType becomes command and bufSize becomes len; buf is stored by
        // reference, not copied.
        IoCtrlEvent event = new IoCtrlEvent();
        event.setSid(sid);
        event.setChannel(channel);
        event.setCommand(msgType);
        event.setData(buf);
        event.setLen(bufSize);
        // Posted first and whatever the delegate state, so the bus receives every result even with
        // no delegate.
        RxBus.getDefault().postSticky(event);
        // The local copy keeps the check and the call on one object.
        IoCtrlListener delegate = getDelegate();
        if (delegate != null) {
            delegate.IOCtrlResultCallback(sid, channel, msgType, buf, bufSize);
        }
    }

    public IoCtrlListener getDelegate() {
        if (null != delegate) {
            return delegate;
        } else {
            return null;
        }
    }

    public void setDelegate(IoCtrlListener delegate) {
        this.delegate = delegate;
    }
}
