/*
 * Central place for the app's storage layout and shared constants. Public external folders hold
 * what users keep: saved statuses, saved template videos and created videos. The app's private
 * files and cache folders hold unpacked templates, downloads and encoder output. Every folder
 * getter goes through folder, which creates the directory before returning it, so callers can
 * write at once. Timestamped names from getOutputVideoPath and getEncodingOutputPath keep repeated
 * runs from overwriting each other.
 */
package utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.TypedValue;

import app.network.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's shared paths, intent keys, share texts and small helpers. Folder methods return paths
 * that end with a separator, so a file or folder name can be appended directly.
 */
public class AppUtils {

    /** Intent extra that carries a local video's path to the screen that plays or saves it. */
    public static final String EXTRA_VIDEO_PATH = "video_path";

    public static final String shareTitle = "Video Status";
    public static final String shareLink =
            "https://play.google.com/store/apps/details?id=free.video.downloader.premlylyrical.videostatus";

    /** Link to a template: the launch link reader takes the id after "data=". */
    public static final String VIDEO_LINK_BASE = "https://host.example/video?data=";

    /** The image FullImage_Activity shows. */
    public static String imageUrl;

    /** WhatsApp statuses saved by the app, read by the Saved tab. */
    public static final String saveFolderPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/StatusVault";

    /** Downloaded Instagram images and videos. */
    public static final String instaFolderPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Prem.ly/StatusSaver";

    /**
     * Only the saved-status folder needs this call: saveFolderPath has no trailing separator and,
     * unlike the folder getters, is not created on access.
     */
    public static void prepareSaveFolder() {
        new File(saveFolderPath).mkdirs();
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Converts density-independent pixels to pixels and truncates: at density 2.75, 10 dp is 27.5
     * and the method returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The last path segment of the URL without its extension: the template's folder name. */
    public static String getFileNameFromUrl(String url) {
        // For "a/b/love_song.zip" this gives "love_song.zip". A string with no '/' is kept whole,
        // since lastIndexOf returns -1 and substring starts at 0.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Checking dot > 0 keeps a name like ".mp4" whole instead of returning an empty string;
        // "a.b.zip" becomes "a.b", cut at the last dot.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Only the extension is checked, ignoring case, so "CLIP.MP4" passes and "clip.mov" does not.
     */
    public static boolean isVideoFile(String path) {
        return path.toLowerCase().endsWith(".mp4");
    }

    /**
     * The mkdirs result is ignored, so the path is returned even if creation failed, and a write
     * there then fails at the caller.
     */
    public static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Unpacked templates, one folder each, and the watermark. */
    public static String getAssetFolder(Context context) {
        return folder(new File(context.getFilesDir(), "assets"));
    }

    /** Template zips while they download. */
    public static String getDownloadFolder(Context context) {
        return folder(new File(context.getCacheDir(), "download"));
    }

    /** Template videos saved from VideoPlayActivity. */
    public static String getSavedVideoFolder(Context context) {
        return folder(new File(Environment.getExternalStorageDirectory(), "Prem.ly/Saved"));
    }

    public static String getVideoFilePath(Context context, String name) {
        return getSavedVideoFolder(context) + name + ".mp4";
    }

    /** Videos made with Create and saved from SaveShareVideoActivity. */
    public static String getCreatedVideosPath(Context context) {
        return folder(new File(Environment.getExternalStorageDirectory(), "Prem.ly/My Creation"));
    }

    public static String getOutputVideoPath(Context context) {
        // Names use the millisecond clock, so two calls within the same millisecond return the
        // same path.
        return getCreatedVideosPath(context) + "Video_" + System.currentTimeMillis() + ".mp4";
    }

    /** Where ffmpeg writes a new video before it is saved. */
    public static String getEncodingOutputPath(Context context) {
        return folder(new File(context.getCacheDir(), "output")) + "output_" + System.currentTimeMillis() + ".mp4";
    }

    public static void copyFile(String source, String destination) throws IOException {
        // Both streams close when the block ends, even on error. An existing destination is
        // overwritten. A missing source throws before the destination is opened, so no empty file
        // is left.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int length;
            // The loop ends when read returns -1 at end of stream; each write copies only the
            // bytes actually read, so the last partial chunk is not padded.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public static void scanFile(Context context, File file) {
        // Asks the media scanner to index the file so gallery apps can list it; the scan runs
        // asynchronously, and with no callback its completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
