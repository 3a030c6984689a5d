/*
 * Checks whether a string can be drawn as a glyph with a fresh Paint's default font setup.
 */
package inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.keyboard.views;

import android.content.Context;
import android.graphics.Paint;

/**
 * Tells whether the device's fonts can draw a glyph, so the keyboard can fall back to the plain
 * letter for styled glyphs it cannot show.
 */
public class FontSupport {
    public static boolean isRenderable(Context context, String glyph) {
        // A new Paint is made on each call, with the default typeface and no styling.
        return new Paint().hasGlyph(glyph);
    }
}
