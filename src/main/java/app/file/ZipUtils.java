package app.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    // extract a zip file into outputDir
    public static void unzip(String zipFilePath, String outputDir) {
        try {
            File fileOutput = new File(outputDir);
            if (!fileOutput.isDirectory()) {
                fileOutput.mkdirs();
            }
            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // skip entries whose path climbs out of outputDir
                if (("/" + entry.getName().replace('\\', '/') + "/").contains("/../")) {
                    continue;
                }
                String newFileName = outputDir + entry.getName();
                if (entry.isDirectory()) {
                    File dir = new File(newFileName);
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                } else {
                    // Existing files are overwritten. The parent directory is made here, as an
                    // archive need not list it as an entry of its own.
                    new File(newFileName).getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(newFileName, false);
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                        zis.closeEntry();
                        fos.close();
                }
            }
            zis.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
