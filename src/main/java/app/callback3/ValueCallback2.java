/*
 * Callback that gives a value for a type and an index.
 */
package app.callback3;

public interface ValueCallback2 {
    void onValue(int type, int index, int value);
}
