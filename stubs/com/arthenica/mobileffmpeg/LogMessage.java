package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg (not served): one line of FFmpeg's log. */
public final class LogMessage {
    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
