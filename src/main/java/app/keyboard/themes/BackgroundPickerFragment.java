/*
 * Shows a grid of keyboard background images and applies the one the user confirms. The grid's
 * paths come from blank images bundled in the app assets, followed by files found in a per-app
 * "giftheme" folder on external storage. Tapping a cell opens a preview dialog. Its confirm button
 * hands off to ThemeSelectListener, which calls applyBackground to record the choice in
 * AppSettings and shared preferences. A gallery button starts an image pick, and LoadImageTask
 * scales and re-encodes the picked image before opening the crop screen. onCreateView must run
 * first, because it sets the activity, editor, adapter and grid that every other method relies on.
 */
package app.keyboard.themes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.navigation.EventLogger;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.utils.AppUtils;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.InAppScreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityPhotoCrop;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.ItemClickListener;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.ItemListDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BackgroundPickerFragment extends Fragment
{
    /**
     * Entry names listed from the asset folders "background" and "envbackgroundblank". They are
     * refilled by onCreateView and loadBackgroundLists.
     */
    String[] assetNames, blankAssetNames;
    /**
     * Data source of the grid, indexed by grid position: blank asset URLs first, then downloaded
     * file paths. The click handler and the lock icon treat positions 0 and 1 as free.
     */
    ArrayList imagePaths = new ArrayList();
    ArrayList assetImagePaths = new ArrayList();
    /**
     * Passed on as the "flg" extra to the crop screen, both from onActivityResult and through
     * LoadImageTask.
     */
    boolean cropFlag = false;

    /**
     * When false, confirming a theme sets the hosting activity's result to the chosen position;
     * the listener classes check this.
     */
    boolean standalone;
    /**
     * Opened in onCreateView from AppSettings.prefsName. The single editor is shared with
     * ThemeSelectListener, YesClickListener and NoClickListener, which put values and then apply
     * or commit through it.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    Activity activity;
    GridView gridView;

    /**
     * Chosen from the screen width in onCreateView.
     */
    int itemHeight,spanCount, columnCount;
    /**
     * fileName, baseName and tempFile are only set for "http" entries in applyBackground, and
     * baseName names the PNG that getOutputFile returns.
     */
    String fileName;
    String baseName;
    File tempFile;

    BackgroundAdapter adapter;
    /**
     * Created by applyBackground and dismissed by loadBackgroundLists, so loadBackgroundLists
     * needs applyBackground to have run first.
     */
    ProgressDialog progressDialog;
    RelativeLayout galleryButton;

    /**
     * Returns absolute paths of every entry in the external "giftheme" folder, in whatever order
     * listFiles gives them.
     */
    private ArrayList getDownloadedPaths()
    {
        ArrayList paths = new ArrayList();
        String PATH = Environment.getExternalStorageDirectory() + "/Android/data/"+getContext().getPackageName()+"/giftheme";
        File[] files = new File(PATH).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case yields an
        // empty list.
        if (files != null) {
            for (File f : files) {
                paths.add(PATH + "/" + f.getName());
            }
        }

        return paths;
    }

    /**
     * Returns bare file names, not full paths, from the external "gifthumb" folder; a missing
     * folder gives an empty list.
     */
    private ArrayList listThumbnailNames()
    {
        ArrayList list = new ArrayList();
        String THUMBNAIL_PATH = Environment.getExternalStorageDirectory() + "/Android/data/"+getContext().getPackageName()+"/gifthumb";
        File[] thumbnailFiles = new File(THUMBNAIL_PATH).listFiles();
        if (thumbnailFiles != null) {
            for (File thumbnail : thumbnailFiles) {
                list.add(thumbnail.getName());
            }

        }
        return list;
    }

    /**
     * Uses the activity field, so it works only after onCreateView has stored it; it returns the
     * entry names inside one asset folder.
     */
    private String[] listAssets(String path) throws IOException
    {
        AssetManager assetManager = activity.getAssets();
        return assetManager.list(path);
    }

    /**
     * Creates the "giftheme" folder if needed and returns, without creating the file,
     * <folder>/<baseName>.png. For a path ending in "wave.gif", baseName is "wave" and the result
     * ends in "giftheme/wave.png". The result is also kept in tempFile.
     */
    private File getOutputFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"+getContext().getPackageName()+"/giftheme");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        tempFile = new File(mediaStorageDir.getPath() + File.separator + baseName + ".png");
        return tempFile;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only position is used: it goes, together with the dialog, to ThemeSelectListener so that the
     * listener can apply that entry and then close the preview.
     */
    public void showPreviewDialog(final AdapterView<?> parent, View v, final int position, long id) {

        final Dialog dialog = new Dialog(getContext());
        // A transparent window background means only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.theme_preview_dialog);
        EnvCustomTextView title = (EnvCustomTextView) dialog.findViewById(ViewIds.dialog_title);
        title.setText(getString(StringIds.preview_dialog_title));
        dialog.show();
        dialog.findViewById(ViewIds.negative_button).setOnClickListener((new View.OnClickListener()

        {
            public void onClick(View view) {
                dialog.dismiss();
            }


        }));
        dialog.findViewById(ViewIds.positive_button).setOnClickListener(new ThemeSelectListener(this,position,dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds imagePaths and the global thumbnail and download lists from disk, then dismisses
     * progressDialog and refreshes the grid.
     */
    public void loadBackgroundLists() {

        // A new list replaces the old one; the adapter reads the field on every call, so it sees
        // the new list after notifyDataSetChanged.
        imagePaths = new ArrayList();
        AppSettings.thumbnailNames = new ArrayList();
        AppSettings.downloadedPaths = new ArrayList();
        try {
            blankAssetNames = listAssets("envbackgroundblank");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < blankAssetNames.length; i++) {
            imagePaths.add("file:///android_asset/envbackgroundblank/" + blankAssetNames[i]);
        }

        try {
            assetNames = listAssets("background");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < assetNames.length; i++) {
            assetImagePaths.add("file:///android_asset/background/" + assetNames[i]);
        }

        AppSettings.thumbnailNames = listThumbnailNames();
        AppSettings.downloadedPaths = getDownloadedPaths();

        // Downloaded files come after the blank assets, which keeps the free positions 0 and 1 on
        // the first blank images.
        imagePaths.addAll(AppSettings.downloadedPaths);
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Offers a library pick or cancel. EnvMyApplication.isPremiumChecked stays true while the
     * dialog is open and is reset to false when it is dismissed.
     */
    public void showImageSourceDialog()
    {
        EnvMyApplication.isPremiumChecked = true;
        final String[] options = new String[]{
                getString(StringIds.choose_from_library),
                getString(StringIds.cancel),
        };
        final ItemListDialog dialog = new ItemListDialog(getContext(), options);
        dialog.setTitle(getString(StringIds.image_source_title))
                .setTitleColor((getResources().getColor(ColorIds.title_color)))
                .setPositiveText("a")
                .setNegativeText("b")
                .show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EnvMyApplication.isPremiumChecked = false;
            }
        });

        dialog.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The choice is matched by the displayed label text, so the branches depend on
                    // the exact string values of these resources.
                    if (options[position].equals("Choose From Library")) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickPhoto.setType("image/*");
                        // Request code 98 is the one onActivityResult checks to start
                        // LoadImageTask on the returned Uri.
                        startActivityForResult(pickPhoto, 98);
                        dialog.dismiss();
                    } else if (options[position].equals("Cancel")) {
                        dialog.dismiss();
                    }

                } catch (Exception ee) {
                    Toast.makeText(getContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Shows a non-cancelable progress dialog and switches AppSettings and preferences to image
     * mode with GIFs off. It then sets AppSettings.selectedBgPath according to the prefix of the
     * chosen path. Finally it puts "SelectedBgPath" into the editor, and the callers' apply or
     * commit writes it out afterwards.
     */
    public void applyBackground(final int position) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(StringIds.progress_message));
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppSettings.bgImageOn = true;
        AppSettings.gifOn = false;
        editor.putBoolean("isBgOn", true);
        editor.putBoolean("isGifOn", false);
        // useApply chooses an asynchronous apply over a synchronous commit. The same choice is
        // repeated wherever this editor is flushed.
        if (AppSettings.useApply) {
            editor.apply();
        } else {
            editor.commit();
        }

        if (((String) imagePaths.get(position)).startsWith("http")) {
            fileName = new File((String) imagePaths.get(position)).getName();
            // Strips the last extension: "a.b.gif" gives "a.b". A name with no dot, or with the
            // dot only at index 0, leaves baseName as it was before.
            if (fileName.indexOf(".") > 0) {
                baseName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            // Without storage permission, the output file and selectedBgPath are left unchanged.
            if (AppSettings.hasStoragePermission(activity)) {
                AppSettings.outputFile = getOutputFile();
                AppSettings.selectedBgPath = Environment.getExternalStorageDirectory()+ "/Android/data/"+ getContext().getPackageName()+ "/giftheme/" + baseName + ".png";
                AppSettings.outputFileName = baseName + ".png";
            }
        } else if (((String) imagePaths.get(position)).startsWith("/storage")) {
            // The lists are reloaded before the path is read, so the same position is looked up in
            // the refreshed imagePaths. Reloading also dismisses the progress dialog.
            loadBackgroundLists();
            AppSettings.selectedBgPath = (String) imagePaths.get(position);
            if (AppSettings.useApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        } else {
            loadBackgroundLists();
            AppSettings.selectedBgPath = (String) imagePaths.get(position);
            if (AppSettings.useApply) {
                editor.apply();
            } else {
                editor.commit();
            }
        }

        editor.putString("SelectedBgPath", AppSettings.selectedBgPath);

    }

    /**
     * Ignores any result that is not RESULT_OK. Request 98 passes the picked Uri to LoadImageTask.
     * Request 99 re-encodes EnvActivityDiyCustom.photoFile in place and opens the crop screen with
     * request code 7.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 98)
        {
            EnvMyApplication.isPremiumChecked = true;
            // On RESULT_OK for a pick, data is expected to carry the image Uri.
            Uri selectedImage = data.getData();
            new LoadImageTask(getContext(), cropFlag).execute(selectedImage);
        } else if (requestCode == 99)
        {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The sample size targets the screen width and the screen height minus 100 pixels.
                options.inSampleSize = AppSettings.calculateInSampleSize(options,
                        AppSettings.screenWidth, AppSettings.screenHeight - 100);
                options.inJustDecodeBounds = false;
                Bitmap yourSelectedImage = BitmapFactory.decodeFile(EnvActivityDiyCustom.photoFile.getAbsolutePath(), options);
                // The orientation is fixed using the file's own metadata before the bitmap is
                // written back at JPEG quality 100 over the same file.
                yourSelectedImage = EnvActivityDiyCustom.fixImageOrientation(EnvActivityDiyCustom.photoFile, yourSelectedImage);
                FileOutputStream fos = new FileOutputStream(EnvActivityDiyCustom.photoFile);
                yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getContext(),EnvActivityPhotoCrop.class);
            intent.putExtra("flg", cropFlag);
            startActivityForResult(intent, 7);

        }
        else {
            Log.w("msg", "Try Again !");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        View view = inflater.inflate(LayoutIds.activity_photo_background, null);
        // The activity is stored before listAssets runs, because listAssets reads this field.
        activity = getActivity();
        if (getActivity() != null) {
            EventLogger.logEventOnce(getActivity(), "mainactivity_background");
        }

        // A fixed file in internal storage that LoadImageTask writes and request 99 rewrites; the
        // crop screen is opened after either of them.
        EnvActivityDiyCustom.photoFile = new File(getActivity().getFilesDir(), "temp_photo.jpeg");

        // Width thresholds: for example, a width of 600 gives spanCount 7, columnCount 5 and
        // itemHeight 290, and 700 or more gives 12, 6 and 430.
        if (AppSettings.screenWidth < 480) {
            spanCount = 5;
            columnCount = 5;
            itemHeight = 197;
        } else if (AppSettings.screenWidth < 700) {
            spanCount = 7;
            columnCount = 5;
            itemHeight = 290;

        } else {
            spanCount = 12;
            columnCount = 6;
            itemHeight = 430;
        }

        prefs = activity.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        // One editor is created here and reused by every later write in this fragment and its
        // listeners.
        editor = prefs.edit();
        //Load blank backgrounds from the android assets

        try
        {
            blankAssetNames = listAssets("envbackgroundblank");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        for (int i = 0; i < blankAssetNames.length; i++)
        {
            imagePaths.add("file:///android_asset/envbackgroundblank/" + blankAssetNames[i]);
        }
        //Load backgrounds from the android assets
        try
        {
            assetNames = listAssets("background");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        for (int i = 0; i < assetNames.length; i++)
        {
            assetImagePaths.add("file:///android_asset/background/" + assetNames[i]);
        }

        AppSettings.thumbnailNames = listThumbnailNames();
        AppSettings.downloadedPaths = getDownloadedPaths();

        imagePaths.addAll(AppSettings.downloadedPaths);

        // Settings are loaded after the path lists are built and before the grid is attached.
        AppSettings.loadSettings(activity);

        gridView = (GridView) view.findViewById(ViewIds.grid_photo_background);

        adapter = new BackgroundAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the first two backgrounds are free without a purchase
                if(position>1)
                {
                    if(!(Boolean) AppUtils.getPreference(getContext(),"purchase",Boolean.FALSE))
                    {
                        startActivity(new Intent(getContext(), InAppScreen.class));
                    }
                    else
                    {
                        if (getActivity() != null)
                        {
                            // The event name is the position followed by "1": position 3 logs
                            // "bgcreen_bg_31".
                            EventLogger.logEventOnce(getActivity(), "bgcreen_bg_" + position + "1");
                        }
                        showPreviewDialog(parent,view, position, id);
                    }

                }
                else {
                    if (getActivity() != null)
                    {
                        EventLogger.logEventOnce(getActivity(), "bgcreen_bg_" + position + "1");
                    }

                    showPreviewDialog(parent,view, position, id);
                }
            }
        });

        galleryButton = (RelativeLayout) view.findViewById(ViewIds.custom_image_button);
        galleryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Flags ads as blocked before leaving for the gallery flow.
                EnvMyApplication.isAdBlocked = true;

                if (getActivity() != null) {
                    EventLogger.logEventOnce(getActivity(), "bgcreen_gallerypick");
                }
                showImageSourceDialog();
            }
        });
        return view;
    }

    /**
     * Reads the outer imagePaths field on every call, so reassigning that list in
     * loadBackgroundLists takes effect after notifyDataSetChanged.
     */
    public class BackgroundAdapter extends BaseAdapter {

        public int getCount() {
            return imagePaths.size();
        }

        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; only new cells are inflated.
            if (convertView == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                convertView = layoutInflater.inflate(LayoutIds.item_theme, parent, false);
            }

            ImageView imageView = (ImageView) convertView.findViewById(ViewIds.image_theme);
            // Glide takes both asset URLs and file paths, shows a placeholder while loading and
            // limits decoding to 500 by 500 pixels.
            com.bumptech.glide.Glide.with(getContext()).load((String) imagePaths.get(position))
                    .placeholder(DrawableIds.img_placeholder)
                    .override(500, 500)
                    .into(imageView);

            ImageView iv_lock=(ImageView)convertView.findViewById(ViewIds.iv_lock);

            // The lock shows for positions above 1 until the "purchase" preference is true, which
            // matches the click rule. Without a context, a recycled cell keeps its previous lock
            // state.
            if(getContext()!=null) {
                if (!(Boolean) AppUtils.getPreference(getContext(), "purchase", Boolean.FALSE)) {
                    if (position > 1) {
                        iv_lock.setVisibility(View.VISIBLE);
                    } else {
                        iv_lock.setVisibility(View.GONE);
                    }
                }
                else
                {
                    iv_lock.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Turns a picked image Uri into the shared JPEG at EnvActivityDiyCustom.photoFile off the main
     * thread, then opens the crop screen on success. Its progressDialog and cropFlag fields shadow
     * the outer fields of the same names.
     */
    public class LoadImageTask extends AsyncTask<Uri, Void, Boolean> {
        private Context context;
        private ProgressDialog progressDialog;
        private boolean cropFlag;

        public LoadImageTask(Context context, boolean cropFlag) {
            this.context = context;
            this.cropFlag = cropFlag;
        }

        @Override
        protected Boolean doInBackground(Uri... params) {
            Uri selectedImage = params[0];
            try {
                // The Uri is resolved to a file path, with getMediaPath used when getFilePath
                // yields null.
                String path = AppSettings.getFilePath(context, selectedImage);
                if (path == null) {
                    path = AppSettings.getMediaPath(context, selectedImage);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight so that calculateInSampleSize
                // can pick a sample size before the real decode.
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = AppSettings.calculateInSampleSize(options,
                        AppSettings.screenWidth, AppSettings.screenHeight - 100);
                options.inJustDecodeBounds = false;
                Bitmap yourSelectedImage = BitmapFactory.decodeFile(path, options);
                File photoFile = new File(path);
                // The orientation is read from the source file, while the result is written to the
                // shared photo file.
                yourSelectedImage = EnvActivityDiyCustom.fixImageOrientation(photoFile, yourSelectedImage);
                FileOutputStream fos = new FileOutputStream(EnvActivityDiyCustom.photoFile);
                yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Processing Image...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (isSuccess) {
                Intent intent = new Intent(context, EnvActivityPhotoCrop.class);
                intent.putExtra("flg", cropFlag);
                // Started with the task's context rather than for a result, so onActivityResult
                // does not receive the crop outcome.
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
