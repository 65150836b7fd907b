// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package jsonwriter;

import encoders.EncodeException;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import org.json.JSONObject;

// Writes a value as JSON: maps, collections, arrays, strings, numbers and booleans.
public class JsonEncoder {
    public final Writer writer;
    private final boolean skipNulls;

    /**
     * Ignores the three encoder arguments, which Firebase's JSON encoder uses for each type.
     */
    public JsonEncoder(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
            Object fallbackEncoder, boolean skipNulls) {
        this.writer = writer;
        this.skipNulls = skipNulls;
    }

    public void write(Object value) throws EncodeException, IOException {
        if (value == null && skipNulls) {
            return;
        }
        Object json = value == null ? JSONObject.NULL : JSONObject.wrap(value);
        if (json == null) {
            throw new EncodeException("Couldn't find encoder for type " + value.getClass().getName());
        }
        writer.write(json instanceof String ? JSONObject.quote((String) json) : json.toString());
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
