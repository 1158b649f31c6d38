package com.arthenica.mobileffmpeg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg: runs the system's ffmpeg on the same arguments in a process
 * and returns its exit code (255 when cancelled). The "time=" of its progress lines goes to the
 * statistics callback of Config.
 */
public class FFmpeg {
    public static final int RETURN_CODE_CANCEL = 255;
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static Process process;
    private static boolean cancelled;

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        // Runs an external ffmpeg program found on the path, unlike mobile-ffmpeg, which runs
        // FFmpeg in-process through its native library.
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process p;
            synchronized (FFmpeg.class) {
                cancelled = false;
                process = p = new ProcessBuilder(command).start();
            }
            p.getOutputStream().close();
            InputStream err = p.getErrorStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    Matcher m = TIME.matcher(line);
                    if (m.find()) {
                        long ms = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                                + Long.parseLong(m.group(3))) * 1000 + Long.parseLong((m.group(4) + "00").substring(0, 3));
                        Config.report((int) ms);
                    }
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            int rc = p.waitFor();
            synchronized (FFmpeg.class) {
                process = null;
                return cancelled ? RETURN_CODE_CANCEL : rc;
            }
        } catch (Exception e) {
            return 1;
        }
    }

    public static synchronized void cancel() {
        cancelled = true;
        if (process != null) {
            process.destroy();
        }
    }
}
