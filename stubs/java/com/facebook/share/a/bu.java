/** Stand-in for the Facebook SDK's photo share content. */
package com.facebook.share.a;

public class bu extends ShareContent {
    final br photo;

    bu(br photo) {
        this.photo = photo;
    }
}
