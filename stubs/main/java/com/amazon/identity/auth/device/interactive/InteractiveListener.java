// Stand-in for Login with Amazon's InteractiveListener (LWA SDK, not served here).
package com.amazon.identity.auth.device.interactive;

public interface InteractiveListener<S, C, E> {
    void onSuccess(S result);

    void onCancel(C cancellation);

    void onError(E error);
}
