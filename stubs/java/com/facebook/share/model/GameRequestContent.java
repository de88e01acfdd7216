/** Stand-in for the Facebook SDK's game request content, made by its Builder. */
package com.facebook.share.model;

public class GameRequestContent {
    /**
     * Public fields here; the SDK's class keeps these private behind getters such as getMessage.
     */
    public final String message;
    public final String data;
    public final String title;

    GameRequestContent(String message, String data, String title) {
        this.message = message;
        this.data = data;
        this.title = title;
    }

    public static class Builder {
        private String message;
        private String data;
        private String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(message, data, title);
        }
    }
}
