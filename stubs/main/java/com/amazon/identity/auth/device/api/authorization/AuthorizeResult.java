// Stand-in for Login with Amazon's AuthorizeResult (LWA SDK, not served here). With no sign-in
// there is no access token, so it is null.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
