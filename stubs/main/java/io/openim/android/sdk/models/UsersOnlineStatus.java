// Stand-in for the OpenIM SDK's UsersOnlineStatus (io.openim.android.sdk, not served here): only passed through listeners.
package io.openim.android.sdk.models;

public class UsersOnlineStatus {
}
