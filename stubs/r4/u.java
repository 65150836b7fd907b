// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package r4;

import g4.h_2;
import java.nio.charset.StandardCharsets;

public final class u {
    // writes the value's text in UTF-8
    public static final h_2 a = (out, value) -> out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
}
