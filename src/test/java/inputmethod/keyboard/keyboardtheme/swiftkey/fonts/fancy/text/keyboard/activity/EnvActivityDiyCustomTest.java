package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ViewIds;
import app.util.AppSettings;

/** The DIY editor: a picked background colour is saved for the keyboard when the user saves. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityDiyCustomTest {

    @Test
    public void pickedBackgroundColourIsSavedForTheKeyboard() {
        EnvActivityDiyCustom diy = Robolectric.buildActivity(EnvActivityDiyCustom.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AdapterView<?> colours = diy.findViewById(ViewIds.color_list);
        colours.performItemClick(null, 3, 3);
        int picked = AppSettings.bgColor;
        diy.findViewById(ViewIds.save_label).performClick();    // the ad fails to load here, so saving goes on at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppSettings.bgColor = 0;
        AppSettings.loadKeyboardPrefs(diy);
        assertEquals(picked, AppSettings.bgColor);
        assertEquals(3, AppSettings.bgColorSetId);
        assertTrue(AppSettings.portraitBgColorChanged);
        assertTrue(diy.isFinishing());
    }
}
