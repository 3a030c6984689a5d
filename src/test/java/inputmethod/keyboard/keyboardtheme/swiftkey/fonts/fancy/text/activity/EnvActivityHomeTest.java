/*
 * Checks Home's first launch: the defaults it writes, the files it places in the app's files
 * directory and the word list it loads. The word-list copy finishes after setup returns, so tests
 * poll and idle the main looper between tries until a file or word appears. Another test clicks
 * each button and drawer entry and reads the next started intent to see which screen opens. Some
 * assertions read static AppSettings fields, so a test that changes one puts back what others
 * depend on.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIMETest;

/** Home: first-run defaults, the bundled word lists, and the screens its buttons and drawer open. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityHomeTest {

    @Test
    public void firstRunWritesTheKeyboardDefaultsAndCopiesTheWordLists() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        SharedPreferences prefs = home.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        // The default true makes a missing key fail, so this proves the first run wrote "isFirst"
        // as false.
        assertFalse(prefs.getBoolean("isFirst", true));
        // The first entry of the keyboard's text colours is the expected default.
        assertEquals(EnvSimpleGreenIME.textColors[0], prefs.getInt("textColorCode", 0));
        // keyboard_image.png is already present when setup returns, unlike the word list.
        assertTrue(new File(home.getFilesDir(), "keyboard_image.png").exists());
        File english = new File(home.getFilesDir(), "dictionaries/English.txt");
        // Polls up to 1000 times, 10 ms apart (about 10 s), running posted main-thread work each
        // time, until English.txt has content.
        for (int i = 0; i < 1000 && english.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(english.length() > 0);
    }

    @Test
    public void buttonsAndDrawerOpenTheirScreens() {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        home.findViewById(ViewIds.fancy_text_button).performClick();
        // Each getNextStartedActivity takes the oldest unread intent, so every click is checked
        // against its own screen.
        assertEquals(EnvActivityFancyText.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ViewIds.diy_button).performClick();
        assertEquals(EnvActivityDiyCustom.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((com.google.android.material.navigation.NavigationView) home.findViewById(ViewIds.navigation_view)).getHeaderView(0).findViewById(ViewIds.settings_item).performClick();
        assertEquals(EnvActivitySettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((com.google.android.material.navigation.NavigationView) home.findViewById(ViewIds.navigation_view)).getHeaderView(0).findViewById(ViewIds.languages_item).performClick();
        Intent languages = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguagesActivity.class.getName(), languages.getComponent().getClassName());
        // Languages opened from Home must carry path "main".
        assertEquals("main", languages.getStringExtra("path"));
        // With no app for a promo link, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((com.google.android.material.navigation.NavigationView) home.findViewById(ViewIds.navigation_view)).getHeaderView(0).findViewById(ViewIds.promo_icon_1).performClick();
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, and the toast shows that Home handles it.
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSavedLanguagesWordListIsLoadedAndAFailedCopySaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dictionaries = new File(app.getFilesDir(), "dictionaries");
        // mkdirs on this path creates a directory named Hindi.txt, so writing a file there fails.
        new File(dictionaries, "Hindi.txt").mkdirs();    // a folder where the Hindi copy would write its file
        // A one-word list for the saved language, expected back as "hola".
        Files.write(new File(dictionaries, "Spanish.txt").toPath(), "hola\n".getBytes());
        app.getSharedPreferences(AppSettings.prefsName, 0).edit().putString("SelectLangName", "Spanish").commit();
        AppSettings.filesDirPath = "";    // as in a new process
        AppSettings.dictionaryWords.clear();
        AppSettings.dictionaryLoaded = true;    // so the English list is not read over it
        try {
            Robolectric.buildActivity(EnvActivityHome.class).setup();
            // Both results arrive after setup returns, so the test waits for the Spanish word to
            // load and for the failure toast.
            EnvSimpleGreenIMETest.waitFor(() -> AppSettings.dictionaryWords.contains("hola")
                    && "Failed To Copy English Dictionary".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(AppSettings.dictionaryWords.contains("hola"));
            assertEquals("Failed To Copy English Dictionary", ShadowToast.getTextOfLatestToast());
        } finally {
            // dictionaryLoaded is static, so it is reset for later tests in the same process
            // whether the checks pass or not.
            AppSettings.dictionaryLoaded = false;
        }
    }
}
