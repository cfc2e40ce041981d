// Stand-in for vivo push's UPSNotificationMessage (vivo push SDK, not served here).
package com.vivo.push.model;

public class UPSNotificationMessage {
}
