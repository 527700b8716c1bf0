/*
 * Supplies the group and child rows for an animated expandable menu in the image editor, built
 * from a list of ExpandableListViewItem objects. Groups come straight from that list, and children
 * come from each group's own children list. setItemList must be called before the list asks for
 * counts or views, because every method reads itemList directly. Rows are reused when a
 * convertView is passed back, so each view method sets every visible property again to keep a
 * reused row from carrying over earlier state.
 */
package com.evvivik.evvivik.views.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.billing.SubscriptionManager;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;
import com.evvivik.evvivik.ui.edit.activity.EditMenuItem;
import com.evvivik.evvivik.util.ExpandableListViewItem;
import com.evvivik.evvivik.util.TextTypeface;

import java.util.List;

public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    List<ExpandableListViewItem> itemList;
    private EditImageActivity context;
    private LayoutInflater layoutInflater;

    public ExpandableListAdapter(EditImageActivity context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setItemList(List<ExpandableListViewItem> itemList) {
        this.itemList = itemList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemList.get(groupPosition)
                .getChildren()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position is the id. Since hasStableIds returns false, the list does not rely on
        // these ids staying the same after the data changes.
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero children, so expanding it
        // shows no rows.
        if (itemList.get(groupPosition).getChildren() != null)
            return itemList.get(groupPosition).getChildren().size();
        else return 0;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        final ExpandableListViewItem child = (ExpandableListViewItem) getChild(groupPosition,
                childPosition);

        // A new row is inflated only when there is no reused view. Passing a null parent leaves
        // the layout unattached.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.expandable_list_child_item,
                    null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.child_icon);
        TextView nameTV = (TextView) convertView.findViewById(R.id.child_text);
        nameTV.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName());
        ImageView rowBadge = (ImageView) convertView.findViewById(R.id.child_row_badge);

        // Visibility is set on both branches because a reused row may still show the icon or badge
        // of the child it last displayed.
        if (child.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(child.getIcon());
        }

        if (child.isHasBadgeRow()) {
            rowBadge.setVisibility(View.VISIBLE);
        } else {
            rowBadge.setVisibility(View.GONE);
        }

        nameTV.setText(child.getDisplayName());
        // The check compares the internal name from getName, not the display text, against nine
        // edit items. Every other child gets the iconColors tint. Those nine get colour 0, a fully
        // transparent filter, which also clears any tint left on a reused row.
        if (!child.getName().equals(EditMenuItem.MUSEUM_MATTE.getItemName())
                && !child.getName().equals(EditMenuItem.REFLECTION.getItemName())
                && !child.getName().equals(
                EditMenuItem.POSTAGE_STAMP.getItemName())
                && !child.getName().equals(EditMenuItem.POLAROID.getItemName())
                && !child.getName().equals(
                EditMenuItem.MIRRORED_FRAME.getItemName())
                && !child.getName().equals(EditMenuItem.ROUND_EDGES.getItemName())
                && !child.getName().equals(EditMenuItem.BORDER.getItemName())
                && !child.getName().equals(EditMenuItem.CLONE.getItemName())
                && !child.getName().equals(EditMenuItem.CURVES.getItemName())) {
            icon.setColorFilter(context.getResources().getColor(R.color.iconColors));
        } else {
            // These items show their icons without a tint
            icon.setColorFilter(0);
        }
        nameTV.setTextColor(context.getResources().getColor(R.color.iconColors));

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemList.get(groupPosition);
    }

    /**
     * If the user is subscribed and the list is not empty, the count drops by one, so the last
     * group is never requested. For example, five items give four groups. An empty list gives zero
     * in either case.
     */
    @Override
    public int getGroupCount() {
        // Subscribers don't see the last group
        if(SubscriptionManager.isSubscribed() && itemList.size() > 0){
            return itemList.size() - 1;
        }else{
            return itemList.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final ExpandableListViewItem group = (ExpandableListViewItem) getGroup(groupPosition);

        // Same reuse pattern as child rows, inflating the group layout only when no view is passed
        // in.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.expandable_list_group_item,
                    null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.group_icon);
        icon.setImageDrawable(group.getIcon());

        TextView nameTV = (TextView) convertView.findViewById(R.id.group_text);
        nameTV.setTypeface(TextTypeface.AVENIR_NEXT_LRPO_REGULAR.getName());

        nameTV.setText(group.getDisplayName());
        // Group text is always white, while child text uses the iconColors colour.
        nameTV.setTextColor(context.getResources().getColor(R.color.white));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
