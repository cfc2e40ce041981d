// Stand-in for the sonic Wi-Fi encoder's DataEncoder (voice encoder library, not served here): turns
// text into a string of hex symbols, one per half byte, that VoicePlayer plays as tones.
package voice.encoder;

import voice.StringEncoder;

public class DataEncoder {
    private static StringEncoder stringEncoder;

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static String encodeString(String text) {
        StringBuilder symbols = new StringBuilder();
        for (byte b : stringEncoder.string2Bytes(text)) {
            symbols.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return symbols.toString();
    }
}
