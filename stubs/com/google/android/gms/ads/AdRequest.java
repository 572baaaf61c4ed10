// Stand-in for the old ads SDK's ad request (not served). No ad network exists here, so a request
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Adds a test device: there is no network to tell. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
