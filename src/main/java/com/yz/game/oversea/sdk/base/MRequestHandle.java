/*
 * Control handle for one network request: cancel it or query completion.
 */
package com.yz.game.oversea.sdk.base;

public interface MRequestHandle {
    void cancel(boolean mayInterruptIfRunning);

    boolean isFinished();
}
