package cn.sylato.util;

/**
 * Answer of ActivityHelper.showDialog: true for OK, false for cancel.
 */
public interface ShowDialogCallback {
    void callback(boolean ok);
}
