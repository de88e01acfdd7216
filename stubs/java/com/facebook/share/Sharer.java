/** Stand-in for the Facebook SDK's sharer: the type of a share's result. */
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        /** The post id, or null. */
        public String getPostId() {
            return postId;
        }
    }
}
