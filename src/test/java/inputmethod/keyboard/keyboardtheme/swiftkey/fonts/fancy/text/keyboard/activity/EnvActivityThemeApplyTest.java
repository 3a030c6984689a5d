/*
 * Opens the theme apply screen for a bundled album and checks what Apply writes. If this keyboard
 * is not enabled, Apply sends the user to keyboard setup and stores nothing. Once
 * enableThisKeyboard marks the service as enabled and default, Apply stores the album, its first
 * theme, its position and its text colour, and copies the theme picture into keyboard_image.png.
 * Every test goes through openAndApply, which reloads keyboard prefs, starts the screen with
 * folder extras, taps Apply and lets five seconds of main-looper time pass.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.ViewIds;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityKeyboardSetup;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

/** Applying a bundled theme writes it where the keyboard reads it. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityThemeApplyTest {

    private static EnvActivityThemeApply openAndApply() {
        // The default case is album "1glass" at position 1.
        return openAndApply("1glass", 1);
    }

    private static EnvActivityThemeApply openAndApply(String folder, int position) {
        // The keyboard state as this device's (fresh) preferences hold it: no photo or colour background.
        AppSettings.loadKeyboardPrefs(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvActivityThemeApply.class)
                .putExtra("folderName", folder + ".webp").putExtra("folderPosition", position);
        EnvActivityThemeApply apply = Robolectric.buildActivity(EnvActivityThemeApply.class, intent).setup().get();
        apply.findViewById(ViewIds.applyButton).performClick();
        // Five seconds of looper time let Apply's posted or delayed work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return apply;
    }

    @Test
    public void withoutThisKeyboardEnabledApplyOpensKeyboardSetup() {
        EnvActivityThemeApply apply = openAndApply();
        // The keyboard is not enabled, so setup opens and folderName stays at its empty default.
        assertEquals(EnvActivityKeyboardSetup.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", apply.getSharedPreferences(AppSettings.prefsName, 0).getString("folderName", ""));
    }

    @Test
    public void eachPickedAlbumOpensItself() {
        EnvActivityThemeApply apply = openAndApply();
        // Consumes the setup intent, so later getNextStartedActivity calls see only album clicks.
        shadowOf(apply).getNextStartedActivity();
        RecyclerView albums = apply.findViewById(ViewIds.themesList);
        // The adapter arrives from work off the main thread. The loop polls up to 1000 times, 10
        // ms apart, running the looper each time.
        for (int i = 0; i < 1000 && albums.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        albums.measure(0, 0);
        // 4000 px of width lays the albums out in one row, so every album has a child view.
        albums.layout(0, 0, 4000, 1000);
        // Reads the adapter's private items list by reflection, to learn which album each row
        // holds.
        java.util.List picked = org.robolectric.util.ReflectionHelpers.getField(albums.getAdapter(), "items");
        for (int i = 0; i < albums.getChildCount(); i++) {
            albums.getChildAt(i).performClick();
            Intent album = shadowOf(apply).getNextStartedActivity();
            // Each row click must start an activity whose folderName, placed under the albums
            // asset path, equals that row item's path.
            assertEquals(((theme.gallery.ThemeItem) picked.get(i)).path, "file:///android_asset/albums/" + album.getStringExtra("folderName"));
        }
        assertEquals(4, albums.getChildCount());
    }

    /**
     * Checks the stored keys, then compares a pixel of the saved image with the same pixel of the
     * theme asset. A second apply of another album must replace the image with that album's first
     * picture.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)    // the picture's pixels are read
    public void applyWritesTheThemeForTheKeyboard() throws java.io.IOException {
        enableThisKeyboard();
        EnvActivityThemeApply apply = openAndApply();
        SharedPreferences prefs = apply.getSharedPreferences(AppSettings.prefsName, 0);
        assertEquals("1glass", prefs.getString("folderName", ""));
        // The selected theme is the album's first picture, named "<folder>/<name> 1.webp".
        assertEquals("1glass/glass 1.webp", prefs.getString("selectedTheme", ""));
        assertEquals(1, prefs.getInt("tmpPos", -1));
        // The text colour is taken from textColors at the position passed in, here 1.
        assertEquals(EnvSimpleGreenIME.textColors[1], prefs.getInt("textColorCode", 0));
        assertEquals(corner(apply, "1glass/glass 1.webp"), corner(apply, null));
        apply = openAndApply("0beauty_girl", 0);
        assertEquals(corner(apply, "0beauty_girl/beauty_girl 1.webp"), corner(apply, null));
    }

    @Test
    public void backFromSetupWithAPhotoSetAsksBeforeApplying() {
        // Sets the photo flag in storage before the screen opens, so the return from setup sees a
        // photo background.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.prefsName, 0).edit().putBoolean("isPhotoSet", true).commit();
        EnvActivityThemeApply apply = openAndApply();
        Intent setup = shadowOf(apply).getNextStartedActivity();
        // The keyboard is enabled only after setup has started, as if the user turned it on there.
        enableThisKeyboard();
        shadowOf(apply).receiveResult(setup, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With a photo set, returning from setup must show a dialog and keep the screen open
        // rather than apply at once.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!apply.isFinishing());
    }

    /** This keyboard is enabled and chosen. */
    private static void enableThisKeyboard() {
        // Describes this package's input method service, so its id matches what the screens look
        // for.
        InputMethodInfo keyboard = new InputMethodInfo(RuntimeEnvironment.getApplication().getPackageName(),
                EnvSimpleGreenIME.class.getName(), "Keyboard", null);
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shadow then lists it as enabled, and the secure setting makes it the default, so
        // either check the app makes passes.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
    }

    /** The top left pixel of a theme picture, or of the keyboard's picture when asset is null. */
    private static int corner(EnvActivityThemeApply apply, String asset) throws java.io.IOException {
        // Decodes either the saved keyboard_image.png from files or the named asset.
        android.graphics.Bitmap picture = asset == null
                ? android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(
                        java.nio.file.Files.readAllBytes(new File(apply.getFilesDir(), "keyboard_image.png").toPath())))
                : android.graphics.BitmapFactory.decodeStream(apply.getAssets().open(asset));
        // Equal pixels at (2, 2) from both sources show the saved image was copied from that
        // asset.
        return picture.getPixel(2, 2);
    }
}
