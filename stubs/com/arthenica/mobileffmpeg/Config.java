package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg (not served): holds the log callback that runs report to. */
public final class Config {
    static volatile LogCallback logCallback;

    private Config() {
    }

    /** Sets the callback that every later log line goes to; null stops the reports. */
    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
