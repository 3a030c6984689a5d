/*
 * Holds a display text given at construction in its public text field.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

public class LabeledValue {

    public LabeledValue(String text, int value) {

        this.text = text;

    }

    public String text;



}
