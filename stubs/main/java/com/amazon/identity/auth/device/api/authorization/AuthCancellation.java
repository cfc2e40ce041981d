// Stand-in for Login with Amazon's AuthCancellation (LWA SDK, not served here).
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
