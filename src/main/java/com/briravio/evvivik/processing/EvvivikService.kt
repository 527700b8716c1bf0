/*
 * Runs a started, unbound Android service whose static instance holds a synchronized list of
 * in-flight ConnectableObservables. Each static run helper first starts the service if no instance
 * exists. It then wraps the work in a published observable, records it on the instance and removes
 * it again when the observable terminates. instance is set only between onCreate and onDestroy. An
 * observable created before onCreate has run is therefore not recorded, but the work still runs.
 */
package com.briravio.evvivik.processing

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.briravio.evvivik.ModuleApp
import com.briravio.evvivik.graphics.implementation.ImageRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import java.util.Collections
import java.util.LinkedList

class EvvivikService: Service() {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * Synchronized because run helpers may add and terminate callbacks may remove from different
     * threads.
     */
    private val observables: MutableList<ConnectableObservable<*>> = Collections.synchronizedList(LinkedList())

    fun addObservable(obs: ConnectableObservable<*>) {
        observables += obs
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    companion object {
        var instance: EvvivikService? = null
            private set

        @JvmStatic
        fun startService() {
            if (instance == null) {
                val intent = Intent(ModuleApp.context, EvvivikService::class.java)
                ModuleApp.context.startService(intent)
            }
        }

        @JvmStatic
        fun stopService() {
            if (instance != null) {
                val intent = Intent(ModuleApp.context, EvvivikService::class.java)
                ModuleApp.context.stopService(intent)
            }
        }

        @JvmStatic
        fun <T> run(task: EvvivikTask<T>): Observable<T> {
            startService()
            val obsv = Observable.fromCallable(task.callable).publish()
            instance?.addObservable(obsv)
            return obsv.autoConnect().doOnTerminate {
                instance?.let {
                    it.observables.remove(obsv)
                }
            }
        }

        @JvmStatic
        fun run(completable: Completable): ConnectableObservable<Any> {
            startService()
            // lateinit lets the doOnTerminate lambda refer to obsv even though obsv is built from
            // the chain containing that lambda.
            lateinit var obsv: ConnectableObservable<Any>
            obsv = completable.toObservable<Any>().doOnTerminate {
                instance?.let {
                    it.observables.remove(obsv)
                }
            }.subscribeOn(ImageRepository.scheduler).publish()
            instance?.addObservable(obsv)
            return obsv
        }
    }
}
