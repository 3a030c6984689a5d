/*
 * Advances or applies the keyboard theme whenever a broadcast arrives, writing the choice both to
 * static AppSettings fields and to the app's shared preferences. Offline, it steps to the next
 * bundled asset theme and derives the text colour from that index. Online, it either stores the
 * theme named in the intent extras or, when the broadcast came from an alarm, cycles to the next
 * online theme and reads its colour from an image. Heavy theme preparation runs on AsyncTasks,
 * which read the tmpPos field. All preference edits are batched in one editor and saved once at
 * the end.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import app.util.AppSettings;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views.EnvSimpleGreenIME;

import java.io.IOException;

public class EnvMyThemeSelectReceiver extends BroadcastReceiver {
    SharedPreferences.Editor editor;
    Context context;
    boolean fromAlarm;
    boolean isOnline;
    boolean isStaticTheme;
    int tmpPos;
    SharedPreferences prefs;

    @Override
    public void onReceive(final Context context, Intent intent) {
        prefs = context.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Caches the screen size in static settings, presumably so theme preparation can size
        // images without a view.
        AppSettings.screenWidth = displayMetrics.widthPixels;
        AppSettings.screenHeight = displayMetrics.heightPixels;
        editor = prefs.edit();
        // Queued on the batched editor like every later put, and persisted only by the apply or
        // commit at the end.
        editor.putBoolean("isColorCodeChange", false);
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        isOnline = intent.getBooleanExtra("isOnline", false);
        fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        if (!isOnline) {
            // Advances the stored offline index by one; a stored value of 2 becomes 3.
            int theme_no = prefs.getInt("theme_no", 0) + 1;
            int foldertype = prefs.getInt("folderPosition", 0);
            int PREVIEW_SIZE;
            final String folderName = prefs.getString("folderName", "1glass");
            isStaticTheme = prefs.getBoolean("staticTheme", false);
            try {
                // The number of entries in the theme folder bounds the index; a failed listing
                // leaves the size at 0, which forces the index back to 0.
                PREVIEW_SIZE = context.getAssets().list(folderName).length;
            } catch (IOException e) {
                e.printStackTrace();
                PREVIEW_SIZE = 0;
            }
            // Wraps to the first theme, so with 3 assets an index of 3 becomes 0.
            if (theme_no >= PREVIEW_SIZE) {
                theme_no = 0;
            }
            editor.putInt("theme_no", theme_no);
            int pos = theme_no;
            // Offsets the index by folder: folder 1 adds 7, folder 2 adds 14, and any other value
            // adds nothing; theme 3 in folder 2 gives position 17.
            if (foldertype != 1) {
                if (foldertype == 2) {
                    pos += 14;
                }
            } else {
                pos += 7;
            }
            editor.putInt("tmpPos", pos);
            // Kept in a field because the background task below reads it when it runs, not when it
            // is created.
            tmpPos = pos;
            if (prefs.getBoolean("isAllRepeat", false)) {
                new AsyncTask<Void, Void, Void>() {
                    public Void runInBackground(Void... params) {
                        // Primary runs only when neither the secondary nor the tertiary theme is
                        // disabled, secondary runs when it is not disabled, and tertiary runs when
                        // it is not disabled, always in that order.
                        if (!AppSettings.tertiaryDisabled && !AppSettings.secondaryDisabled) {
                            AppSettings.preparePrimaryTheme(context, tmpPos);
                            AppSettings.applyPrimaryTheme(context, tmpPos);
                        }
                        if (!AppSettings.secondaryDisabled) {
                            AppSettings.prepareSecondaryTheme(context, tmpPos);
                            AppSettings.applySecondaryTheme(context, tmpPos);
                        }
                        if (AppSettings.tertiaryDisabled) {
                            return null;
                        }
                        AppSettings.prepareTertiaryTheme(context, tmpPos);
                        AppSettings.applyTertiaryTheme(context, tmpPos);
                        return null;
                    }

                    @Override
                    public Void doInBackground(Void[] objects) {
                        return runInBackground(objects);
                    }
                }.execute(new Void[0]);
            }
            AppSettings.themeNo = theme_no;
            // Indexes the IME colour table with the folder-adjusted position, so that table must
            // hold at least as many entries as the largest offset position.
            AppSettings.textColor = EnvSimpleGreenIME.textColors[pos];
            AppSettings.hintColor = EnvSimpleGreenIME.textColors[pos];
            editor.putBoolean("onlineThemeSelected", false);
            editor.putInt("textColorCode", AppSettings.textColor);
            editor.putInt("hintColorCode", AppSettings.hintColor);
            AppSettings.isOnlineTheme = false;
        } else {
            AppSettings.isOnlineTheme = true;
            int colorcode = -1;
            // An explicit selection takes the theme, package and colour from the intent extras and
            // stores the same theme number under three keys.
            if (!fromAlarm) {
                editor.putBoolean("onlineThemeSelected", true);
                editor.putBoolean("isSelectAll", intent.getBooleanExtra("isSelectAll", false));
                AppSettings.onlineThemePackageName = intent.getStringExtra("onlineSelectedPackageName");
                AppSettings.textColor = intent.getIntExtra("textColorCode", -1);
                AppSettings.hintColor = intent.getIntExtra("textColorCode", -1);
                AppSettings.onlineThemeNo = intent.getIntExtra("onlineSelectedThemeNo", 0);
                editor.putInt("textColorCode", AppSettings.textColor);
                editor.putInt("hintColorCode", AppSettings.hintColor);
                editor.putInt("onlineSelectedThemeNo", AppSettings.onlineThemeNo);
                editor.putInt("theme_no", AppSettings.onlineThemeNo);
                editor.putInt("selectedThemeNoOnline", AppSettings.onlineThemeNo);
                editor.putString("onlineSelectedThemePackageName", AppSettings.onlineThemePackageName);
                // Online images are prepared in the background only when the photochange
                // preference is set.
                if (prefs.getBoolean("photochange", false)) {
                    new AsyncTask<Void, Void, Void>() {
                        public Void runInBackground(Void... params) {
                            if (!AppSettings.tertiaryDisabled && !AppSettings.secondaryDisabled) {
                                AppSettings.prepareOnlinePrimaryTheme(context);
                            }
                            if (!AppSettings.secondaryDisabled) {
                                AppSettings.prepareOnlineSecondaryTheme(context);
                            }
                            if (AppSettings.tertiaryDisabled) {
                                return null;
                            }
                            AppSettings.prepareOnlineTertiaryTheme(context);
                            return null;
                        }

                        @Override
                        public Void doInBackground(Void[] objects) {
                            return runInBackground(objects);
                        }
                    }.execute(new Void[0]);
                }
            } else {
                // An alarm cycles to the next online theme and wraps at onlineThemeCount, so with
                // a count of 5 the step after 4 returns to 0.
                AppSettings.onlineThemeNo++;
                if (AppSettings.onlineThemeNo >= AppSettings.onlineThemeCount) {
                    AppSettings.onlineThemeNo = 0;
                }
                if (prefs.getBoolean("isAllRepeat", false)) {
                    new AsyncTask<Void, Void, Void>() {
                        public Void runInBackground(Void... params) {
                            if (!AppSettings.tertiaryDisabled && !AppSettings.secondaryDisabled) {
                                AppSettings.prepareOnlinePrimaryTheme(context);
                            }
                            if (!AppSettings.secondaryDisabled) {
                                AppSettings.prepareOnlineSecondaryTheme(context);
                            }
                            if (AppSettings.tertiaryDisabled) {
                                return null;
                            }
                            AppSettings.prepareOnlineTertiaryTheme(context);
                            return null;
                        }

                        @Override
                        public Void doInBackground(Void[] objects) {
                            return runInBackground(objects);
                        }
                    }.execute(new Void[0]);
                }
                editor.putInt("theme_no", AppSettings.onlineThemeNo);
                editor.putInt("onlineSelectedThemeNo", AppSettings.onlineThemeNo);
                editor.putInt("selectedThemeNoOnline", AppSettings.onlineThemeNo);
                try {
                    // Uses the centre pixel of the theme's colorcode.png as its colour, so a
                    // 100x60 image is sampled at (50,30); any failure, such as a missing file,
                    // leaves the colour at -1.
                    Bitmap bmp = BitmapFactory.decodeFile(AppSettings.onlineThemePackageName + "/theme" + AppSettings.onlineThemeNo + "/colorcode.png");
                    colorcode = bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
                } catch (Exception e2) {
                }
                AppSettings.hintColor = colorcode;
                AppSettings.textColor = colorcode;
                editor.putInt("textColorCode", colorcode);
                editor.putInt("hintColorCode", AppSettings.hintColor);
            }
        }
        // apply() writes in the background without a result, while commit() writes synchronously
        // on this thread.
        if (AppSettings.useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
