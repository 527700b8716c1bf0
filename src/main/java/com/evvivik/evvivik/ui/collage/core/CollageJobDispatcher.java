/*
 * Runs a batch of bitmap-producing jobs off the main thread and hands each result back to its own
 * job on the main thread. executeJobs merges the jobs into one stream, cancels any batch still
 * running, and reports through the Observer when processing starts and when it ends by completion
 * or error. A JobResult carries its job along with the bitmap, which lets one subscriber route
 * every result to the right job.
 */
package com.evvivik.evvivik.ui.collage.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class CollageJobDispatcher {

    private final Observer observer;

    private Disposable disposable;

    /**
     * Reports not-processing at once, so the observer starts from a known state before any batch
     * runs.
     */
    public CollageJobDispatcher(Observer observer) {
        this.observer = observer;
        observer.onStateChanged(false);
    }

    public void executeJobs(final List<BitmapJob> jobs, boolean clear) {
        // A null or empty list does nothing, not even a state change; this also keeps
        // jobsToCompletable from seeing an empty list.
        if (jobs != null && jobs.size() > 0) {
            // Cancels the previous batch first, so its results stop arriving once the new batch
            // begins.
            dispose();

            jobsToCompletable(jobs)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<JobResult<Bitmap>>() {
                                @Override
                                public void accept(JobResult<Bitmap> result) {
                                    result.getJob().onResult(result);
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e("CollageJobDispatcher", "Bitmap job failed", throwable);
                                    // One failing job ends the whole batch, and results of jobs
                                    // not yet delivered are dropped.
                                    observer.onStateChanged(false);
                                }
                            },
                            new Action() {
                                @Override
                                public void run() {
                                    observer.onStateChanged(false);
                                }
                            },
                            new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) {
                                    CollageJobDispatcher.this.disposable = disposable;
                                    // Posted to the main looper so the observer hears about the
                                    // start on the main thread, whichever thread called
                                    // executeJobs.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            observer.onStateChanged(true);
                                        }
                                    });
                                }
                            }
                    );
        }
    }

    public void dispose() {
        // The field is kept after disposing. Disposing again is harmless, and neither the error
        // nor the completion callback runs, so no false state is sent from here.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public Observer getObserver() {
        return observer;
    }

    /**
     * Needs a non-empty list: with none, result stays null and take throws. Each job source emits
     * one result, so with three jobs take(3) ends the stream right after the third result arrives.
     */
    public static Observable<JobResult<Bitmap>> jobsToCompletable(List<BitmapJob> jobs) {
        Observable<JobResult<Bitmap>> result = null;
        for (BitmapJob job : jobs) {
            if (result == null) {
                result = job.toObservable();
            } else {
                result = result.mergeWith(job.toObservable());
            }
        }
        return result.take(jobs.size());
    }

    public interface Observer {

        void onStateChanged(boolean processing);
    }

    public interface JobsDispatcher {

        void dispatch(BitmapJob job, boolean clear);

        void dispatch(List<BitmapJob> jobs, boolean clear);
    }

    public static class JobResult<RESULT> {

        private final Job<RESULT> job;

        private final RESULT result;

        public JobResult(Job<RESULT> job, RESULT result) {
            this.job = job;
            this.result = result;
        }

        public Job<RESULT> getJob() {
            return job;
        }

        public RESULT getResult() {
            return result;
        }
    }

    public interface Job<RESULT> {

        JobResult<RESULT> execute();

        void onResult(JobResult<RESULT> result);
    }

    public static abstract class BitmapJob implements Job<Bitmap> {

        public Observable<JobResult<Bitmap>> toObservable() {
            // Wraps execute lazily, so nothing runs until the stream is subscribed; a null return
            // from execute becomes an error rather than a result.
            return Observable.fromCallable(new Callable<JobResult<Bitmap>>() {
                @Override
                public JobResult<Bitmap> call() {
                    return execute();
                }
            });
        }
    }

}
