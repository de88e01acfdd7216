/** Stand-in for the Facebook SDK's share result. */
package com.facebook.share;

public class ah {
    private final String postId;

    public ah(String postId) {
        this.postId = postId;
    }

    /** The post id, or null. */
    public String a() {
        return postId;
    }
}
