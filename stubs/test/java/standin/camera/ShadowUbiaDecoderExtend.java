package standin.camera;

import com.sylato.decoder.UbiaDecoderExtend;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.TimeToSampleBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native decoder library that reads a location from a video file: the GPS
 * packet an in-car camera's clip carries with its front lens (InCarClip) at or last before the
 * given time is handed to the decoder's callBackPacket in Annex-B form, and 0 returned; a file
 * without one (the other cameras' pictures) gives -1 and no callback.
 */
@Implements(value = UbiaDecoderExtend.class, isInAndroidSdk = false)
public class ShadowUbiaDecoderExtend {
    @RealObject
    private UbiaDecoderExtend decoder;

    @Implementation
    protected int decodeVideo(String fileName, long length) {
        byte[] packet = null;
        try (IsoFile iso = new IsoFile(fileName); RandomAccessFile in = new RandomAccessFile(fileName, "r")) {
            TrackBox track = iso.getMovieBox().getBoxes(TrackBox.class).get(0);
            SampleTableBox table = track.getSampleTableBox();
            long timescale = track.getMediaBox().getMediaHeaderBox().getTimescale();
            long[] chunks = table.getChunkOffsetBox().getChunkOffsets();
            long[] perChunk = table.getSampleToChunkBox().blowup(chunks.length);
            long[] deltas = TimeToSampleBox.blowupTimeToSamples(table.getTimeToSampleBox().getEntries());
            long time = 0;
            samples:
            for (int chunk = 0, sample = 0; chunk < chunks.length; chunk++) {
                long offset = chunks[chunk];
                for (int i = 0; i < perChunk[chunk] && sample < deltas.length; i++, sample++) {
                    if (time * 1000 / timescale > length) {
                        break samples;
                    }
                    byte[] data = new byte[(int) table.getSampleSizeBox().getSampleSizeAtIndex(sample)];
                    in.seek(offset);
                    in.readFully(data);
                    // the sample's NAL units, each behind its 4-byte length
                    for (int pos = 0, size; pos + 5 <= data.length; pos += 4 + size) {
                        size = ByteBuffer.wrap(data, pos, 4).getInt();
                        if (size < 1 || size > data.length - pos - 4) {
                            break;
                        }
                        if (data[pos + 4] == 'N') {
                            packet = Arrays.copyOfRange(data, pos, pos + 4 + size);
                            packet[0] = packet[1] = packet[2] = 0;
                            packet[3] = 1;
                        }
                    }
                    offset += data.length;
                    time += deltas[sample];
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        if (packet == null) {
            return -1;
        }
        decoder.callBackPacket(fileName, packet);
        return 0;
    }
}
