/*
 * Downloads remote files into a local directory through the SDK session. RemoteFile derives a file
 * name and a subfolder from the URL and rejects any target that resolves outside its directory. It
 * then calls downloadFile; one variant also unzips the result. download also records the relative
 * localPath that callers use to point at the saved file.
 */
package ly.persona.sdk;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

import app.util.ZipUtils;
import logging.Logger;

public final class FileDownloader {

    /**
     * Returns false without making a request when url or fileName is empty. An exception, such as
     * a malformed URL, is reported and also gives false.
     */
    public static boolean downloadFile(String url, String fileName, File savePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            try {
                URL target = new URL(url);
                Logger.debug("DownloadManager", "Downloading file " + url);
                result = SdkManager.getInstance().session.downloadFile(target, savePath, fileName);
            } catch (Throwable e) {
                SdkManager.getInstance().session.reportError("File downloading failed", e);
            }
        }

        return result;
    }

    public static final class RemoteFile {

        public String url;
        public String fileName;
        public String localPath;
        public boolean downloaded;

        public final File directory;

        public RemoteFile(File directory, String url) {
            this.url = url;
            this.directory = directory;
        }

        /**
         * Download and unzip playable file
         */
        public final boolean downloadAndUnzip() throws Throwable {
            // Decoding first turns percent escapes and plus signs into characters before the name
            // is cut out. The name keeps its leading slash: a path ending in /game.zip?v=2 gives
            // /game.zip once the query is removed, and new File(directory, name) places that file
            // directly in directory.
            url = URLDecoder.decode(url, "UTF-8");
            URL target = new URL(url);
            String fileName = url.substring(url.lastIndexOf("/"), url.length());
            String query = target.getQuery();
            if (!TextUtils.isEmpty(query)) {
                fileName = fileName.replace("?" + query, "");
            }
            if (!isInsideDirectory(new File(directory, fileName))) {
                downloaded = false;
                return downloaded;
            }
            downloaded = FileDownloader.downloadFile(url, fileName, directory);
            if (downloaded) {
                try {
                    String pathToZip = new File(directory, fileName).getAbsolutePath();
                    // An archive that cannot be unpacked counts as not downloaded.
                    ZipUtils.unzip(pathToZip, directory.getAbsolutePath());
                } catch (Throwable e) {
                    e.printStackTrace();
                    downloaded = false;
                }
            }

            return downloaded;
        }

        /**
         * Download file into subfolder
         */
        public final boolean downloadToSubfolder(String baseUrl) throws Throwable {
            url = URLDecoder.decode(url, "UTF-8");
            URL target = new URL(url);
            String fileName = url.substring(url.lastIndexOf("/"), url.length());
            String query = target.getQuery();
            String host = target.getProtocol() + "://" + target.getHost();
            // When baseUrl is empty or does not appear in url, protocol and host are used instead,
            // so the whole URL path becomes the subfolder.
            if (TextUtils.isEmpty(baseUrl) || !url.contains(baseUrl)) {
                baseUrl = host;
            }
            // Example: for a url made of baseUrl followed by p1/js/app.js?x=1, fileName is
            // /app.js?x=1 and localPath is p1/js, so the file lands in directory/p1/js/app.js.
            // Note that replace removes every occurrence, not only the leading one.
            String localPath = url.replace(fileName, "").replace(baseUrl, "");
            File subfolder = new File(directory, localPath);
            if (!TextUtils.isEmpty(query)) {
                fileName = fileName.replace("?" + query, "");
            }
            if (!isInsideDirectory(new File(subfolder, fileName))) {
                downloaded = false;
                return downloaded;
            }
            downloaded = FileDownloader.downloadFile(url, fileName, subfolder);

            return downloaded;
        }

        /**
         * Download file into directory
         */
        public final boolean download() throws Throwable {
            // Only http and https URLs are fetched. Any other value returns the current downloaded
            // flag and leaves fileName and localPath untouched.
            if (URLUtil.isNetworkUrl(url)) {
                URL target = new URL(url);
                    fileName = url.substring(url.lastIndexOf("/"), url.length());
                String query = target.getQuery();
                String host = target.getProtocol() + "://" + target.getHost();
                String localPath = url.replace(fileName, "").replace(host, "");
                File subfolder = new File(directory, localPath);
                if (!TextUtils.isEmpty(query)) {
                    fileName = fileName.replace("?" + query, "");
                }
                if (!isInsideDirectory(new File(subfolder, fileName))) {
                    downloaded = false;
                    return downloaded;
                }
                downloaded = FileDownloader.downloadFile(url, fileName, subfolder);
                // Set even when the download fails. For a path /img/a.png it is /img plus /a.png,
                // relative to directory.
                this.localPath = localPath + fileName;
            }

            return downloaded;
        }

        private boolean isInsideDirectory(File target) throws IOException {
            String base = directory.getCanonicalPath();
            String path = target.getCanonicalPath();
            // Canonical paths resolve .. and symbolic links. The added separator stops a directory
            // /data/a from accepting /data/ab.
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
    }
}
