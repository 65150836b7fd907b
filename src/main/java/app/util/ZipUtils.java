/*
 * Extracts a zip archive into a target directory, streaming each file entry through a 4 KB buffer
 * and creating a directory for each directory entry. Before anything is written, each entry's
 * canonical path must lie under the target's canonical path. A name that climbs out, such as ../x,
 * aborts the whole extraction with an IOException.
 */
package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    public static void unzip(String zipPath, String targetPath) throws IOException {
        File targetDir = new File(targetPath);
        // mkdir creates only the last path level, so a target whose parent is missing is not
        // created and the later writes fail.
        if(!targetDir.exists()) {
            targetDir.mkdir();
        }

        String basePath = new File(String.valueOf(targetPath) + File.separator).getCanonicalPath();
        // The trailing separator stops a sibling with a longer name from passing: a base of
        // /data/out/ rejects /data/outside/x.
        if(!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }

        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry entry = zipInputStream.getNextEntry();

        while(entry != null) {
            String entryPath = (new StringBuilder(String.valueOf(targetPath))).append(File.separator).append(entry.getName()).toString();
            if(!new File(entryPath).getCanonicalPath().startsWith(basePath)) {
                // The stream is closed before throwing so the archive file is not left open on a
                // rejected entry.
                zipInputStream.close();
                throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
            }
            if(!entry.isDirectory()) {
                // The file is written straight to entryPath. Its parent directory must already
                // exist, created by an earlier directory entry, or FileOutputStream throws
                // FileNotFoundException.
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryPath));
                byte[] buffer = new byte[4096];

                int read;
                do {
                    read = zipInputStream.read(buffer);
                    if(read == -1) {
                        break;
                    }

                    out.write(buffer, 0, read);
                } while(true);

                out.close();
            } else {
                File dir = new File(entryPath);
                dir.mkdir();
            }

            zipInputStream.closeEntry();
            entry = zipInputStream.getNextEntry();
        }

        zipInputStream.close();
    }
}
