/*
 * Shows one theme from an asset folder as a preview, lets the user apply it to the keyboard, and
 * lists four random albums that each open another preview screen. onCreate reads the folder name,
 * position and static flag from the launching Intent, turns that asset folder's files into
 * namedItems, and shows the applied badge when the saved selection matches the folder's first
 * image. A tap on the apply button that is not already applied goes to the interstitial ad calls.
 * proceed applies at once when this keyboard is enabled and default; otherwise it opens the setup
 * screen, and onActivityResult checks again. applyTheme writes the choice through the shared
 * editor and AppSettings static fields and closes the screen, while onStart reloads the album grid
 * on a background AsyncTask.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NamedItem;

import com.bumptech.glide.Glide;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityKeyboardSetup;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvCustomTextView;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import ads.AdBuilder;
import ads.ActivityContract;
import listeners.ActivityCallbacks;
import theme.gallery.ThemeItem;
import theme.gallery.ThemeRecyclerAdapter;
import ads.interstitial.InterstitialAds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;
import app.keyboard.themes.KeyThemeFragment;
import app.utils.AppUtils;

/**
 * Preview-and-apply screen for one theme folder; it is the apply button's click listener and
 * receives callbacks through ActivityContract and ActivityCallbacks.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class EnvActivityThemeApply extends AppCompatActivity implements View.OnClickListener, ActivityContract, ActivityCallbacks {

    // Tags the setup screen started in proceed, so onActivityResult can tell that result apart
    // from others.
    private final int activityRequestCode = 123;
    // Static, so it holds whichever instance ran onCreate last; a screen opened from the album
    // grid replaces it, and applyTheme checks and builds its dialog on this reference.
    static Activity activity;
    // Loaded from "isSelectedAll", kept only when this screen shows the saved folder, and reset to
    // false by applyTheme.
    boolean selectedAll;
    // Holds two different lists over time: onCreate fills it with the file names in the theme
    // folder, then loadAlbums replaces it with the names in the "albums" asset folder, which
    // onThemeClick reads.
    String[] folderNames;
    SharedPreferences prefs;
    // One editor shared by applyTheme and both dialog answers; values put into it reach storage
    // only when apply or commit runs.
    SharedPreferences.Editor editor;
    // Visible means this folder's theme is the one saved as applied; onClick checks this before
    // any ad logic.
    ImageView appliedIcon;
    ImageView previewImage;
    RecyclerView recyclerView;
    String themeTitle;
    boolean onlineThemeSelected;
    ThemeRecyclerAdapter adapter;
    String folderName;
    // Comes from the Intent extra and picks one of the three branches in applyTheme.
    boolean staticTheme;
    // Index of the folder from the Intent, default 0; applyTheme saves it as theme_no and
    // folderPosition and uses it as the theme index.
    int folderPosition;
    int themeIndex;
    boolean backgroundChanged;
    String[] backgroundNames;
    Bitmap keyboardImage = null;
    // One NamedItem per file in the theme folder, as asset URIs; the first entry is the preview
    // image and the value saved as selectedTheme.
    ArrayList namedItems = new ArrayList();
    String keyboardImagePath = null;
    private FrameLayout adContainer;
    // ThemeItems filled by LoadAlbumsTask; onStart clears it first so a restart does not add the
    // albums twice.
    ArrayList albumItems = new ArrayList();
    // Both flags are written only by refreshImeState and read by proceed and onActivityResult.
    public boolean isDefaultIme;
    public boolean isImeEnabled;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext, so the base context is already attached when the
        // saved language is applied.
        AppUtils.applySavedLanguage(this);
    }

    // Returns the names of the entries directly inside the given asset folder; an IOException is
    // passed to the caller.
    private String[] listAssets(String folder) throws IOException {
        return getAssets().list(folder);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    // Called once from onCreate, before the static activity reference is set.
    private void initAds() {
      AdBuilder.getInstance().setType(4).show(this, 1000);
    }

    // Applies only when refreshImeState finds this keyboard both enabled and default; in any other
    // case it starts the setup screen with activityRequestCode and leaves the apply to
    // onActivityResult.
    @Override
    public void proceed() {
        refreshImeState();
        Log.d("ActivityLifecycle", "onResume called");
        if (this.isDefaultIme && this.isImeEnabled) {
            EnvMyApplication.isAdBlocked = true;
            applyTheme();
            return;
        }
        startActivityForResult(new Intent(getApplicationContext(), EnvActivityKeyboardSetup.class), this.activityRequestCode);
    }

    // Checks whether this keyboard is enabled and whether it is the default input method.
    public void refreshImeState() {
        List<InputMethodInfo> enabledInputMethods = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        // Both flags are cleared before the loop, so a result from an earlier call never lingers.
        this.isImeEnabled = false;
        this.isDefaultIme = false;
        for (InputMethodInfo inputMethodInfo : enabledInputMethods) {
            if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                this.isImeEnabled = true;
            }
            // The secure setting holds the id of the current default input method; isDefaultIme
            // becomes true only when that id matches an enabled method that belongs to this
            // package.
            if (inputMethodInfo.getId().equals(Settings.Secure.getString(getContentResolver(), "default_input_method"))) {
                this.isDefaultIme = inputMethodInfo.getPackageName().equals(getPackageName());
            }
        }
    }


    // Shows a confirmation toast, clears the custom GIF, background-image and colour flags,
    // records the chosen folder, then applies the theme by one of three branches, each of which
    // calls finish except the dialog branch when its activity is finishing. The tmpPos write at
    // the end runs after every branch.
    void applyTheme() {
        EnvMyApplication.isAdBlocked = true;
        View toastView = getLayoutInflater().inflate(LayoutIds.toast_layout, (ViewGroup) findViewById(ViewIds.toast_root));
        ((EnvCustomTextView) toastView.findViewById(ViewIds.toast_text)).setText(StringIds.themeAppliedMessage);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setView(toastView);
        toast.show();
        // Uses its own editor, applied at once, separate from this.editor whose values below are
        // written only at the later apply or commit.
        getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit().putBoolean("isCheckkey", false).apply();
        KeyThemeFragment.hasChanged = false;
        AppSettings.checkKey = false;
        AppSettings.bgImageOn = false;
        AppSettings.gifOn = false;
        this.editor.putBoolean("isGifOn", false);
        this.editor.putBoolean("isBgOn", false);
        // Showing the badge makes any later tap on apply, while the screen is still open, show the
        // already-applied toast.
        this.appliedIcon.setVisibility(View.VISIBLE);
        this.selectedAll = false;
        AppSettings.colorCodeChanged = false;
        this.editor.putBoolean("isColorCodeChange", false);
        this.backgroundChanged = false;
        AppSettings.staticThemeSelected = this.staticTheme;
        this.editor.putInt("theme_no", this.folderPosition);
        this.editor.putBoolean("isSelectedAll", false);
        this.editor.putBoolean("staticTheme", this.staticTheme);
        this.editor.putString("selectedTheme", ((NamedItem) this.namedItems.get(0)).name.replace("file:///android_asset/", ""));
        this.editor.putString("folderName", this.folderName);
        this.editor.putInt("folderPosition", this.folderPosition);
        this.editor.putBoolean("onlineThemeSelected", false);
        // Key and top-bar transparency go back to 255, fully opaque on the 0 to 255 alpha scale.
        this.editor.putInt("KeyTrans", 255);
        AppSettings.keyAlpha = 255;
        this.editor.putInt("transparentTopbg", 255);
        AppSettings.topBgAlpha = 255;
        this.editor.putString("packName", getPackageName());
        AppSettings.selectedFlag = false;
        // themeIndex takes folderPosition; for positions 0 to 3 the branches below assign the same
        // number, so position 2 gives 2 and position 7 stays 7.
        this.themeIndex = this.folderPosition;
        int i = this.themeIndex;
        if (i == 0) {
            this.themeIndex = 0;
        } else if (i == 1) {
            this.themeIndex = 1;
        } else if (i == 2) {
            this.themeIndex = 2;
        } else if (i == 3) {
            this.themeIndex = 3;
        }
        int[] textColors = EnvSimpleGreenIME.textColors;
        // Text and hint colours change only when textColors has an entry at themeIndex; with four
        // colours, position 5 skips this block and keeps the earlier colours. Here i and
        // themeIndex hold the same value.
        if (textColors != null && textColors.length > this.themeIndex) {
            int color = textColors[i];
            AppSettings.hintColor = color;
            AppSettings.textColor = color;
            SharedPreferences.Editor colorEditor = this.editor;
            int[] currentColors = EnvSimpleGreenIME.textColors;
            int index = this.themeIndex;
            colorEditor.putInt("textColorCode", currentColors[index]);
            this.editor.putInt("hintColorCode", EnvSimpleGreenIME.textColors[this.themeIndex]);
        }
        // A non-static theme with a custom photo or background colour asks the user first; a
        // non-static theme without them is applied directly; a static theme is applied without
        // writing any photo or colour flag.
        if (!this.staticTheme && (AppSettings.photoSet || AppSettings.landscapePhotoSet || AppSettings.portraitBgColorChanged || AppSettings.landscapeBgColorChanged)) {
            // When the static activity is finishing or destroyed, no dialog is shown, nothing is
            // applied in this branch and finish is not called, though tmpPos below is still
            // written.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // The dialog does not block, so applyTheme goes on to the tmpPos write and the
                // editor apply or commit before the user answers; the answer then writes the
                // editor a second time.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EnvActivityThemeApply.activity);
                        // Not cancelable, so the dialog closes only through Yes or No, and both
                        // answers call finish.
                        builder.setCancelable(false);
                        builder.setMessage(StringIds.confirmDialogMessage).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Yes drops the custom photos and both background-colour flags and
                                // applies the plain theme for themeIndex.
                                AppSettings.applyTheme(EnvActivityThemeApply.this.getApplicationContext(), EnvActivityThemeApply.this.themeIndex);
                                AppSettings.photoSet = false;
                                AppSettings.landscapePhotoSet = false;
                                EnvActivityThemeApply.this.editor.putBoolean("isPhotoSet", false);
                                EnvActivityThemeApply.this.editor.putBoolean("isLandScapePhotoSet", false);
                                AppSettings.portraitBgColorChanged = false;
                                EnvActivityThemeApply.this.editor.putBoolean("ispotraitbgcolorchange", false);
                                AppSettings.landscapeBgColorChanged = false;
                                EnvActivityThemeApply.this.editor.putBoolean("islandscapebgcolorchange", false);
                                // useApply chooses between the asynchronous apply and the blocking
                                // commit; the same choice is repeated at every write in this
                                // class.
                                if (AppSettings.useApply) {
                                    EnvActivityThemeApply.this.editor.apply();
                                } else {
                                    EnvActivityThemeApply.this.editor.commit();
                                }
                                EnvActivityThemeApply.this.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // No keeps a custom photo if there is one; when only a background
                                // colour was changed it applies the plain theme. In this answer
                                // the background-colour flags keep their values.
                                if (AppSettings.photoSet || AppSettings.landscapePhotoSet) {
                                    // With photoSet true and landscapePhotoSet false the portrait
                                    // photo theme is applied; whenever landscapePhotoSet is true
                                    // the landscape photo theme wins and the portrait photo flag
                                    // is cleared, even if both were set.
                                    if (!AppSettings.landscapePhotoSet) {
                                        AppSettings.landscapePhotoSet = false;
                                        EnvActivityThemeApply.this.editor.putBoolean("isLandScapePhotoSet", false);
                                        AppSettings.applyPortraitPhotoTheme(EnvActivityThemeApply.this.getApplicationContext(), EnvActivityThemeApply.this.themeIndex);
                                    } else {
                                        AppSettings.photoSet = false;
                                        EnvActivityThemeApply.this.editor.putBoolean("isPhotoSet", false);
                                        AppSettings.applyLandscapePhotoTheme(EnvActivityThemeApply.this.getApplicationContext(), EnvActivityThemeApply.this.themeIndex);
                                    }
                                } else {
                                    AppSettings.applyTheme(EnvActivityThemeApply.this.getApplicationContext(), EnvActivityThemeApply.this.themeIndex);
                                    AppSettings.photoSet = false;
                                    AppSettings.landscapePhotoSet = false;
                                    EnvActivityThemeApply.this.editor.putBoolean("isPhotoSet", false);
                                    EnvActivityThemeApply.this.editor.putBoolean("isLandScapePhotoSet", false);
                                }
                                if (AppSettings.useApply) {
                                    EnvActivityThemeApply.this.editor.apply();
                                } else {
                                    EnvActivityThemeApply.this.editor.commit();
                                }
                                EnvActivityThemeApply.this.finish();
                            }
                        }).show();
                    }
                });
            }
        } else if (!this.staticTheme) {
            // Reached with a non-static theme when no photo or background-colour flag is set.
            AppSettings.portraitBgColorChanged = false;
            this.editor.putBoolean("ispotraitbgcolorchange", false);
            AppSettings.landscapeBgColorChanged = false;
            this.editor.putBoolean("islandscapebgcolorchange", false);
            if (AppSettings.photoSet || AppSettings.landscapePhotoSet) {
                if (!AppSettings.landscapePhotoSet) {
                    AppSettings.landscapePhotoSet = false;
                    this.editor.putBoolean("isLandScapePhotoSet", false);
                    AppSettings.applyPortraitPhotoTheme(getApplicationContext(), this.themeIndex);
                } else {
                    AppSettings.photoSet = false;
                    this.editor.putBoolean("isPhotoSet", false);
                    AppSettings.applyLandscapePhotoTheme(getApplicationContext(), this.themeIndex);
                }
            } else {
                AppSettings.applyTheme(getApplicationContext(), this.themeIndex);
                AppSettings.photoSet = false;
                AppSettings.landscapePhotoSet = false;
                this.editor.putBoolean("isPhotoSet", false);
                this.editor.putBoolean("isLandScapePhotoSet", false);
            }
            if (AppSettings.useApply) {
                this.editor.apply();
            } else {
                this.editor.commit();
            }
            finish();
        } else {
            // A static theme keeps any custom photo and applies the photo theme of the matching
            // orientation, choosing it the same way as the No answer.
            if (AppSettings.photoSet || AppSettings.landscapePhotoSet) {
                if (!AppSettings.landscapePhotoSet) {
                    AppSettings.landscapePhotoSet = false;
                    AppSettings.applyPortraitPhotoTheme(getApplicationContext(), this.themeIndex);
                } else {
                    AppSettings.applyLandscapePhotoTheme(getApplicationContext(), this.themeIndex);
                }
            } else {
                AppSettings.applyTheme(getApplicationContext(), this.themeIndex);
            }
            finish();
        }
        // The last position and folder are stored after whichever branch ran, including the dialog
        // branch before its answer.
        this.editor.putInt("tmpPos", this.themeIndex);
        AppSettings.lastFolderPosition = this.folderPosition;
        if (AppSettings.useApply) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the setup flow started in proceed is handled. If the user returns without making
        // this keyboard default, nothing is applied and the screen stays open. applyTheme closes
        // the screen itself, or once its question is answered.
        if (requestCode == this.activityRequestCode) {
            // The result code is not read; the outcome of setup is judged only by the input-method
            // state queried again here.
            refreshImeState();
            if (this.isDefaultIme && this.isImeEnabled) {
                applyTheme();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // Registered only on the apply button in onCreate.
    @Override
    public void onClick(View view) {
        // 0 is the value of View.VISIBLE, so this catches a theme that is already applied and
        // shows a toast instead of going on.
        if (this.appliedIcon.getVisibility() == 0) {
            View toastView = getLayoutInflater().inflate(LayoutIds.toast_layout, (ViewGroup) findViewById(ViewIds.toast_root));
            ((EnvCustomTextView) toastView.findViewById(ViewIds.toast_text)).setText("Theme Already Applied");
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(toastView);
            toast.show();
            return;
        }
        // adSkipCount is a static app-wide counter. Only the tap that brings it to exactly 2 uses
        // loadAd; every other count uses showAd, which first checks the frequency cap.
        EnvMyApplication.adSkipCount++;
        if (EnvMyApplication.adSkipCount == 2) {
            InterstitialAds.Companion.loadAd(this, this, EnvMyApplication.interstitialAdIdMain);
        } else {
            InterstitialAds.Companion.showAd(this, this, EnvMyApplication.interstitialAdIdMain);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.themeApplyLayout);
        ImageView imageView = (ImageView) findViewById(ViewIds.placeholderImage);
        // The placeholder image is hidden at start and is not shown again anywhere in this class.
        imageView.setVisibility(View.GONE);
        adContainer = findViewById(ViewIds.adContainer);
        initAds();
        activity = this;
        findViewById(ViewIds.backButton).setOnClickListener(view -> onBackClicked(view));
        this.recyclerView = findViewById(ViewIds.themesList);
        // The album grid has two columns.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        SharedPreferences sharedPreferences = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
        this.selectedAll = this.prefs.getBoolean("isSelectedAll", false);
        // Default used when no folder was saved yet, so the selectedAll check below still has
        // something to compare with.
        String savedFolderName = this.prefs.getString("folderName", "0beauty_girl");
        // The launching Intent must carry a folderName extra; each ".webp" in it is removed, so an
        // album file name such as "0beauty_girl.webp" becomes the asset folder "0beauty_girl".
        this.folderName = getIntent().getStringExtra("folderName").replace(".webp", "");
        this.staticTheme = getIntent().getBooleanExtra("staticTheme", false);
        // selectedAll survives only when this screen shows the same folder that was saved.
        if (this.selectedAll && !this.folderName.equals(savedFolderName)) {
            this.selectedAll = false;
        }
        this.folderPosition = getIntent().getIntExtra("folderPosition", 0);
        try {
            this.folderNames = listAssets(this.folderName);
            this.backgroundNames = listAssets("background");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A custom keyboard image saved in the app's files directory; it is decoded below only
        // when present.
        File file = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.webp");
        int i = 0;
        while (i < this.folderNames.length) {
            NamedItem namedItem = new NamedItem();
            namedItem.name = "file:///android_asset/" + this.folderName + "/" + this.folderNames[i];
            this.namedItems.add(namedItem);
            i++;
        }
        // Adds the asset prefix back to the saved selection so it can be compared with namedItems
        // entries.
        String selectedThemePath = "file:///android_asset/" + this.prefs.getString("selectedTheme", "0beauty_girl/beauty_girl 1.webp");
        if (file.exists()) {
            this.keyboardImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.webp";
            Log.d("pathhhhh..//", this.keyboardImagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes with 8 bits per channel, alpha included.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            this.keyboardImage = BitmapFactory.decodeFile(this.keyboardImagePath, options);
        }
        this.appliedIcon = (ImageView) findViewById(ViewIds.appliedIcon);
        this.previewImage = (ImageView) findViewById(ViewIds.previewImage);
        ((TextView) findViewById(ViewIds.applyButton)).setOnClickListener(this);
        // The badge is shown only when the saved selection is exactly this folder's first image.
        if (selectedThemePath.equals(((NamedItem) this.namedItems.get(0)).name)) {
            this.appliedIcon.setVisibility(View.VISIBLE);
        } else {
            this.appliedIcon.setVisibility(View.GONE);
        }
        // Glide loads the first image of the folder through its asset URI.
        Glide.with(activity).load(((NamedItem) this.namedItems.get(0)).name).into(this.previewImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Runs on every start, so the album grid is rebuilt each time the screen comes back into view.
    @Override
    public void onStart() {
        ArrayList items = this.albumItems;
        if (items != null) {
            items.clear();
        }

        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            this.themeTitle = sharedPreferences.getString("selectedTheme", "0beauty_girl");
            this.onlineThemeSelected = this.prefs.getBoolean("onlineThemeSelected", false);
            if (this.onlineThemeSelected) {
                this.themeTitle = this.prefs.getString("packName", EnvActivityHome.instance.getPackageName());
            } else {
                this.themeTitle = "file:///android_asset/albums/" + this.prefs.getString("folderName", "envtheme_01") + ".webp";
            }
            AppSettings.staticThemeSelected = this.prefs.getBoolean("staticTheme", false);
        }
        // useApply also picks the executor: the shared thread pool, or plain execute, which runs
        // tasks one after another.
        if (AppSettings.useApply) {
            new LoadAlbumsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            new LoadAlbumsTask().execute(new String[0]);
        }
        super.onStart();
    }

    // Loads the album list on a worker thread and builds the grid on the UI thread once it
    // finishes; the grid stays disabled in between.
    private class LoadAlbumsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            EnvActivityThemeApply.this.recyclerView.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object... params) {
            return loadAlbums((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            showAlbums((ArrayList) result);
        }

        /**
         * Asset albums are added first and flagged as assets, then one entry for each downloaded
         * theme folder; both parts append to the shared albumItems list and overwrite folderNames
         * from this worker thread.
         */
        public ArrayList loadAlbums(String... args) {
            Context homeContext = EnvActivityHome.instance;
            if (homeContext != null) {
                homeContext.getPackageName();
            }
            try {
                EnvActivityThemeApply.this.folderNames = EnvActivityThemeApply.this.listAssets("albums");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the albums folder cannot be listed, only downloaded themes are added.
            if (EnvActivityThemeApply.this.folderNames != null) {
                String[] albumFiles = EnvActivityThemeApply.this.folderNames;
                for (String albumFile : albumFiles) {
                    if (albumFile != null) {
                        EnvActivityThemeApply.this.albumItems.add(new ThemeItem("file:///android_asset/albums/" + albumFile, true));
                    }
                }
            }
            // The count serves only as a guard; getAlbumPaths lists the directory a second time to
            // build the paths.
            if (countAlbumFolders() > 0) {
                ArrayList paths = getAlbumPaths();
                if (paths != null) {
                    Iterator it = paths.iterator();
                    while (it.hasNext()) {
                        String path = (String) it.next();
                        if (path != null) {
                            EnvActivityThemeApply.this.albumItems.add(new ThemeItem(path, false));
                        }
                    }
                }
            }
            return EnvActivityThemeApply.this.albumItems;
        }

        // Shows four randomly picked themes.
        public void showAlbums(ArrayList list) {
            // With a static theme selected, the adapter gets this marker text instead of the saved
            // title.
            if (AppSettings.staticThemeSelected) {
                EnvActivityThemeApply.this.themeTitle = "Static Selected";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("onPostExecute: ");
            sb.append(EnvActivityThemeApply.this.albumItems.size());
            Log.e("englog", sb.toString());
            final ArrayList pickedItems = new ArrayList();
            // Each of the four draws is independent, so an album can appear more than once; with
            // three albums at least one repeats. Random.nextInt needs a positive bound, so
            // albumItems must not be empty here.
            for (int i = 0; i < 4; i++) {
                pickedItems.add((ThemeItem) EnvActivityThemeApply.this.albumItems.get(new Random().nextInt(EnvActivityThemeApply.this.albumItems.size())));
            }
            EnvActivityThemeApply themeApply = EnvActivityThemeApply.this;
            themeApply.adapter = new ThemeRecyclerAdapter(themeApply, pickedItems, themeApply.themeTitle, new ThemeRecyclerAdapter.OnThemeClickListener() {
                @Override
                public void onThemeClick(int i) {
                    // Only asset albums open a new screen; tapping a downloaded one does nothing.
                    // No staticTheme extra is passed, so the new screen reads false. The picked
                    // album's place in albumItems is its place in folderNames.
                    if (((ThemeItem) pickedItems.get(i)).isAsset) {
                        // The album's index becomes the new screen's folderPosition, e.g. the
                        // third asset album opens with folderPosition 2.
                        int album = EnvActivityThemeApply.this.albumItems.indexOf(pickedItems.get(i));
                        Intent intent = new Intent(EnvActivityThemeApply.this, EnvActivityThemeApply.class);
                        // Passes the album file name such as "0beauty_girl.webp"; the new screen's
                        // onCreate strips ".webp" to get the asset folder.
                        intent.putExtra("folderName", EnvActivityThemeApply.this.folderNames[album]);
                        intent.putExtra("folderPosition", album);
                        EnvActivityThemeApply.this.startActivity(intent);
                    }
                }
            });
            EnvActivityThemeApply.this.recyclerView.setAdapter(EnvActivityThemeApply.this.adapter);
            // Re-enables the grid that onPreExecute disabled.
            EnvActivityThemeApply.this.recyclerView.setEnabled(true);
            super.onPostExecute(list);
        }

        /**
         * Counts only subdirectories of the downloaded-themes path; returns 0 when the path is
         * missing, is not a directory or cannot be listed.
         */
        public int countAlbumFolders() {
            int i = 0;
            File file = new File(AppSettings.downloadedThemesPath);
            if (!file.exists() || !file.isDirectory()) {
                return 0;
            }
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            for (File child : files) {
                if (child != null && child.isDirectory()) {
                    i++;
                }
            }
            return i;
        }

        /**
         * Each subdirectory gives the path of an image named after it, e.g. a folder "sample"
         * gives "<root>/sample/sample.webp"; whether that file exists is not checked.
         */
        private ArrayList getAlbumPaths() {
            ArrayList paths = new ArrayList();
            File file = new File(AppSettings.downloadedThemesPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child != null && child.isDirectory()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(file.getAbsolutePath());
                            sb.append("/");
                            sb.append(child.getName());
                            sb.append("/");
                            sb.append(child.getName());
                            sb.append(".webp");
                            paths.add(sb.toString());
                        }
                    }
                }
            }
            return paths;
        }
    }
}
