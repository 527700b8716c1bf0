/*
 * Builds the edit screen's menu tree from string-array resources and keeps the "Favorites" group
 * in step with the stored favorite effects. In init, loadEffectList fills filtersList recursively
 * from R.array.filters_list and flags the last top-level item as upgrade; refreshFavorites then
 * rebuilds the children of Favorites. Callers either index filtersList directly or take a shallow
 * copy from getFilters.
 */
package com.evvivik.evvivik.ui.edit.activity

import android.content.res.Resources
import com.evvivik.evvivik.R
import com.evvivik.evvivik.data.providers.DataProvider
import com.evvivik.evvivik.util.ExpandableListViewItem
import java.util.LinkedList

class ListDataHandler(activity: EditImageActivity) : EditActivityHandler(activity) {
    /**
     * Holds the top-level groups, and each item's children list holds its sub-items.
     * ListSelectorHandler indexes this list by adapter positions, so its order must match what the
     * list shows.
     */
    val filtersList: MutableList<ExpandableListViewItem> = LinkedList()

    /**
     * The order is required: refreshFavorites looks up "Favorites" with first(), which throws if
     * loadEffectList has not added that item yet.
     */
    init {
        loadEffectList()
        refreshFavorites()
    }

    private fun loadEffectList() {
        filterNameToViewItem(R.array.filters_list, filtersList)

        // last() throws if the resource produced no items.
        filtersList.last().isUpgrade = true
    }

    // Builds list items from a string-array resource, recursing into each item's children resource
    fun filterNameToViewItem(filterResource: Int?, accumulator: MutableList<ExpandableListViewItem>) {
        // A null resource id ends the recursion, so leaf items keep an empty children list.
        filterResource?.let {
            try {
                // When the resource is missing, the caught exception ends only this level. Items
                // added before it stay in the accumulator.
                for (filterName in activity.resources.getStringArray(it)) {
                    val item: ExpandableListViewItem = EditMenuItem.byName(filterName)!!.toExpandableListViewItem()
                    accumulator.add(item)

                    item.children = ArrayList()
                    // Recurses into the item's own children list, so nested arrays become nested
                    // items to any depth.
                    filterNameToViewItem(EditMenuItem.byName(filterName).childrenListResourceId, item.children)
                }
            } catch (e: Resources.NotFoundException) {
            }
        }
    }

    /**
     * The returned list is a new one, but the items are shared, so changes to an item are visible
     * through filtersList.
     */
    fun getFilters(): List<ExpandableListViewItem> = ArrayList(filtersList)

    fun refreshFavorites() {
        val favorite = filtersList.first { it.name == "Favorites" }
        val menuItems = mutableListOf<ExpandableListViewItem>()

        val effects = DataProvider.favoriteEffectsRepo.getFavoriteEffects()
        // Groups are keyed by category, and each key must name an EditMenuItem, because the lookup
        // below uses !!.
        val groupedEffects = effects.groupBy {
            it.category
        }
        for (entry in groupedEffects.entries) {
            val item = EditMenuItem.byName(entry.key)!!
            // Multi-effect categories become one node with their effects as its children. Other
            // categories add their effects as flat entries and skip null names and unknown names.
            if (item.isMultiEffect) {
                val menuItem = item.toExpandableListViewItem()

                menuItem.children = ArrayList()
                entry.value.forEach {
                    menuItem.children.add(EditMenuItem.byName(it.name).toExpandableListViewItem())
                }

                menuItems.add(menuItem)
            } else {
                entry.value.forEach {
                    it.name?.let {
                        EditMenuItem.byName(it)?.let {
                            menuItems.add(
                                it.toExpandableListViewItem()
                            )
                        }
                    }
                }
            }
        }

        // Sorts by name in ascending order. If either name is null, the pair counts as equal.
        menuItems.sortWith { item: ExpandableListViewItem?, t1: ExpandableListViewItem? ->
            val name = item?.name
            val secondName = t1?.name

            if (name != null && secondName != null) {
                name.compareTo(secondName)
            } else 0
        }

        // Replaces the children on every call, so a refresh drops favorites that were removed.
        favorite.children = ArrayList()
        favorite.children.addAll(menuItems)
    }

}
