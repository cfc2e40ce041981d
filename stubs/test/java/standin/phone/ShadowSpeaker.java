package standin.phone;

import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stands in for the phone's speaker where Robolectric leaves it out: 16-bit samples written as
 * shorts are played like those written as bytes, so ShadowAudioTrack's listeners hear them.
 */
@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        ByteBuffer bytes = ByteBuffer.allocate(sizeInShorts * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(audioData, offsetInShorts, sizeInShorts);
        return native_write_byte(bytes.array(), 0, bytes.capacity(), format, isBlocking) / 2;
    }
}
