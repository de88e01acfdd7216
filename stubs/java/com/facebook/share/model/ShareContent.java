/** Stand-in for the Facebook SDK's shareable content: the common type of link and photo content. */
package com.facebook.share.model;

public abstract class ShareContent {
    ShareContent() {
    }
}
