// Stand-in for HiSilicon's HiLinkConfig (HiSilicon HiLink provisioning, not served here). The
// native sender of the HiLink frames is not rebuilt, so starting and stopping send nothing.
package hilink;

import android.content.Context;

public class HiLinkConfig {
    public HiLinkConfig(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
