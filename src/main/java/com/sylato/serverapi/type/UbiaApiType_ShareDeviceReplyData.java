/*
 * Reply to sharing a device; Data names the share record, target account, permissions, status and
 * both device ids.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareDeviceReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public Long id;
        public String account;
        public String permissions;
        public Long status;
        public String device_uid;
        public Long device_id;
    }

}
