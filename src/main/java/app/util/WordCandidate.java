/*
 * An immutable pair of a partial word and a position, printed by toString as word@index.
 */
package app.util;

/**
 * A partial word built while guessing a swiped word, and the index of the swiped letter it has
 * reached.
 */
public class WordCandidate {
    public final String word;
    public final int index;

    public WordCandidate(String word, int index) {
        this.word = word;
        this.index = index;
    }

    @Override
    public String toString() {
        // For example, word "ca" at index 2 prints as "ca@2".
        return word + "@" + index;
    }
}
