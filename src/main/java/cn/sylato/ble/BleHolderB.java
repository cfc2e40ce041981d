/*
 * Declares an empty final class in the ble package, with no members.
 */
package cn.sylato.ble;

public final class BleHolderB {
}
