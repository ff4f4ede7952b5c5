// Stand-in for the mobile ads SDK: no ad server is reached here (see README).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * This builds an empty request; the SDK builder's options are absent.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
