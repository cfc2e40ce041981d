package com.sylato.serverapi.type;

/**
 * Boxed fields, so any unset one is null in the request.
 */
public class UbiaApiType_FriendRequest {
    public Long id; // ID
    public String account; // 账户名
    public Long action; // 操作(0: 增加; 1: 删除)
}
