package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg (not served): one line of FFmpeg's log. */
public final class LogMessage {
    /**
     * Holds only the line's text, with no level.
     */
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
