/*
 * Models one entry of a two-level expandable menu list: a name, a display name, an icon, flags for
 * new, upgrade and badge rows, a sort order and a list of child entries. The Context-taking
 * setOriginalChildren rebuilds children from a string-array resource of EditMenuItem names,
 * loading each child's icon, and falls back to originalChildren when the menu item has no such
 * resource. getChildrenToString then exposes the children's internal names to callers that need
 * strings.
 */
package com.evvivik.evvivik.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpandableListViewItem {

    private String name;
    private String displayName;
    private Drawable icon;
    /**
     * The list currently shown under this entry; it can be replaced by the Context-taking
     * setOriginalChildren.
     */
    private List<ExpandableListViewItem> children;
    /**
     * A preset child list used only as the fallback when the menu item supplies no resource list.
     */
    private List<ExpandableListViewItem> originalChildren;
    private boolean isUpgrade;

    private boolean isNew = false;
    private boolean hasBadgeRow = false;

    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public List<ExpandableListViewItem> getChildren() {
        return children;
    }

    public void setChildren(List<ExpandableListViewItem> children) {
        this.children = children;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isHasBadgeRow() {
        return hasBadgeRow;
    }

    public void setHasBadgeRow(boolean hasBadgeRow) {
        this.hasBadgeRow = hasBadgeRow;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getChildrenToString() {
        // With no children, the shared immutable empty list is returned, so callers must not add
        // to the result in that case.
        List<String> itemsAsString = Collections.emptyList();
        if(children != null && children.size() != 0) {
            itemsAsString = new ArrayList<>();
            for(ExpandableListViewItem childItem : children){
                // Uses each child's internal name, not its display name.
                itemsAsString.add(childItem.name);
            }
        }

        return itemsAsString;
    }

    public List<ExpandableListViewItem> getOriginalChildren() {
        return originalChildren;
    }

    public void setOriginalChildren(List<ExpandableListViewItem> originalChildren) {
        this.originalChildren = originalChildren;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    /**
     * Always starts from a fresh empty list, so with neither a resource list nor preset children
     * the entry ends up with zero children rather than keeping its old ones.
     */
    public void setOriginalChildren(EditMenuItem editMenuItem, Context context){
        children = new ArrayList<>();
        if (editMenuItem.getChildrenListResourceId() != null) {
            String[] itemStatuses = context.getResources().getStringArray(editMenuItem.getChildrenListResourceId());
            for(String itemStatus : itemStatuses){
                EditMenuItem child = EditMenuItem.byName(itemStatus);
                ExpandableListViewItem item = new ExpandableListViewItem();
                item.setName(child.getItemName());
                item.setDisplayName(child.getDisplayName());
                Drawable menuIcon;
                try {
                    // A missing drawable only leaves this child's icon null; the child is still
                    // added.
                    menuIcon = context.getResources().getDrawable(child.getItemIconResourceId().intValue());
                    item.setIcon(menuIcon);
                } catch (Resources.NotFoundException ignored) {}

                item.setHasBadgeRow(child.isHasBadgeRow());

                children.add(item);
            }
        } else if (originalChildren != null && originalChildren.size() > 0){
            // Assigns the same list object, so later changes to children also change
            // originalChildren.
            children = originalChildren;
        }
    }
}
