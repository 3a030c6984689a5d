/*
 * Runs the home screen of a keyboard-theme app and prepares shared state that other screens and
 * the keyboard read. In onCreate it fills static AppSettings fields: photo folder, language
 * tables, screen size and files directory. It then writes first-run defaults to shared preferences
 * and starts background tasks that copy bundled dictionary assets and load the English word list.
 * After that it builds a four-page ViewPager of theme fragments with custom tab views, plus a
 * navigation drawer. AppSettings.filesDirPath must be set before loadDictionary and the copy tasks
 * run, because both build their paths from it. onResume shows the keyboard button only while this
 * package's input method is both enabled and the default.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.navigation.EventLogger;
import ads.interstitial.InterstitialAds;
import listeners.ActivityCallbacks;
import theme.gallery.ThemeListFragment;
import app.utils.AppUtils;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.shared.AppFlags;
import app.shared.AppShareUtils;
import app.tasks.DictionaryLoadTask;
import app.keyboard.themes.BackgroundPickerFragment;
import app.keyboard.themes.GifThemeFragment;
import app.keyboard.themes.KeyThemeFragment;
import app.util.AppSettings;
import app.util.ObjectCodec;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvWriteThmeOnString;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.FancyFontData;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class EnvActivityHome extends AppCompatActivity implements ActivityCallbacks {
    /**
     * Set in onCreate and passed to AppSettings.refreshState on every onResume.
     */
    public static EnvActivityHome instance;
    public static boolean isFromKeyboard = false;
    /**
     * Chosen in onCreate: the external storage root when it is mounted, otherwise the app's
     * internal files directory.
     */
    public static File outputImageFile;
    /**
     * Created once in onCreate from preferences. First-run values and the emoji flag are staged
     * here and written by apply or commit in onCreate.
     */
    SharedPreferences.Editor editor;
    /**
     * Checked by LoadDictionaryTask; when the file is absent, a keyboard image is generated before
     * the dictionary is copied.
     */
    File e_mainKeyboardFile;
    SharedPreferences preferences;
    public ViewPager viewPager;
    /**
     * The four tab titles. Index i here matches page i in setupViewPager and tab i in
     * setupTabIcons and updateTabIcons, so all three rely on exactly four entries.
     */
    public String[] categoryList;
    public TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private LinearLayout menuButton;
    private DrawerLayout drawerLayout;
    private ImageView keyboardButton;
    private ImageView fancyTextButton;
    private ImageView drawerCloseButton;
    private ImageView upgradeButton;
    private ConstraintLayout settingsItem;
    private ConstraintLayout languagesItem;
    private NavigationView navigationView;
    /**
     * Recomputed by refreshInputMethodState on every onResume; it stays false unless the system
     * default input method belongs to this package.
     */
    public boolean isDefaultIme;
    public boolean isImeEnabled;
    public boolean isActive = false;
    private final int requestCode = 123;

    /**
     * Tracks the last page chosen by swipe, tab tap or setCurrentItem.
     */
    public int selectedTab = 0;
    boolean dictionaryReady = false;

    /**
     * Replaces the shared list with a fresh one of 42 display names in a fixed order. Every name
     * here is also a key in populateLanguageCodes, so a name taken from this list always finds a
     * code there.
     */
    private void populateLanguageNames() {
        AppSettings.languageNames = new ArrayList<>();
        AppSettings.languageNames.add("English");
        AppSettings.languageNames.add("Arabic");
        AppSettings.languageNames.add("Bulgarian");
        AppSettings.languageNames.add("Catalan");
        AppSettings.languageNames.add("Croatian");
        AppSettings.languageNames.add("Czech");
        AppSettings.languageNames.add("Danish");
        AppSettings.languageNames.add("Dutch");
        AppSettings.languageNames.add("French");
        AppSettings.languageNames.add("Finnish");
        AppSettings.languageNames.add("Georgian");
        AppSettings.languageNames.add("German");
        AppSettings.languageNames.add("Greek");
        AppSettings.languageNames.add("Hebrew");
        AppSettings.languageNames.add("Hindi");
        AppSettings.languageNames.add("Hungarian");
        AppSettings.languageNames.add("Indonesian");
        AppSettings.languageNames.add("Italian");
        AppSettings.languageNames.add("Japanese");
        AppSettings.languageNames.add("Korean");
        AppSettings.languageNames.add("Lithuanian");
        AppSettings.languageNames.add("Malay");
        AppSettings.languageNames.add("Norwegian");
        AppSettings.languageNames.add("Persian");
        AppSettings.languageNames.add("Polish");
        AppSettings.languageNames.add("Portuguese");
        AppSettings.languageNames.add("Romanian");
        AppSettings.languageNames.add("Russian");
        AppSettings.languageNames.add("Serbian");
        AppSettings.languageNames.add("Spanish");
        AppSettings.languageNames.add("Slovak");
        AppSettings.languageNames.add("Swedish");
        AppSettings.languageNames.add("Tagalog");
        AppSettings.languageNames.add("Thai");
        AppSettings.languageNames.add("Turkish");
        AppSettings.languageNames.add("Ukrainian");
        AppSettings.languageNames.add("Urdu");
        AppSettings.languageNames.add("Vietnamese");
        AppSettings.languageNames.add("Belarusian");
        AppSettings.languageNames.add("Estonian");
        AppSettings.languageNames.add("Icelandic");
        AppSettings.languageNames.add("Latvian");
    }

    /**
     * Maps each display name to its two-letter language code, for example "Norwegian" to "no". A
     * HashMap keeps no order, so any display order comes from languageNames.
     */
    private void populateLanguageCodes() {
        AppSettings.languageCodes = new HashMap<>();
        AppSettings.languageCodes.put("English", "en");
        AppSettings.languageCodes.put("Arabic", "ar");
        AppSettings.languageCodes.put("Bulgarian", "bg");
        AppSettings.languageCodes.put("Catalan", "ca");
        AppSettings.languageCodes.put("Croatian", "hr");
        AppSettings.languageCodes.put("Czech", "cs");
        AppSettings.languageCodes.put("Danish", "da");
        AppSettings.languageCodes.put("Dutch", "nl");
        AppSettings.languageCodes.put("French", "fr");
        AppSettings.languageCodes.put("Finnish", "fi");
        AppSettings.languageCodes.put("Georgian", "ka");
        AppSettings.languageCodes.put("German", "de");
        AppSettings.languageCodes.put("Greek", "el");
        AppSettings.languageCodes.put("Hebrew", "he");
        AppSettings.languageCodes.put("Hindi", "hi");
        AppSettings.languageCodes.put("Hungarian", "hu");
        AppSettings.languageCodes.put("Indonesian", "id");
        AppSettings.languageCodes.put("Italian", "it");
        AppSettings.languageCodes.put("Japanese", "ja");
        AppSettings.languageCodes.put("Korean", "ko");
        AppSettings.languageCodes.put("Lithuanian", "lt");
        AppSettings.languageCodes.put("Malay", "ms");
        AppSettings.languageCodes.put("Norwegian", "no");
        AppSettings.languageCodes.put("Persian", "fa");
        AppSettings.languageCodes.put("Polish", "pl");
        AppSettings.languageCodes.put("Portuguese", "pt");
        AppSettings.languageCodes.put("Romanian", "ro");
        AppSettings.languageCodes.put("Russian", "ru");
        AppSettings.languageCodes.put("Serbian", "sr");
        AppSettings.languageCodes.put("Spanish", "es");
        AppSettings.languageCodes.put("Slovak", "sk");
        AppSettings.languageCodes.put("Swedish", "sv");
        AppSettings.languageCodes.put("Tagalog", "tl");
        AppSettings.languageCodes.put("Thai", "th");
        AppSettings.languageCodes.put("Turkish", "tr");
        AppSettings.languageCodes.put("Ukrainian", "uk");
        AppSettings.languageCodes.put("Urdu", "ur");
        AppSettings.languageCodes.put("Vietnamese", "vi");
        AppSettings.languageCodes.put("Belarusian", "be");
        AppSettings.languageCodes.put("Estonian", "et");
        AppSettings.languageCodes.put("Icelandic", "is");
        AppSettings.languageCodes.put("Latvian", "lv");
    }

    /**
     * Must run after tabLayout.setupWithViewPager, which creates the four tabs that getTabAt(0..3)
     * returns; with fewer pages, getTabAt would return null here. Views are inflated with no
     * parent and then handed to each tab. Only tab 0 starts with its selected icon, matching the
     * initial page.
     */
    private void setupTabIcons() {
        View view = LayoutInflater.from(this).inflate(LayoutIds.tab_item, null);
        ((TextView) view.findViewById(ViewIds.tab_title)).setText(categoryList[0]);
        ((ImageView) view.findViewById(ViewIds.tab_icon)).setImageResource(DrawableIds.ic_tab1_selected);
        tabLayout.getTabAt(0).setCustomView(view);
        View view1 = LayoutInflater.from(this).inflate(LayoutIds.tab_item, null);
        ((TextView) view1.findViewById(ViewIds.tab_title)).setText(categoryList[1]);
        ((ImageView) view1.findViewById(ViewIds.tab_icon)).setImageResource(DrawableIds.ic_tab2);
        tabLayout.getTabAt(1).setCustomView(view1);
        View view2 = LayoutInflater.from(this).inflate(LayoutIds.tab_item, null);
        ((TextView) view2.findViewById(ViewIds.tab_title)).setText(categoryList[2]);
        ((ImageView) view2.findViewById(ViewIds.tab_icon)).setImageResource(DrawableIds.ic_tab3);
        tabLayout.getTabAt(2).setCustomView(view2);
        View view3 = LayoutInflater.from(this).inflate(LayoutIds.tab_item, null);
        ((TextView) view3.findViewById(ViewIds.tab_title)).setText(categoryList[3]);
        ((ImageView) view3.findViewById(ViewIds.tab_icon)).setImageResource(DrawableIds.ic_tab4);
        tabLayout.getTabAt(3).setCustomView(view3);
    }

    /**
     * The order of addFragment calls fixes each fragment's page index and its title, so page i
     * shows categoryList[i].
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new ThemeListFragment(), categoryList[0]);
        pagerAdapter.addFragment(new BackgroundPickerFragment(), categoryList[1]);
        pagerAdapter.addFragment(new GifThemeFragment(), categoryList[2]);
        pagerAdapter.addFragment(new KeyThemeFragment(), categoryList[3]);

        viewPager.setAdapter(this.pagerAdapter);
        // Setting the limit to the page count (four) keeps every page's fragment alive, so swiping
        // never destroys and rebuilds a theme list.
        viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is shared through EnvMyApplication. Only the change that brings it
                // to exactly 2 loads an interstitial; every other page change asks to show one.
                // Starting from 0, the first swipe shows, the second loads and the third shows
                // again.
                EnvMyApplication.adSkipCount += 1;
                if (EnvMyApplication.adSkipCount == 2) {
                    InterstitialAds.Companion.loadAd(EnvActivityHome.this, EnvActivityHome.this, EnvMyApplication.interstitialAdIdMain);
                } else {
                    InterstitialAds.Companion.showAd(EnvActivityHome.this, EnvActivityHome.this, EnvMyApplication.interstitialAdIdMain);
                }
                selectedTab = position;
            }
        });
    }

    /**
     * Only stages the flag in the editor; onCreate commits it right after this call.
     */
    private void saveEmojiSupport() {
        new TextView(getApplicationContext());
        try {
            AppSettings.emojiSupported = true;
        } catch (Exception e) {
            AppSettings.emojiSupported = false;
        }
        editor.putBoolean("emojisupport", AppSettings.emojiSupported);
    }

    private void initPlaceholder() {


    }

    /**
     * Required by ActivityCallbacks; this screen takes no action on it.
     */
    @Override
    public void proceed() {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. Without an app
     * for the link a toast says so.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Trims the saved language name to a file stem. Everything from the first "(" is dropped;
     * failing that, everything from the first "." is dropped. For example, "Spanish.txt" becomes
     * "Spanish", which opens filesDir/dictionaries/Spanish.txt. A load starts only if that file
     * exists.
     */
    private void loadDictionary() {
        try {
            // Requires selectedLanguageName to be non-null; only NumberFormatException is caught
            // below.
            String suffix = AppSettings.selectedLanguageName;
            if (suffix.contains("(")) {
                suffix = suffix.substring(0, suffix.indexOf("("));
            } else if (suffix.lastIndexOf(".") >= 0) {
                suffix = suffix.substring(0, suffix.indexOf("."));
            }
            File file = new File(AppSettings.filesDirPath + "/dictionaries/" + suffix + ".txt");
            if (file.exists()) {
                // With useApply set, the task runs on the shared thread pool alongside other
                // tasks; otherwise it goes to AsyncTask's default serial executor.
                if (AppSettings.useApply) {
                    new DictionaryLoadTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
                } else {
                    new DictionaryLoadTask(getApplicationContext()).execute(file);
                }
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Requires the custom views set by setupTabIcons, since getCustomView would otherwise return
     * null. Each tab gets its selected icon with 4 px padding when its index equals position, and
     * its plain icon with 7 px padding otherwise. Text colour is the same in both cases.
     */
    private void updateTabIcons(int position) {
        // Update icons based on selected tab
        View customView1 = tabLayout.getTabAt(0).getCustomView();
        ImageView iconImageView = customView1.findViewById(ViewIds.tab_icon);
        TextView tabTextView = customView1.findViewById(ViewIds.tab_title);

        if (position == 0) {
            iconImageView.setImageResource(DrawableIds.ic_tab1_selected);
            iconImageView.setPadding(4, 4, 4, 4);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
            // Selected tab 1, set selected icon
        } else {
            iconImageView.setPadding(7, 7, 7, 7);
            iconImageView.setImageResource(DrawableIds.ic_tab1);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
            // Set unselected icon for tab 1
        }
        View customView2 = tabLayout.getTabAt(1).getCustomView();
        iconImageView = customView2.findViewById(ViewIds.tab_icon);
        tabTextView = customView2.findViewById(ViewIds.tab_title);
        if (position == 1) {
            iconImageView.setImageResource(DrawableIds.ic_tab2_selected);
            iconImageView.setPadding(4, 4, 4, 4);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
            // Update icon for selected tab 2
        } else {
            iconImageView.setImageResource(DrawableIds.ic_tab2);
            iconImageView.setPadding(7, 7, 7, 7);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
            // Update icon for unselected tab 2
        }


        View customView3 = tabLayout.getTabAt(2).getCustomView();
        iconImageView = customView3.findViewById(ViewIds.tab_icon);
        tabTextView = customView3.findViewById(ViewIds.tab_title);
        if (position == 2) {
            iconImageView.setImageResource(DrawableIds.ic_tab3_selected);
            iconImageView.setPadding(4, 4, 4, 4);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
        } else {
            iconImageView.setImageResource(DrawableIds.ic_tab3);
            iconImageView.setPadding(7, 7, 7, 7);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
        }

        View customView4 = tabLayout.getTabAt(3).getCustomView();
        iconImageView = customView4.findViewById(ViewIds.tab_icon);
        tabTextView = customView4.findViewById(ViewIds.tab_title);
        if (position == 3) {
            iconImageView.setImageResource(DrawableIds.ic_tab4_selected);
            iconImageView.setPadding(4, 4, 4, 4);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
        } else {
            iconImageView.setImageResource(DrawableIds.ic_tab4);
            iconImageView.setPadding(7, 7, 7, 7);
            tabTextView.setTextColor(ContextCompat.getColor(this, ColorIds.tab_text_color));
        }
    }

    /**
     * Runs on a background thread from LoadDictionaryTask. It writes dictionaries/English.txt only
     * when that file is absent. It then reads the asset again, not the copied file, and rebuilds
     * the shared word list with one entry per line.
     */
    public void copyEnglishDictionary() {
        try {
            InputStream inputStream = getAssets().open("english.txt");
            File file = new File(AppSettings.filesDirPath + "/dictionaries/English.txt");
            // Creates the dictionaries folder first, because FileOutputStream cannot create
            // missing parent directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                OutputStream outputStream = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which flushes,
                // closes and exits the loop.
                while (true) {
                    int iRead = inputStream.read(bytes);
                    if (iRead != -1) {
                        outputStream.write(bytes, 0, iRead);
                    } else {
                        outputStream.flush();
                        outputStream.close();
                        break;
                    }
                }
            }
            BufferedReader reader;
            InputStream is;
            String line;
            is = getAssets().open("english.txt");

            // The flag is set before any line is read, so an IOException while reading leaves it
            // true with only the lines added so far. Clearing first stops a second run from
            // duplicating words.
            AppSettings.dictionaryLoaded = true;
            AppSettings.dictionaryWords.clear();
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                AppSettings.dictionaryWords.add(line);
            }
            reader.close();
            is.close();
        } catch (IOException e) {
        }
    }

    /**
     * Both flags are reset first, so an input method that was disabled since the last check reads
     * as false. isImeEnabled becomes true if any enabled input method comes from this package.
     * isDefaultIme is taken only from the entry whose id matches the system default_input_method
     * setting, so if the default is not in the enabled list it stays false.
     */
    public void refreshInputMethodState() {
        List<InputMethodInfo> enabledInputMethodList = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        isImeEnabled = false;
        isDefaultIme = false;
        for (int i = 0; i < enabledInputMethodList.size(); i++) {
            InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
            if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                isImeEnabled = true;
            }
            if (inputMethodInfo.getId().equals(Settings.Secure.getString(getContentResolver(), "default_input_method"))) {
                isDefaultIme = inputMethodInfo.getPackageName().equals(getPackageName());
            }
        }
    }

    /**
     * Overwrites the target file. Any open or copy failure shows a toast, on the main thread,
     * instead of throwing.
     */
    public void copyAssetToFile(String assetName, File file) {
        InputStream source;
        try {
            source = getAssets().open(assetName);
            // Opening with FileOutputStream truncates an existing file, so a failed copy can leave
            // a partly written file.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = source.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The same toast text is shown whichever asset failed. runOnUiThread is needed
                // because the callers run this inside doInBackground.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Failed To Copy English Dictionary", Toast.LENGTH_LONG).show());
            }
        } catch (IOException e) {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Failed To Copy English Dictionary", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * A result for requestCode 123 that is not RESULT_OK closes this screen; other request codes
     * pass straight to super.
     */
    @Override
    public void onActivityResult(int resultRequestCode, int resultCode, Intent intent) {
        if (resultRequestCode == this.requestCode && resultCode != RESULT_OK) {
            finish();
        }
        super.onActivityResult(resultRequestCode, resultCode, intent);
    }

    /**
     * On page 0, the back key closes an open drawer first; if no drawer is open, it opens the
     * rating dialog with the "finishtask" extra (false when absent). On any other page it returns
     * to page 0 instead of leaving. That page change also fires onPageSelected and so counts
     * toward the ad counter.
     */
    @Override
    public void onBackPressed() {
        Log.e("onbacklog", "onBackPressed: " + this.viewPager.getCurrentItem());
        if (this.viewPager.getCurrentItem() == 0) {
            if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
            AppShareUtils.showRatingDialog(this, getIntent().getBooleanExtra("finishtask", false));
            return;
        }
        this.viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_home);
        // Reset to false in onDestroy, so it is true only while this screen exists.
        EnvMyApplication.isFeatureEnabled = true;
        // Built before setupViewPager and setupTabIcons, which both index entries 0 to 3.
        this.categoryList = new String[]{
                getResources().getString(StringIds.tab1_title),
                getResources().getString(StringIds.tab2_title),
                getResources().getString(StringIds.tab3_title),
                getResources().getString(StringIds.tab4_title)
        };
        this.menuButton = findViewById(ViewIds.menu_button);
        this.keyboardButton = findViewById(ViewIds.keyboard_button);
        this.fancyTextButton = findViewById(ViewIds.fancy_text_button);
        this.upgradeButton = findViewById(ViewIds.upgrade_button);
        this.drawerLayout = findViewById(ViewIds.drawer_layout);
        this.navigationView = findViewById(ViewIds.navigation_view);
        // Every drawer entry below is looked up in the first header view, not in the navigation
        // menu.
        View headerView = this.navigationView.getHeaderView(0);
        this.settingsItem = headerView.findViewById(ViewIds.settings_item);
        this.languagesItem = headerView.findViewById(ViewIds.languages_item);
        this.drawerCloseButton = headerView.findViewById(ViewIds.drawer_close_button);
        final View secondRatingItem = headerView.findViewById(ViewIds.second_rating_item);
        final View inAppLayout = headerView.findViewById(ViewIds.in_app_layout);
        final View inAppCard = headerView.findViewById(ViewIds.in_app_card);
        TextView appVersionTextView = headerView.findViewById(ViewIds.app_version_text);
        // Selecting the TextView lets marquee scrolling run if its layout enables it.
        appVersionTextView.setSelected(true);
        final View subscriptionsItem = headerView.findViewById(ViewIds.subscriptions_item);
        final View shareItem = headerView.findViewById(ViewIds.share_item);
        final View rateItem = headerView.findViewById(ViewIds.rate_item);
        final View exitItem = headerView.findViewById(ViewIds.exit_item);
        final ImageView promoIcon1 = headerView.findViewById(ViewIds.promo_icon_1);
        final ImageView promoIcon2 = headerView.findViewById(ViewIds.promo_icon_2);
        promoIcon1.setOnClickListener(v -> openUrl(EnvActivityHome.this, "https://play.google.com/store/apps/details?id=com.example.promo.first"));
        promoIcon2.setOnClickListener(v -> openUrl(EnvActivityHome.this, "https://play.google.com/store/apps/details?id=com.example.promo.second"));

        // When either flag is on, an unpurchased user sees the three upgrade entry points and no
        // subscriptions item, and a purchased user sees the reverse. When both flags are off, all
        // four are hidden. The purchase state is read from the "purchase" preference, which
        // defaults to false.
        if (EnvMyApplication.showDrawerRemoveAdBtn || EnvMyApplication.showCrownBtnMainScreen) {
            if (!(Boolean) AppUtils.getPreference(this, "purchase", Boolean.FALSE)) {
                inAppLayout.setVisibility(View.VISIBLE);
                upgradeButton.setVisibility(View.VISIBLE);
                inAppCard.setVisibility(View.VISIBLE);
                subscriptionsItem.setVisibility(View.GONE);
            } else {
                upgradeButton.setVisibility(View.GONE);
                inAppLayout.setVisibility(View.GONE);
                inAppCard.setVisibility(View.GONE);
                subscriptionsItem.setVisibility(View.VISIBLE);
            }
        } else {
            upgradeButton.setVisibility(View.GONE);
            inAppLayout.setVisibility(View.GONE);
            inAppCard.setVisibility(View.GONE);
            subscriptionsItem.setVisibility(View.GONE);
        }

        inAppLayout.setOnClickListener(v -> {
            startActivity(new Intent(EnvActivityHome.this, InAppScreen.class));
        });
        inAppCard.setOnClickListener(v -> {
            startActivity(new Intent(EnvActivityHome.this, InAppScreen.class));
        });

        // Any failure, including the absence of an app for the link, is silently ignored here,
        // unlike openUrl, which shows a toast.
        subscriptionsItem.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(intent);
            } catch (Exception ignored) {
            }
        });

        exitItem.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            if (getIntent() != null) {

                AppShareUtils.showRatingDialog(EnvActivityHome.this, getIntent().getBooleanExtra("finishtask", false));
            }
        });

        rateItem.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            AppShareUtils.openWebsite(EnvActivityHome.this);
        });

        shareItem.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            AppShareUtils.shareApp(EnvActivityHome.this);
        });

        secondRatingItem.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            AppShareUtils.showSecondRatingDialog(EnvActivityHome.this);
        });

        this.drawerCloseButton.setOnClickListener(view -> drawerLayout.closeDrawer(GravityCompat.START));

        this.settingsItem.setOnClickListener(view -> {
            startActivity(new Intent(EnvActivityHome.this, EnvActivitySettings.class));
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        this.languagesItem.setOnClickListener(view -> {
            startActivity(new Intent(EnvActivityHome.this, LanguagesActivity.class).putExtra("path", "main"));
            drawerLayout.closeDrawer(GravityCompat.START);
        });


        this.menuButton.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));

        // This button is shown or hidden on every onResume, depending on refreshInputMethodState.
        this.keyboardButton.setOnClickListener(view -> {
            EventLogger.logEventOnce(EnvActivityHome.this, "mainactivity_keyboard");
            Intent intent = new Intent(EnvActivityHome.this, EnvActivityKeyboard_Test.class);
            startActivity(intent);
        });

        this.fancyTextButton.setOnClickListener(view -> {
            EventLogger.logEventOnce(EnvActivityHome.this, "mainactivity_fancytext");
            startActivity(new Intent(EnvActivityHome.this, EnvActivityFancyText.class));
        });

        this.upgradeButton.setOnClickListener(view -> {
            startActivity(new Intent(EnvActivityHome.this, InAppScreen.class));
        });

        AppFlags.setUserInSplashIntro(false);
        // Languages and the premium screen opened from here return here instead of going on through onboarding.
        EnvMyApplication.isFromMainActivity = true;
        instance = this;
        // The "fromkeyboard" extra defaults to false when absent.
        isFromKeyboard = getIntent().getBooleanExtra("fromkeyboard", false);

        // When external storage is mounted, the temp photo goes to its root and the photo folder
        // goes under the app-specific external directory. If getExternalFilesDir yields no
        // directory, the resulting exception switches the folder to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            outputImageFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
            try {
                AppSettings.photoFolderPath = getExternalFilesDir(null).getAbsolutePath() + "/.MyPhotoKeyboardFolder/";
            } catch (Exception unused) {
                AppSettings.photoFolderPath = getFilesDir().getAbsolutePath() + "/.MyPhotoKeyboardFolder/";
            }
        } else {
            outputImageFile = new File(getFilesDir(), "temp_photo.jpeg");
            AppSettings.photoFolderPath = getFilesDir().getAbsolutePath() + "/.MyPhotoKeyboardFolder/";
        }
        populateLanguageCodes();
        populateLanguageNames();
        EnvWriteThmeOnString.start(this);
        // Set before the branch at the editor write below, so that write always uses apply in this
        // method.
        AppSettings.useApply = true;
        // MODE_MULTI_PROCESS asks the framework to reload this preferences file when another
        // process has changed it.
        this.preferences = getSharedPreferences(AppSettings.prefsName, Context.MODE_MULTI_PROCESS);
        this.editor = this.preferences.edit();
        // If creating the photo folder throws, the path falls back to the internal files directory
        // and the folder is created there instead.
        try {
            File file = new File(AppSettings.photoFolderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            AppSettings.photoFolderPath = getFilesDir().getAbsolutePath() + "/.MyPhotoKeyboardFolder/";
            File file = new File(AppSettings.photoFolderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        try {
            File file = new File(AppSettings.photoFolderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            AppSettings.photoFolderPath = getFilesDir().getAbsolutePath() + "/.MyPhotoKeyboardFolder/";
            File file = new File(AppSettings.photoFolderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // "isFirst" stays true until the first-run block later in this method clears it, so sdpath
        // is recorded only on the first launch.
        if (this.preferences.getBoolean("isFirst", true)) {
            this.editor.putString("sdpath", AppSettings.photoFolderPath);
        }
        // instance is read in onResume via AppSettings.refreshState.
        instance = this;
        if (AppSettings.useApply) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }
        // Called after sdpath is saved, so the settings it loads can see it.
        AppSettings.loadSettings(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Raw pixel size of the default display, stored for shared use.
        AppSettings.screenWidth = displayMetrics.widthPixels;
        AppSettings.screenHeight = displayMetrics.heightPixels;
        // Must be set before loadDictionary and the dictionary copy tasks below, which build their
        // paths from it.
        AppSettings.filesDirPath = getFilesDir().getAbsolutePath();
        // The dictionary is loaded only when the shared word list is empty, from the saved
        // language's file under that path.
        if (AppSettings.dictionaryWords.size() < 1) {
            loadDictionary();
        }
        // Read by LoadDictionaryTask to decide whether a keyboard image still has to be generated.
        this.e_mainKeyboardFile = new File(AppSettings.filesDirPath + "/keyboard_image.png");
        File dictionariesFolder = new File(AppSettings.filesDirPath + "/dictionaries");
        if (!dictionariesFolder.exists()) {
            dictionariesFolder.mkdirs();
        }
        final File englishFile = new File(dictionariesFolder.getAbsolutePath() + "/English.txt");
        final File hindiFile = new File(dictionariesFolder.getAbsolutePath() + "/Hindi.txt");
        final File spanishFile = new File(dictionariesFolder.getAbsolutePath() + "/Spanish.txt");
        final File arabicFile = new File(dictionariesFolder.getAbsolutePath() + "/Arabic.txt");

        // Only the absence of English.txt triggers copying. When it is missing, all four bundled
        // dictionaries are copied in sequence in one background task, overwriting any Hindi,
        // Spanish or Arabic file already present.
        if (!englishFile.exists()) {
            if (AppSettings.useApply) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        copyAssetToFile("english.txt", englishFile);
                        copyAssetToFile("hindi.txt", hindiFile);
                        copyAssetToFile("spanish.txt", spanishFile);
                        copyAssetToFile("arabic.txt", arabicFile);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        copyAssetToFile("english.txt", englishFile);
                        copyAssetToFile("hindi.txt", hindiFile);
                        copyAssetToFile("spanish.txt", spanishFile);
                        copyAssetToFile("arabic.txt", arabicFile);
                        return null;
                    }
                }.execute();
            }
        }
        // Runs separately from the copy task above. When useApply is set, both go on the thread
        // pool and may run at the same time.
        if (!AppSettings.dictionaryLoaded) {
            AsyncTask<String, String, String> loadDictionaries = new LoadDictionaryTask();
            if (AppSettings.useApply) {
                loadDictionaries.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "load");
            } else {
                loadDictionaries.execute("load");
            }
        }
        // Loaded before the first-run block so its lists can be serialized into preferences.
        FancyFontData.load();
        if (this.preferences.getBoolean("isFirst", true)) {
            try {
                // Each serialization has its own try, so a failure is logged and the remaining
                // defaults are still written.
                this.editor.putString("FancyList", ObjectCodec.serialize(FancyFontData.fancyList));
            } catch (final IOException e) {
                e.printStackTrace();
            }
            try {
                this.editor.putString("FancyFontList", new JSONArray(FancyFontData.fancyFontList).toString());
            } catch (final Exception e) {
                e.printStackTrace();
            }

            this.editor.putInt("theme_no", 0);
            this.editor.putBoolean("isSelectedAll", false);
            this.editor.putBoolean("staticTheme", false);
            this.editor.putString("selectedTheme", "");
            this.editor.putString("folderName", "");
            this.editor.putInt("folderPosition", 0);
            this.editor.putBoolean("isBgOn", false);
            this.editor.putBoolean("isPhotoSet", false);
            this.editor.putString("packName", getPackageName());
            // Clearing this flag makes later launches skip this whole block.
            this.editor.putBoolean("isFirst", false);
            // The default text colour is the first entry of the keyboard's colour table.
            this.editor.putInt("textColorCode", EnvSimpleGreenIME.textColors[0]);
            this.editor.putInt("tmpPos", 0);

            AppSettings.applyTheme(getApplicationContext(), 0);
            saveEmojiSupport();
            AppSettings.useApply = true;
            // commit writes synchronously and also saves the emoji flag staged by
            // saveEmojiSupport.
            this.editor.commit();
        }
        initPlaceholder();
        // The adapter must be set before setupWithViewPager, which creates one tab per page using
        // each page's title; setupTabIcons then replaces those tabs with custom views.
        viewPager = (ViewPager) findViewById(ViewIds.view_pager);
        this.setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(ViewIds.tab_layout);
        this.tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When a tab is selected, update tab icons
                updateTabIcons(tab.getPosition());
            }
        });
        this.setupTabIcons();
        // Draws page 0 as selected explicitly and applies the icon padding that setupTabIcons does
        // not set.
        updateTabIcons(0);
        findViewById(ViewIds.diy_button).setOnClickListener(view -> {
            EventLogger.logEventOnce(EnvActivityHome.this, "mainactivity_diy");
            Intent intent = new Intent(EnvActivityHome.this, EnvActivityDiyCustom.class);
            // Launches the DIY screen with NotificationFlg set to false.
            intent.putExtra("NotificationFlg", false);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
        super.onDestroy();
        EnvMyApplication.isFeatureEnabled = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Background start-up work: generates the keyboard image if it is missing, then copies and
     * reads the English dictionary. The string parameter is not read, and the result is always
     * "load".
     */
    private class LoadDictionaryTask extends AsyncTask<String, String, String> {
        private final String taskName;

        private LoadDictionaryTask() {
            this.taskName = "load";
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            if (!EnvActivityHome.this.e_mainKeyboardFile.exists()) {
                // Generated only when the file from onCreate does not exist, so this image is
                // created once and then reused.
                AppSettings.saveKeyboardImage(EnvActivityHome.this.getApplicationContext(), 0);
            }
            EnvActivityHome.this.copyEnglishDictionary();
            return this.taskName;
        }

        public void onProgress(String... progress) {
        }

        /**
         * Runs on the main thread through onPostExecute and sets the flag again after
         * copyEnglishDictionary has already set it.
         */
        public void onLoaded(String result) {
            AppSettings.dictionaryLoaded = true;
        }

        @Override
        public void onPostExecute(String result) {
            onLoaded(result);
        }

        @Override
        public void onProgressUpdate(String... progress) {
            onProgress(progress);
        }
    }

    /**
     * Called on every return to this screen, including coming back from system input settings.
     * That keeps the keyboard button in step with whether this input method is enabled and
     * default.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCurrentFocus();

        // A no-argument Handler posts to the current thread's looper, here the main thread. After
        // 3000 ms, ads are unblocked unless the premium check has finished by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!EnvMyApplication.isPremiumChecked) {
                    EnvMyApplication.isAdBlocked = false;
                }
            }
        }, 3000);

        refreshInputMethodState();
        if (this.isDefaultIme && this.isImeEnabled) {
            this.keyboardButton.setVisibility(View.VISIBLE);
        } else {
            this.keyboardButton.setVisibility(View.GONE);
        }

        AppSettings.refreshState(instance);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Focus is requested first so the input method targets this view. toggleSoftInput hides the
     * keyboard if it is already showing.
     */
    @SuppressLint("WrongConstant")
    public void showSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Holds two parallel lists that addFragment keeps the same length, so page i uses
     * fragmentList[i] and title i. getItem returns the stored instance rather than a new one.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public CharSequence getPageTitle(int i) {
            return fragmentTitleList.get(i);
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }
}
