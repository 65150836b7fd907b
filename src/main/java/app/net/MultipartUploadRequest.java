/*
 * Builds a multipart POST body for Volley by hand. The constructor makes a per-request boundary
 * and puts the token into the headers under a decoded name. getBody asks a subclass for named
 * payloads through getPayloads, writes each one as a part via writeParams, and then writes the
 * closing delimiter. getBodyContentType sends the same boundary, so the server can split the
 * parts. Responses pass through unchanged with cache data from HttpHeaderParser, and errors go to
 * the stored error listener.
 */
package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.tasks.StringDecoder;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class MultipartUploadRequest extends Request<NetworkResponse> {
    /**
     * Twelve decoded strings. Indices 3, 4 and 10 feed the boundary prefix, the token header name
     * and the content-type prefix. Indices 0, 7, 9 and 11 are written around each part and after
     * the last one.
     */
    public static final String[] parts;

    public final String boundary;
    public final Response.Listener<NetworkResponse> successListener;
    public final Response.ErrorListener errorListener;
    public final HashMap<String, String> headers;

    static {
        // split the packed data into length-prefixed parts and unmask each
        String[] values = new String[12];
        java.util.Arrays.fill(values, "");
        int count = 0;
        String data = "";
        // The packed data stores each part as a length char followed by that many masked chars.
        // For example, the first part spans chars 0 to 12, char 13 holds the next length, and that
        // part starts at 14.
        int end = 165;
        char length = 13;
        int start = 0;
        boolean lastBlock = false;
        while (!data.isEmpty()) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                chars[index] = (char) (chars[index] ^ (slot != 0
                        ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 83 : 123 : 17 : 70 : 89 : 69
                        : 94));
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            int next = start + length;
            // When the next length char would fall at or past end, the current block is done. The
            // loop switches once to a second block, and after that block it stops.
            if (next < end) {
                length = data.charAt(next);
                start = next + 1;
            } else if (!lastBlock) {
                data = "";
                end = 32;
                length = 29;
                start = 0;
                lastBlock = true;
            } else {
                break;
            }
        }
        parts = values;
    }

    public MultipartUploadRequest(Response.ErrorListener error, Response.Listener<NetworkResponse> success, String url, String token) {
        super(Method.POST, url, error);
        // Appending currentTimeMillis gives requests built in different milliseconds different
        // boundaries.
        this.boundary = parts[3] + System.currentTimeMillis();
        this.successListener = success;
        this.errorListener = error;
        this.headers = new HashMap<>();
        this.headers.put(parts[4], token);
    }

    @Override
    public final void deliverError(VolleyError error) {
        this.errorListener.onErrorResponse(error);
    }

    @Override
    public final void deliverResponse(NetworkResponse response) {
        this.successListener.onResponse(response);
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);

        try {
            // The cast assumes the subclass returns a HashMap. An empty map writes no parts, only
            // the closing delimiter.
            HashMap<String, RawPayload> params = (HashMap<String, RawPayload>) this.getPayloads();
            if (params.size() > 0) {
                this.writeParams(dataStream, params);
            }

            // The closing delimiter is parts[11], the boundary, parts[11] again and then parts[9].
            // If an IOException occurs, getBody returns null instead.
            dataStream.writeBytes(parts[11] + this.boundary + parts[11] + parts[9]);
            return byteStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        return parts[10] + this.boundary;
    }

    // subclasses supply the payloads to upload
    public Map<String, RawPayload> getPayloads() {
        throw null;
    }

    public final void writeParams(DataOutputStream outputStream, HashMap<String, RawPayload> params) throws IOException {
        for (Map.Entry<String, RawPayload> entry : params.entrySet()) {
            RawPayload payload = entry.getValue();
            String key = entry.getKey();
            // Each part opens with parts[11], the boundary and parts[9]. A header line follows
            // with the key and payload.text, and an extra parts[9] then separates the header from
            // the raw data.
            outputStream.writeBytes(parts[11] + this.boundary + parts[9]);
            outputStream.writeBytes(parts[7] + key + parts[0] + payload.text + "" + parts[9]);
            outputStream.writeBytes(parts[9]);
            ByteArrayInputStream input = new ByteArrayInputStream(payload.data);
            // The data is copied in chunks of at most 1,048,576 bytes. A 2,500,000-byte payload
            // goes out as 1,048,576 + 1,048,576 + 402,848 bytes, and an empty payload skips the
            // loop.
            int size = Math.min(input.available(), 1048576);
            byte[] buffer = new byte[size];
            int read = input.read(buffer, 0, size);

            while (read > 0) {
                outputStream.write(buffer, 0, size);
                size = Math.min(input.available(), 1048576);
                read = input.read(buffer, 0, size);
            }

            // The trailing line break ends this part's data before the next boundary or the
            // closing delimiter.
            outputStream.writeBytes(parts[9]);
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // If an exception is thrown while reading the cache headers, it becomes a ParseError
            // response rather than propagating.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(response, cacheEntry);
        } catch (Exception e) {
            ParseError parseError = new ParseError(e);
            return Response.error(parseError);
        }
    }
}
