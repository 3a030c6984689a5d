/*
 * Follows a gallery photo from Home's background tab to the saved keyboard image. The test writes
 * a JPEG into the cache, taps the custom image button and picks the library entry. It then answers
 * the pick intent with the file's URI, builds the crop activity from the intent Home starts, and
 * saves. A second test points the editor's static photoFile at a missing file and checks that save
 * does nothing. waitFor, shared from the IME test, polls for work that finishes off the main
 * thread.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import static inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIMETest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;
import app.util.AppSettings;
import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity.EnvActivityHome;

/** A photo from the gallery, picked on Home's background tab, cropped into the keyboard's image. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityPhotoCropTest {
    @Test
    public void aGalleryPhotoIsCroppedIntoTheKeyboardImage() throws Exception {
        EnvActivityHome home = Robolectric.buildActivity(EnvActivityHome.class).setup().get();
        File picked = new File(home.getCacheDir(), "picked.jpg");
        // A plain 400x300 blue image is enough for the crop screen to decode and show.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((ViewPager) home.findViewById(ViewIds.view_pager)).setCurrentItem(1);
        waitFor(() -> home.findViewById(ViewIds.custom_image_button) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // A zero height would mean the button was never laid out, and clicking it would prove
        // nothing.
        assertTrue(home.findViewById(ViewIds.custom_image_button).getHeight() > 0);    // the button can be tapped
        home.findViewById(ViewIds.custom_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sources = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sources.performItemClick(null, 0, 0);    // Choose From Library
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the file URI as the gallery's result. Home then starts the crop screen,
        // possibly after background work, hence the wait that follows.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent cropIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(EnvActivityPhotoCrop.class.getName(), cropIntent.getComponent().getClassName());

        EnvActivityPhotoCrop crop = Robolectric.buildActivity(EnvActivityPhotoCrop.class, cropIntent).setup().get();
        // The crop view's first child is the image shown to the user; it gets a drawable once the
        // photo is decoded.
        ImageView shown = (ImageView) crop.cropView.getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        // Five 100 ms steps let layout and posted work settle before save is tapped.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        crop.findViewById(ViewIds.saveButton).performClick();
        waitFor(crop::isFinishing);
        // A successful save leaves a non-empty keyboard_image.png under files, sets isPhotoSet,
        // and deletes the temporary photo file.
        assertTrue(new File(crop.getFilesDir(), "keyboard_image.png").length() > 0);
        assertTrue(crop.getSharedPreferences(AppSettings.prefsName, 0).getBoolean("isPhotoSet", false));
        assertTrue(!EnvActivityDiyCustom.photoFile.exists());
    }

    @Test
    public void saveWaitsForAPhotoThatFailedToLoad() throws Exception {
        // photoFile is static on EnvActivityDiyCustom, so the crop screen reads this missing file
        // and its load fails.
        EnvActivityDiyCustom.photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvActivityPhotoCrop.class).putExtra("flg", false);
        EnvActivityPhotoCrop crop = Robolectric.buildActivity(EnvActivityPhotoCrop.class, intent).setup().get();
        // The failed load is reported by a toast. Waiting for it ensures the failure has happened
        // before save is tapped.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        crop.findViewById(ViewIds.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no image loaded, save must leave the screen open.
        assertTrue(!crop.isFinishing());
    }

    /**
     * Depth-first search for the first ListView in a view tree, or null if there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
