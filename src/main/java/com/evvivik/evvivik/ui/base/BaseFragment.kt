/*
 * Base fragment that shows one shared layout, reaches it through a cached view binding, and drives
 * a progress view from its view model's progressSubject. onViewCreated runs a fixed order:
 * subclass initViews, progress observer, subclass bindObservers, then viewmodel.init(). Subclass
 * observers are therefore attached before the view model starts its work. The fragment is also an
 * EventBus subscriber only between onStart and onStop, and it offers sign-in shortcuts that pass
 * the fragment to the Drive, Instagram and Facebook helpers.
 */
package com.evvivik.evvivik.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.evvivik.evvivik.R
import com.evvivik.evvivik.databinding.FragmentImageExplorerBinding
import com.evvivik.evvivik.imports.facebook.FacebookHelper
import com.evvivik.evvivik.imports.google.DriveHelper
import com.evvivik.evvivik.imports.instagram.InstagramHelper
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<VIEWMODEL : BaseFragmentViewModel>(
    val viewmodelClass: Class<VIEWMODEL>
) : Fragment(R.layout.fragment_image_explorer) {

    /**
     * Backed by FragmentViewBindingDelegate, so reading it before the view exists throws.
     */
    val binding by viewBinding(FragmentImageExplorerBinding::bind)

    /**
     * Created on first access and scoped to this fragment through ViewModelProviders, so the same
     * instance survives configuration changes.
     */
    val viewmodel: VIEWMODEL by lazy {
        ViewModelProviders.of(this).get(viewmodelClass)
    }

    private var progressView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Nullable, so layouts without this id simply get no progress display.
        progressView = binding.root.findViewById(R.id.progressView)
        viewmodel.progressSubject.observe(viewLifecycleOwner) {
            onProgressChanged(it)
        }

        bindObservers()
        viewmodel.init()
    }

    /**
     * A null state hides the view, just as false does.
     */
    open fun onProgressChanged(state: Boolean?) {
        state?.let {
            if (it) {
                progressView?.visible()
            } else {
                progressView?.gone()
            }
        } ?: progressView?.gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for either Drive request code go to DriveHelper, and nothing happens if the
        // fragment is no longer attached to a context.
        if (requestCode == DriveHelper.REQUEST_CODE_SIGN_IN || requestCode == DriveHelper.REQUEST_CODE_SIGN_IN_AMAZON_FRAGMENT) {
            context?.let { context ->
                DriveHelper.instance.handleSignInResult(context, data)
            }
        }
    }

    abstract fun initViews()

    abstract fun bindObservers()

    /**
     * When already logged in, the sign-in request is skipped and the Drive service is set up at
     * once.
     */
    fun doDriveSign() {
        if (!DriveHelper.isLoggedIn()) {
            DriveHelper.instance.requestSignIn(this)
        } else {
            DriveHelper.instance.initDriveService(this)
        }
    }

    fun doDriveSignOut() {
        if (DriveHelper.isLoggedIn()) {
            DriveHelper.instance.requestSignOut(this)
        }
    }

    fun doInstagramSignIn() {
        if (!InstagramHelper.isLoggedIn()) {
            InstagramHelper.instance.requestSignIn(this)
        }
    }

    fun doFacebookLogin() {
        if (!FacebookHelper.isLoggedIn()) {
            FacebookHelper.instance.requestSignIn(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
