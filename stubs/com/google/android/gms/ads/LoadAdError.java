package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: why an ad did not load. */
public class LoadAdError extends AdError {
    private final int code;

    public LoadAdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public LoadAdError(String message) {
        this(0, message);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + getMessage() + "\" }";
    }
}
