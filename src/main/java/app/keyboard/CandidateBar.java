package app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout loaded from its XML resource, sized to the keyboard's width. modeId picks the
 * rows whose keyboardMode matches (0 for all rows).
 */
public class CandidateBar extends Keyboard {
    public CandidateBar(Context context, int xmlLayoutResId, int width, int modeId) {
        super(context, xmlLayoutResId, modeId, width, context.getResources().getDisplayMetrics().heightPixels);
    }
}
