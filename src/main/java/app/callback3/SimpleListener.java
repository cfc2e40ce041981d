/*
 * Callback without arguments for a single event.
 */
package app.callback3;

public interface SimpleListener {
    void onEvent();
}
