/*
 * Wraps a Runnable in an AsyncTask that runs it in the background and then runs an optional
 * completion on the main thread. The task is returned unstarted, for the caller to execute or
 * queue.
 */
package com.briravio.evvivik.util;

import android.os.AsyncTask;

public class Async {
    public static AsyncTask<Object, Void, Void> gen(final Runnable task, final Runnable completion) {
        return new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                task.run();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // AsyncTask skips onPostExecute for a cancelled task, so the completion does not
                // run after cancel.
                if(completion != null)
                    completion.run();
            }
        };
    }
}
