/*
 * Two static lists start empty. An entry at index k in displayWords pairs with index k in
 * sourceWords, so both must grow together.
 */
package app.util;

import java.util.ArrayList;

/**
 * Parallel lists of words as the suggestion strip shows them and the words they stand for, so a
 * picked entry can be traced back to its source word.
 */
public class WordDictionary {
    public static ArrayList<String> displayWords = new ArrayList<>();
    public static ArrayList<String> sourceWords = new ArrayList<>();
}
