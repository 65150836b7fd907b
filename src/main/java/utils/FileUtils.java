/*
 * Static file helpers used by the ad SDK. There are cache folders under the external cache dir of
 * AdSdk.appContext, which are made on first request. There is also a recursive directory emptier,
 * a UTF-8 file reader, and a writer that stores an HTML string as index.html.
 */
package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;

import logging.Logger;
import ly.persona.sdk.AdSdk;

/**
 * The ad SDK's cache folders (under the external cache dir) and file helpers.
 */
public final class FileUtils {

    /**
     * A null collection counts as empty.
     */
    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void cleanDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so there is
        // nothing to delete.
        if (files == null) return;
        for (File file : files) {
            // Subdirectories are emptied first, because File.delete fails on a directory that
            // still has entries.
            if (file.isDirectory()) cleanDir(file);
            file.delete();
        }
    }

    public static File getPlayableDir() {
        return cacheDir("/persona/playable/");
    }

    public static File getVideoDir() {
        return cacheDir("/persona/video/");
    }

    private static File cacheDir(String name) {
        // AdSdk.appContext must be set before either folder is requested.
        File dir = new File(AdSdk.appContext.getExternalCacheDir(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Writes html as dir/index.html, the page that the ad screens show.
     */
    public static boolean writeToFile(String html, File dir) {
        // Creates dir and its parents first. If that fails, the failure shows up as an IOException
        // when the stream opens, and is reported as false.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "index.html"))) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils", e);
            return false;
        }
    }
}
