package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad-request builder: a() builds the request (the builder itself serves as it).
 */
public class e {
    public e a() {
        return this;
    }
}
