/*
 * Declares an empty final class with no fields or methods.
 */
package cn.sylato.activity.register;

public final class RegisterActivityHelper {
}
