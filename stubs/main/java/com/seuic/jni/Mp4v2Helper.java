// Stand-in for mp4v2's reader Mp4v2Helper (com.seuic.jni, a JNI library not served here), on the
// served MP4 parser org.mp4parser:isoparser. Tracks are numbered from 1 in file order. Video
// samples are handed on in Annex-B form (start codes), key frames led by the parameter sets; audio
// samples are handed on as stored. A video frame's duration in milliseconds (which the player
// waits before the next frame) goes where mp4v2 puts it, an audio frame's size where that goes;
// they and whole seconds are written as 4-byte little-endian ints.
package com.seuic.jni;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.SyncSampleBox;
import org.mp4parser.boxes.iso14496.part12.TimeToSampleBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part15.AvcConfigurationBox;
import org.mp4parser.boxes.iso14496.part15.HevcConfigurationBox;
import org.mp4parser.boxes.iso14496.part15.HevcDecoderConfigurationRecord;
import org.mp4parser.boxes.sampleentry.AbstractSampleEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Mp4v2Helper {
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private static RandomAccessFile file;
    private static final List<Track> tracks = new ArrayList<>();
    private static boolean h265;

    private static class Track {
        long[] offsets;
        long[] sizes;
        long[] timesMs;
        long[] durationsMs;
        boolean[] sync;
        /** Parameter sets in Annex-B form; null for a track that is not H.264 or H.265. */
        byte[] parameterSets;
        int lengthSize;
        int next;
    }

    public static synchronized int openMp4Reader(String path) {
        closeMp4Reader();
        try (IsoFile isoFile = new IsoFile(path)) {
            MovieBox movie = isoFile.getMovieBox();
            if (movie == null) {
                return -1;
            }
            for (TrackBox trackBox : movie.getBoxes(TrackBox.class)) {
                tracks.add(readTrack(trackBox));
            }
            file = new RandomAccessFile(path, "r");
            return 0;
        } catch (IOException e) {
            closeMp4Reader();
            return -1;
        }
    }

    private static Track readTrack(TrackBox trackBox) {
        Track track = new Track();
        SampleTableBox table = trackBox.getSampleTableBox();
        int count = (int) table.getSampleSizeBox().getSampleCount();
        track.sizes = new long[count];
        track.offsets = new long[count];
        long[] chunkOffsets = table.getChunkOffsetBox().getChunkOffsets();
        long[] samplesPerChunk = table.getSampleToChunkBox().blowup(chunkOffsets.length);
        int sample = 0;
        for (int chunk = 0; chunk < chunkOffsets.length; chunk++) {
            long offset = chunkOffsets[chunk];
            for (int i = 0; i < samplesPerChunk[chunk] && sample < count; i++, sample++) {
                track.sizes[sample] = table.getSampleSizeBox().getSampleSizeAtIndex(sample);
                track.offsets[sample] = offset;
                offset += track.sizes[sample];
            }
        }
        long timescale = trackBox.getMediaBox().getMediaHeaderBox().getTimescale();
        long[] deltas = TimeToSampleBox.blowupTimeToSamples(table.getTimeToSampleBox().getEntries());
        track.timesMs = new long[count];
        track.durationsMs = new long[count];
        long time = 0;
        for (int i = 0; i < count; i++) {
            track.timesMs[i] = time * 1000 / timescale;
            time += i < deltas.length ? deltas[i] : 0;
            track.durationsMs[i] = time * 1000 / timescale - track.timesMs[i];
        }
        track.sync = new boolean[count];
        SyncSampleBox syncBox = table.getSyncSampleBox();
        for (int i = 0; i < count; i++) {
            track.sync[i] = syncBox == null;
        }
        if (syncBox != null) {
            for (long number : syncBox.getSampleNumber()) {
                if (number >= 1 && number <= count) {
                    track.sync[(int) number - 1] = true;
                }
            }
        }
        AbstractSampleEntry entry = table.getSampleDescriptionBox().getSampleEntry();
        ByteArrayOutputStream sets = new ByteArrayOutputStream();
        List<AvcConfigurationBox> avc = entry.getBoxes(AvcConfigurationBox.class);
        List<HevcConfigurationBox> hevc = entry.getBoxes(HevcConfigurationBox.class);
        if (!avc.isEmpty()) {
            track.lengthSize = avc.get(0).getLengthSizeMinusOne() + 1;
            for (ByteBuffer set : avc.get(0).getSequenceParameterSets()) {
                appendNal(sets, set);
            }
            for (ByteBuffer set : avc.get(0).getPictureParameterSets()) {
                appendNal(sets, set);
            }
            track.parameterSets = sets.toByteArray();
        } else if (!hevc.isEmpty()) {
            track.lengthSize = hevc.get(0).getLengthSizeMinusOne() + 1;
            for (HevcDecoderConfigurationRecord.Array array : hevc.get(0).getArrays()) {
                for (byte[] nal : array.nalUnits) {
                    appendNal(sets, ByteBuffer.wrap(nal));
                }
            }
            track.parameterSets = sets.toByteArray();
            if (tracks.isEmpty()) {
                h265 = true;
            }
        }
        return track;
    }

    private static void appendNal(ByteArrayOutputStream out, ByteBuffer nal) {
        ByteBuffer copy = nal.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        out.write(START_CODE, 0, 4);
        out.write(bytes, 0, bytes.length);
    }

    public static synchronized void closeMp4Reader() {
        tracks.clear();
        h265 = false;
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                // already unusable
            }
            file = null;
        }
    }

    public static synchronized int getIsH265() {
        return h265 ? 1 : 0;
    }

    public static synchronized int getNumberOfTracks() {
        return tracks.size();
    }

    /**
     * Reads the next video sample of the track, after moving to the last key frame at or before
     * seekMs when that is above 0; its duration goes to frameSize. Returns the frame length, or -1
     * at the end.
     */
    public static synchronized int getOneFrame(byte[] frame, byte[] frameSize, byte[] timeStamp, short[] timeStampMilliSec,
                                               byte[] frameType, int trackNumber, int seekMs) {
        Track track = track(trackNumber);
        if (track == null) {
            return -1;
        }
        if (seekMs > 0) {
            track.next = 0;
            for (int i = 0; i < track.timesMs.length && track.timesMs[i] <= seekMs; i++) {
                if (track.sync[i]) {
                    track.next = i;
                }
            }
        }
        byte[] sample = readSample(track);
        if (sample == null) {
            return -1;
        }
        int index = track.next - 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream(sample.length + 64);
        if (track.parameterSets == null) {
            out.write(sample, 0, sample.length);
        } else {
            if (track.sync[index]) {
                out.write(track.parameterSets, 0, track.parameterSets.length);
            }
            for (int pos = 0; pos + track.lengthSize <= sample.length; ) {
                int length = 0;
                for (int i = 0; i < track.lengthSize; i++) {
                    length = (length << 8) | (sample[pos + i] & 0xff);
                }
                pos += track.lengthSize;
                length = Math.min(length, sample.length - pos);
                out.write(START_CODE, 0, 4);
                out.write(sample, pos, length);
                pos += length;
            }
        }
        int length = Math.min(out.size(), frame.length);
        System.arraycopy(out.toByteArray(), 0, frame, 0, length);
        writeInt(frameSize, (int) track.durationsMs[index]);
        writeInt(timeStamp, (int) (track.timesMs[index] / 1000));
        timeStampMilliSec[0] = (short) (track.timesMs[index] % 1000);
        frameType[0] = (byte) (track.sync[index] ? 1 : 0);
        return length;
    }

    /**
     * Reads the next audio sample of the track; its time in whole seconds goes to timeStamp and its
     * size to frameSize. Returns the size, or -1 at the end.
     */
    public static synchronized int getOneAudioFrame(byte[] frame, byte[] timeStamp, byte[] frameSize, int trackNumber) {
        Track track = track(trackNumber);
        byte[] sample = track == null ? null : readSample(track);
        if (sample == null) {
            return -1;
        }
        int length = Math.min(sample.length, frame.length);
        System.arraycopy(sample, 0, frame, 0, length);
        writeInt(timeStamp, (int) (track.timesMs[track.next - 1] / 1000));
        writeInt(frameSize, length);
        return length;
    }

    private static Track track(int trackNumber) {
        return file != null && trackNumber >= 1 && trackNumber <= tracks.size() ? tracks.get(trackNumber - 1) : null;
    }

    private static byte[] readSample(Track track) {
        if (track.next >= track.offsets.length) {
            return null;
        }
        byte[] sample = new byte[(int) track.sizes[track.next]];
        try {
            file.seek(track.offsets[track.next]);
            file.readFully(sample);
        } catch (IOException e) {
            return null;
        }
        track.next++;
        return sample;
    }

    private static void writeInt(byte[] target, int value) {
        for (int i = 0; i < 4 && i < target.length; i++) {
            target[i] = (byte) (value >> (8 * i));
        }
    }
}
