/*
 * Checks two receivers. A boot broadcast starts EnvActivityStartBootKeypadGreen, which loads the
 * words of the languages stored in SelectedLanguages into AppSettings.dictionaryWords and then
 * finishes. EnvMyThemeSelectReceiver moves the saved album on to its next theme and writes that
 * theme's position and text colour.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvActivityStartBootKeypadGreen;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

/** After boot the chosen word list is loaded again; the theme changer moves on to the album's next theme. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootLoadsTheChosenWordList() throws Exception {
        // The boot receiver must answer by starting the boot activity; that intent is consumed and
        // reused to build the activity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(EnvActivityStartBootKeypadGreen.class.getName(), boot.getComponent().getClassName());

        // The word file sits at dictionaries/English.txt under files, and the stored language
        // entry "English.0" names it.
        File list = new File(app.getFilesDir(), "dictionaries/English.txt");
        list.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(list)) {
            out.write("alpha\nbeta\n");
        }
        app.getSharedPreferences(AppSettings.prefsName, 0).edit().putString("SelectedLanguages", "[\"English.0\"]").commit();
        // filesDirPath and dictionaryWords are static, so they are set and cleared here to avoid
        // leftovers from other tests.
        AppSettings.filesDirPath = app.getFilesDir().getAbsolutePath();
        AppSettings.dictionaryWords.clear();
        EnvActivityStartBootKeypadGreen activity = Robolectric.buildActivity(EnvActivityStartBootKeypadGreen.class, boot).setup().get();
        // Loading runs off the main thread, so the loop polls until both words are in, up to 1000
        // times at 10 ms.
        for (int i = 0; i < 1000 && AppSettings.dictionaryWords.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(AppSettings.dictionaryWords.toString(), AppSettings.dictionaryWords.contains("beta"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeChangerPicksTheNextThemeOfTheAlbum() {
        SharedPreferences prefs = app.getSharedPreferences(AppSettings.prefsName, 0);
        // Starts at theme_no 0 of album "1glass" at folder position 1.
        prefs.edit().putString("folderName", "1glass").putInt("folderPosition", 1).putInt("theme_no", 0).commit();
        new EnvMyThemeSelectReceiver().onReceive(app, new Intent(app, EnvMyThemeSelectReceiver.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppSettings.loadSettings(app);
        assertEquals(1, prefs.getInt("theme_no", -1));
        // One step moves theme_no to 1 and tmpPos to 8, and loadSettings then returns the text
        // colour at index 8.
        assertEquals(8, prefs.getInt("tmpPos", -1));
        assertEquals(EnvSimpleGreenIME.textColors[8], AppSettings.textColor);
    }
}
