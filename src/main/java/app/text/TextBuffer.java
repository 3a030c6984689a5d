/*
 * Pairs an InputMethodService with a voice-input language name. insert commits recognised text to
 * whatever field the service is editing, and getLanguageIndex looks the name up among the voice
 * languages.
 */
package app.text;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputConnection;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common.LocalizedStringArrays;

/**
 * Hands recognised speech to the field being edited, and knows the voice-input language: its
 * name and its place in the list of speech languages.
 */
public class TextBuffer {
    private final InputMethodService ime;
    private final String languageName;

    public TextBuffer(InputMethodService ime, String languageName) {
        this.ime = ime;
        this.languageName = languageName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getLanguageIndex() {
        // A new LocalizedStringArrays is built on every call, and the name is matched without
        // regard to case.
        LocalizedStringArrays arrays = new LocalizedStringArrays(ime);
        return arrays.indexOfIgnoreCase(languageName, arrays.getVoiceLanguages());
    }

    public void insert(String text) {
        InputConnection connection = ime.getCurrentInputConnection();
        // With no field bound there is no connection, and the text is silently dropped. A
        // newCursorPosition of 1 leaves the cursor just after the inserted text.
        if (connection != null) {
            connection.commitText(text, 1);
        }
    }
}
