// Stand-in for Login with Amazon's AuthError (LWA SDK, not served here).
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
