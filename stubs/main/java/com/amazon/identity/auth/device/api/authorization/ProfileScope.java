// Stand-in for Login with Amazon's ProfileScope (LWA SDK, not served here).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.scope.Scope;

public class ProfileScope implements Scope {
    private final String name;

    private ProfileScope(String name) {
        this.name = name;
    }

    public static Scope profile() {
        return new ProfileScope("profile");
    }

    public static Scope userId() {
        return new ProfileScope("profile:user_id");
    }

    @Override
    public String getName() {
        return name;
    }
}
