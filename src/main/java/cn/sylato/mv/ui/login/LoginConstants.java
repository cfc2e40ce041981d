/*
 * An empty final class with no members; it holds nothing and runs nothing.
 */
package cn.sylato.mv.ui.login;

public final class LoginConstants {
}
