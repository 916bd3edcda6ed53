package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg (not served): called on the main thread when a run ends. */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
