/*
 * Callbacks for a payment result state and for payment completion.
 */
package app.callback3;

public interface PayListener {
    void payResultCallback(int state);
    void payCompleteCallback();
}
