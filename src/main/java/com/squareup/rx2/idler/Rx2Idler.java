package com.squareup.rx2.idler;

import androidx.test.espresso.IdlingRegistry;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class Rx2Idler {
    /**
     * Returns a {@link Function} which wraps {@link Scheduler}s with a
     * {@link DelegatingIdlingResourceScheduler} registered under {@code name}.
     */
    public static Function<Callable<Scheduler>, Scheduler> create(final String name) {
        // Checked here so a null name fails when the hook is built, not when a scheduler is first
        // created.
        if (name == null) throw new NullPointerException("name == null");
        return new Function<Callable<Scheduler>, Scheduler>() {
            @Override
            public Scheduler apply(Callable<Scheduler> rawScheduler) throws Exception {
                // Every scheduler passed through is wrapped and registered with Espresso. wrap()
                // below does not register, so its caller must.
                DelegatingIdlingResourceScheduler scheduler =
                        new DelegatingIdlingResourceScheduler(rawScheduler.call(), name);
                IdlingRegistry.getInstance().register(scheduler);
                return scheduler;
            }
        };
    }

    /** Wraps {@code scheduler} with a {@link DelegatingIdlingResourceScheduler} for {@code name}. */
    public static IdlingResourceScheduler wrap(Scheduler scheduler, String name) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        if (name == null) throw new NullPointerException("name == null");
        return new DelegatingIdlingResourceScheduler(scheduler, name);
    }

    private Rx2Idler() {
        // No instance.
        throw new AssertionError("No instances");
    }
}
