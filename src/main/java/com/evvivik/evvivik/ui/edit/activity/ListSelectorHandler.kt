/*
 * Handles clicks on the activity's expandable filters list and sends each chosen entry to an
 * editing action. Group clicks keep a single group expanded by remembering previousSelectedGroup:
 * the previous group is collapsed and any swapped-in touch-up children are restored before the new
 * group is expanded. A group with no children resource is also dispatched directly as an effect.
 * Child clicks either swap a touch-up category into its parent group or go to
 * dispatchEditMenuItem. That method branches on the EditMenuItem to run auto fix, text, import,
 * subscription, multi-effect categories or an ordinary effect, and then sets view-model flags for
 * specific items. Tutorial counts kept in PreferenceHandler limit how often each tutorial step
 * appears.
 */
package com.evvivik.evvivik.ui.edit.activity

import com.briravio.evvivik.graphics.implementation.effect_characteristic.Brushable
import com.briravio.evvivik.graphics.implementation.effect_characteristic.RasterizeEffect
import com.briravio.evvivik.project.base.BaseProject
import com.evvivik.evvivik.data.SubEffect
import com.evvivik.evvivik.preferences.PreferenceHandler
import com.evvivik.evvivik.ui.premium_module.fragment.EvvivikSubscribeFragment
import com.evvivik.evvivik.util.ExpandableListViewItem
import java.util.LinkedList

class ListSelectorHandler(activity: EditImageActivity) : EditActivityHandler(activity) {
    /**
     * Index of the last clicked group. It stays -1 until the first group click and decides whether
     * a click toggles the same group or switches to another one.
     */
    private var previousSelectedGroup = -1

    init {
        setupListeners()

    }

