/*
 * Animates the opening and closing of groups by replacing a group's child rows with one DummyView
 * placeholder whose height a HeightAnimation changes each frame. The expand and collapse methods
 * mark the group as animating in the adapter's per-group GroupInfo. While that flag is set, the
 * adapter reports firstChildPosition + 1 children and builds the placeholder, which measures and
 * paints the real rows itself. When the animation ends, the flag is cleared and the adapter is
 * refreshed, so the real rows come back; a collapse closes the group only at that point. After
 * every draw the view also reports the height its rows fill to a listener, and it copies its alpha
 * onto an optional background view.
 */
package com.evvivik.evvivik.views.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvivik.core.functional.functional.Procedure1;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView that opens and closes groups with a height animation. While a group animates,
 * its children are drawn by one placeholder row whose height grows or shrinks. It also reports the
 * height its rows take up (getAbstractHeight) so a background view can follow the list, and keeps
 * that background's alpha in step with its own.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;
    private View backgroundView;
    private Procedure1<View> onDimensionChangedListener;
    /**
     * This is the last height passed to the listener. It is reset to -1 when a listener is set, so
     * the new listener hears the current height on the next draw.
     */
    private int lastAbstractHeight = -1;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter must be an AnimatedExpandableListAdapter.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter type. The animation methods
        // call this field, so setAdapter must run before them.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
        if (backgroundView != null) {
            // Copies the current alpha so the background starts in step; setAlpha keeps it in step
            // after that.
            backgroundView.setAlpha(getAlpha());
        }
    }

    public void setOnDimenssionChangedListener(Procedure1<View> listener) {
        this.onDimensionChangedListener = listener;
        lastAbstractHeight = -1;
    }

    /**
     * Height taken by the visible rows (down to the bottom of the last one), at most the list's own
     * height; 0 when nothing is shown.
     */
    public int getAbstractHeight() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        // The last row's bottom is in list coordinates, and bottom padding is added to it.
        // Example: a row ending at 400 with padding 16 gives 416, and it is capped at getHeight()
        // when the rows run past the list.
        int bottom = getChildAt(count - 1).getBottom() + getPaddingBottom();
        return Math.min(bottom, getHeight());
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (backgroundView != null) {
            backgroundView.setAlpha(alpha);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getAbstractHeight();
        final Procedure1<View> listener = onDimensionChangedListener;
        // The listener is called only when the height has changed. Posting runs it after this draw
        // pass rather than during it, and the local copy keeps the posted call bound to the
        // listener seen here.
        if (listener != null && height != lastAbstractHeight) {
            lastAbstractHeight = height;
            post(() -> listener.run(this));
        }
    }

    /**
     * Expands the group with an animation, or at once when the group row is at or below the bottom
     * edge (there is nothing to see).
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            // This is the group row's index among the views on screen. getChildAt returns null for
            // an index outside the children, so such a row takes the animated path.
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            if (childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v != null && v.getBottom() >= getBottom()) {
                    return expandGroup(groupPos);
                }
            }
        }
        // The adapter must be marked before expandGroup, so that when the list asks for children
        // it gets one child (0 + 1), the placeholder at position 0, built from the first real
        // child on.
        adapter.startAnimation(groupPos, 0, true);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group with an animation, or at once when its row is not on screen. The group is
     * really collapsed when the animation ends.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            // When the group row is off screen in either direction, there is nothing to watch and
            // the group collapses at once.
            if (childIndex >= 0 && childIndex < getChildCount()) {
                if (getChildAt(childIndex).getBottom() >= getBottom()) {
                    return collapseGroup(groupPos);
                }
            } else {
                return collapseGroup(groupPos);
            }
        }

        // Children scrolled off the top are not animated.
        long packedPos = getExpandableListPosition(getFirstVisiblePosition());
        // If the top visible row is a child of this group, the animation starts from that child.
        // Example: with child 4 of group 2 at the top, collapsing group 2 reports 5 children.
        // Children 0 to 3 become zero-height rows and child 4 becomes the placeholder.
        int firstChildPos = getPackedPositionChild(packedPos);
        int firstGroupPos = getPackedPositionGroup(packedPos);
        if (firstChildPos == -1 || firstGroupPos != groupPos) {
            firstChildPos = 0;
        }

        adapter.startAnimation(groupPos, firstChildPos, false);
        // The refresh makes the list rebuild its rows with the placeholder. The group stays
        // expanded until the animation's end listener calls collapseGroup, so the value returned
        // here is the state before the collapse finishes.
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPos);
    }

    /**
     * Animation state of one group. dummyHeight is the placeholder's current height, written on
     * every frame; -1 means no height has been recorded.
     */
    private static class GroupInfo {
        boolean animating = false;
        boolean expanding = false;
        int firstChildPosition;
        int dummyHeight = -1;
    }

    /**
     * Adapter base: subclasses give the real rows through getRealChildView/getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * These states are stored in the DummyView's tag. getChildView runs on every layout pass,
         * and the tag makes it start an animation only once per direction on a given view.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_EXPANDING = 1;
        private static final int STATE_COLLAPSING = 2;

        /**
         * Keyed by group position. Entries are made on first use by getGroupInfo and are never
         * removed.
         */
        private final SparseArray<GroupInfo> groupInfo = new SparseArray<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }
            return info;
        }

        private void startAnimation(int groupPosition, int firstChildPosition, boolean expanding) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = expanding;
        }

        private void stopAnimation(int groupPosition) {
            getGroupInfo(groupPosition).animating = false;
        }

        // Type 0 is the placeholder row, type 1 a real row, so neither is recycled as the other.
        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getGroupInfo(groupPosition).animating ? 0 : 1;
        }

        @Override
        public final int getChildTypeCount() {
            return 2;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // Example: with firstChildPosition 4, five children are reported. The first four are
            // zero-height rows and the fifth is the placeholder, whatever the real count is.
            return info.animating ? info.firstChildPosition + 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, final ViewGroup parent) {
            final GroupInfo info = getGroupInfo(groupPosition);
            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            if (!(convertView instanceof DummyView)) {
                convertView = new DummyView(parent.getContext());
                // The row starts with no height. HeightAnimation sets its height from the first
                // frame on.
                convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            }
            if (childPosition < info.firstChildPosition) {
                // Rows above the animated part stay in the list with no height.
                convertView.getLayoutParams().height = 0;
                return convertView;
            }

            final ExpandableListView listView = (ExpandableListView) parent;
            final DummyView dummyView = (DummyView) convertView;
            // The same DummyView can come back as convertView, so the rows from its previous build
            // are dropped before it is refilled.
            dummyView.clearViews();
            dummyView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

            // Each row is measured at the list's exact width. Its height is left unbounded unless
            // the row asks for a fixed height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            int clipHeight = parent.getHeight();
            int count = getRealChildrenCount(groupPosition);
            for (int i = info.firstChildPosition; i < count; i++) {
                // convertView is null here, so every row drawn by the placeholder is a fresh view,
                // independent of the list's recycling.
                View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams p = child.getLayoutParams();
                if (p == null) {
                    p = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    child.setLayoutParams(p);
                }
                int heightSpec = p.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY) : unspecified;
                child.measure(widthSpec, heightSpec);
                totalHeight += child.getMeasuredHeight();
                dummyView.addFakeView(child);
                // Measuring stops once the rows fill the list height, and the rest are estimated
                // from the average so far; measured is at least 1. Example: a 1000 px list with 20
                // rows of 120 px stops after 9 rows (1080 px), then adds 11 × 120 for a total of
                // 2400.
                if (totalHeight >= clipHeight) {
                    // Rows below the screen are not drawn; their height is estimated.
                    int measured = i - info.firstChildPosition + 1;
                    totalHeight += (count - i - 1) * (totalHeight / measured);
                    break;
                }
            }

            Object tag = dummyView.getTag();
            int state = tag == null ? STATE_IDLE : (Integer) tag;
            // The expand runs from 0 to the measured total. At its end the flag is cleared and the
            // adapter refreshed, so the real rows replace the placeholder, and the tag goes back
            // to idle for reuse.
            if (info.expanding && state != STATE_EXPANDING) {
                HeightAnimation animation = new HeightAnimation(dummyView, 0, totalHeight, info);
                animation.setAnimationListener(new EndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        stopAnimation(groupPosition);
                        notifyDataSetChanged();
                        dummyView.setTag(STATE_IDLE);
                    }
                });
                dummyView.startAnimation(animation);
                dummyView.setTag(STATE_EXPANDING);
            } else if (!info.expanding && state != STATE_COLLAPSING) {
                // HeightAnimation writes dummyHeight on every frame, expands included. A collapse
                // therefore starts from the placeholder's last height, and the measured total is
                // used only when none has been recorded.
                if (info.dummyHeight == -1) {
                    info.dummyHeight = totalHeight;
                }
                HeightAnimation animation = new HeightAnimation(dummyView, info.dummyHeight, 0, info);
                animation.setAnimationListener(new EndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is cleared before collapseGroup, so the list then asks for the
                        // real children. dummyHeight is reset so the next collapse of this group
                        // measures again.
                        stopAnimation(groupPosition);
                        listView.collapseGroup(groupPosition);
                        notifyDataSetChanged();
                        info.dummyHeight = -1;
                        dummyView.setTag(STATE_IDLE);
                    }
                });
                dummyView.startAnimation(animation);
                dummyView.setTag(STATE_COLLAPSING);
            }
            return convertView;
        }
    }

    /**
     * Base for listeners that only need onAnimationEnd; the start and repeat callbacks do nothing.
     */
    private abstract static class EndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Placeholder row that draws the real child rows stacked, with the list's divider between them.
     */
    private static class DummyView extends View {
        private final List<View> views = new ArrayList<>();
        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        DummyView(Context context) {
            super(context);
        }

        void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
            this.divider = divider;
            this.dividerWidth = dividerWidth;
            // Without a divider no space is left between rows.
            this.dividerHeight = divider == null ? 0 : dividerHeight;
        }

        void addFakeView(View view) {
            // The row is laid out at the current width, and onLayout lays it out again with the
            // final width.
            view.layout(0, 0, getWidth(), view.getMeasuredHeight());
            views.add(view);
        }

        void clearViews() {
            views.clear();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (View view : views) {
                view.layout(0, 0, right - left, view.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each row is drawn at the origin, clipped to its own height, and the canvas is then
            // moved down by that height plus the divider. Example: rows of 100 and 80 with a 2 px
            // divider are drawn at 0 and 102, with dividers at 100 and 182.
            canvas.save();
            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            for (View view : views) {
                canvas.save();
                canvas.clipRect(0, 0, getWidth(), view.getMeasuredHeight());
                view.draw(canvas);
                canvas.restore();
                canvas.translate(0, view.getMeasuredHeight());
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
            }
            canvas.restore();
        }
    }

    private static class HeightAnimation extends Animation {
        private final int baseHeight;
        private final int delta;
        private final View view;
        private final GroupInfo groupInfo;

        HeightAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
            this.baseHeight = startHeight;
            this.delta = endHeight - startHeight;
            this.view = view;
            this.groupInfo = groupInfo;
            // The start height is set at construction, so the placeholder already has it before
            // the first frame.
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
            setDuration(ANIMATION_DURATION);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The last frame uses the exact end height, because truncating delta *
            // interpolatedTime could fall short of it.
            int height = interpolatedTime < 1.0f ? baseHeight + (int) (delta * interpolatedTime) : baseHeight + delta;
            view.getLayoutParams().height = height;
            groupInfo.dummyHeight = height;
            view.requestLayout();
        }
    }
}
