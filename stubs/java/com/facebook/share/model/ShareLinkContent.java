/** Stand-in for the Facebook SDK's link share content, made by its Builder. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private final Uri link;

    ShareLinkContent(Uri link) {
        this.link = link;
    }

    public Uri getContentUrl() {
        return link;
    }

    public static class Builder {
        private Uri link;

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(link);
        }
    }
}
