// Stand-in for Login with Amazon's User (LWA SDK, not served here). No user is ever signed in, so
// fetching the profile fails.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class User {
    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError(AuthorizationManager.NOT_SIGNED_IN));
    }

    public String getUserName() {
        return null;
    }

    public String getUserEmail() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserPostalCode() {
        return null;
    }
}
