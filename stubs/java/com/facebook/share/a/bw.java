/** Stand-in for the Facebook SDK's photo share content builder. */
package com.facebook.share.a;

public class bw {
    private br photo;

    public bw a(br photo) {
        this.photo = photo;
        return this;
    }

    public bu b() {
        return new bu(photo);
    }
}
