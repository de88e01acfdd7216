/** Stand-in for the Facebook SDK's link share content. */
package com.facebook.share.a;

import android.net.Uri;

public class ab extends ShareContent {
    private final Uri link;

    ab(Uri link) {
        this.link = link;
    }

    public Uri a() {
        return link;
    }
}
