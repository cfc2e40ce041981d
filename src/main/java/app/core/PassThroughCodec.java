/*
 * Codec whose transform returns the given array itself, leaving the data unchanged.
 */
package app.core;

public final class PassThroughCodec extends BaseCodec {
    @Override
    protected final byte[] transform(byte[] data) {
        return data;
    }
}
