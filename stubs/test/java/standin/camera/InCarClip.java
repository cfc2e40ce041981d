package standin.camera;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the clip an in-car camera records (and uploads to the cloud): an MP4 with its
 * front lens (track 1), its rear lens (track 2) and its sound (track 3), the order in which the
 * app's MP4 reader plays them and its split (ffmpeg -map 0:1 -map 0:2) copies the rear view. The
 * lenses carry the camera's picture (SimulatedCamera.picture) at 5 fps, one key frame a second,
 * as length-prefixed NAL units under an avcC without parameter sets; the sound is silent AAC (no
 * AAC encoder is served here). The first front frame of each second also carries where the car
 * was that second, behind the picture, as the GPS SEI unit that ShadowUbiaDecoderExtend reads back
 * (laid out as DecodeUtils reads one, counted from its start code: the header 'N' at 4, the
 * longitude and latitude refs at 18 and 19, the GPS flag at 20, their values as little-endian
 * doubles at 21 and 29).
 */
public final class InCarClip {
    private static final int W = 160, H = 90, FPS = SimulatedCamera.FPS, RATE = 16000, AAC_FRAME = 1024;
    // an AAC-LC frame of one channel, all spectra zero
    private static final byte[] SILENCE = {0, 0, 0, 7};

    private InCarClip() {
    }

    /** The clip of route.length seconds, in second s of which the car was at route[s] = {latitude, longitude}. */
    public static byte[] record(SimulatedCamera camera, double[][] route) {
        List<byte[]> front = new ArrayList<>(), rear = new ArrayList<>(), sound = new ArrayList<>();
        for (int i = 0; i < route.length * FPS; i++) {
            byte[] picture = lengthPrefixed(camera.picture(W, H, i, i % FPS == 0));
            front.add(i % FPS == 0 ? concat(picture, lengthPrefixed(gps(route[i / FPS]))) : picture);
            rear.add(picture);
        }
        for (int i = 0; i < route.length * RATE / AAC_FRAME; i++) {
            sound.add(SILENCE);
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(512), "isomavc1mp41".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        List<List<byte[]>> tracks = List.of(front, rear, sound);
        List<int[]> offsets = new ArrayList<>();
        for (List<byte[]> samples : tracks) {
            int[] at = new int[samples.size()];
            for (int i = 0; i < at.length; i++) {
                at[i] = ftyp.length + 8 + mdat.size();
                mdat.writeBytes(samples.get(i));
            }
            offsets.add(at);
        }
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        moov.writeBytes(full("mvhd", 0, ints(0, 0, 1000, route.length * 1000, 0x10000), new byte[]{1, 0}, new byte[10], matrix(),
                new byte[24], ints(4)));
        for (int t = 0; t < 3; t++) {
            moov.writeBytes(trak(t + 1, tracks.get(t), offsets.get(t), route.length));
        }
        return concat(ftyp, box("mdat", mdat.toByteArray()), box("moov", moov.toByteArray()));
    }

    private static byte[] trak(int id, List<byte[]> samples, int[] offsets, int seconds) {
        boolean video = id < 3;
        int timescale = video ? 1000 : RATE, delta = video ? 1000 / FPS : AAC_FRAME;
        int n = samples.size();
        byte[] entry = video
                ? box("avc1", new byte[6], shorts(1), new byte[16], shorts(W, H), ints(0x480000, 0x480000, 0), shorts(1), new byte[32],
                        shorts(0x18, -1), box("avcC", new byte[]{1, 66, 0, 30, (byte) 0xFF, (byte) 0xE0, 0}))
                : box("mp4a", new byte[6], shorts(1), new byte[8], shorts(1, 16, 0, 0), ints(RATE << 16), full("esds", 0,
                        new byte[]{3, 25, 0, (byte) id, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0x7D, 0, 0, 0, 0x7D, 0, 5, 2, 0x14, 0x08, 6, 1, 2}));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream(), chunks = new ByteArrayOutputStream(), keys = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            sizes.writeBytes(ints(samples.get(i).length));
            chunks.writeBytes(ints(offsets[i]));
            if (i % FPS == 0) {
                keys.writeBytes(ints(i + 1));
            }
        }
        byte[] stbl = box("stbl", full("stsd", 0, ints(1), entry), full("stts", 0, ints(1, n, delta)), full("stsc", 0, ints(1, 1, 1, 1)),
                full("stsz", 0, ints(0, n), sizes.toByteArray()), full("stco", 0, ints(n), chunks.toByteArray()),
                video ? full("stss", 0, ints(n / FPS), keys.toByteArray()) : new byte[0]);
        byte[] minf = box("minf", video ? full("vmhd", 1, new byte[8]) : full("smhd", 0, new byte[4]),
                box("dinf", full("dref", 0, ints(1), full("url ", 1))), stbl);
        byte[] mdia = box("mdia", full("mdhd", 0, ints(0, 0, timescale, n * delta), shorts(0x55C4, 0)),
                full("hdlr", 0, ints(0), (video ? "vide" : "soun").getBytes(StandardCharsets.US_ASCII), new byte[13]), minf);
        return box("trak", full("tkhd", 3, ints(0, 0, id, 0, seconds * 1000), new byte[8], shorts(0, 0, video ? 0 : 0x100, 0), matrix(),
                ints(video ? W << 16 : 0, video ? H << 16 : 0)), mdia);
    }

    /** The GPS packet of one position in Annex-B form. */
    private static byte[] gps(double[] at) {
        ByteBuffer packet = ByteBuffer.allocate(37).order(ByteOrder.LITTLE_ENDIAN);
        packet.put(3, (byte) 1).put(4, (byte) 'N');
        packet.put(18, (byte) (at[1] < 0 ? 'W' : 'E')).put(19, (byte) (at[0] < 0 ? 'S' : 'N')).put(20, (byte) 1);
        packet.putDouble(21, Math.abs(at[1])).putDouble(29, Math.abs(at[0]));
        return packet.array();
    }

    /** A NAL unit in Annex-B form (start code first) with its length in place of the start code. */
    private static byte[] lengthPrefixed(byte[] annexB) {
        byte[] nal = annexB.clone();
        ByteBuffer.wrap(nal).putInt(0, nal.length - 4);
        return nal;
    }

    private static byte[] matrix() {
        return ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] body = concat(parts);
        out.writeBytes(ints(8 + body.length));
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(body);
        return out.toByteArray();
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, concat(ints(flags), concat(parts)));
    }

    private static byte[] ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 2);
        for (int value : values) {
            out.putShort((short) value);
        }
        return out.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
