package app.mock;

import ba.g_2;
import ba.l_2;

import ja.f_2;

import style.Style;

/**
 * Style that alternates lower and upper case letter by letter.
 */
public final class SpongeMockStyle extends Style {

    public SpongeMockStyle(String name, int order, boolean isDefault) {
        super("spongemock", name, isDefault, order, false, true);
        l_2.e(name, "name");
        String str = formatName(this, name, null, 2, null);
        l_2.b(str);
        setDisplayName(str);
    }

    @Override
    public String apply(String duplicate, CharSequence duplicateTag) {
        if (shouldSkip(duplicate)) return duplicate;

        // Start in lower case when the preceding text ends with an upper-case letter.
        boolean lower = false;
        if (duplicateTag != null && f_2.w(duplicateTag) >= 0) {
            CharSequence trimmed = f_2.h0(duplicateTag);
            // Only ASCII A to Z counts; other upper-case letters leave the first character
            // upper-case.
            if (trimmed.length() > 0 && trimmed.charAt(f_2.w(trimmed)) >= 'A' && trimmed.charAt(f_2.w(trimmed)) <= 'Z') {
                lower = true;
            }
        }

        l_2.b(duplicate);
        char[] charArray = duplicate.toCharArray();
        l_2.d(charArray, "toCharArray(...)");
        StringBuilder sb = new StringBuilder();
        for (char c : charArray) {
            char lowerCase = lower ? Character.toLowerCase(c) : Character.toUpperCase(c);
            sb.append(lowerCase);
            // Toggles on every character, letter or not. "a b" becomes "A B", and "abc" becomes
            // "AbC", or "aBc" when the preceding text ends in upper case.
            lower = !lower;
        }
        return sb.toString();
    }

    public static final SpongeMockCompanion companion = new SpongeMockCompanion(null);

    public static final class SpongeMockCompanion {
        public SpongeMockCompanion(g_2 marker) {
            this();
        }

        private SpongeMockCompanion() {
        }

    }

}
