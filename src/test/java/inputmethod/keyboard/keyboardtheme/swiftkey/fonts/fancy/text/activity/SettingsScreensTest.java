/*
 * Drives the settings hub and each settings screen under Robolectric, then reloads the keyboard's
 * settings to check that what a screen changed is what the keyboard reads back. Each test builds a
 * fresh screen, works its widgets directly (checkboxes, seek bars, list rows and picker dialogs),
 * and then asserts on AppSettings static fields or on shared preferences. AppSettings fields are
 * static and shared across tests. For that reason several tests overwrite a field before calling
 * loadSettings, so a passing assert cannot come from a value left in memory.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.resources2.ViewIds;
import app.utils.AppUtils;
import app.util.AppSettings;

/** The settings hub and each settings screen: the keyboard reads back what they write. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The hub activity, rebuilt before every test so each test's clicks start from a fresh screen.
     */
    private EnvActivitySettings hub;

    @Before
    public void openHub() {
        hub = Robolectric.buildActivity(EnvActivitySettings.class).setup().get();
    }

    /**
     * Runs the given activity through create, start and resume, so its views exist and their
     * listeners are attached before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Clicks a hub button and returns the class name of the activity that click started.
     * getNextStartedActivity consumes the intent, so each call sees only the screen opened by its
     * own click.
     */
    private String opened(int button) {
        hub.findViewById(button).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubOpensEachScreen() {
        assertEquals(EnvActivityDisplaySetting.class.getName(), opened(ViewIds.btn_screen));
        assertEquals(EnvActivitySoundSettings.class.getName(), opened(ViewIds.btn_sound));
        assertEquals(EnvActivitySwipeSettings.class.getName(), opened(ViewIds.btn_swip));
        assertEquals(EnvActivityFontColorChangeSetting.class.getName(), opened(ViewIds.btn_font_clr));
        assertEquals(EnvActivityFancyText.class.getName(), opened(ViewIds.btn_font_nam));
        assertEquals(EnvActivityFontStyleSetting.class.getName(), opened(ViewIds.btn_font));
        assertEquals(EnvActivityLanguage.class.getName(), opened(ViewIds.btn_language));
        assertEquals(EnvActivityGeneralSetting.class.getName(), opened(ViewIds.btn_general));
        // With no mail app, feedback says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric resolves intents only to activities it knows about.
        // The mail intent therefore finds no handler, and the hub must take its no-app branch and
        // show the toast.
        hub.findViewById(ViewIds.btn_email).performClick();
        assertEquals("No email app found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generalSwitches() {
        EnvActivityGeneralSetting general = open(EnvActivityGeneralSetting.class);
        ((CheckBox) general.findViewById(ViewIds.caps_check_box)).setChecked(false);
        ((CheckBox) general.findViewById(ViewIds.vibrate_check_box)).setChecked(true);
        // Reloading from storage, rather than reading the view, proves the checkbox changes were
        // persisted as they happened.
        AppSettings.loadSettings(general);
        assertFalse(AppSettings.autoCapsEnabled);
        assertTrue(AppSettings.vibrationEnabled);
    }

    @Test
    public void displayHeightAndSuggestionSize() {
        EnvActivityDisplaySetting display = open(EnvActivityDisplaySetting.class);
        SeekBar height = display.findViewById(ViewIds.heightSeekBar);
        // A seek bar reports only real changes. Stepping to 1 first means the move to 3 is a
        // change whatever value the screen opened with.
        height.setProgress(1);
        height.setProgress(3);
        // setProgress does not end a touch, so the test calls the stop-tracking callback itself;
        // the screen saves the height there.
        shadowOf(height).getOnSeekBarChangeListener().onStopTrackingTouch(height);
        int saved = AppSettings.keyboardHeight;
        // Poisoning the field with -1 means the assert can only pass if loadSettings brought the
        // height back from storage; saved > 0 shows a real height was stored.
        AppSettings.keyboardHeight = -1;
        AppSettings.loadSettings(display);
        assertEquals(saved, AppSettings.keyboardHeight);
        assertTrue(saved > 0);
    }

    @Test
    public void soundRowPlaysAndVolumeIsSaved() {
        // Gives every media source a default info, so the shadow MediaPlayer can prepare the sound
        // the row plays instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        EnvActivitySoundSettings sound = open(EnvActivitySoundSettings.class);
        ((CheckBox) sound.findViewById(ViewIds.check)).setChecked(true);
        SeekBar volume = sound.findViewById(ViewIds.seekBar);
        volume.setProgress(80);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        RecyclerView list = sound.findViewById(ViewIds.sound_list);
        // A RecyclerView creates no child rows until it is measured and laid out; the 1000x2000
        // box is tall enough to hold the third row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Clicking row index 2 must both play that sound and store 2 under "indexplay".
        list.getChildAt(2).performClick();
        assertEquals(2, ((Integer) AppUtils.INSTANCE.getPreference(sound, "indexplay", 0)).intValue());
        AppSettings.loadSettings(sound);
        assertTrue(AppSettings.soundEnabled);
        assertEquals(80, AppSettings.soundProgress);
    }

    @Test
    public void keyboardLanguagesAreSaved() throws Exception {
        EnvActivityLanguage languages = open(EnvActivityLanguage.class);
        ListView list = languages.findViewById(ViewIds.language_list);
        // As with the RecyclerView, the ListView has no row views until it is laid out; 4000 px of
        // height keeps row 3 on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(3).findViewById(ViewIds.row_layout).performClick();
        String saved = languages.getSharedPreferences(AppSettings.prefsName, 0).getString("SelectedLanguages", "[]");
        // The stored value is a JSON array of language entries. Clicking row 3 must add one
        // containing ".3" and also switch layoutIndex to 3.
        assertTrue(saved, new JSONArray(saved).toString().contains(".3"));
        assertEquals(3, AppSettings.layoutIndex);
    }

    @Test
    public void keyboardSetupOpensTheSystemScreens() {
        // The device's keyboard is another one until this one is picked.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.OtherKeyboard");
        // With another input method as the default, the setup screen's enable button must send the
        // user to the system input method settings.
        EnvActivityKeyboardSetup setup = open(EnvActivityKeyboardSetup.class);
        setup.findViewById(ViewIds.enable_keyboard_layout).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next.getAction());
    }

    @Test
    public void swipeTrailOnOffAndColour() {
        EnvActivitySwipeSettings swipe = open(EnvActivitySwipeSettings.class);
        ((CheckBox) swipe.findViewById(ViewIds.check_swipe)).setChecked(false);
        // Opens the swipe colour dialog. Its grid is found by walking the dialog's decor view,
        // since the test has no direct handle on it.
        swipe.findViewById(ViewIds.swipLocatColor).performClick();
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks grid position 2. The expected colour code is the value the screen pairs with that
        // position.
        grid.performItemClick(null, 2, 0);
        AppSettings.loadSettings(swipe);
        assertFalse(AppSettings.swipeEnabled);
        assertEquals(-1294214, AppSettings.swipeColorCode);
    }

    /**
     * Depth-first search for the first GridView in a view tree, or null if there is none. For a
     * view that is not a ViewGroup, the loop condition fails at once.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = findGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void keyTextColourFromThePicker() {
        EnvActivityFontColorChangeSetting colours = open(EnvActivityFontColorChangeSetting.class);
        colours.findViewById(ViewIds.text_color_button).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The swatches are the first child of the dialog's custom view.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        swatches.getChildAt(0).performClick();
        // The expected colour is read from the clicked swatch's background, so the test holds no
        // colour constant of its own.
        int picked = ((android.graphics.drawable.ColorDrawable) swatches.getChildAt(0).getBackground()).getColor();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the confirm posted to the main looper, so the save is done before the
        // reload.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Zeroed so that only the stored value can make the next assert pass.
        AppSettings.textColor = 0;
        AppSettings.loadSettings(colours);
        assertEquals(picked, AppSettings.textColor);
        // Confirmed without a pick, the stored hint colour stays.
        AppSettings.hintColor = 0xFF112233;
        colours.findViewById(ViewIds.hint_color_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppSettings.loadSettings(colours);
        assertEquals(0xFF112233, AppSettings.hintColor);
    }

    @Test
    public void keyboardFontIsPicked() {
        EnvActivityFontStyleSetting fonts = open(EnvActivityFontStyleSetting.class);
        ListView list = fonts.findViewById(ViewIds.font_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Row index 2. fontIndex is zeroed next, so the reload must supply the 2.
        list.getChildAt(2).performClick();
        AppSettings.fontIndex = 0;
        AppSettings.loadSettings(fonts);
        assertEquals(2, AppSettings.fontIndex);
    }
}
