/*
 * Loads theme entries on a background task and shows them in a grid. onCreateView and onResume
 * both read the selected theme from the THEME_PREFS preferences into selectedTheme. onResume then
 * starts a LoadThemesTask, which lists the bundled asset folders under "albums" followed by each
 * downloaded theme folder. Back on the UI thread, the task builds a GridThemeAdapter around that
 * list. The same task object becomes the grid's click listener: asset cells after the first two
 * open the purchase screen unless "purchase" is set, and the other asset cells open the apply
 * screen with their folder name and position. Clicks on downloaded cells do nothing.
 */
package theme.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.InAppScreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityThemeApply;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.navigation.EventLogger;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

/**
 * Shows bundled and downloaded themes in a grid. The list is reloaded on a background task every
 * time onResume runs.
 */
public class ThemeListFragment extends Fragment {
	/**
	 * Read by the click handler by grid position; onThemesLoaded replaces it with the task's list.
	 */
	ArrayList themeItems = new ArrayList<>();
	View rootView;
	GridThemeAdapter gridAdapter;
	GridView gridView;
	private final String prefsName = "THEME_PREFS";
	SharedPreferences prefs;
	int folderPosition;
	boolean onlineThemeSelected, allThemesSelected;
	String selectedTheme;

	/**
	 * Asset folder names from the last load. Asset items come first in themeItems, so an asset
	 * cell's grid position is also its index here.
	 */
	String[] folderNames;

	@Override
	public View onCreateView(LayoutInflater inflater,
	                ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.fragmentThemes, container, false);

