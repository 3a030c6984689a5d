package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resources2.ViewIds;
import app.util.AppSettings;

/** The crop screen as the background tab opens it: the picked photo becomes the keyboard's image. */
@RunWith(RobolectricTestRunner.class)
public class EnvActivityPhotoCropTest {
    @Test
    public void theCroppedPhotoIsSavedAsTheKeyboardImage() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        EnvActivityDiyCustom.photoFile = new File(app.getFilesDir(), "temp_photo.jpeg");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(EnvActivityDiyCustom.photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, EnvActivityPhotoCrop.class).putExtra("flg", false);
        ActivityController<EnvActivityPhotoCrop> controller = Robolectric.buildActivity(EnvActivityPhotoCrop.class, intent).setup();
        EnvActivityPhotoCrop crop = controller.get();
        File image = new File(app.getFilesDir(), "keyboard_image.png");
        android.widget.ImageView shown = (android.widget.ImageView) crop.cropView.getChildAt(0);
        for (int i = 0; i < 300 && shown.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        crop.findViewById(ViewIds.saveButton).performClick();
        for (int i = 0; i < 300 && !crop.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(image.length() > 0);
        assertTrue(app.getSharedPreferences(AppSettings.prefsName, 0).getBoolean("isPhotoSet", false));
        assertTrue(crop.isFinishing() && !EnvActivityDiyCustom.photoFile.exists());
    }
}
