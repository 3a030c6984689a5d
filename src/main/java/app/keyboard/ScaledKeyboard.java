/*
 * The constructor lets Keyboard load the layout and then rescales every key's vertical position
 * and height from the layout's own height to the height given. getHeight then reports that height
 * instead of the loaded one.
 */
package app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout loaded from its XML resource across the screen's width, its rows scaled to
 * fill height pixels (the keyboard height for the orientation). modeId picks the rows whose
 * keyboardMode matches (0 for all rows).
 */
public class ScaledKeyboard extends Keyboard {
    private final int height;

    public ScaledKeyboard(Context context, int xmlLayoutResId, int height, int modeId) {
        super(context, xmlLayoutResId, modeId);
        // Must be nonzero, since it divides every edge below.
        int natural = super.getHeight();
        for (Key key : getKeys()) {
            // The bottom is taken from the unscaled y before y changes. Scaling both edges, rather
            // than the height, keeps neighbouring rows flush. Example: natural 200, height 300, y
            // 50, height 50 → bottom 150, y 75, height 75.
            int bottom = (key.y + key.height) * height / natural;
            key.y = key.y * height / natural;
            key.height = bottom - key.y;
        }
        this.height = height;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
