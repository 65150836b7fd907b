/*
 * Builds the avatar upload's body: getPayloads returns a single file part under the key "image",
 * holding the picked thumbnail encoded as PNG and named with the picked file's name. The url,
 * token and both listeners go unchanged to the parent request.
 */
package app.net;

import android.graphics.Bitmap;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The avatar upload: the thumbnail as a PNG file part named after the picked file. */
public final class UploadRequest extends MultipartUploadRequest {
    public final AvatarUploadRequest request;

    public UploadRequest(AvatarUploadRequest request, String url, String token, UploadListener listener, Response.ErrorListener errorListener) {
        super(errorListener, listener, url, token);
        this.request = request;
    }

    @Override
    public Map<String, RawPayload> getPayloads() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; the bitmap is encoded again
        // on every call.
        request.image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        HashMap<String, RawPayload> payloads = new HashMap<>();
        payloads.put("image", new RawPayload(request.fileName, bytes.toByteArray()));
        return payloads;
    }
}
