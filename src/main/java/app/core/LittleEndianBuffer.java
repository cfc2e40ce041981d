/*
 * Gives subclasses a fixed-size little-endian buffer that they fill through a ByteWriter; finish
 * hands the buffer to the writer's complete step.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class LittleEndianBuffer {
	private ByteBuffer buffer;
	ByteWriter writer;

	LittleEndianBuffer(int size) {
		buffer = ByteBuffer.allocate(size);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		writer = new ByteWriter(buffer);
	}

	public final LittleEndianBuffer finish() {
		writer.complete(buffer);
		return this;
	}
}
