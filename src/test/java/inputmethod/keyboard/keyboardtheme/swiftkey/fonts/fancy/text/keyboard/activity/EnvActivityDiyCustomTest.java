/*
 * Opens the DIY editor, picks a background and a colour from its lists, saves, and checks through
 * AppSettings.loadKeyboardPrefs what the keyboard will read. A second test checks that confirming
 * a custom colour in the dialog turns the GIF background off. The editor posts delayed work when
 * it starts, so each test advances the main looper's clock before touching its lists.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.AdapterView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;
import app.util.AppSettings;

/** The DIY editor: a picked background colour is saved for the keyboard when the user saves. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityDiyCustomTest {

    @Test
    public void pickedBackgroundColourIsSavedForTheKeyboard() {
        EnvActivityDiyCustom diy = Robolectric.buildActivity(EnvActivityDiyCustom.class).setup().get();
        // Four seconds of looper time let the editor's delayed startup work run, so its lists are
        // filled before items are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((AdapterView<?>) diy.findViewById(ViewIds.bg_list)).performItemClick(null, 2, 2);
        // Captured after the background pick, so the later assert shows that the colour pick and
        // the save leave the text colour alone.
        int text = AppSettings.textColor;
        AdapterView<?> colours = diy.findViewById(ViewIds.color_list);
        // Colour list position 3; bgColorSetId must later record this same position.
        colours.performItemClick(null, 3, 3);
        int picked = AppSettings.bgColor;
        diy.findViewById(ViewIds.save_label).performClick();    // the ad fails to load here, so saving goes on at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Zeroed so the reload alone has to supply the picked colour.
        AppSettings.bgColor = 0;
        AppSettings.loadKeyboardPrefs(diy);
        assertEquals(picked, AppSettings.bgColor);
        assertEquals(text, AppSettings.textColor);
        assertEquals(3, AppSettings.bgColorSetId);
        assertTrue(AppSettings.portraitBgColorChanged);
        assertTrue(diy.isFinishing());
    }

    @Test
    public void aCustomBackgroundColourTakesThePlaceOfTheGif() {
        EnvActivityDiyCustom diy = Robolectric.buildActivity(EnvActivityDiyCustom.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Set just before the pick, so a false value afterwards can only come from confirming the
        // custom colour.
        AppSettings.gifOn = true;
        ((AdapterView<?>) diy.findViewById(ViewIds.color_list)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog's posted work before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.gifOn);
    }
}
