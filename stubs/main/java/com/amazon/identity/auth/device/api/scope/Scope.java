// Stand-in for Login with Amazon's Scope (LWA SDK, not served here).
package com.amazon.identity.auth.device.api.scope;

public interface Scope {
    String getName();
}
