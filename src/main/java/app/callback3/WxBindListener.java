/*
 * Callback that delivers a code string for a bind result.
 */
package app.callback3;

public interface WxBindListener {
    void wxBindResultCallback(String code);
}
