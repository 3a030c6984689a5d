package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources2.DrawableIds;
import app.util.AppSettings;
import app.util.ShakeDetector;
import app.util.ShakeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Keyboard service that also handles key actions, shake events and spell checker results.
 */
@SuppressLint("WrongConstant")
public class EnvSimpleGreenIME extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, ShakeListener, SpellCheckerSession.SpellCheckerSessionListener {

    private final ExecutorService backgroundExecutor;
    public Intent recognizerIntent;
    ImageView micIcon, flagIcon;
    /**
     * Raw list of lowercased suggestion strings, refilled by onGetSuggestions.
     */
    ArrayList alternativeSuggestions = new ArrayList();
    View inputView;
    boolean dictationEnabled;
    boolean composingFlag;
    int cursorOffset;
    String currentText2;
    private RelativeLayout keyboardContainer2;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only stopped when registered, so a service that never started shake detection does not
        // call stop.
        if (ShakeDetector.isRegistered()) {
            ShakeDetector.stop();
        }
        currentText2 = "";
        // Shut down after the superclass teardown; tasks already submitted may still finish, but
        // new ones are rejected.
        backgroundExecutor.shutdown();
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        Log.e("logesgi", "onEvaluateInputViewShown: ");
        try {
            if (AppSettings.gifOn) {
                if (inputView != null) {
                    // Any orientation other than portrait, including undefined, falls through to
                    // the landscape settings.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Reset on every repaint in either orientation.
                        composingFlag = false;
                        if (AppSettings.portraitBgColorChanged) {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            // Paths under /storage and http addresses are loaded as plain strings;
                            // anything else, such as a content or file URI, goes through Uri.parse
                            // first.
                            if (AppSettings.selectedGifPath.startsWith("/storage")) {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.defaultImage).into(flagIcon);
                            } else if (AppSettings.selectedGifPath.startsWith("http")) {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.defaultImage).into(flagIcon);
                            } else {

                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(Uri.parse(AppSettings.selectedGifPath)).Y(DrawableIds.defaultImage).into(flagIcon);
                            }
                        }
                    } else {
                        composingFlag = false;
                        if (AppSettings.landscapeBgColorChanged) {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedGifPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.defaultImage).into(flagIcon);
                            } else if (AppSettings.selectedGifPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(AppSettings.selectedGifPath).Y(DrawableIds.defaultImage).into(flagIcon);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).l().load(Uri.parse(AppSettings.selectedGifPath)).Y(DrawableIds.defaultImage).into(flagIcon);
                            }
                        }
                    }
                    // This second pass runs after the Glide branch above and sets the container
                    // background from the saved file. If the file is missing, decodeFile returns
                    // null and whatever background the container already had stays.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (!AppSettings.portraitBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                            if (bitmap != null) {
                                keyboardContainer2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);

                        }
                    } else {
                        composingFlag = false;
                        if (!AppSettings.landscapeBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                            if (bitmap != null) {
                                keyboardContainer2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);

                        }
                    }
                }
            } else if (AppSettings.bgImageOn) {
                if (inputView != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (AppSettings.portraitBgColorChanged) {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).Y(DrawableIds.defaultImage).into(micIcon);
                            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).Y(DrawableIds.defaultImage).into(micIcon);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(Uri.parse(AppSettings.selectedBgPath)).Y(DrawableIds.defaultImage).into(micIcon);
                            }
                        }
                    } else {
                        composingFlag = false;
                        if (AppSettings.landscapeBgColorChanged) {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);
                        } else {
                            if (AppSettings.selectedBgPath.startsWith("/storage")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).Y(DrawableIds.defaultImage).into(micIcon);
                            } else if (AppSettings.selectedBgPath.startsWith("http")) {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(AppSettings.selectedBgPath).Y(DrawableIds.defaultImage).into(micIcon);
                            } else {
                                com.bumptech.glide.Glide.with(EnvSimpleGreenIME.this).load(Uri.parse(AppSettings.selectedBgPath)).Y(DrawableIds.defaultImage).into(micIcon);
                            }
                        }
                    }
                }
            } else {
                if (inputView != null) {
                    Log.e("logesgi", "onEvaluateInputViewShown:else ");
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        composingFlag = false;
                        if (!AppSettings.portraitBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
                            if (bitmap != null) {
                                keyboardContainer2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);
                        }
                    } else {
                        composingFlag = false;
                        if (!AppSettings.landscapeBgColorChanged) {
                            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
                            if (bitmap != null) {
                                keyboardContainer2.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        } else {
                            keyboardContainer2.setBackgroundColor(AppSettings.bgColor);

                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures above are only printed, so a bad path or setting never changes the return
        // value; this method only repaints and leaves the show decision to the superclass.
        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        // Cleared first so each callback holds only the latest results and earlier requests do not
        // pile up.
        alternativeSuggestions.clear();
        for (int i = 0; i < results.length; ++i) {
            final int len = results[i].getSuggestionsCount();
            for (int j = 0; j < len; ++j) {
                new StringBuilder().append(results[i].getSuggestionAt(j)).append(",");
                // Empty suggestions are skipped. Kept ones are lowercased, so "Hello" and "hello"
                // both become "hello" and may appear twice.
                if (results[i].getSuggestionAt(j).length() > 0) {
                    if (results[i].getSuggestionAt(j) != null) {
                        alternativeSuggestions.add(results[i].getSuggestionAt(j).toLowerCase());
                    }
                }
            }

        }
    }
}
