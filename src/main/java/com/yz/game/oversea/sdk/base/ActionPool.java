package com.yz.game.oversea.sdk.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tasks that one dialog hands it, one after another.
 */
public class ActionPool {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ActionPool allocPool() {
        return new ActionPool();
    }

    public void addAction(Thread action) {
        executor.execute(action);
    }
}
