// Stand-in for an AppLovin SDK internal (R8 name; the SDK is not served): only the members that the merged
// dispatchers call.
package com.applovin.impl.mediation;

import errorreport.ErrorReport;
import java.util.Comparator;

// Orders error reports newest first, so that a capped upload keeps the latest ones; a report without a time
// comes last.
public final class l_2 implements Comparator<ErrorReport> {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ErrorReport a, ErrorReport b) {
        long first = a.timestamp == null ? Long.MIN_VALUE : a.timestamp;
        long second = b.timestamp == null ? Long.MIN_VALUE : b.timestamp;
        return Long.compare(second, first);
    }
}
