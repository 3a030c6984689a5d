/*
 * Shows every keyboard language layout as a checkable list through CheckableLanguageAdapter, with
 * title, back and keyboard test buttons. When no language has been selected yet, it first adds the
 * three English layouts to AppSettings.selectedLanguages and then calls AppSettings.loadSettings.
 * The list holds names only; each selection entry pairs a name with its list position.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.CheckableLanguageAdapter;
import app.util.AppSettings;
import ads.ActivityContract;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import app.utils.AppUtils;

import java.util.ArrayList;

public class EnvActivityLanguage extends AppCompatActivity implements ActivityContract {
    ListView languageList;
    /**
     * Starts empty for each instance and is filled once in onCreate; calling populateLanguages
     * again would add every name a second time.
     */
    ArrayList languages = new ArrayList();

    /**
     * The order matters because selection entries carry the position: English is 0,
     * English(AZERTY) is 1 and English(QWERTZ) is 2.
     */
    public void populateLanguages() {
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(België)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");
        languages.add("Belarusian");
        languages.add("Estonian");
        languages.add("Icelandic");
        languages.add("Kirghiz");
        languages.add("Latvian");
        languages.add("Macedonain");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_language);
        ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.language));
        findViewById(ViewIds.back_button).setOnClickListener(view -> onBackClicked(view));
        findViewById(ViewIds.keyboard_test_button).setOnClickListener(view -> onKeyboardTestClicked(view));

        // Example: on first use the list is empty, so English.0, English(AZERTY).1 and
        // English(QWERTZ).2 are added, each as a name and its index in the languages list joined
        // by a dot.
        if (AppSettings.selectedLanguages.size() <= 0) {
            AppSettings.selectedLanguages.add("English.0");
            AppSettings.selectedLanguages.add("English(AZERTY).1");
            AppSettings.selectedLanguages.add("English(QWERTZ).2");
            // loadSettings runs only after the defaults are in place, so it sees a selection list
            // that is not empty.
            AppSettings.loadSettings(this);
        }
        languageList = (ListView) findViewById(ViewIds.language_list);
        populateLanguages();
        // The adapter is given the list only after it has been filled.
        CheckableLanguageAdapter adapter = new CheckableLanguageAdapter(this, languages);
        languageList.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onKeyboardTestClicked(View view) {
        startActivity(new Intent(this, EnvActivityKeyboard_Test.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        AppUtils.applySavedLanguage(this);
    }
}
