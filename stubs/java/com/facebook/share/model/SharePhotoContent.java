/** Stand-in for the Facebook SDK's photo share content, made by its Builder. */
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {
    final SharePhoto photo;

    SharePhotoContent(SharePhoto photo) {
        this.photo = photo;
    }

    public static class Builder {
        private SharePhoto photo;

        public Builder addPhoto(SharePhoto photo) {
            this.photo = photo;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photo);
        }
    }
}
