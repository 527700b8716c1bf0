/*
 * Converts an EditMenuItem into an ExpandableListViewItem for the filters list by copying its
 * name, display name and badge flag, and by loading its icon drawable.
 */
@file:JvmName("FiltersRepositoryProviderKt")

package com.evvivik.evvivik.ui.edit.activity

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.evvivik.evvivik.ui.base.EvvivikApplication
import com.evvivik.evvivik.util.ExpandableListViewItem

fun EditMenuItem.toExpandableListViewItem(): ExpandableListViewItem {
    val item = ExpandableListViewItem()

    item.name = itemName
    item.displayName = displayName

    try {
        // The drawable is loaded with the application instance as the context; if a
        // Resources.NotFoundException occurs, it is printed and the item is returned without an
        // icon.
        item.icon = ContextCompat.getDrawable(
            EvvivikApplication.getInstance() as Context,
            itemIconResourceId!!
        )
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
    }

    item.isHasBadgeRow = isHasBadgeRow

    return item
}
