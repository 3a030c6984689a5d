/*
 * Text style that follows each character with random combining marks taken from three pools:
 * upMarks, downMarks and middleMarks. The constructor splits a fixed run of character codes among
 * the pools and sets the display name. apply appends, after each character, one downMarks mark,
 * then a random-length run of upMarks and a random-length run of middleMarks. It draws from the
 * shared Kotlin default random source, so repeated calls on the same text give different output.
 * The preview shows only the display name.
 */
package app.mock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import style.Style;

/**
 * Style that stacks random combining marks on each character.
 */
public final class ZalgoStyle extends Style {

    public ZalgoStyle(String name, int order, boolean isDefault) {
        super("zalgo", name, isDefault, order, false, true);
        Intrinsics.checkNotNullParameter(name, "name");
        // These two values drive randomCount: maxCombining caps the run length, and chance scales
        // the random part.
        this.maxCombining = 15;
        this.chance = 100;

        int min;
        int min2;
        int min3;

        ArrayList<Character> upMarks = new ArrayList<Character>();
        this.upMarks  = upMarks;

        ArrayList<Character> downMarks = new ArrayList<Character>();
        this.downMarks  = downMarks;

        ArrayList<Character> middleMarks = new ArrayList<Character>();
        this.middleMarks  = middleMarks;

        min = 768;
        // Codes 768 to 789 all go to upMarks, 22 entries.
        while (min < 790) {
            upMarks.add(Character.valueOf((char) min++));
        }
        min2 = 790;
        while (min2 < 820) {
            // Within 790 to 819, only 794 and 795 go to upMarks; the other 28 go to middleMarks.
            if (min2 == 794 || min2 == 795) {
                upMarks.add(Character.valueOf((char) min2++));
            } else {
                middleMarks.add(Character.valueOf((char) min2++));
            }
        }
        min3 = 820;
        // This loop is the only source of downMarks, which holds five codes, 820 to 824.
        while (min3 < 825) {
            downMarks.add(Character.valueOf((char) min3++));
        }
        int min4 = 825;
        while (min4 < 829) {
            middleMarks.add(Character.valueOf((char) min4++));
        }
        int min5 = 829;
        while (min5 < 836) {
            upMarks.add(Character.valueOf((char) min5++));
        }

        // Codes from 836 to 865 are assigned one by one; 847 is not added to any pool.
        upMarks.add(Character.valueOf((char) 836));
        middleMarks.add(Character.valueOf((char) 837));
        upMarks.add(Character.valueOf((char) 838));
        middleMarks.add(Character.valueOf((char) 839));
        middleMarks.add(Character.valueOf((char) 840));
        middleMarks.add(Character.valueOf((char) 841));
        upMarks.add(Character.valueOf((char) 842));
        upMarks.add(Character.valueOf((char) 843));
        upMarks.add(Character.valueOf((char) 844));
        middleMarks.add(Character.valueOf((char) 845));
        middleMarks.add(Character.valueOf((char) 846));
        upMarks.add(Character.valueOf((char) 848));
        upMarks.add(Character.valueOf((char) 849));
        upMarks.add(Character.valueOf((char) 850));
        middleMarks.add(Character.valueOf((char) 851));
        middleMarks.add(Character.valueOf((char) 852));
        middleMarks.add(Character.valueOf((char) 853));
        middleMarks.add(Character.valueOf((char) 854));
        upMarks.add(Character.valueOf((char) 855));
        upMarks.add(Character.valueOf((char) 856));
        middleMarks.add(Character.valueOf((char) 857));
        middleMarks.add(Character.valueOf((char) 858));
        upMarks.add(Character.valueOf((char) 859));
        middleMarks.add(Character.valueOf((char) 860));
        upMarks.add(Character.valueOf((char) 861));
        upMarks.add(Character.valueOf((char) 862));
        middleMarks.add(Character.valueOf((char) 863));
        upMarks.add(Character.valueOf((char) 864));
        upMarks.add(Character.valueOf((char) 865));

        String displayName = formatName(this, name, null, 2, null);
        Intrinsics.checkNotNull(displayName);
        setDisplayName(displayName);
    }

    private final int maxCombining;
    private final int chance;
    private ArrayList<Character> upMarks;
    private ArrayList<Character> downMarks;
    private ArrayList<Character> middleMarks;

    private final char pickRandom(ArrayList<Character> list) {
        // nextInt(size) requires a positive size. The constructor leaves every pool non-empty, and
        // downMarks is the smallest with five entries.
        Character mark = list.get(kotlin.random.Random.Default.nextInt(list.size()));
        Intrinsics.checkNotNullExpressionValue(mark, "get(...)");
        return mark;
    }

    // Random number of extra marks, from 0 up to maxCombining.
    private final int randomCount() {
        double max = this.maxCombining;
        // chance / 100 is integer division, so with chance 100 the factor is 1. For example, a
        // nextDouble of 0.4 gives round(15 - 6) = 9, and draws above 0.9667 round down to 0.
        return kotlin.math.MathKt.roundToInt(max - (kotlin.random.Random.Default.nextDouble() * (max * (this.chance / 100))));
    }

    @Override
    public String apply(String text, CharSequence before) {
        if (shouldSkip(text)) return text;

        Intrinsics.checkNotNull(text);
        char[] charArray = text.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");

        StringBuilder sb = new StringBuilder();
        for (char c : charArray) {
            sb.append(c);
            // Every character gets exactly one downMarks mark, whatever the random counts are.
            sb.append(pickRandom(this.downMarks));
            int randomCount = randomCount();
            if (randomCount >= 0) {
                int i = 0;
                // The break comes after the append, so the loop runs randomCount + 1 times: a
                // count of 0 still adds one mark and 15 adds sixteen. Each character therefore
                // ends up with between 3 and 33 marks.
                while (true) {
                    sb.append(pickRandom(this.upMarks));
                    if (i == randomCount) {
                        break;
                    }
                    i++;
                }
            }
            int middleCount = randomCount();
            if (middleCount >= 0) {
                int i = 0;
                while (true) {
                    sb.append(pickRandom(this.middleMarks));
                    if (i == middleCount) {
                        break;
                    }
                    i++;
                }
            }
        }
        return sb.toString();
    }

    @Override
    public String getPreview() {
        // The preview is the plain display name rather than a randomized sample of the style.
        return getDisplayName();
    }

    public static final ZalgoCompanion companion = new ZalgoCompanion(null);

    public static final class ZalgoCompanion {
        public ZalgoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private ZalgoCompanion() {
        }
    }
}
