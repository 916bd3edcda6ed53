package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg (not served): hands each command on to the machine's own ffmpeg
 * program, reports its log lines to {@link Config}'s log callback and its exit code to the
 * execute callback on the main thread.
 */
public final class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);

    private FFmpeg() {
    }

    /** Starts the command, given as FFmpeg's arguments split by spaces, and returns its id. */
    public static long executeAsync(String command, ExecuteCallback callback) {
        long executionId = executionIds.incrementAndGet();
        List<String> arguments = new ArrayList<>();
        arguments.add("ffmpeg");
        // Splits on runs of whitespace only, with no quote handling, unlike mobile-ffmpeg, which
        // keeps quoted arguments whole.
        arguments.addAll(Arrays.asList(command.trim().split("\\s+")));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int returnCode;
            try {
                Process process = new ProcessBuilder(arguments).redirectErrorStream(true).start();
                process.getOutputStream().close();
                try (BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = log.readLine()) != null; ) {
                        LogCallback logCallback = Config.logCallback;
                        if (logCallback != null) {
                            logCallback.apply(new LogMessage(line));
                        }
                    }
                }
                returnCode = process.waitFor();
            } catch (IOException | InterruptedException e) {
                returnCode = 1;
            }
            int code = returnCode;
            mainHandler.post(() -> callback.apply(executionId, code));
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }
}
