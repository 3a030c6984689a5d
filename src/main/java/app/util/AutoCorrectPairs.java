/*
 * Two static, mutable lists pair each lowercase typed form with its corrected text by position, so
 * the pair at one index is one correction.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Typed forms and the corrections the keyboard offers for them, at the same index: common
 * misspellings, missing apostrophes and the lone "i".
 */
public class AutoCorrectPairs {
    /**
     * Lookups go by index: words.get(k) becomes replacements.get(k), so both lists must keep the
     * same length (24) and order; for example, index 16 maps "teh" to "the".
     */
    public static ArrayList<String> words = new ArrayList<>(Arrays.asList(
            "i", "im", "ive", "id", "ill", "dont", "cant", "wont", "didnt", "doesnt", "isnt", "wasnt", "thats",
            "whats", "youre", "theyre", "teh", "adn", "recieve", "beleive", "wich", "becuase", "untill", "thier"));
    public static ArrayList<String> replacements = new ArrayList<>(Arrays.asList(
            "I", "I'm", "I've", "I'd", "I'll", "don't", "can't", "won't", "didn't", "doesn't", "isn't", "wasn't", "that's",
            "what's", "you're", "they're", "the", "and", "receive", "believe", "which", "because", "until", "their"));
}
