package media;

import java.util.Collections;
import java.util.List;

import device.FrameHeader;

/**
 * Turns what a video callback delivers into frames: the 16-byte frame header and the frame's
 * bytes make one FrameHeader.
 */
public class FrameParser {

    public static List<FrameHeader> parseFrames(byte[] header, byte[] data, int length) {
        return Collections.singletonList(new FrameHeader(header, data, length));
    }
}
