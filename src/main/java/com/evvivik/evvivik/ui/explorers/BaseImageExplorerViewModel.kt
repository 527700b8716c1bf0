/*
 * Keeps a stack of the directory paths the user has opened and loads them through the subclass's
 * load. loadNext opens a path, loadPrevious returns to the one below the top, and refresh reloads
 * the top. Each load runs on the io scheduler and is delivered on the main thread. The stack
 * changes only in the success callback, then the new depth is published to navigationSubject, then
 * the Directory to dataSubject. Every loader starts only when progressSubject holds false; a true
 * or null value skips the call.
 */
package com.evvivik.evvivik.ui.explorers

import androidx.lifecycle.MutableLiveData
import com.evvivik.evvivik.data.Directory
import com.evvivik.evvivik.ui.base.BaseFragmentViewModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Stack

abstract class BaseImageExplorerViewModel : BaseFragmentViewModel() {
    /**
     * Runs on an io thread. It receives the requested path, which may be null.
     */
    protected abstract fun load(load: String?): Directory

    /* ========================================================================================== */
    // Properties
    /* ========================================================================================== */
    var navigationSubject: MutableLiveData<Int>? = null
    /**
     * The top entry is the directory currently shown; entries may be null.
     */
    val navigationStack = Stack<String?>()
    val dataSubject = MutableLiveData<Directory>()

    /* ========================================================================================== */
    // Methods
    /* ========================================================================================== */
    fun loadNext(path: String?) {
        progressSubject.value?.let {
            if (!it) {
                val model = this
                Maybe.fromCallable { load(path) }
                        // Run it on the UI thread
                        .observeOn(AndroidSchedulers.mainThread())
                        // Move off the UI thread
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : MaybeTaskObserver<Directory>() {}
                                .doOnSuccess {
                                    // Pushing only on success leaves the stack unchanged when a
                                    // load fails.
                                    model.navigationStack.push(path)
                                    model.navigationSubject?.value = navigationStack.size
                                    model.dataSubject.value = it
                                }
                                .doOnError { })
            }
        }
    }

    /**
     * Loads the entry second from the top and pops once it succeeds. For example, [null, "a", "b"]
     * loads "a" and leaves [null, "a"] with depth 2. A single entry does nothing, and an empty
     * stack loads the null path via loadNext.
     */
    fun loadPrevious() {
        progressSubject.value?.let {
            if (!it) {
                if (navigationStack.isNotEmpty() && navigationStack.size > 1) {
                    val path = navigationStack[navigationStack.size - 2]
                    val model = this
                    Maybe.fromCallable { load(path) }
                            // Run it on the UI thread
                            .observeOn(AndroidSchedulers.mainThread())
                            // Move off the UI thread
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : MaybeTaskObserver<Directory>() {}
                                    .doOnSuccess {
                                        model.navigationStack.pop()
                                        model.navigationSubject?.value = navigationStack.size
                                        model.dataSubject.value = it
                                    }
                                    .doOnError { })
                } else if (navigationStack.size == 0) {
                    loadNext(null)
                }
            }
        }
    }

    /**
     * Reloads the top path without changing the stack, republishing the same depth. An empty stack
     * falls back to loadNext(rootPath()), which pushes the root.
     */
    fun refresh() {
        progressSubject.value?.let {
            if (!it) {
                if (navigationStack.isNotEmpty()) {
                    val path = navigationStack.lastElement()
                    val model = this
                    Maybe.fromCallable { load(path) }
                            // Run it on the UI thread
                            .observeOn(AndroidSchedulers.mainThread())
                            // Move off the UI thread
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : MaybeTaskObserver<Directory>() {}
                                    .doOnSuccess {
                                        model.navigationSubject?.value = navigationStack.size
                                        model.dataSubject.value = it
                                    }
                                    .doOnError { })
                } else {
                    loadNext(rootPath())
                }
            }
        }
    }

    fun resetNavigation() {
        navigationStack.clear()
        // postValue lets this run off the main thread; dataSubject keeps its last Directory.
        navigationSubject?.postValue(navigationStack.size)
    }

    /**
     * The default root is null. It is used only by refresh when the stack is empty.
     */
    protected open fun rootPath(): String? {
        return null
    }
}
