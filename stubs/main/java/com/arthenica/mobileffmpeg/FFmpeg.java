// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg, native FFmpeg not served here).
// There is no FFmpeg to run, so every command fails with return code 1 and no output is written.
package com.arthenica.mobileffmpeg;

public class FFmpeg {
    public static int execute(String command) {
        return 1;
    }
}
