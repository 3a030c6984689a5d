/*
 * Builds a SpannableString in which each run of non-whitespace text is drawn and measured with a
 * given Typeface, while whitespace runs stay unstyled. CustomTypefaceSpan sets that Typeface on
 * the TextPaint for both drawing and measuring, so layout widths match what is drawn.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public abstract class TypefaceUtils {
    // Splits at whitespace boundaries and applies the typeface to non-blank runs only.
    public static SpannableString applyTypeface(Context context, String text, Typeface typeface) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The lookarounds split only between a space and a non-space character and keep both
        // sides: "ab  cd" becomes "ab", "  " and "cd". An empty text yields one empty part, which
        // is appended unstyled.
        for (String part : text.split("(?<=\\S)(?=\\s)|(?<=\\s)(?=\\S)")) {
            if (part.trim().isEmpty()) {
                spannableStringBuilder.append(part);
            } else {
                SpannableString spannableString = new SpannableString(part);
                // Text inserted at either edge is not styled.
                spannableString.setSpan(new CustomTypefaceSpan("Custom Font", typeface), 0, part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
        }
        return SpannableString.valueOf(spannableStringBuilder);
    }

    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        /**
         * The family name goes to TypefaceSpan, but the overrides below set only the stored
         * Typeface.
         */
        public CustomTypefaceSpan(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        private static void applyTypeface(TextPaint textPaint, Typeface typeface) {
            textPaint.setTypeface(typeface);
        }

        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
            applyTypeface(textPaint, this.typeface);
        }

        @Override // android.text.style.MetricAffectingSpan
        public void updateMeasureState(TextPaint textPaint) {
            applyTypeface(textPaint, this.typeface);
        }
    }
}
