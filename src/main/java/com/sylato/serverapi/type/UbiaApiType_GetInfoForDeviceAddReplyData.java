/*
 * Reply describing a device being added: capability flags and list, uid, model, SIM and network
 * type, shape, QR-scan tip and bind-issue details.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetInfoForDeviceAddReplyData {

    public Integer code;
    public String msg = "";

    public Data data = null;
    public static class Data {
        public Long dev_func;
        public String uid;
        public Integer model_type;
        public Boolean is_sim_preinstalled;
        public String net_type;
        public List<Integer> dev_func_ex;
        public Long shape_id;
        public String scan_qr_tip;
        /**
         * fix_info reuses the standalone bind-issue type, so its fields match the Data of the
         * bind-issue reply.
         */
        public UbiaApiType_QueryDeviceBindIssueReplyPlainData fix_info;
    }
}
