/*
 * A dark tile showing a collage layout's icon. Tapping it starts a new temporary collage project
 * with that layout and opens CollageActivity. The model supplier is called once for the icon in
 * bindModel and again on each accepted tap. One static timestamp spaces out taps across every
 * tile.
 */
package com.evvivik.evvivik.ui.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravio.evvivik.project.base.BaseProject;
import com.briravio.evvivik.project.edit.CollageProject;
import com.briravio.evvivik.util.ConfigUtils;
import com.evvivik.evvivik.ui.collage.core.model.CollageModel;
import com.evvivik.evvivik.views.SquareImageView;

import java.util.Date;

import kotlin.jvm.functions.Function0;

public class CollageItemView
        extends
            FrameLayout {

    private ImageView itemIconView;

    public CollageItemView(
            @NonNull Context context) {
        super(context);
        setupView();
    }

    public CollageItemView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        setBackgroundColor(Color.parseColor("#192027"));
        itemIconView = new SquareImageView(getContext());
        ((SquareImageView) itemIconView).setMode(true);
        itemIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Eight dp converted to pixels, used as an equal margin on all four sides of the icon.
        final int dp = ConfigUtils.dpTopx(8);
        layoutParams.setMargins(dp, dp, dp, dp);
        layoutParams.gravity = Gravity.CENTER;
        addView(itemIconView, layoutParams);
    }

    public ImageView getItemIconView() {
        return itemIconView;
    }

    /**
     * Static, so it is shared by all tiles: a tap on one tile blocks taps on any other tile for
     * 1500 ms. It starts at class-load time.
     */
    private static Long lastOpened = new Date().getTime();

    public void bindModel(Function0<CollageModel> model) {
        itemIconView.setImageResource(model.invoke().getIcon());
        setOnClickListener(v -> {
            long now = new Date().getTime();
            // ignore repeated taps within 1.5 seconds
            if (lastOpened != null && now - lastOpened < 1500) {
                return;
            }
            lastOpened = now;
            // The project is replaced on every accepted tap. Its name is the current time in whole
            // seconds.
            BaseProject.setCollageProject(CollageProject.createTemporary(String.valueOf(System.currentTimeMillis() / 1000)));
            CollageActivity.setCurrentCollageModel(model.invoke());
            // When this is null, no activity starts, but lastOpened has already been updated.
            if (BaseProject.getCurrentCollageProject().getCollageModel() != null) { // valid content
                getContext().startActivity(new Intent(getContext(), CollageActivity.class));
            }
        });
    }
}
