/*
 * Text style that rewrites each character through a replacement table indexed by the character's
 * offset from the space character, and optionally reverses the result. The constructor stores the
 * table and sets a formatted display name. apply returns skipped text unchanged and copies the
 * text as is when the table is null or empty; otherwise it maps the text through mapChars.
 */
package app.mock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import style.Style;

/**
 * Style that replaces characters with the strings of a replacement table.
 */
public class MappedStyle extends Style {

    public MappedStyle(String id, String name, int order, boolean isDefault, String[] replacements, boolean featured) {
        super(id, name, isDefault, order, featured, false, 32, null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.replacements = replacements;
        String displayName = formatName(this, name, null, 2, null);
        Intrinsics.checkNotNull(displayName);
        setDisplayName(displayName);
    }

    private final String[] replacements;

    // The table is indexed from ' '; characters outside it are kept as they are.
    private final StringBuilder mapChars(char[] charArray) {
        StringBuilder sb = new StringBuilder();
        for (char c : charArray) {
            int i = c - ' ';
            // With a 95-entry table, 'A' (65) gives index 33, so replacements[33] is appended,
            // while a tab (9) gives -23 and is kept as is. A null entry inside the range is
            // appended as the text "null".
            Object mapped = (i < 0 || i >= this.replacements.length) ? (Object) c : this.replacements[i];
            sb.append(mapped);
        }
        return sb;
    }

    @Override
    public final String apply(String text, CharSequence before) {
        if (shouldSkip(text)) {
            return text;
        }
        Intrinsics.checkNotNull(text);
        char[] charArray = text.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        StringBuilder mapChars = (this.replacements == null || this.replacements.length == 0) ? new StringBuilder(text) : mapChars(charArray);
        if (isReversed()) {
            // Reversal runs after mapping, so replacements longer than one character are reversed
            // as well.
            mapChars = mapChars.reverse();
        }
        return mapChars.toString();
    }

    public static final MappedStyleCompanion companion = new MappedStyleCompanion(null);

    public static final class MappedStyleCompanion {
        public MappedStyleCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private MappedStyleCompanion() {
        }

    }

}