    private fun setupListeners() {
        with(activity.binding.filtersList) {
            setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                val effectName = activity.listDataHandler.filtersList[groupPosition].children[childPosition].name
                val pressedEffect = EditMenuItem.byName(effectName)!!
                if (pressedEffect.isTouchUpCategory) {
                    dispatchTouchUpCategory(activity.listDataHandler.filtersList[groupPosition].children[childPosition], activity.listDataHandler.filtersList[groupPosition])
                } else {
                    dispatchEditMenuItem(pressedEffect, activity.listDataHandler.filtersList[groupPosition].children[childPosition])
                }

                // This runs after dispatch, because dispatchEditMenuItem turns step 1 off. The
                // step is shown only while the count is below 3: counts 0, 1 and 2 each show it
                // and increment the count, so later clicks turn it off.
                if (PreferenceHandler.noTimesTutorialWasShown() < 3 &&
                        activity.viewModel.isShowSubeffects) {
                    activity.binding.tutorialView.reset()
                    activity.binding.tutorialView.setActive(true, 1)
                    activity.binding.tutorialView.next()
                    PreferenceHandler.tutorialWasShown()
                } else {
                    activity.binding.tutorialView.setActive(false, 1)
                }

                // Returning true marks the click as handled by this listener.
                true
            }

            setOnGroupClickListener { parent, v, groupPosition, id ->
                val isCollapsing = isGroupExpanded(previousSelectedGroup)
                val isExpanding = isGroupExpanded(groupPosition)

                val pressedEffect = EditMenuItem.byName(activity.listDataHandler.filtersList[groupPosition].name)!!
                val isInvokingTheSameGroupAsBefore = groupPosition == previousSelectedGroup
                // For the same group: if it is open, it is collapsed and its children are
                // restored; if it is closed, it is logged and expanded. For a different group, the
                // old group is collapsed and restored only if it is open, then the new group is
                // logged and expanded.
                if (isInvokingTheSameGroupAsBefore) {
                    if (isExpanding) {
                        collapseGroupWithAnimation(groupPosition)
                        // getFilters returns a copy of the list, but the items are shared, so this
                        // reset acts on the real group.
                        resetGroupChildren(activity.listDataHandler.getFilters()[groupPosition])
                    } else {
                        activity.analyticsManager.logCategorySelected(pressedEffect.name)
                        expandGroupWithAnimation(groupPosition)
                    }
                } else {
                    if (isCollapsing) {
                        collapseGroupWithAnimation(previousSelectedGroup)
                        resetGroupChildren(activity.listDataHandler.filtersList[previousSelectedGroup])
                    }
                    activity.analyticsManager.logCategorySelected(pressedEffect.name)
                    expandGroupWithAnimation(groupPosition)
                }

                // A group with no children resource acts immediately as an effect.
                if (pressedEffect.childrenListResourceId == null) {
                    dispatchEditMenuItem(pressedEffect)
                }

                previousSelectedGroup = groupPosition
                // Returning true marks the click as handled, so expansion changes come only from
                // the animation calls above.
                true
            }
        }
    }

    /**
     * Shows the touch up category and its children in place of the group's children,
     * or restores the group's original children if they were already replaced.
     */
    fun dispatchTouchUpCategory(menuItem: ExpandableListViewItem, expandableListViewItem: ExpandableListViewItem) {
        // This toggles the group: if children are already saved, they are restored; otherwise the
        // group's children are replaced.
        if (!expandableListViewItem.originalChildren.isNullOrEmpty()) {
            resetGroupChildren(expandableListViewItem)
        } else {
            // Set children to its parent during touch up effects are working
            val newChildren = LinkedList<ExpandableListViewItem>()
            // For example, a group with children [A, T, B], where T has children [t1, t2], shows
            // [T, t1, t2] until it is restored.
            newChildren.addAll(menuItem.children)
            newChildren.addFirst(EditMenuItem.byName(menuItem.name)!!.toExpandableListViewItem())
            // The saved list is what resetGroupChildren puts back later.
            expandableListViewItem.originalChildren = expandableListViewItem.children
            expandableListViewItem.children = newChildren
            activity.listAdapter.notifyDataSetChanged()
        }

    }

    private fun resetGroupChildren(group: ExpandableListViewItem) {
        // Clearing originalChildren lets the next touch-up click swap the children again.
        if (!group.originalChildren.isNullOrEmpty()) {
            group.children = group.originalChildren
            group.originalChildren = null
            activity.listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * listItem is read only by the multi-effect category branch, which needs it to have at least
     * one child because the first child is dispatched.
     */
    fun dispatchEditMenuItem(menuItem: EditMenuItem, listItem: ExpandableListViewItem? = null) {
        activity.binding.tutorialView.setActive(false, 1)

        // Branches that return skip the flag handling below. WATERMARK, the category branch and
        // the default branch go on to reach it.
        when (menuItem) {
            EditMenuItem.AUTO_FIX -> {
                // Taps are ignored while auto fix is running. If auto fix is already applied to
                // the project, a dialog is shown instead of applying it again.
                if (activity.autoFixLogic.isInProgress) {
                    return
                }

                if (BaseProject.getCurrentEditProject().isAutoFixApplied) {
                    activity.autoFixLogic.showDialog(false, true)
                    return
                }

                activity.showProgress()
                activity.presenter.addEffect(EditMenuItem.AUTO_FIX.itemName)
                activity.effectsView.apply()
                return
            }
            EditMenuItem.TEXT -> {
                activity.textureObjContract.onInitTextureText()
                return
            }
            EditMenuItem.WATERMARK -> {
                activity.showImportDialog()
            }
            EditMenuItem.UPGRADE -> {
                EvvivikSubscribeFragment.startFragment(activity, null)
                return
            }
            EditMenuItem.FAVORITES -> return
            EditMenuItem.FILTERS, EditMenuItem.COLOR, EditMenuItem.ARTISTIC -> {
                val subEffects = arrayListOf<SubEffect>()
                listItem?.children?.forEach {
                    subEffects.add(SubEffect(it.name, it.displayName, it.isHasBadgeRow))
                }

                // The children become the category's sub-effects. Multi-effect mode is enabled,
                // and then the first sub-effect is dispatched through this same method.
                activity.expandableListViewModel.categoryEffects = subEffects
                activity.enableMultiEffects()

                dispatchEditMenuItem(EditMenuItem.byName(subEffects[0].name)!!)
            }
            else -> {
                activity.setEffectClickedState(true)
                activity.setEditClickedState(false)
                activity.presenter.addEffect(menuItem.itemName)
                // The effect is created in the registry after it is added to the presenter. Its
                // type then decides whether to rasterize and whether to show tutorial step 2.
                val effectPipeline = activity.effectsView.effectRegistry.newEffect(menuItem.itemName)

                if (effectPipeline is RasterizeEffect) {
                    activity.doRasterize()
                }

                // The touch-up tutorial is shown only for Brushable effects and only while its
                // count is below 3.
                val hasMaxOpens = PreferenceHandler.noTimesTouchUpTutorialWasShown() < 3
                if (hasMaxOpens && effectPipeline != null && effectPipeline is Brushable) {
                    activity.binding.tutorialView.setActive(true, 2)
                    activity.binding.tutorialView.show()
                    PreferenceHandler.tutorialTouchUpWasShown()
                }
            }
        }

        // Crop, rotate and curves set flags on the view model, while the listed adjustments enable
        // multi-effect mode for that single item.
        when (menuItem) {
            EditMenuItem.CROP -> activity.expandableListViewModel.cropPressed = true
            EditMenuItem.ROTATE -> activity.expandableListViewModel.rotatePressed = true
            EditMenuItem.EXPOSURE, EditMenuItem.COLORS, EditMenuItem.SHARPNESS -> activity.enableMultiEffect(menuItem.itemName)
            EditMenuItem.CURVES -> activity.expandableListViewModel.curvesPressed = true
            else -> {}
        }

    }
}
