/*
 * A text view that remembers the Context it was built with and holds an image getter turning an
 * image source name into a drawable of the app's package, drawn at 125% of its intrinsic size.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint({"WrongConstant", "ResourceType"})
public class EnvEmojiTextViewGreen extends AppCompatTextView {

    public Context context;

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String s) {
            int id = getResources().getIdentifier(s, "drawable", context.getPackageName());

            Drawable d = getResources().getDrawable(id);
            // The int cast truncates: a drawable 27 pixels wide gets bounds 33 pixels wide, since
            // 33.75 drops to 33.
            d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 1.25), (int) (d.getIntrinsicHeight() * 1.25));
            return d;
        }
    };

    public EnvEmojiTextViewGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image getter reads this field's package name, so it must be set before any image is
        // resolved.
        this.context = context;
    }

}
