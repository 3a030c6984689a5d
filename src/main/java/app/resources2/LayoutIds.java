/*
 * Hands R's layout ids on to app.resources2 callers for inflating screens, dialogs, list rows and
 * the keyboard view. Two naming forms are mixed. Some fields are camelCase versions of snake_case
 * resource names, and others copy the resource name exactly. When a layout is renamed, look for
 * the field by the R name it reads, not by its own name. Each field holds the same int as its R
 * field.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Layout resource ids, handed on from R.
 */
public final class LayoutIds {
    /**
     * camelCase fields such as activityLanguages read a snake_case resource, activity_languages
     * here, so the field and resource names do not match letter for letter.
     */
    public static final int activityLanguages = R.layout.activity_languages;
    public static final int activityPermission = R.layout.activity_permission;
    public static final int activityPhotoCrop = R.layout.activity_photo_crop;
    public static final int activityWelcomeScreen = R.layout.activity_welcome_screen;
    public static final int activity_diy_custom = R.layout.activity_diy_custom;
    public static final int activity_font_color_change_setting = R.layout.activity_font_color_change_setting;
    public static final int activity_font_style_setting = R.layout.activity_font_style_setting;
    public static final int activity_general_setting = R.layout.activity_general_setting;
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_keyboard_setup = R.layout.activity_keyboard_setup;
    public static final int activity_keyboard_test = R.layout.activity_keyboard_test;
    /**
     * activity_language is a different layout from activityLanguages (activity_languages); the two
     * resource names differ only in the trailing s, so they are easy to swap by mistake.
     */
    public static final int activity_language = R.layout.activity_language;
    public static final int activity_photo_background = R.layout.activity_photo_background;
    public static final int bind_rating_dialog = R.layout.bind_rating_dialog;
    public static final int custom_toast = R.layout.custom_toast;
    public static final int displaySetting = R.layout.display_setting;
    public static final int env_ac_display = R.layout.env_ac_display;
    public static final int env_ac_settings = R.layout.env_ac_settings;
    public static final int env_ac_swipe_settings = R.layout.env_ac_swipe_settings;
    public static final int fancyText = R.layout.fancy_text;
    public static final int fancyTextDialog = R.layout.fancy_text_dialog;
    public static final int fragmentGifTheme = R.layout.fragment_gif_theme;
    public static final int fragmentThemes = R.layout.fragment_themes;
    public static final int fragment_key_theme = R.layout.fragment_key_theme;
    public static final int gifGridItem = R.layout.gif_grid_item;
    public static final int input_view = R.layout.input_view;
    public static final int itemLanguage = R.layout.item_language;
    public static final int item_dictionary = R.layout.item_dictionary;
    public static final int item_emoji = R.layout.item_emoji;
    public static final int item_key_label = R.layout.item_key_label;
    /**
     * itemLanguage, item_language_check and item_language_grid are three separate layouts;
     * changing one row layout does not change the others.
     */
    public static final int item_language_check = R.layout.item_language_check;
    public static final int item_language_grid = R.layout.item_language_grid;
    public static final int item_photo_background = R.layout.item_photo_background;
    public static final int item_sound = R.layout.item_sound;
    public static final int item_suggestion = R.layout.item_suggestion;
    public static final int item_theme = R.layout.item_theme;
    public static final int keyboard_option_layout = R.layout.keyboard_option_layout;
    public static final int loading_dialog = R.layout.loading_dialog;
    public static final int nativeAdView = R.layout.native_ad_view;
    public static final int popupLayout = R.layout.popup_layout;
    /**
     * previewDialog (preview_dialog) and theme_preview_dialog are distinct layouts; choose by the
     * resource name the field reads, not by the wording of the field.
     */
    public static final int previewDialog = R.layout.preview_dialog;
    public static final int previewLayout = R.layout.preview_layout;
    public static final int splashActivity = R.layout.splash_activity;
    public static final int tab_item = R.layout.tab_item;
    public static final int themeApplyLayout = R.layout.theme_apply_layout;
    public static final int themeGridItem = R.layout.theme_grid_item;
    public static final int themeListItem = R.layout.theme_list_item;
    public static final int theme_preview_dialog = R.layout.theme_preview_dialog;
    /**
     * custom_toast, toast_layout and toast_selected are three independent toast layouts with their
     * own resources.
     */
    public static final int toast_layout = R.layout.toast_layout;
    public static final int toast_selected = R.layout.toast_selected;
}
