// Stand-in for the OpenIM SDK's MergeElem (io.openim.android.sdk, not served here).
package io.openim.android.sdk.models;

import java.util.List;

public class MergeElem {
    private String title;
    private List<String> abstractList;

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return abstractList;
    }
}
