/*
 * Feeds a RecyclerView one flat list in which album entries come first and photo entries follow,
 * using two view types and two binding-backed holders. A position is an album when it is below the
 * album count; otherwise it maps to the photo at that position minus the album count. Photo
 * selection lives on each Photo object, and both binding and clicks keep a selection overlay in
 * step with it, so recycled rows show the right state. Either list may be null, and a null list
 * then counts as empty.
 */
package com.evvivik.evvivik.ui.importer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivik.evvivik.R;
import com.evvivik.evvivik.data.Album;
import com.evvivik.evvivik.data.Photo;
import com.evvivik.evvivik.databinding.FolderItemBind;
import com.evvivik.evvivik.databinding.ImageItemBind;

import java.util.List;

/**
 * Adapter to display the grid of images.
 */
public class CollageImporterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String INTENT_TYPE      = "type";
	public static final String INTENT_PATH      = "path";
	public static final String INTENT_THUMBNAIL = "thumbnail";
	/**
	 * View type ids returned by getItemViewType; onCreateViewHolder builds an image holder for any
	 * value other than FOLDER.
	 */
	private static final int   FOLDER           = 0;
	private static final int   IMAGE            = 1;
	private CollageImporterActivity mContext;
	private List<Album>             albums;
	private List<Photo>             photos;

	public CollageImporterAdapter(CollageImporterActivity mContext, List<Album> albums, List<Photo> photos) {
		this.mContext = mContext;
		this.albums = albums;
		this.photos = photos;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == FOLDER) {
			FolderItemBind folderItemBind = DataBindingUtil.inflate(inflater, R.layout.folder_item, parent, false);

			return new FolderExploreViewHolder(folderItemBind);
		} else {
			ImageItemBind imageItemBind = DataBindingUtil.inflate(inflater, R.layout.image_item, parent, false);

			return new ImageExploreViewHolder(imageItemBind);
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder customViewHolder, int position) {
		// The null check and the view type together decide which holder cast is made. With 2
		// albums, positions 0 and 1 bind albums and position 2 binds the first photo.
		if (albums != null && getItemViewType(position) == FOLDER) {
			FolderExploreViewHolder folderExploreViewHolder = (FolderExploreViewHolder) customViewHolder;
			folderExploreViewHolder.folderItemBind.setItem(albums.get(position));
			folderExploreViewHolder.folderItemBind.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else if (photos != null && getItemViewType(position) == IMAGE) {
			// Subtracts the album count to index into photos. For example, 3 albums and position 5
			// give photo index 2.
			final Photo currentPhoto = photos.get(position - getFoldersSize());

			/*
			 * If the photo was selected and in here we are reseting it to default view we have to
			 * reconfigure the view to be selected just like it was when it was clicked.
			 * */
			if(currentPhoto.isSelected()){
				customViewHolder.itemView.findViewById(R.id.foreground_selected).setVisibility(View.VISIBLE);
			} else {
				customViewHolder.itemView.findViewById(R.id.foreground_selected).setVisibility(View.GONE);
			}

			ImageExploreViewHolder imageExploreViewHolder = (ImageExploreViewHolder) customViewHolder;
			imageExploreViewHolder.imageItemBind.setItem(currentPhoto);
			// The click flips the Photo's own flag rather than any holder state, so the selection
			// survives recycling and the bind code above restores the overlay.
			imageExploreViewHolder.imageItemBind.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Set inverse of itself.
					currentPhoto.setSelected(!currentPhoto.isSelected());

					/*
					 * Grey out the selected image if not selected and visa-versa.
					 * */

					if(currentPhoto.isSelected() && customViewHolder.itemView.findViewById(R.id.foreground_selected).getVisibility() != View.VISIBLE){
						// Reached only when the photo has just become selected and the overlay is
						// not yet showing; the branch below handles the reverse case.
						customViewHolder.itemView.findViewById(R.id.foreground_selected).setVisibility(View.VISIBLE);
					} else if ( !currentPhoto.isSelected() && customViewHolder.itemView.findViewById(R.id.foreground_selected).getVisibility() != View.GONE){
						customViewHolder.itemView.findViewById(R.id.foreground_selected).setVisibility(View.GONE);
					}

				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Every position from the album count onward is an image, which matches getItemCount
		// covering both lists.
		if (position < getFoldersSize()) return FOLDER;
		return IMAGE;
	}

	@Override
	public int getItemCount() {
		// Total rows are albums plus photos, each counted as zero when its list is null.
		return getFoldersSize() + getPhotosSize();
	}

	private int getFoldersSize() {
		return albums != null ? albums.size() : 0;
	}

	private int getPhotosSize() {
		return photos != null ? photos.size() : 0;
	}

	/**
	 * Keeps the image binding, so onBindViewHolder can set the Photo and reach its container
	 * without another lookup.
	 */
	class ImageExploreViewHolder extends RecyclerView.ViewHolder {

		protected ImageItemBind imageItemBind;

		public ImageExploreViewHolder(ImageItemBind imageItemBind) {
			super(imageItemBind.getRoot());
			this.imageItemBind = imageItemBind;
		}
	}

	/**
	 * Keeps the folder binding, so onBindViewHolder can set the Album and reach its container.
	 */
	class FolderExploreViewHolder extends RecyclerView.ViewHolder {

		protected FolderItemBind folderItemBind;

		public FolderExploreViewHolder(FolderItemBind folderItemBind) {
			super(folderItemBind.getRoot());
			this.folderItemBind = folderItemBind;
		}

	}
}
