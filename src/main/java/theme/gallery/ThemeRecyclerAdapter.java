/*
 * RecyclerView version of the theme grid. bindItem marks the item whose path matches folderPrefix,
 * loads its thumbnail from a file or an asset URL, and derives a display name. Each
 * ThemeViewHolder forwards taps to the OnThemeClickListener with the holder's adapter position.
 * Cells are 170 by 116 dp; this size is applied to each holder's container when the holder is
 * created.
 */
package theme.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import cache.ThumbnailCache;

public class ThemeRecyclerAdapter extends RecyclerView.Adapter {

	private final Context context;
	/**
	 * Elements are cast to ThemeItem in bindItem, so any other type throws there.
	 */
	private final ArrayList items;
	public ThumbnailCache thumbnailCache;
	private static LayoutInflater inflater;
	String folderPrefix;
	/**
	 * Created in the constructor before any holder exists, because every ThemeViewHolder reads it
	 * when it is built.
	 */
	public LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Receives each tap's position; it must be non-null, since handleClick calls it directly.
	 */
	OnThemeClickListener itemClickListener;

	public ThemeRecyclerAdapter(Context contextVar, ArrayList itemsVar, String folderPrefixVar, OnThemeClickListener clickListener) {
		this.folderPrefix = folderPrefixVar;
		this.itemClickListener = clickListener;
		context = contextVar;
		items = itemsVar;
		thumbnailCache = new ThumbnailCache(context.getApplicationContext());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		itemLayoutParams = new LinearLayout.LayoutParams(
				AppSettings.dpToPx(context.getApplicationContext(), 170),
				AppSettings.dpToPx(context.getApplicationContext(), 116));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
		bindItem(themeViewHolder,position);
	}

	/**
	 * Trims the path in place for the selection match and restores it after the name is taken, as
	 * GridThemeAdapter does.
	 */
	public void bindItem(ThemeViewHolder holder, int position){
		ThemeItem themeItem = (ThemeItem) items.get(position);

		String displayName;
		String absPath = themeItem.path;

		// The same folder trimming as GridThemeAdapter, e.g. "/d/beach/beach.webp" becomes
		// "/d/beach". Only that comparison drops folderPrefix's asset prefix.
		String selectedPrefix = folderPrefix;
		if (!absPath.contains("file:///android_asset/albums")) {
			themeItem.path = themeItem.path.substring(0, themeItem.path.lastIndexOf("/"));
			selectedPrefix = folderPrefix.replace("file:///android_asset/albums", "");
		}

		if (themeItem.path.equals(selectedPrefix)) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}


		if (!themeItem.isAsset) {
			// E.g. "/d/beach/beach.webp" gives "beach". The path needs a dot after its last slash,
			// or substring throws.
			displayName = absPath.substring(absPath.lastIndexOf("/") + 1, absPath.lastIndexOf("."));
			Glide.with(context).load(new File(absPath)).into(holder.thumbnail);
		} else {
			// Skips the first character of the asset file name, e.g. "0beach.webp" gives "beach".
			displayName = absPath.substring(absPath.lastIndexOf("/") + 2, absPath.lastIndexOf("."));
			Glide.with(context).load(absPath).into(holder.thumbnail);
		}

		// Restores the full path so later binds start from it again.
		themeItem.path = absPath;
		String editedName = "";
		if (displayName.contains(" ")) {
			String[] names = displayName.split(" ");
			for (String nm : names) {
				// An empty word, as from two spaces in a row, stays a space.
				editedName += nm.isEmpty() ? " " : nm.substring(0, 1).toUpperCase() + nm.substring(1) + " ";
			}
		} else {
			// Needs a non-empty name, or substring(0, 1) throws.
			editedName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
		}

	}

	@NonNull
	@Override
	public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflates with the parent's context rather than the stored inflater. Passing false takes
		// layout parameters from the parent without attaching the view to it.
		return new ThemeViewHolder(LayoutInflater
				.from(parent.getContext())
				.inflate(LayoutIds.themeListItem, parent, false));
	}

	public interface OnThemeClickListener{
		void onThemeClick(int position);
	}

	/**
	 * A non-static inner class, so each holder can read its adapter's itemLayoutParams and
	 * itemClickListener.
	 */
	public class ThemeViewHolder extends RecyclerView.ViewHolder{
		RelativeLayout container;
		ImageView thumbnail;
		ImageView selectedMark;

		public ThemeViewHolder(@NonNull View itemView) {
			super(itemView);

			container = itemView.findViewById(ViewIds.themeContainer);
			container.setLayoutParams(itemLayoutParams);

			thumbnail = itemView.findViewById(ViewIds.themeThumbnail);
			selectedMark = itemView.findViewById(ViewIds.selectedMark);

			itemView.setOnClickListener(v -> handleClick(v));
		}

		private void handleClick(View view) {
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
			// before the tap, and the listener receives that value as is.
			itemClickListener.onThemeClick(this.getAdapterPosition());
		}
	}

}
