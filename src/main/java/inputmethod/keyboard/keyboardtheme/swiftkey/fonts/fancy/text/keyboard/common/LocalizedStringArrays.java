package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;

import app.resources2.ArrayIds;

/**
 * Each array is loaded on first request and kept. Later locale or resource changes are not seen
 * until a new instance is created.
 */
public class LocalizedStringArrays {
 
    private Context context;
    private String[] cachedKeyboardLanguages;
    private String[] cachedKeyboardLanguageCodes;
    private String[] cachedVoiceLanguageCodes;
    private String[] cachedVoiceLocales;
    private String[] cachedVoiceLanguages;
    private String[] cachedLanguagesWithoutSpeech;
    private String[] cachedLanguageCodesWithoutSpeech;
 
    public LocalizedStringArrays(Context context) {
        this.context = context;
    }

    public String[] getKeyboardLanguages() {
        if (cachedKeyboardLanguages == null) {
            cachedKeyboardLanguages = context.getResources().getStringArray(ArrayIds.keyboardLanguages);
        }
        return cachedKeyboardLanguages;
    }
 
    public String[] getKeyboardLanguageCodes() {
        if (cachedKeyboardLanguageCodes == null) {
            cachedKeyboardLanguageCodes = context.getResources().getStringArray(ArrayIds.keyboardLanguageCodes);
        }
        return cachedKeyboardLanguageCodes;
    }
 
    public String[] getVoiceLanguageCodes() {
        if (cachedVoiceLanguageCodes == null) {
            cachedVoiceLanguageCodes = context.getResources().getStringArray(ArrayIds.voiceLanguageCodes);
        }
        return cachedVoiceLanguageCodes;
    }
 
    public String[] getVoiceLocales() {
        if (cachedVoiceLocales == null) {
            cachedVoiceLocales = context.getResources().getStringArray(ArrayIds.voiceLocales);
        }
        return cachedVoiceLocales;
    }
 
    public String[] getVoiceLanguages() {
        if (cachedVoiceLanguages == null) {
            cachedVoiceLanguages = context.getResources().getStringArray(ArrayIds.voiceLanguages);
        }
        return cachedVoiceLanguages;
    }
 
    // Function to get the corresponding value from another array given the value from one
    public String translateValue(String value, String[] fromArray, String[] toArray) {
        // The match ignores case and returns the entry at the same index in toArray, so toArray must
        // be at least as long as fromArray up to that index. A null value throws
        // NullPointerException.
        for (int i = 0; i < fromArray.length; i++) {
            if (value.equalsIgnoreCase(fromArray[i])) {
                return toArray[i];
            }
        }
        return ""; // Return an empty string if value is not found
    }

    public String[] getLanguagesWithoutSpeech() {
        if (cachedLanguagesWithoutSpeech == null) {
            cachedLanguagesWithoutSpeech = context.getResources().getStringArray(ArrayIds.languagesWithoutSpeech);
        }
        return cachedLanguagesWithoutSpeech;
    }

    public String[] getLanguageCodesWithoutSpeech() {
        if (cachedLanguageCodesWithoutSpeech == null) {
            cachedLanguageCodesWithoutSpeech = context.getResources().getStringArray(ArrayIds.languageCodesWithoutSpeech);
        }
        return cachedLanguageCodesWithoutSpeech;
    }
    // Function to find the index of a given value in the specified array, ignoring case
    public int indexOfIgnoreCase(String value, String[] array) {
        // A null value throws NullPointerException, while a null entry in the array simply does
        // not match.
        for (int i = 0; i < array.length; i++) {
            if (value.equalsIgnoreCase(array[i])) {
                return i;
            }
        }
        // Falls back to the index of "English" if value is not found, and to -1 if that is missing too
        return value.equalsIgnoreCase("English") ? -1 : indexOfIgnoreCase("English", array);
    }
}
