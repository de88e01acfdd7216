/*
 * Callback for a network request: subclasses must handle text results and failure, and may
 * override raw bytes, progress or start.
 */
package com.yz.game.oversea.sdk.base;

public abstract class MResponseHandle {
    /**
     * Shared instance that ignores every callback.
     */
    public static final MResponseHandle NULL = new MResponseHandle() {
        @Override
        public void onCallback(String result) {
        }

        @Override
        public void onFail() {
        }
    };

    public abstract void onCallback(String result);

    public void onComplete(byte[] result) {
    }

    public abstract void onFail();

    public void onProgress(int progress) {
    }

    public void onStart() {
    }
}
