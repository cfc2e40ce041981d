/*
 * An empty final class in the main UI package; it declares no members.
 */
package cn.sylato.mv.ui.main;

public final class MainUiConstants {
}
