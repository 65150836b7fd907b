// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<?> getComponents();
}
