/*
 * Lets the user crop the photo stored in EnvActivityDiyCustom.photoFile into a keyboard
 * background. Glide loads the photo scaled down, and a runnable posted to the main looper puts it
 * into the CropImageView. That runnable sets the crop aspect from the "flg" intent extra and then
 * sets photoShown. Until photoShown is set, the save button does nothing. Saving crops the image,
 * and an AsyncTask scales it to the keyboard size, writes a PNG into the app's files directory,
 * and updates the shared AppSettings fields and preferences. It then deletes the source photo and
 * finishes with RESULT_OK.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.edmodo.cropper.CropImageView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.AppSettings;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.EnvMyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class EnvActivityPhotoCrop extends AppCompatActivity implements View.OnClickListener {
    CropImageView cropView;
    /**
     * Starts as portrait but is overwritten by ApplyBitmapRunnable from the intent extra before
     * any save can run.
     */
    boolean isPortrait = true;
    // Set once the photo is in the crop view; until then there is nothing to save.
    boolean photoShown;
    /**
     * A single editor collects every flag written in onSaveComplete, which are then persisted
     * together.
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("EnvActivityPhotoCrop", "onCreate:");
        // Keeps the screen on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EnvMyApplication.isPremiumChecked = true;
        setContentView(LayoutIds.activityPhotoCrop);
        this.cropView = (CropImageView) findViewById(ViewIds.cropImageView);
        this.prefsEditor = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).edit();
        // Display metrics give the default keyboard heights, while resource metrics give the
        // screen size stored in AppSettings.
        Display defaultDisplay = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        DisplayMetrics resourceMetrics = getResources().getDisplayMetrics();
        AppSettings.screenWidth = resourceMetrics.widthPixels;
        AppSettings.screenHeight = resourceMetrics.heightPixels;
        // The defaults are a third of the display height in portrait and half its width in
        // landscape, e.g. a 2400 px height gives an 800 px keyboard.
        int defaultPortraitHeight = displayMetrics.heightPixels / 3;
        int defaultLandscapeHeight = displayMetrics.widthPixels / 2;
        // -1 means no height has been set yet; an existing height is left unchanged.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = defaultPortraitHeight;
        }
        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.keyboardHeightLand = defaultLandscapeHeight;
        }
        // Without a photo file nothing is loaded, photoShown stays false, and save is ignored.
        if (EnvActivityDiyCustom.photoFile != null) {
            Bitmap[] bitmaps = new Bitmap[1];
            // The photo is fitted within 1080x800 keeping its aspect ratio, and with both caches
            // off it is read again from the file on every load.
            Glide.with(this).asBitmap().load(EnvActivityDiyCustom.photoFile.getAbsolutePath()).apply(new RequestOptions().override(1080, 800).centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).listener(new ImageLoadListener(this, bitmaps)).submit();
        }
        findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvMyApplication.isAdBlocked = true;
                EnvActivityPhotoCrop.this.onBackPressed();
            }
        });
        findViewById(ViewIds.saveButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks before the bitmap is shown are ignored, so getCroppedImage is never called on an
        // empty crop view.
        if (view.getId() == ViewIds.saveButton && this.photoShown) {
            EnvMyApplication.isAdBlocked = true;
            SaveImageTask saveImageTask = new SaveImageTask(this.cropView.getCroppedImage());
            if (AppSettings.useApply) {
                // THREAD_POOL_EXECUTOR lets the task run in parallel; plain execute() runs it on
                // AsyncTask's serial executor.
                saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                saveImageTask.execute(new Void[0]);
            }
        }
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
        EnvMyApplication.isPremiumChecked = false;
    }

    /**
     * An empty hook, called after the preferences are written and before the activity finishes.
     */
    public void onSaveFinished() {
    }

    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        ProgressDialog progressDialog;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The screen size is read again here, so the sizes used for scaling follow the current
            // metrics.
            DisplayMetrics displayMetrics = EnvActivityPhotoCrop.this.getResources().getDisplayMetrics();
            AppSettings.screenWidth = displayMetrics.widthPixels;
            AppSettings.screenHeight = displayMetrics.heightPixels;
            File portraitFile = new File(EnvActivityPhotoCrop.this.getFilesDir().getAbsolutePath() + "/keyboard_image.png");
            File landscapeFile = new File(EnvActivityPhotoCrop.this.getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
            try {
                if (EnvActivityPhotoCrop.this.isPortrait) {
                    try {
                        // Portrait output is stretched to the screen width by the portrait
                        // keyboard height, with filtering off, e.g. 1080x800.
                        this.bitmap = Bitmap.createScaledBitmap(this.bitmap, AppSettings.screenWidth, AppSettings.keyboardHeight, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(portraitFile));
                } else {
                    try {
                        // Landscape output uses screenHeight as its width and the landscape
                        // keyboard height as its height.
                        this.bitmap = Bitmap.createScaledBitmap(this.bitmap, AppSettings.screenHeight, AppSettings.keyboardHeightLand, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(landscapeFile));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so onSaveComplete can update the dialog and
            // finish the activity.
            onSaveComplete(result);
        }

        @Override
        public void onPreExecute() {
            // The dialog cannot be cancelled, which blocks the screen until onSaveComplete
            // dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(EnvActivityPhotoCrop.this);
            this.progressDialog = progressDialog;
            progressDialog.setMessage("Saving...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        public void onSaveComplete(Void result) {
            // The source photo is deleted once the save step has run.
            if (EnvActivityDiyCustom.photoFile.exists()) {
                EnvActivityDiyCustom.photoFile.delete();
            }
            // Only the flags for the orientation being saved change; the other orientation keeps
            // its photo and colour settings.
            if (EnvActivityPhotoCrop.this.isPortrait) {
                AppSettings.photoSet = true;
                EnvActivityPhotoCrop.this.prefsEditor.putBoolean("isPhotoSet", true);
                AppSettings.portraitBgColorChanged = false;
                EnvActivityPhotoCrop.this.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
            } else {
                AppSettings.landscapePhotoSet = true;
                EnvActivityPhotoCrop.this.prefsEditor.putBoolean("isLandScapePhotoSet", true);
                AppSettings.landscapeBgColorChanged = false;
                EnvActivityPhotoCrop.this.prefsEditor.putBoolean("islandscapebgcolorchange", false);
            }
            // The GIF and background image options are switched off so that the new photo is the
            // active background.
            AppSettings.gifOn = false;
            AppSettings.bgImageOn = false;
            EnvActivityPhotoCrop.this.prefsEditor.putBoolean("isGifOn", false);
            EnvActivityPhotoCrop.this.prefsEditor.putBoolean("isBgOn", false);
            // apply() writes to disk in the background, while commit() writes synchronously on the
            // main thread.
            if (AppSettings.useApply) {
                EnvActivityPhotoCrop.this.prefsEditor.apply();
            } else {
                EnvActivityPhotoCrop.this.prefsEditor.commit();
            }
            this.progressDialog.dismiss();
            EnvActivityPhotoCrop.this.onSaveFinished();
            EnvActivityPhotoCrop.this.setResult(RESULT_OK);
            // The activity finishes after the result is set, which returns RESULT_OK to the
            // caller.
            EnvActivityPhotoCrop.this.finish();
            super.onPostExecute(result);
        }
    }

    /**
     * Glide's callbacks deliver the loaded bitmap here; the one-element array carries it to
     * ApplyBitmapRunnable.
     */
    static class ImageLoadListener implements RequestListener {
        final EnvActivityPhotoCrop cropActivity;
        final Bitmap[] bitmaps;

        ImageLoadListener(EnvActivityPhotoCrop cropActivity, Bitmap[] bitmaps) {
            this.cropActivity = cropActivity;
            this.bitmaps = bitmaps;
        }

        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            Toast.makeText(cropActivity, "Some thing went wrong . Please try again.", Toast.LENGTH_SHORT).show();
            // Returning false leaves Glide to report the failure to its target as well; the crop
            // view stays empty and save stays disabled.
            return false;
        }

        public boolean onBitmapLoaded(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            bitmaps[0] = resource;
            // Glide's callback thread may not be the main thread, so the view work is posted to
            // the main looper; a 0 delay runs it on the next loop turn.
            new Handler(Looper.getMainLooper()).postDelayed(new ApplyBitmapRunnable(this), 0L);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // The cast is sound because the request was built with asBitmap().
            return onBitmapLoaded((Bitmap) resource, model, target, dataSource, isFirstResource);
        }

        static class ApplyBitmapRunnable implements Runnable {
            final ImageLoadListener imageLoadListener;

            ApplyBitmapRunnable(ImageLoadListener listener) {
                this.imageLoadListener = listener;
            }

            @Override
            public void run() {
                // A true "flg" extra selects landscape; a missing or false one selects portrait.
                // getExtras() must not be null, or this call throws.
                if (imageLoadListener.cropActivity.getIntent().getExtras().getBoolean("flg")) {
                    imageLoadListener.cropActivity.isPortrait = false;
                } else {
                    imageLoadListener.cropActivity.isPortrait = true;
                }
                if (imageLoadListener.cropActivity.isPortrait) {
                    // The crop frame is 10:7 for portrait and 10:4 for landscape; doInBackground
                    // then scales it to the keyboard size for that orientation.
                    imageLoadListener.cropActivity.cropView.setAspectRatio(10, 7);
                } else {
                    imageLoadListener.cropActivity.cropView.setAspectRatio(10, 4);
                }
                imageLoadListener.cropActivity.cropView.setImageBitmap(imageLoadListener.bitmaps[0]);
                // This is set only after the bitmap is in the view, which is what enables the save
                // button.
                imageLoadListener.cropActivity.photoShown = true;
            }
        }
    }
}
