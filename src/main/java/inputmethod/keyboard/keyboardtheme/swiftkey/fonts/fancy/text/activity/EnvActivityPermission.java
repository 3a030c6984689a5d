/*
 * Shows the permission screen and asks for photo access when the continue button is tapped. On any
 * answer to that request, it starts the home screen and closes itself. grantResults is never read,
 * so a denial still moves on to home.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * Asks for the photo permission that the welcome screen checks (media images from Android 13 on,
 * external storage before), then goes on to the home screen whatever the answer.
 */
public class EnvActivityPermission extends AppCompatActivity {
    /**
     * The request code matched in onRequestPermissionsResult; results for other codes go only to
     * the superclass.
     */
    private static final int PERMISSION_REQUEST = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPermission);
        // From Android 13 (TIRAMISU), image access is asked for as READ_MEDIA_IMAGES; older
        // versions ask for the read and write storage pair instead.
        findViewById(ViewIds.continueButton).setOnClickListener(v -> requestPermissions(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            startActivity(new Intent(this, EnvActivityHome.class));
            // finish removes this screen, so Back from the home screen does not return to it.
            finish();
        }
    }
}
