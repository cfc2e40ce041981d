package app.config;

/**
 * The enabled flag starts true and nothing in this class changes it.
 */
public class Config {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static Settings getSettings() {
        return null;
    }
}
