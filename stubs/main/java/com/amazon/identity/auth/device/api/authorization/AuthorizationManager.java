// Stand-in for Login with Amazon's AuthorizationManager (LWA SDK, not served here). The Amazon
// sign-in service is not rebuilt: the user is never signed in, so an authorize request fails, a
// token request answers without a token and sign-out succeeds.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.scope.Scope;
import com.amazon.identity.auth.device.interactive.InteractiveListener;

public class AuthorizationManager {
    static final String NOT_SIGNED_IN = "Login with Amazon is not available; the user is not signed in";

    @SuppressWarnings("unchecked")
    public static void authorize(AuthorizeRequest request) {
        for (InteractiveListener listener : request.getRequestContext().getListeners()) {
            listener.onError(new AuthError(NOT_SIGNED_IN));
        }
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onSuccess(new AuthorizeResult());
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
