// Stand-in for the ad service's request (no ad service here): holds nothing, serves no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Adds a test device id; the stand-in keeps none. */
        public Builder b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
