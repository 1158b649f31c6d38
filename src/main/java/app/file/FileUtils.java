/*
 * Reads a whole text file into one String for callers that want its content in a single value. The
 * stream is closed by try-with-resources whether reading finishes or fails.
 */
package app.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    // get content of a file
    public static String readFile(String filePath) {
        // Lines are joined without separators, so "a\nb" reads back as "ab". Any failure,
        // including a missing file, returns an empty string.
        try (InputStream is = new FileInputStream(new File(filePath))) {
            // No charset is given to the reader, so bytes are decoded with the platform default
            // charset.
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = buf.readLine();
            while(line != null) {
                sb.append(line);
                line = buf.readLine();
            }
            return sb.toString();
        } catch (Throwable ignored) {}
        return "";
    }

}
