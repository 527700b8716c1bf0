/*
 * Inflates the collage screen and fills its four item grids with the model sets from
 * Collages.INSTANCE: basic, grid, obp and jigsaw. Each grid turns its models into tiles that start
 * a collage when tapped.
 */
package com.evvivik.evvivik.ui.collage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.collage.core.model.collages.Collages;

public class CollageFragment
        extends
            Fragment {
    private CollageItemsGridLayout basicGridLayout;
    private CollageItemsGridLayout gridGridLayout;
    private CollageItemsGridLayout oneBigPhotoGridLayout;
    private CollageItemsGridLayout jigsawGridLayout;

    public static CollageFragment newInstance() {
        return new CollageFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_collage, container, false);
        basicGridLayout = view.findViewById(R.id.gridBasic);
        gridGridLayout = view.findViewById(R.id.gridGrid);
        oneBigPhotoGridLayout = view.findViewById(R.id.gridOneBigPhoto);
        jigsawGridLayout = view.findViewById(R.id.gridJigsaw);
        // Each bindModel call appends tiles. This runs on a freshly inflated layout every time, so
        // a grid never holds tiles from an earlier view.
        basicGridLayout.bindModel(Collages.INSTANCE.basic());
        gridGridLayout.bindModel(Collages.INSTANCE.grid());
        oneBigPhotoGridLayout.bindModel(Collages.INSTANCE.obp());
        jigsawGridLayout.bindModel(Collages.INSTANCE.jigsaw());

        return view;
    }
}
