package app.utils;

/**
 * The helper Md5Utils keeps; the digest calls nothing on it.
 */
public class DefaultHelper {
}
