/*
 * Builds and sends a multipart/form-data POST. addField and addPhoto append parts to an in-memory
 * buffer, and addField also keeps a URL-encoded copy of each field in body. send writes the
 * buffered parts and the closing boundary to a new connection and reads the reply line by line.
 * The parts are sent in the order the add calls were made, and begin only resets body, not the
 * parts.
 */
package http;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * A multipart/form-data POST. Fields are also kept URL-encoded in body (begin() starts it with '?'),
 * which a caller may append to the URL. send() returns the reply's lines.
 */
public final class MultipartRequest {

    /**
     * The fixed boundary marks each part, so no field value or image data may contain this line.
     */
    private static final String BOUNDARY = "----OfferWallBoundary";
    public final String url;
    /**
     * Starts empty; begin replaces it with "?". send never uses it.
     */
    public StringBuilder body = new StringBuilder();
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public MultipartRequest(String url) {
        this.url = url;
    }

    public final void begin() {
        body = new StringBuilder("?");
    }

    public final void addField(String name, String value) throws Exception {
        // A null value goes out as an empty field.
        String text = value == null ? "" : value;
        // The length check puts no '&' before the first field after begin: fields a=1 then b=2
        // give "?a=1&b=2".
        if (body.length() > 1)
            body.append('&');
        body.append(Uri.encode(name)).append('=').append(Uri.encode(text));
        // The name goes into the header unescaped, while the value's UTF-8 bytes form the part's
        // content.
        writePart("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n", text.getBytes("UTF-8"));
    }

    public final void addPhoto(String name, Bitmap bitmap) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compresses as JPEG at quality 90, and the file name is the field name with ".jpg" added.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        writePart("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name
                + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n", jpeg.toByteArray());
    }

    private void writePart(String head, byte[] data) throws Exception {
        // Each part is "--" plus the boundary, its headers, a blank line, the data and a closing
        // CRLF.
        parts.write(("--" + BOUNDARY + "\r\n" + head).getBytes("UTF-8"));
        parts.write(data);
        parts.write("\r\n".getBytes("UTF-8"));
    }

    public final ArrayList<String> send() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.write(parts.toByteArray());
        // The terminating boundary ends with "--" so the server knows no more parts follow.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        ArrayList<String> lines = new ArrayList<>();
        // For an error status, getInputStream throws an IOException, so send throws instead of
        // returning the lines.
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null)
            lines.add(line);
        reader.close();
        return lines;
    }
}
