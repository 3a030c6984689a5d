/*
 * This class keeps word-pair counts for next-word suggestions in memory. loadFile fills the
 * counts, and the other two methods read them. Each call to loadFile adds to the existing counts.
 * Stored words are lowercase.
 */
package app.helpers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Next-word prediction: counts, in a text asset, which word follows which, so the keyboard can
 * offer the words that most often follow the one just typed.
 */
public class KeyboardPanel {
    private final Context context;
    private final Map<String, Map<String, Integer>> bigrams = new HashMap<>();

    public KeyboardPanel(Context context) {
        this.context = context;
    }

    /** Reads the asset, sentence by sentence; a sentence start is counted as following "-s-". */
    public void loadFile(String assetName) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String sentence : line.toLowerCase().split("[.!?]")) {
                    String previous = "-s-";
                    // Only letters and apostrophes form words, so digits and other symbols act as
                    // separators; a leading separator gives an empty first token, which is
                    // skipped.
                    for (String word : sentence.split("[^\\p{L}']+")) {
                        if (word.isEmpty()) {
                            continue;
                        }
                        Map<String, Integer> next = bigrams.computeIfAbsent(previous, k -> new HashMap<>());
                        // merge adds 1 to an existing count or starts it at 1.
                        next.merge(word, 1, Integer::sum);
                        previous = word;
                    }
                }
            }
        }
    }

    /**
     * Passing "-s-" returns the words seen at sentence starts.
     */
    public HashSet<String> getFollowingWords(String word) {
        Map<String, Integer> next = bigrams.get(word.toLowerCase());
        // A copy, so the caller can change the set without touching the counts; an unknown word
        // gives an empty set.
        return next == null ? new HashSet<>() : new HashSet<>(next.keySet());
    }

    public int getBigramCount(String first, String second) {
        // Only first is lowercased; second is matched as given, so a capitalised second word gives
        // 0.
        Map<String, Integer> next = bigrams.get(first.toLowerCase());
        Integer count = next == null ? null : next.get(second);
        return count == null ? 0 : count;
    }
}
