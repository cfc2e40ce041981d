// Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg, native FFmpeg not served here).
// The arguments go to the machine's ffmpeg program (Debian's ffmpeg package); its output goes to
// the log and its exit code is returned (0 on success). Without the program every command fails
// with 1.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    public static int execute(String[] arguments) {
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        args.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    Log.d("mobile-ffmpeg", line);
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            Log.e("mobile-ffmpeg", "ffmpeg not run", e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 1;
        }
    }
}
