package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_P4PMgmtExitError {
    /**
     * The event carries no fields, so the key-value list is empty.
     */
    public List<String> ToLogParams()
    {
        List<String> list = new ArrayList<>();
        return list;
    }
}
