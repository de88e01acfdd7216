/** Stand-in for the Facebook SDK's link share content builder. */
package com.facebook.share.a;

import android.net.Uri;

public class ad {
    private Uri link;

    public ad a(Uri link) {
        this.link = link;
        return this;
    }

    public ab b() {
        return new ab(link);
    }
}
