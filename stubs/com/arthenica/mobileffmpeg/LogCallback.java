package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg (not served): receives each line that FFmpeg logs. */
public interface LogCallback {
    void apply(LogMessage message);
}
