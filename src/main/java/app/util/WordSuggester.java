/*
 * Finds words that can be spelled by picking letters in order from a letter sequence, starting
 * with its first letter and ending with its last. findLongestWord stores the letters and the
 * dictionary in fields, then seeds two-letter candidates that begin some dictionary word ending in
 * the last letter. expandCandidates grows these candidates by one later letter per round and keeps
 * only prefixes of dictionary words. Words that reach the last letter collect in completedWords,
 * which getUniqueResults deduplicates.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;



public class WordSuggester {
    int cursor;
    private ArrayList dictionaryWords;
    char[] letters;
    ArrayList completedWords = new ArrayList();
    public String longestWord;
    public String[] words;
    String firstLetter;
    String lastLetter;

    public WordSuggester(String[] words) {
        this.words = words;
        // Throws when words is empty; this value is returned when findLongestWord finds no seed.
        this.longestWord = words[0];
    }

    /**
     * True when any dictionary word starts with the given letters and ends with lastLetter.
     * findLongestWord must have set both fields first.
     */
    private boolean isCompleteMatch(char[] letters) {
        String prefix = "";
        boolean found = false;
        for (int i = 0; i < letters.length; i++) {
            prefix = prefix + letters[i];
        }
        Iterator it = this.dictionaryWords.iterator();

        while (it.hasNext()) {
            String word = (String) it.next();
            if (word.startsWith(prefix) && word.endsWith(this.lastLetter)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * True as soon as one dictionary word starts with the letters; the last letter is not checked
     * here.
     */
    private boolean isPossiblePrefix(char[] letters, boolean fs) {
        Log.e("envlogtouch", "checkPossible: inside =" + letters.length);
        boolean possible = false;
        String prefix = "";
        for (int i = 0; i < letters.length; i++) {
            prefix = prefix + letters[i];
        }
        Log.e("envlogtouch", "checkPossible: inside str=" + prefix);
        Log.e("envlogtouch", "checkPossible: inside listOfMatchingWords=" + this.dictionaryWords);
        Iterator it = this.dictionaryWords.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((String) it.next()).startsWith(prefix)) {
                    possible = true;
                    break;
                }
            } else {
                break;
            }
        }
        Log.e("envlogtouch", "checkPossible: inside z2=" + possible);
        return possible;
    }

    /**
     * Each call handles one round, in which every candidate's word has the same length. A
     * candidate whose index is the last position is complete; each other candidate branches into
     * every later letter whose extension still begins a dictionary word. Indexes rise each round,
     * so the recursion ends within letters.length rounds.
     */
    private void expandCandidates(ArrayList candidates) {
        ArrayList nextCandidates = new ArrayList();
        Iterator it = candidates.iterator();
        Log.e("envlogtouch", "getInstance: inside=recursiveOperation it2 =" + it);
        while (it.hasNext()) {
            WordCandidate candidate = (WordCandidate) it.next();
            if (candidate.index + 1 != this.letters.length) {
                Log.e("envlogtouch", "getInstance: inside=if =" + ((candidate.index + 1) != this.letters.length));
                for (int i = candidate.index + 1; i < this.letters.length; i++) {
                    Log.e("envlogtouch", "getInstance: inside=for loop =" + i);
                    Log.e("envlogtouch", "getInstance: inside=for loop if=" + isPossiblePrefix((candidate.word + this.letters[i]).toCharArray(), false));
                    if (isPossiblePrefix((candidate.word + this.letters[i]).toCharArray(), false)) {
                        Log.e("envlogtouch", "getInstance: inside=for loop if inside =" + new WordCandidate(candidate.word + this.letters[i], i));
                        // The same word can arise through different index paths, so completedWords
                        // may hold duplicates.
                        nextCandidates.add(new WordCandidate(candidate.word + this.letters[i], i));
                    }
                }
                Log.e("envlogtouch", "getInstance: inside=if afterloopif=" + nextCandidates);
            } else {
                Log.e("envlogtouch", "getInstance: inside=else =" + candidate.word);
                this.completedWords.add(candidate.word);
            }
        }
        Log.e("envlogtouch", "getInstance: inside=arrayList2 =" + nextCandidates.size());
        if (nextCandidates.size() >= 1) {
            expandCandidates(nextCandidates);
        } else if (this.completedWords.size() > 0) {
            // Later rounds hold longer words, so the last word added is among the longest
            // completed ones.
            this.longestWord = (String) this.completedWords.get(this.completedWords.size() - 1);
        } else {
            // No candidate reached the last letter; candidates is non-empty here because both
            // callers pass only non-empty lists.
            this.longestWord = ((WordCandidate) candidates.get(0)).word;
            Iterator remaining = candidates.iterator();
            while (remaining.hasNext()) {
                this.completedWords.add(((WordCandidate) remaining.next()).word);
            }
        }
    }

    /**
     * Example: letters c, x, a, t with dictionary ["cat"] seed only "ca" (index 2). The next round
     * extends it to "cat" at index 3, the last position, so "cat" is completed and returned.
     */
    public String findLongestWord(ArrayList dictionaryWords, int count, char[] letters) {
        this.letters = letters;
        this.dictionaryWords = dictionaryWords;
        // Throws when letters is empty.
        this.firstLetter = "" + letters[0];
        this.lastLetter = "" + letters[letters.length - 1];
        Log.e("envlogtouch", "getInstance: inside=first=" + this.firstLetter + "=last=" + this.lastLetter);
        ArrayList seeds = new ArrayList();
        this.cursor = 1;
        Log.e("envlogtouch", "getInstance: inside=loopcondition=" + (this.cursor < letters.length));
        // With a single letter this loop does not run, no seed exists, and the previous
        // longestWord is returned.
        while (this.cursor < letters.length) {
            if (isCompleteMatch((this.firstLetter + this.letters[this.cursor]).toCharArray()) && !seeds.contains(this.firstLetter + this.letters[this.cursor])) {
                seeds.add(new WordCandidate(this.firstLetter + this.letters[this.cursor], this.cursor));
            }
            this.cursor++;
        }
        Log.e("envlogtouch", "getInstance: inside=finalResults=" + this.completedWords);
        // Cleared after seeding so that results from an earlier call do not mix in. With no seeds,
        // getUniqueResults then returns an empty list.
        this.completedWords.clear();
        Log.e("envlogtouch", "getInstance: inside=arrayList2=" + seeds);
        if (seeds.size() > 0) {
            expandCandidates(seeds);
        }
        Log.e("envlogtouch", "getInstance: inside=longestString=" + this.longestWord);
        return this.longestWord;
    }

    /**
     * Replaces completedWords' contents with its distinct entries, in HashSet order rather than
     * insertion order, and returns that same list, so callers share it.
     */
    public ArrayList getUniqueResults() {
        if (this.completedWords == null) {
            return null;
        }
        HashSet hashSet = new HashSet();
        hashSet.addAll(this.completedWords);
        this.completedWords.clear();
        this.completedWords.addAll(hashSet);
        return this.completedWords;
    }
}
