package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's Statistics: the time (ms) of the output encoded so far. */
public class Statistics {
    /**
     * Only the time is carried here, unlike mobile-ffmpeg's Statistics, which also carries frame
     * number, size, bitrate and speed.
     */
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
