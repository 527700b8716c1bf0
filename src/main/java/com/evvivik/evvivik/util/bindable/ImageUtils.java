/*
 * Static helpers that load images into ImageViews and set a RecyclerView's layout manager and
 * adapter. The album and media loaders take a GlideRequests from the view's context and chain one
 * shared setup: no disk cache, no memory cache, high priority and a cross-fade. The square album
 * placeholder is shown while loading and on error. getCallable wraps a blocking download in a
 * Callable so the caller chooses the thread it runs on. loadImage bypasses the typed API and uses
 * plain Glide.
 */
package com.evvivik.evvivik.util.bindable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravio.evvivik.project.base.FileType;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.data.ProjectViewModel;
import com.evvivik.evvivik.imports.google.DriveHelper;
import com.evvivik.evvivik.ui.base.BaseActivity;
import com.evvivik.evvivik.util.rx.Optional;

import java.io.IOException;
import java.util.concurrent.Callable;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

@SuppressWarnings("unused")
public class ImageUtils {
    /**
     * Nothing is downloaded until call() runs. Only type 4 downloads, through
     * DriveHelper.instance.downloadFile(path). Any other type returns an Optional built around
     * null. An IOException from the download propagates out of call.
     */
    public static Callable<Optional<Bitmap>> getCallable(final BaseActivity activity, final int type, final String path) {
        return new Callable<Optional<Bitmap>>() {
            public Optional<Bitmap> call() throws IOException {
                Bitmap bitmap = null;

                if (type == 4) {
                    bitmap = DriveHelper.instance.downloadFile(path);
                }

                return new Optional<>(bitmap);
            }
        };
    }

    public static void loadAlbumImage(ImageView view, Album album) {
        // With both caches disabled, every bind fetches and decodes the thumbnail again. The same
        // drawable serves as placeholder and error image.
        GlideApp.with(view.getContext())
                .load(album.getThumbnail())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH)
                .centerCrop()
                .transition(withCrossFade())
                .placeholder(R.drawable.album_placeholder_square)
                .error(R.drawable.album_placeholder_square)
                .into(view);
    }

    public static void loadMediaImage(final ImageView view, Photo photo) {
        String path;

        GlideRequests requests = GlideApp.with(view.getContext());
        GlideRequest<Drawable> request;

        boolean isPNG;
        // For type 4 the PNG test uses the photo's name against FileType.PNG's extension, and the
        // thumbnail is loaded. Otherwise the path's own lowercased suffix is tested and the path
        // is loaded. For example, path "IMG.PNG" lowercases to "img.png", so isPNG is true. An
        // empty or null name or path gives false.
        if (photo.getType() == 4) {
            isPNG = !TextUtils.isEmpty(photo.getName()) && photo.getName().toLowerCase().endsWith(FileType.PNG.getExt());
            path = photo.getThumbnail();
            request = requests.load(path);
        } else {
            path = photo.getPath();
            isPNG = !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".png");
            request = requests.load(path);
        }

        // Unlike the other two loaders there is no centerCrop here, so Glide scales according to
        // the ImageView's own scaleType.
        GlideRequest<Drawable> start = request
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH)
                .transition(withCrossFade())
                .error(R.drawable.album_placeholder_square);

        // Only non-PNG loads get the placeholder. PNG loads show nothing until the image or the
        // error drawable arrives.
        if (!isPNG) {
            start.placeholder(R.drawable.album_placeholder_square).into(view);
        } else {
            start.into(view);
        }
    }

    public static void loadMediaImage(ImageView view, ProjectViewModel photo) {
        // Same chain as loadAlbumImage, with the image taken from the ProjectViewModel's thumbnail
        // field.
        GlideApp.with(view.getContext())
                .load(photo.thumbnail)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .centerCrop()
                .transition(withCrossFade())
                .placeholder(R.drawable.album_placeholder_square)
                .error(R.drawable.album_placeholder_square)
                .into(view);
    }

    public static void loadImage(ImageView view, String path) {
        // Plain Glide, so caching, priority and transitions are Glide's defaults.
        Glide.with(view.getContext()).load(path).into(view);
    }

    public static void setLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // Both RecyclerView helpers are one-line pass-throughs with no null checks.
        recyclerView.setLayoutManager(layoutManager);
    }

    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
