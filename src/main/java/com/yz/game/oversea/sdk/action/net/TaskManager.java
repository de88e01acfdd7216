/*
 * Keeps one shared list of network tasks so they can be cancelled all at once or by the lifecycle
 * action that owns them. addTask prunes finished tasks only once the list holds 10 or more, so the
 * list grows past 10 while none have finished.
 */
package com.yz.game.oversea.sdk.action.net;

import com.yz.game.oversea.sdk.base.BaseNetTask;
import com.yz.game.oversea.sdk.base.LifeCycleAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * HTTP 请求队列控制器
 */
public class TaskManager {
    private static TaskManager manager;
    private List<BaseNetTask> taskList;

    private TaskManager() {
        taskList = new ArrayList<>();
    }

    /**
     * Removal goes through the iterator, because removing from the list during a for-each loop
     * throws ConcurrentModificationException.
     */
    private void checkTaskState() {
        Iterator<BaseNetTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            BaseNetTask task = iterator.next();
            if (task.isFinished()) {
                iterator.remove();
            }
        }
    }

    public static TaskManager getInstance() {
        if (manager == null) {
            manager = new TaskManager();
        }
        return manager;
    }

    /**
     * 添加任务进队列
     * 当任务超过最大值的时候对已完成的请求进行删除，添加新的任务进队列
     */
    public void addTask(BaseNetTask task) {
        //清理已完成的任务
        if (taskList.size() >= 10) {
            checkTaskState();
        }
        taskList.add(task);
    }

    /**
     * 终止所有网络请求
     */
    public void clearTask() {
        for (BaseNetTask task : taskList) {
            task.cancel();
        }
        // Cleared after the loop, since clearing inside it would break the iteration.
        taskList.clear();
    }

    public void stopTask(LifeCycleAction action) {
        Iterator<BaseNetTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            BaseNetTask task = iterator.next();
            if (task.getAction() != null) {
                // action must not be null, or equals throws NullPointerException on the first task
                // that has an action; tasks whose action is null are never stopped here.
                if (action.equals(task.getAction())) {
                    task.cancel();
                    iterator.remove();
                }
            }
        }
    }

    public void stopTask(LifeCycleAction... actions) {
        for (LifeCycleAction action : actions) {
            stopTask(action);
        }
    }
}
