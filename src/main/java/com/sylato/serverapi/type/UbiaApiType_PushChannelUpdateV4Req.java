/*
 * Carries one public list field, push, of UbiaApiType_UserPushToken entries, which is null until
 * assigned.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PushChannelUpdateV4Req {
    public List<UbiaApiType_UserPushToken> push;
}
