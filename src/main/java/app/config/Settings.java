package app.config;

/**
 * Holder returned by Config.getSettings(). No caller reads a setting from it.
 */
public class Settings {
}
