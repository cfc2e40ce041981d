package standin.phone;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Stands in for the phone's SystemClock.sleep on worker threads: there it waits in real time, as
 * on a phone. Robolectric's paused clock would instead move the clock forward, so the camera
 * engine's polling threads (which live as long as the process) would spin and run the main
 * looper's clock far ahead. On the main thread the sleep still moves the paused clock.
 */
@Implements(SystemClock.class)
public class ShadowWorkerSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // as SystemClock.sleep: the interrupt is kept for the caller to see
            Thread.currentThread().interrupt();
        }
    }
}
