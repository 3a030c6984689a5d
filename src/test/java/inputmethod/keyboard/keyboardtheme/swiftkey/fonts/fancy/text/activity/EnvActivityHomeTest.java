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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity.EnvActivityDiyCustom;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

/** Home: first-run defaults, the bundled word lists, and the screens its buttons and drawer open. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityHomeTest {

    @Test
    public void firstRunWritesTheKeyboardDefaultsAndCopiesTheWordLists() throws InterruptedException {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        SharedPreferences prefs = home.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("isFirst", true));
        assertEquals(EnvSimpleGreenIME.textColors[0], prefs.getInt("textColorCode", 0));
        assertTrue(new File(home.getFilesDir(), "keyboard_image.png").exists());
        File english = new File(home.getFilesDir(), "dictionaries/English.txt");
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
        assertEquals(EnvActivityFancyText.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(ViewIds.diy_button).performClick();
        assertEquals(EnvActivityDiyCustom.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((com.google.android.material.navigation.NavigationView) home.findViewById(ViewIds.navigation_view)).getHeaderView(0).findViewById(ViewIds.settings_item).performClick();
        assertEquals(EnvActivitySettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((com.google.android.material.navigation.NavigationView) home.findViewById(ViewIds.navigation_view)).getHeaderView(0).findViewById(ViewIds.languages_item).performClick();
        Intent languages = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguagesActivity.class.getName(), languages.getComponent().getClassName());
        assertEquals("main", languages.getStringExtra("path"));
    }
}