		if (getActivity() != null) {
			EventLogger.logEventOnce(getActivity(), "mainactivity_theme");
		}
		// Reads the preferences through the home activity's static instance, which must already
		// exist when this runs.
		prefs = EnvActivityHome.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		// The value logged here is replaced just below by either the asset URL or the pack name.
		selectedTheme = prefs.getString("selectedTheme", "0beauty_girl");
		Log.e("themeflog","onCreateView: selectedPackName="+selectedTheme);
		onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);
		allThemesSelected = prefs.getBoolean("isSelectedAll", false);

		folderPosition = getActivity().getIntent().getIntExtra("folderPosition", 0);
		// For a bundled theme the key is an asset URL, matched against asset items in the adapter;
		// for an online theme it is the stored pack name.
		if (!onlineThemeSelected) {
			selectedTheme = "file:///android_asset/albums"
					+ prefs.getString("folderName", "0beauty_girl") + ".webp";
		} else {
			selectedTheme = prefs.getString("packName", EnvActivityHome.instance.getPackageName());
		}

		gridView = rootView.findViewById(ViewIds.themeGrid);

		return rootView;
	}

	/**
	 * Returns entry names relative to the given asset path, so callers add their own prefix.
	 */
	public String[] listAlbumFolders(String path) throws IOException {
		return EnvActivityHome.instance.getAssets().list(path);
	}

	@Override
	public void onResume() {

		// A fresh list: the grid keeps the one it shows until loadThemes hands on the new one.
		if(themeItems != null){
			themeItems = new ArrayList();
		}

		// Skipped if prefs was never set; selectedTheme then keeps its previous value.
		if (prefs != null) {

			selectedTheme = prefs.getString("selectedTheme", "0beauty_girl");

			onlineThemeSelected = prefs.getBoolean("onlineThemeSelected", false);

			if (!onlineThemeSelected) {
				selectedTheme = "file:///android_asset/albums/"
						+ prefs.getString("folderName", "0beauty_girl") + ".webp";
			} else {
				selectedTheme = prefs.getString("packName", EnvActivityHome.instance.getPackageName());
			}

			// Kept in a static setting that onThemesLoaded checks before the adapter is built.
			AppSettings.staticThemeSelected = prefs.getBoolean("staticTheme", false);
		}

		// With useApply the task runs on the thread pool; otherwise execute uses AsyncTask's
		// default executor.
		if (AppSettings.useApply) {
			new LoadThemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new LoadThemesTask().execute(new String[0]);
		}

		super.onResume();
	}

	/**
	 * Asynchronous task used to load the assets on a background thread
	 */
	private class LoadThemesTask extends AsyncTask implements AdapterView.OnItemClickListener {

		@Override
		public void onPreExecute() {
			// Stays disabled until onThemesLoaded enables it, or for good if getActivity() is null then.
			gridView.setEnabled(false);
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] params) {
			// onResume passes an empty String array, so this cast holds; loadThemes does not read
			// its parameters.
			return loadThemes((String[]) params);
		}


		@Override
		public void onPostExecute(Object result) {
			onThemesLoaded((ArrayList) result);
		}

		// Collects the bundled and downloaded theme paths
		public ArrayList loadThemes(String... params) {
			EnvActivityHome.instance.getPackageName();
			ArrayList themeItems = new ArrayList();

			try {
				// Writes the fragment field from the background thread; onItemClick later reads it
				// by position.
				folderNames = listAlbumFolders("albums");
			} catch (IOException e) {
				e.printStackTrace();
			}


			// Asset items come first, in the order the asset listing returns them.
			for (int i = 0; i < folderNames.length; i++) {
				themeItems.add(new ThemeItem("file:///android_asset/albums/" + folderNames[i], true));
			}

			// Counts the folders first and lists them only if there are any; both scans use the
			// same directory filter.
			if (countDownloadedFolders() > 0) {
				ArrayList downloadedFolders = listDownloadedThemes();

				for (int i = 0; i < downloadedFolders.size(); i++) {
					themeItems.add(new ThemeItem((String) downloadedFolders.get(i), false));
				}

			}

			// Returns this task's own list; onThemesLoaded hands it to the field and the adapter.
			return themeItems;
		}

		/**
		 * For each subfolder of downloadedThemesPath, the thumbnail path is the folder name
		 * repeated as a .webp file inside it, e.g. ".../beach/beach.webp". The adapter later trims
		 * this back to ".../beach" for the selection match. The file itself is not checked for
		 * existence.
		 */
		private ArrayList listDownloadedThemes() {
			ArrayList downloadedFolders = new ArrayList();
			File folder = new File(AppSettings.downloadedThemesPath);

			if (folder.exists() && folder.isDirectory()) {
				File[] subdirs = folder.listFiles();
				if (subdirs != null) {
					for (File subdir : subdirs) {
						if (subdir != null && subdir.isDirectory()) {
							String folderPath = folder.getAbsolutePath() + "/" + subdir.getName()
									+ "/" + subdir.getName() + ".webp";
							downloadedFolders.add(folderPath);
						}
					}
				}
			}
			return downloadedFolders;
		}

		public int countDownloadedFolders() {
			int count = 0;
			File folder = new File(AppSettings.downloadedThemesPath);

			if (folder.exists() && folder.isDirectory()) {
				File[] subdirs = folder.listFiles();
				if (subdirs != null) {
					for (File subdir : subdirs) {
						if (subdir != null && subdir.isDirectory()) {
							count++;
						}
					}
				}
			}
			return count;
		}

		// Binds the loaded themes to the grid
		public void onThemesLoaded(ArrayList result) {

			// With a static theme, the key becomes fixed text that neither an asset URL nor an
			// absolute folder path can equal, so no cell is marked.
			if (AppSettings.staticThemeSelected) {
				selectedTheme = "Static Selected";
			}

			if (getActivity() != null) {


				themeItems = result;
				if (themeItems == null) {
					themeItems = new ArrayList();
				}
				if (selectedTheme == null) {
					selectedTheme = "";
				}
				// Gets the list the task filled, not a copy.
				gridAdapter = new GridThemeAdapter(getActivity(), themeItems, selectedTheme);
				gridView.setAdapter(gridAdapter);
				gridView.setEnabled(true);
				// The task itself becomes the click listener and reads the fragment's themeItems
				// and folderNames.
				gridView.setOnItemClickListener(this);


			}

			super.onPostExecute(result);
		}

		@Override
		public void onItemClick(AdapterView parent, View view, final int position, long id) {
			try {
				// Only asset cells react; downloaded cells fall through with no action.
				if (((ThemeItem) themeItems.get(position)).isAsset) {
					// Positions 0 and 1 are free; later asset cells require the "purchase"
					// preference.
					if (position > 1) {
						Boolean purchaseStatus= (Boolean) AppUtils.getPreference(getContext(), "purchase", false);
						if (!purchaseStatus) {
							Intent myIntent = new Intent(getActivity(), InAppScreen.class);
							startActivity(myIntent);
						} else {
							if (getActivity() != null) {
								// The event name is the position followed by "1", e.g. position 3
								// gives "keyboardscreen_keyboard_31".
								EventLogger.logEventOnce(getActivity(), "keyboardscreen_keyboard_" + position + "1");
							}
							Intent myIntent = new Intent(getActivity(), EnvActivityThemeApply.class);
							// folderNames[position] matches this cell because asset items fill the
							// first positions, in folderNames order.
							myIntent.putExtra("folderName", folderNames[position]);
							myIntent.putExtra("folderPosition", position);
							startActivity(myIntent);
						}
					} else {
						if (getActivity() != null) {
							EventLogger.logEventOnce(getActivity(), "keyboardscreen_keyboard_" + position + "1");
						}
						Intent myIntent = new Intent(getActivity(), EnvActivityThemeApply.class);
						myIntent.putExtra("folderName", folderNames[position]);
						myIntent.putExtra("folderPosition", position);
						startActivity(myIntent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


	}



}
