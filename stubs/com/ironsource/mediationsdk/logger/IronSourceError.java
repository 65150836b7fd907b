// Stand-in for the ironSource mediation SDK (not served): only the members sdkoffers/ironsrc_c and ironsrc_v call.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    public IronSourceError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
