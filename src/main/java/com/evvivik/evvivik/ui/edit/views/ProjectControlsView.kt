/*
 * Inflates a data-bound project-controls layout into itself when constructed. Afterwards a caller
 * hands it two view models and the undo and redo actions through bindModel.
 */
package com.evvivik.evvivik.ui.edit.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evvivik.evvivik.databinding.ProjectControlsBinding
import com.evvivik.evvivik.ui.edit.model.EditImageViewModel
import com.evvivik.evvivik.ui.edit.model.ExpandableListViewModel

class ProjectControlsView: LinearLayout {

    private var binding: ProjectControlsBinding? = null

    constructor(context: Context?) : super(context) {
        setupView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupView()
    }

    fun setupView() {
        // Passing this as parent with attach set to true adds the inflated layout as this view's
        // child. Both constructors call this, so binding is already set before bindModel or
        // getBinding can run.
        binding = ProjectControlsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindModel(
            editImageViewModel: EditImageViewModel?,
            expandableListViewModel: ExpandableListViewModel?,
            doWhenUndo: Runnable?,
            doWhenRedo: Runnable?
    ) {
        binding?.expandableListVM = expandableListViewModel
        binding?.vm = editImageViewModel
        // A null Runnable still installs a click listener, but that listener does nothing.
        binding?.undoIcon?.setOnClickListener { doWhenUndo?.run() }
        binding?.redoIcon?.setOnClickListener { doWhenRedo?.run() }
    }

    fun getBinding(): ProjectControlsBinding? { return binding }
}
