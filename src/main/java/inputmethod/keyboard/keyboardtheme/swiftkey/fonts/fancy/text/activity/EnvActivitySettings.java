/*
 * Settings hub screen: onCreate inflates the layout, hides the logo, sets the title, makes the
 * back button act like system back, requests an ad, and opens the app's private preferences into
 * the static prefs and editor fields. Twelve buttons are then wired by method reference. Eight
 * start in-app settings activities, and four hand off to outside apps through implicit intents
 * (share, rate, email and docs). The sound and swipe screens save their choices through
 * EnvActivitySettings.editor, which is assigned only here, so this activity's onCreate must run
 * before those screens commit anything.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.ActivityContract;
import ads.AdBuilder;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.util.AppSettings;

public class EnvActivitySettings extends AppCompatActivity implements ActivityContract {

    /**
     * prefs and editor are static so that other activities can write to the same preference file
     * without opening it again. Both stay null until onCreate runs, and each new instance of this
     * screen replaces them.
     */
    public static SharedPreferences.Editor editor; public static SharedPreferences prefs;TextView titleText; ImageView logo; private RelativeLayout backButton;
    /**
     * Every findViewById call below depends on setContentView having run first; otherwise the
     * lookups return null and the setText and listener calls throw.
     */
    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(LayoutIds.env_ac_settings); titleText = findViewById(ViewIds.titleText); logo = findViewById(ViewIds.logo); backButton = findViewById(ViewIds.backButton);

        logo.setVisibility(View.INVISIBLE); titleText.setText(StringIds.settings_env); backButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { onBackPressed(); }}); initAds();

        // One editor is shared across screens and each caller commits its own keys, so edits from
        // different screens all land in the file named by AppSettings.prefsName.
        prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE); editor = prefs.edit();
        findViewById(ViewIds.btn_screen).setOnClickListener(this::openDisplaySettings); findViewById(ViewIds.btn_sound).setOnClickListener(this::openSoundSettings);
        findViewById(ViewIds.btn_swip).setOnClickListener(this::openSwipeSettings); findViewById(ViewIds.btn_font_clr).setOnClickListener(this::openFontColorSettings);
        findViewById(ViewIds.btn_font_nam).setOnClickListener(this::openFancyText); findViewById(ViewIds.btn_font).setOnClickListener(this::openFontStyleSettings);
        findViewById(ViewIds.btn_language).setOnClickListener(this::openLanguage); findViewById(ViewIds.btn_general).setOnClickListener(this::openGeneralSettings);
        findViewById(ViewIds.btn_share).setOnClickListener(this::shareApp); findViewById(ViewIds.btn_rate).setOnClickListener(this::rateApp);
        findViewById(ViewIds.btn_email).setOnClickListener(this::sendEmail); findViewById(ViewIds.btn_doc).setOnClickListener(this::openDocs);
    }

    /**
     * Passes this activity, as an ActivityContract, to the shared AdBuilder instance; it runs once
     * per onCreate, so each time the screen is created a new ad request is made.
     */
    private void initAds() { AdBuilder.getInstance().setType(4).show(this, 1000); }
    private void openDisplaySettings(View v) { startActivity(new Intent(this, EnvActivityDisplaySetting.class)); }
    private void openSoundSettings(View v) { startActivity(new Intent(this, EnvActivitySoundSettings.class)); }
    /**
     * ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps. The body starts with
     * the package name, so a message names the build it came from. Without a mail app a toast
     * says so.
     */
    private void sendEmail(View v) { Intent intent = new Intent(Intent.ACTION_SENDTO); intent.setData(Uri.parse("mailto:")); intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"}); intent.putExtra(Intent.EXTRA_SUBJECT,getString(StringIds.app_name)); intent.putExtra(Intent.EXTRA_TEXT,getPackageName() + "\n"+ "Your message here..." + "\n\n");
        try { startActivity(intent); } catch (ActivityNotFoundException e) { Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show(); } }
    /**
     * ACTION_VIEW with an https URI lets the system choose a browser to open the guide.
     */
    private void openDocs(View v) { String url = "https://docs.example/keyboard-guide"; Intent i = new Intent(Intent.ACTION_VIEW); i.setData(Uri.parse(url)); startActivity(i); }
    private void openSwipeSettings(View v) { startActivity(new Intent(this, EnvActivitySwipeSettings.class)); }
    private void openFontColorSettings(View v) { startActivity(new Intent(this, EnvActivityFontColorChangeSetting.class)); }
    private void openFancyText(View v) { startActivity(new Intent(this, EnvActivityFancyText.class)); }
    private void openFontStyleSettings(View v) { startActivity(new Intent(this, EnvActivityFontStyleSetting.class)); }
    private void openLanguage(View v) { startActivity(new Intent(this, EnvActivityLanguage.class)); }
    private void openGeneralSettings(View v) { startActivity(new Intent(this, EnvActivityGeneralSetting.class)); }
    /**
     * The share text is the share_text string followed by a newline and a store details link built
     * from this package name, so the link always points at the listing for the running package.
     */
    private void shareApp(View v) { String shareBody = "\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND); sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getString(StringIds.app_name)); sharingIntent.putExtra(Intent.EXTRA_TEXT,getString(StringIds.share_text) + shareBody); sharingIntent.setType("text/plain");
        // createChooser shows the app picker on every share instead of reusing a remembered
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share")); }
    /**
     * Tries the market: scheme first so that a store app opens the listing. If no activity handles
     * it, the catch retries with the web address for the same package id, which a browser can
     * open.
     */
    private void rateApp(View v){ String appPackageName = this.getPackageName(); try { Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            startActivity(myAppLinkToMarket); } catch (ActivityNotFoundException e) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName))); } }
}
