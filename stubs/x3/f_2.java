// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package x3;

import com.google.firebase.components.ComponentRegistrar;
import java.util.List;

// Reads the components that a registrar declares.
public interface f_2 {
    List<?> a(ComponentRegistrar registrar);
}
