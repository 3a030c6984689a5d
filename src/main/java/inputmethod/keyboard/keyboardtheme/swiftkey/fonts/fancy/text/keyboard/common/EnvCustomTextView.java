/*
 * A plain AppCompatTextView subclass that adds no behaviour and has only the constructor used for
 * XML inflation.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used in its dialogs, toasts and screens.
 */
public class EnvCustomTextView extends AppCompatTextView {
    public EnvCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
