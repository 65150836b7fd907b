// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package g4;

import java.io.IOException;
import java.io.OutputStream;

// Writes a value to a stream.
public interface h_2 {
    void a(OutputStream out, Object value) throws IOException;
}
