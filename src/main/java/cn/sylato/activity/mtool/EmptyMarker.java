/*
 * Declares an empty final class that has no fields and no methods.
 */
package cn.sylato.activity.mtool;

public final class EmptyMarker {
}
