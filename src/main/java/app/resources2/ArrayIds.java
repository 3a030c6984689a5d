/*
 * Exposes R's string-array ids to code in app.resources2 under camelCase names that differ from
 * the resource names. Each field holds the same int as the R field it copies, so either name
 * resolves to the same array.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * String array resource ids, handed on from R.
 */
public final class ArrayIds {
    public static final int keyboardLanguages = R.array.keyboard_languages;
    public static final int keyboardLanguageCodes = R.array.keyboard_language_codes;
    public static final int voiceLanguageCodes = R.array.voice_language_codes;
    public static final int voiceLocales = R.array.voice_locales;
    public static final int voiceLanguages = R.array.voice_languages;
    public static final int languagesWithoutSpeech = R.array.languages_without_speech;
    public static final int languageCodesWithoutSpeech = R.array.language_codes_without_speech;
}
