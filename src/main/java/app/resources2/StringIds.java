/*
 * Copies R's string ids for titles, messages, button texts and tab titles, so app.resources2
 * callers can reach them without importing R. Most fields keep the resource name, and a few use
 * camelCase names that also match their resources. Each field holds the same int as its R field,
 * and the text itself comes from Resources.getString at the call site.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * String resource ids, handed on from R.
 */
public final class StringIds {
    /**
     * Keeps R's capitalised name Selectlanguage as it is; it is a separate string from the
     * language field below.
     */
    public static final int Selectlanguage = R.string.Selectlanguage;
    public static final int add_other_fancy_font = R.string.add_other_fancy_font;
    public static final int add_style = R.string.add_style;
    public static final int add_theme = R.string.add_theme;
    public static final int already_rated_title = R.string.already_rated_title;
    public static final int app_id = R.string.app_id;
    public static final int app_name = R.string.app_name;
    /**
     * applyingThemeMessage, themeAppliedMessage and theme_applied are three distinct strings;
     * editing one does not change the others.
     */
    public static final int applyingThemeMessage = R.string.applyingThemeMessage;
    public static final int background_applied = R.string.background_applied;
    /**
     * cancel and ok are separate resources from picker_cancel and picker_ok, so their texts can
     * differ and each has to be changed on its own.
     */
    public static final int cancel = R.string.cancel;
    public static final int choose_color = R.string.choose_color;
    public static final int choose_from_library = R.string.choose_from_library;
    public static final int confirmDialogMessage = R.string.confirmDialogMessage;
    public static final int displaySettingTitle = R.string.displaySettingTitle;
    public static final int exit = R.string.exit;
    public static final int fancyTextTitle = R.string.fancyTextTitle;
    public static final int font_color = R.string.font_color;
    public static final int font_style = R.string.font_style;
    public static final int general_setting = R.string.general_setting;
    public static final int goto_play_store = R.string.goto_play_store;
    public static final int image_source_title = R.string.image_source_title;
    public static final int keyboard = R.string.keyboard;
    public static final int keyboard_style = R.string.keyboard_style;
    public static final int language = R.string.language;
    public static final int lets_speak = R.string.lets_speak;
    public static final int noTextMessage = R.string.noTextMessage;
    public static final int notPurchasedStatus = R.string.notPurchasedStatus;
    public static final int ok = R.string.ok;
    public static final int picker_cancel = R.string.picker_cancel;
    public static final int picker_ok = R.string.picker_ok;
    public static final int picker_title = R.string.picker_title;
    public static final int previewDialogMessage = R.string.previewDialogMessage;
    public static final int preview_dialog_title = R.string.preview_dialog_title;
    public static final int progress_detail = R.string.progress_detail;
    public static final int progress_message = R.string.progress_message;
    public static final int purchasedStatus = R.string.purchasedStatus;
    public static final int removePhotoMessage = R.string.removePhotoMessage;
    public static final int replace_photo_message = R.string.replace_photo_message;
    public static final int settings_env = R.string.settings_env;
    public static final int share_text = R.string.share_text;
    public static final int sound_settings = R.string.sound_settings;
    public static final int submit_feedback = R.string.submit_feedback;
    public static final int swipe_settings = R.string.swipe_settings;
    /**
     * The four tab titles are separate ids. Code that wants them by tab index must list them,
     * because R does not promise that tab1_title to tab4_title are consecutive.
     */
    public static final int tab1_title = R.string.tab1_title;
    public static final int tab2_title = R.string.tab2_title;
    public static final int tab3_title = R.string.tab3_title;
    public static final int tab4_title = R.string.tab4_title;
    public static final int text_color_applied = R.string.text_color_applied;
    public static final int themeAppliedMessage = R.string.themeAppliedMessage;
    public static final int theme_applied = R.string.theme_applied;
}
