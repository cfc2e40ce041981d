package app.config;

/**
 * The enabled flag starts true and nothing in this class changes it.
 */
public class Config {
    private static boolean enabled = true;

    /**
     * Scheme and host of the app's HTTP API, without a trailing slash. The system property
     * "ybox.api.host" replaces the production host, so a run can point the app at this machine.
     */
    private static String apiHost = System.getProperty("ybox.api.host", "https://portal.camcloud.example");

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String host) {
        apiHost = host;
    }

    public static Settings getSettings() {
        return null;
    }
}
