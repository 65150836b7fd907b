// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// Downloads a file on its own thread and hands it to the callback once it is saved.
public class PlayableHtmlTask {
    public interface Callback {
        void onDownloaded(File file);
    }

    private final String url;
    private final File dest;
    private final Callback callback;

    public PlayableHtmlTask(String url, File dest, Callback callback) {
        this.url = url;
        this.dest = dest;
        this.callback = callback;
    }

    public void execute() {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                return;
            }
            callback.onDownloaded(dest);
        }).start();
    }
}
