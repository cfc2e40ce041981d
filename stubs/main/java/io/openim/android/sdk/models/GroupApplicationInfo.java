// Stand-in for the OpenIM SDK's GroupApplicationInfo (io.openim.android.sdk, not served here): only passed through listeners.
package io.openim.android.sdk.models;

public class GroupApplicationInfo {
}
