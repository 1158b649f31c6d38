/*
 * Builds a small zip in a temporary folder and unpacks it with ZipUtils.unzip. The check is that
 * nested files arrive even when their folder has no entry of its own, and that an entry whose name
 * climbs out with "../" is not written above the destination. FileUtils.readFile is checked on the
 * same output, including a file that does not exist.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipsEntriesAndSkipsThoseThatClimbOut() throws Exception {
        File zip = tmp.newFile("t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("tpl/"));
            out.putNextEntry(new ZipEntry("tpl/system_log.txt"));
            out.write("{\"a\":1}".getBytes());
            // No entry of its own for tpl/fonts/.
            out.putNextEntry(new ZipEntry("tpl/fonts/a.ttf"));
            out.write("f".getBytes());
            // If this entry were honoured, it would land in the temporary root as evil.txt. The
            // assertion below checks that it does not.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write("x".getBytes());
        }
        File dest = new File(tmp.getRoot(), "out");
        // The destination is passed with a trailing separator. The "out" folder does not exist
        // beforehand, so unzip has to create it.
        ZipUtils.unzip(zip.getPath(), dest.getPath() + "/");

        assertEquals("{\"a\":1}", new String(Files.readAllBytes(new File(dest, "tpl/system_log.txt").toPath())));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertEquals("f", FileUtils.readFile(new File(dest, "tpl/fonts/a.ttf").getPath()));
        assertEquals("{\"a\":1}", FileUtils.readFile(new File(dest, "tpl/system_log.txt").getPath()));
        // A file that does not exist reads as an empty string rather than throwing.
        assertEquals("", FileUtils.readFile(new File(dest, "missing").getPath()));
    }
}
