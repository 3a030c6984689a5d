package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public abstract class TypefaceUtils {
    // Splits at whitespace boundaries and applies the typeface to non-blank runs only.
    public static SpannableString applyTypeface(Context context, String str, Typeface typeface) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The lookarounds split at every change between whitespace and non-whitespace without
        // consuming characters: "a  b" becomes "a", "  ", "b".
        for (String str2 : str.split("(?<=\\S)(?=\\s)|(?<=\\s)(?=\\S)")) {
            if (str2.trim().isEmpty()) {
                spannableStringBuilder.append(str2);
            } else {
                SpannableString spannableString = new SpannableString(str2);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
                // styled.
                spannableString.setSpan(new CustomTypefaceSpan("Custom Font", typeface), 0, str2.length(), 33);
                spannableStringBuilder.append(spannableString);
            }
        }
        return SpannableString.valueOf(spannableStringBuilder);
    }

    /**
     * Sets the typeface for both drawing and measuring, so measured widths match the drawn glyphs;
     * these overrides do not use the family name passed to the parent.
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        public CustomTypefaceSpan(String str, Typeface typeface) {
            super(str);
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
