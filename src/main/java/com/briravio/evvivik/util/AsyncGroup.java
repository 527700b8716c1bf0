/*
 * Runs AsyncTasks one at a time in queue order. push adds a task at the end, and putFirst moves
 * one to the front. The next task starts only when the caller reports the running one done through
 * onTaskFinished. An AsyncTask can be executed only once, so each push needs a new task.
 */
package com.briravio.evvivik.util;

import android.os.AsyncTask;

import java.util.ArrayList;

public class AsyncGroup {
    private ArrayList<AsyncTask> tasks = new ArrayList<>();
    private AsyncTask runningTask;

    public void push(AsyncTask task) {
        tasks.add(task);
        tryProcessNextTask();
    }

    public void putFirst(AsyncTask task) {
        // task is already running
        if(task == runningTask)
            return;


        // A task already waiting is moved rather than queued twice.
        int idx = tasks.indexOf(task);
        if(idx != -1)
            tasks.remove(idx);
        tasks.add(0, task);
        tryProcessNextTask();
    }

    public void clear() {
        tasks.clear();
        // runningTask stays set after cancel, so no queued task starts until onTaskFinished is
        // called.
        if(runningTask != null)
            runningTask.cancel(true);
    }

    public void onTaskFinished() {
        runningTask = null;
        tryProcessNextTask();
    }

    private void tryProcessNextTask() {
        if(runningTask != null || tasks.size() == 0)
            return;

        runningTask = tasks.remove(0);
        runningTask.execute();
    }
}
