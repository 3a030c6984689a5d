/*
 * Text style that alternates case character by character. It picks the starting case from the
 * preceding text so the alternation can continue across separate pieces. apply returns skipped
 * text as is; otherwise it checks the trimmed preceding text, then flips the case after every
 * character.
 */
package app.mock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import style.Style;

/**
 * Style that alternates lower and upper case letter by letter.
 */
public final class SpongeMockStyle extends Style {

    public SpongeMockStyle(String name, int order, boolean isDefault) {
        super("spongemock", name, isDefault, order, false, true);
        Intrinsics.checkNotNullParameter(name, "name");
        String displayName = formatName(this, name, null, 2, null);
        Intrinsics.checkNotNull(displayName);
        setDisplayName(displayName);
    }

    @Override
    public String apply(String text, CharSequence before) {
        if (shouldSkip(text)) return text;

        // Start in lower case when the preceding text ends with an upper-case letter.
        boolean lower = false;
        // Both checks are needed: the first rejects empty text, and the trimmed length check
        // catches text that is only whitespace.
        if (before != null && StringsKt.getLastIndex(before) >= 0) {
            CharSequence trimmed = StringsKt.trim(before);
            if (trimmed.length() > 0 && trimmed.charAt(StringsKt.getLastIndex(trimmed)) >= 'A' && trimmed.charAt(StringsKt.getLastIndex(trimmed)) <= 'Z') {
                lower = true;
            }
        }

        Intrinsics.checkNotNull(text);
        char[] charArray = text.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        StringBuilder sb = new StringBuilder();
        // The flag flips after every character, including spaces and digits that have no case.
        // Starting in upper case, "ab c" becomes "Ab c" because the space uses up an upper-case
        // turn.
        for (char c : charArray) {
            char lowerCase = lower ? Character.toLowerCase(c) : Character.toUpperCase(c);
            sb.append(lowerCase);
            lower = !lower;
        }
        return sb.toString();
    }

    public static final SpongeMockCompanion companion = new SpongeMockCompanion(null);

    public static final class SpongeMockCompanion {
        public SpongeMockCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private SpongeMockCompanion() {
        }

    }

}
