/*
 * Final class in the push package that declares no members.
 */
package cn.sylato.push;

public final class PushConstants {
}
