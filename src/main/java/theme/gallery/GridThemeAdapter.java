/*
 * Fills a grid of theme thumbnails from a list of ThemeItem objects. For each cell, getView reuses
 * a ViewHolder kept in the view's tag and marks the cell whose path matches folderPrefix as
 * selected. It loads the image from a file or from an asset URL. It also shows a premium icon on
 * cells after the first two, unless the stored "purchase" preference is true. The item's path is
 * trimmed in place for the selection match and restored before getView returns.
 */
package theme.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;

import java.io.File;
import java.util.ArrayList;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;
import cache.ThumbnailCache;

public class GridThemeAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Raw list whose elements are cast to ThemeItem in getView, so an element of any other type
	 * throws there.
	 */
	private final ArrayList items;
	public ThumbnailCache thumbnailCache;
	private static LayoutInflater inflater;
	/**
	 * Selection key; asset items compare against it whole, and downloaded folders compare against
	 * it with the asset prefix removed.
	 */
	String folderPrefix;
	/**
	 * Fixed 180 by 116 dp cell size, converted to pixels once and shared by every inflated cell.
	 */
	LinearLayout.LayoutParams itemLayoutParams;

	public GridThemeAdapter(Context context, ArrayList items, String folderPrefix) {
		this.folderPrefix = folderPrefix;
		this.context = context;
		this.items = items;
		this.thumbnailCache = new ThumbnailCache(context.getApplicationContext());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		itemLayoutParams = new LinearLayout.LayoutParams(
				AppSettings.dpToPx(context.getApplicationContext(), 180),
				AppSettings.dpToPx(context.getApplicationContext(), 116));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ThemeItem at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ThemeItem themeItem = (ThemeItem) items.get(position);


		ViewHolder holder = null;
		// A cell is inflated only when there is no view to recycle. Its holder is stored as the
		// tag, so recycled cells skip the findViewById lookups.
		if (view == null) {
			view = inflater.inflate(LayoutIds.themeGridItem, null);
			holder = new ViewHolder();

			holder.container = (RelativeLayout) view.findViewById(ViewIds.themeContainer);
			holder.container.setLayoutParams(itemLayoutParams);

			holder.thumbnail = (ImageView) view.findViewById(ViewIds.themeThumbnail);
			holder.selectedMark = (ImageView) view.findViewById(ViewIds.selectedMark);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String displayName = "";

		String absPath = themeItem.path;

		// A non-asset path is cut to its folder for the comparison below, e.g.
		// "/d/beach/beach.webp" becomes "/d/beach". It is compared with folderPrefix
		// less its asset prefix; folderPrefix itself stays whole for the asset cells.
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
			// Downloaded files keep their whole base name, e.g. "/d/beach/beach.webp" gives
			// "beach". The path needs a dot after its last slash, or substring throws.
			displayName = absPath.substring(absPath.lastIndexOf("/") + 1, absPath.lastIndexOf("."));
			Glide.with(context).load(new File(absPath)).into(holder.thumbnail);
		} else {
			// Asset names also drop their first character, e.g. ".../albums/0beach.webp" gives
			// "beach".
			displayName = absPath.substring(absPath.lastIndexOf("/") + 2, absPath.lastIndexOf("."));
			Glide.with(context).load(absPath).into(holder.thumbnail);
		}

		// Restores the full path trimmed above, so the next getView for this item trims it again
		// from the original path.
		themeItem.path = absPath;
		String editedName = "";
		if (displayName.contains(" ")) {
			String[] names = displayName.split(" ");
			for (String nm : names) {
				// Capitalises each word. An empty word, as from two spaces in a row, stays a space.
				editedName += nm.isEmpty() ? " " : nm.substring(0, 1).toUpperCase() + nm.substring(1) + " ";
			}
		} else {
			// The name must not be empty here, or substring(0, 1) throws.
			editedName = displayName.substring(0, 1).toUpperCase() + displayName.substring(1);
		}

		ImageView imageView = (ImageView) view.findViewById(ViewIds.premiumIcon);
		// Read on every getView call. Cells at positions 0 and 1 never show the icon, and no cell
		// shows it once "purchase" is true.
		Boolean purchaseStatus = (Boolean) AppUtils.getPreference(EnvMyApplication.getContext(), "purchase", false);
		if (!purchaseStatus) {
			if (position > 1) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}


		return view;
	}


	/**
	 * Child views of one cell, looked up once when the cell is inflated and then reused through
	 * the view tag.
	 */
	public static class ViewHolder {
		RelativeLayout container;
		ImageView thumbnail;
		ImageView selectedMark;
	}

}
