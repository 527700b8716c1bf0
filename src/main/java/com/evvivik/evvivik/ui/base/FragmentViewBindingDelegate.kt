/*
 * Property delegate that builds a view binding from the fragment's current view through the given
 * factory and keeps it for reuse. It is rebuilt whenever the cached root is not the fragment's
 * present view, and it is dropped when the fragment itself reaches onDestroy.
 */
package com.evvivik.evvivik.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for Fragment's [ViewBinding]
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    init {
        // Drops the cached binding once the fragment is destroyed
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
    }

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A recreated view gives a different root, so a stale binding is replaced rather than
        // returned.
        if (binding != null && binding?.root == thisRef.view) {
            return binding!!
        }

        // This happens before onCreateView returns or after the view is destroyed.
        val view = thisRef.view
            ?: throw IllegalStateException("Should not attempt to get bindings when the Fragment's view is null.")

        return viewBindingFactory(view).also { binding = it }
    }
}
