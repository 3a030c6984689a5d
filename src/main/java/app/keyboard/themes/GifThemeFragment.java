/*
 * Shows a grid of animated keyboard backgrounds and records the one the user applies. The grid's
 * list, gifPaths, holds the asset GIFs first and then the files found in the app's giftheme folder
 * on external storage, so a tap's position indexes that combined list. A tap opens a preview
 * dialog whose Apply button hands the position to ThemeClickListener, which calls applyGifAt.
 * applyGifAt sets the shared AppSettings GIF fields and puts flags on the editor field, and the
 * listeners then apply or commit them. Positions above 1 need the "purchase" preference, otherwise
 * the tap opens InAppScreen.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.navigation.EventLogger;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.InAppScreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GifThemeFragment extends Fragment {

    Activity activity;
    String[] backgroundNames;
    int gridColumns;
    int gridRows;
    int itemHeight;
    SharedPreferences prefs;
    /**
     * One editor is shared with ThemeClickListener, YesButtonListener and NoButtonListener; values
     * put on it are written only when someone calls apply() or commit(), as AppSettings.useApply
     * decides.
     */
    SharedPreferences.Editor editor;
    /**
     * Created in applyGifAt and dismissed in loadGifLists, so loadGifLists needs applyGifAt to
     * have created it first.
     */
    ProgressDialog progressDialog;

    ArrayList gifPaths = new ArrayList();
    ArrayList backgroundPaths = new ArrayList();

    GifAdapter adapter;
    GridView gridView;
    String[] gifNames;
    File gifFile;
    String currentFileName;
    String gifBaseName;
    /**
     * When false, the apply listeners set the hosting activity's result to RESULT_OK, carrying the
     * grid position.
     */
    boolean returnResult = false;

    /**
     * Returns the full path of every entry in the giftheme folder; listFiles gives null when the
     * folder is missing or can't be listed, and then the list comes back empty.
     */
    private ArrayList listDownloadedGifPaths() {
        ArrayList gifPaths = new ArrayList();
        String path = Environment.getExternalStorageDirectory()+"/Android/data/"+this.getContext().getPackageName()+"/giftheme";
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                gifPaths.add(path+"/"+file.getName());
                Log.d("animation nm..", file.getPath());
            }
        }
        return gifPaths;
    }

    /**
     * Collects only the bare names, without the folder, of the entries in gifthumb; the list is
     * empty when the folder can't be listed.
     */
    private ArrayList listThumbnailNames() {
        ArrayList names = new ArrayList();
        String path = Environment.getExternalStorageDirectory()+"/Android/data/"+this.getContext().getPackageName()+"/gifthumb";
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        return names;
    }

    private String[] listAssetFiles(String folder) throws IOException {
        return activity.getAssets().list(folder);
    }

    /**
     * Builds the local target for a GIF from gifBaseName, so "cat" gives giftheme/cat.gif; it
     * creates the folder if needed but not the file, and keeps the result in gifFile.
     */
    private File getGifFile() {
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getContext().getPackageName() + "/giftheme";
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        gifFile = new File(file.getPath() + File.separator + gifBaseName + ".gif");
        return gifFile;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens a title-less dialog with a transparent window; its Apply button gets a
     * ThemeClickListener carrying this position and the dialog, so the listener can dismiss it.
     */
    public void showPreviewDialog(AdapterView parent, View view, int position, long id) {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.previewDialog);
        ((EnvCustomTextView) dialog.findViewById(ViewIds.previewDialogText)).setText(getText(StringIds.previewDialogMessage));
        dialog.findViewById(ViewIds.previewDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(ViewIds.previewDialogApply).setOnClickListener(new ThemeClickListener(this, position, dialog));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds gifPaths and the AppSettings lists the same way onCreateView does, then dismisses
     * progressDialog and refreshes the grid, so progressDialog and adapter must already exist.
     */
    public void loadGifLists() {
        gifPaths = new ArrayList();
        AppSettings.thumbnailNames = new ArrayList();
        AppSettings.downloadedGifPaths = new ArrayList();
        try {
            gifNames = this.listAssetFiles("gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int list_count = 0; list_count < gifNames.length; list_count++) {
            gifPaths.add("file:///android_asset/gif/" + gifNames[list_count]);
        }
        try {
            backgroundNames = this.listAssetFiles("background");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int list_count = 0; list_count < backgroundNames.length; list_count++) {
            backgroundPaths.add("file:///android_asset/background/" + backgroundNames[list_count]);
        }
        AppSettings.thumbnailNames = this.listThumbnailNames();
        AppSettings.downloadedGifPaths = this.listDownloadedGifPaths();
        // Downloaded files go after the assets, so with 4 asset GIFs the first downloaded file
        // sits at position 4.
        gifPaths.addAll(AppSettings.downloadedGifPaths);
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Makes the GIF at this position the keyboard background: it sets gifOn and clears bgImageOn
     * in AppSettings and in the prefs, then fills selectedGifPath according to the kind of entry.
     * SelectedGifPath is put on the editor only at the end, so callers must apply or commit
     * afterwards to save it.
     */
    public void applyGifAt(int position) {
        // Shown before any branch runs; the two local branches close it through loadGifLists.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(StringIds.applyingThemeMessage));
        progressDialog.setCancelable(false);
        progressDialog.show();
        AppSettings.gifOn = true;
        AppSettings.bgImageOn = false;
        editor.putBoolean("isGifOn", true);
        editor.putBoolean("isBgOn", false);
        if(AppSettings.useApply){editor.apply();} else {editor.commit();}
        // Entries starting with "http" are remote, so the local target path is taken from the last
        // segment of the URL.
        if (gifPaths.get(position).toString().startsWith("http")) {
            currentFileName = (new File(gifPaths.get(position).toString())).getName();
            // Needs a dot after the first character: "cat.gif" gives "cat", while "cat" or ".gif"
            // leaves gifBaseName as an earlier call set it.
            if (currentFileName.indexOf(".") > 0) {
                gifBaseName = currentFileName.substring(0, currentFileName.lastIndexOf("."));
                Log.d("file name", gifBaseName);
            }
            // Without storage permission, the selected file, path and name in AppSettings keep
            // their earlier values.
            if (AppSettings.hasStoragePermission(activity)) {
                AppSettings.selectedGifFile = getGifFile();
                AppSettings.selectedGifPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getPackageName() + "/giftheme/" + gifBaseName + ".gif";
                AppSettings.selectedGifName = gifBaseName + ".gif";
            }
        }
        else if (gifPaths.get(position).toString().startsWith("/storage")) {
            this.loadGifLists();
            AppSettings.selectedGifPath = gifPaths.get(position).toString();
            if(AppSettings.useApply){editor.apply();} else {editor.commit();}
        }
        else {
            loadGifLists();
            AppSettings.selectedGifPath = gifPaths.get(position).toString();
            if(AppSettings.useApply){editor.apply();} else {editor.commit();}
        }
        editor.putString("SelectedGifPath", AppSettings.selectedGifPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View window = inflater.inflate(LayoutIds.fragmentGifTheme, null);
        activity = getActivity();
        EventLogger.logEventOnce(activity, "mainactivity_animation");
        // Picks the grid size by width bucket: a width of 600 is under 700 but not under 480,
        // which gives 7 columns, 5 rows and an item height of 290.
        if(AppSettings.screenWidth < 480){
            gridColumns = 5;
            gridRows = 5;
            itemHeight = 197;
        } else if(AppSettings.screenWidth < 700){
            gridColumns = 7;
            gridRows = 5;
            itemHeight = 290;
        } else{
            gridColumns = 12;
            gridRows = 6;
            itemHeight = 430;
        }

        // The editor made here is the one that applyGifAt and the apply listeners write through.
        prefs = activity.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();

        try {
            gifNames = this.listAssetFiles("gif");
        } catch (IOException ae) {
            ae.printStackTrace();
        }
        gifPaths = new ArrayList();
        for (int list_count = 0; list_count < gifNames.length; list_count++) {
            gifPaths.add("file:///android_asset/gif/" + gifNames[list_count]);
        }
        try {
            backgroundNames = this.listAssetFiles("background");
        } catch (IOException ae) {
            ae.printStackTrace();
        }
        for (int list_count = 0; list_count < backgroundNames.length; list_count++) {
            backgroundPaths.add("file:///android_asset/background/" + backgroundNames[list_count]);
        }
        AppSettings.thumbnailNames = this.listThumbnailNames();
        AppSettings.downloadedGifPaths = this.listDownloadedGifPaths();
        gifPaths.addAll(AppSettings.downloadedGifPaths);

        AppSettings.loadSettings(activity);
        gridView = window.findViewById(ViewIds.gifGrid);
        adapter = new GifAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView adapterview, View view, int position, long id) {
                // Positions 0 and 1 are free; higher ones need the "purchase" preference set to
                // true, otherwise the purchase screen opens instead of the preview.
                if (position > 1) {
                    if ((Boolean) AppUtils.getPreference(GifThemeFragment.this.getContext(), "purchase", false)) {
                        // The event name joins the position and "1", so position 3 logs
                        // "animscreen_anim_31"; logging is skipped when the fragment is detached.
                        if (GifThemeFragment.this.getActivity() != null)
                            EventLogger.logEventOnce(GifThemeFragment.this.getActivity(), "animscreen_anim_" + position + "1");
                        showPreviewDialog(adapterview, view, position, id);
                        return;
                    } else {
                        startActivity(new Intent(getContext(), InAppScreen.class));
                        return;
                    }

                } else {
                    if (GifThemeFragment.this.getActivity() != null)
                        EventLogger.logEventOnce(GifThemeFragment.this.getActivity(), "animscreen_anim_" + position + "1");
                    showPreviewDialog(adapterview, view, position, id);
                    return;
                }
            }

        });
        return window;
    }


    /**
     * Reads the outer gifPaths field on every call, so replacing that list and then calling
     * notifyDataSetChanged updates the grid.
     */
    public class GifAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifPaths.size();
        }

        @Override
        public Object getItem(int index) {
            return gifPaths.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int position, View view, ViewGroup container) {
            // Reuses the recycled view when one is given and inflates a new one only otherwise.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                view = inflater.inflate(LayoutIds.gifGridItem, container, false);
            }
            String path = (String) gifPaths.get(position);
            // Glide takes asset URLs, file paths and web URLs alike, sizing each to 500 by 500 and
            // showing the placeholder until it has loaded.
            Glide.with(getContext()).load(path).placeholder(DrawableIds.gifPlaceholder).override(500, 500)
                    .into((ImageView) view.findViewById(ViewIds.gifThumbnail));

            ImageView lockIV = view.findViewById(ViewIds.lockIcon);
            // With no context, the lock icon keeps whatever visibility the recycled view already
            // had.
            if (getContext() != null) {
                if ((Boolean) AppUtils.getPreference(getContext(), "purchase", false)) {
                    lockIV.setVisibility(View.GONE);
                } else {
                    // Follows the same rule as the click handler: the lock shows only on positions
                    // above 1 when nothing has been purchased.
                    if (position > 1) {
                        lockIV.setVisibility(View.VISIBLE);
                    }else{
                        lockIV.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }

    }

}
