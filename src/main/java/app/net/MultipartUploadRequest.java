package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.tasks.StringDecoder;

public class MultipartUploadRequest extends o.o_2 {
    public static final String[] parts;

    public final String requestTag;
    public final o.q_2.b_2<o.l_2> successListener;
    public final o.q_2.a_2 errorListener;
    public final HashMap<String, String> headers;

    static {
        // split the packed data into length-prefixed parts and unmask each
        String[] values = new String[12];
        int count = 0;
        String data = "";
        int end = 165;
        char length = 13;
        int start = 0;
        boolean lastBlock = false;
        while (true) {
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

    public MultipartUploadRequest(com.facebook.appevents.d_2 error, UploadResponseListener success, String url, String val) {
        super(1, url, error);
        this.requestTag = parts[3] + System.currentTimeMillis();
        this.successListener = success;
        this.errorListener = error;
        this.headers = new HashMap<>();
        this.headers.put(parts[4], val);
    }

    @Override
    public final void b(o.t_2 error) {
        this.errorListener.b(error);
    }

    @Override
    public final void c(Object response) {
        this.successListener.c((o.l_2) response);
    }

    @Override
    public final byte[] f() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);

        try {
            HashMap<String, RawPayload> params = (HashMap<String, RawPayload>) this.getParams();
            if (params.size() > 0) {
                this.writeParams(dataStream, params);
            }

            dataStream.writeBytes(parts[11] + this.requestTag + parts[11] + parts[9]);
            return byteStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final String g() {
        return parts[10] + this.requestTag;
    }

    // subclasses supply the payloads to upload
    public Map<String, RawPayload> getParams() {
        throw null;
    }

    public final void writeParams(DataOutputStream outputStream, HashMap<String, RawPayload> params) throws IOException {
        for (Map.Entry<String, RawPayload> entry : params.entrySet()) {
            RawPayload payload = entry.getValue();
            String key = entry.getKey();
            outputStream.writeBytes(parts[11] + this.requestTag + parts[9]);
            outputStream.writeBytes(parts[7] + key + parts[0] + payload.text + "" + parts[9]);
            outputStream.writeBytes(parts[9]);
            ByteArrayInputStream input = new ByteArrayInputStream(payload.data);
            int size = Math.min(input.available(), 1048576);
            byte[] buffer = new byte[size];
            int read = input.read(buffer, 0, size);

            while (read > 0) {
                outputStream.write(buffer, 0, size);
                size = Math.min(input.available(), 1048576);
                read = input.read(buffer, 0, size);
            }

            outputStream.writeBytes(parts[9]);
        }
    }

    @Override
    public final Map<String, String> i() {
        return this.headers;
    }

    @Override
    public final o.q_2<o.l_2> p(o.l_2 response) {
        try {
            o.b_2.a_2 cacheEntry = p.e.a(response);
            return new o.q_2<>(response, cacheEntry);
        } catch (Exception e) {
            o.n_2 parseError = new o.n_2(e);
            return new o.q_2<>(parseError);
        }
    }
}
