package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;



/**
 * Builds words from the input letters in their given order, checking each prefix against a
 * dictionary list.
 */
public class WordSuggester {
    int cursor;
    private ArrayList dictionaryWords;
    char[] letters;
    ArrayList completedWords = new ArrayList();
    public String longestWord;
    public String[] words;
    String firstLetter;
    String lastLetter;

    public WordSuggester(String[] strArr) {
        this.words = strArr;
        // Initial result when no seed matches; an empty array throws here.
        this.longestWord = strArr[0];
    }

    /**
     * True when any dictionary word starts with the letters and ends with the last input letter;
     * the whole list is scanned.
     */
    private boolean isCompleteMatch(char[] cArr) {
        String str = "";
        boolean found = false;
        for (int i = 0; i < cArr.length; i++) {
            str = str + cArr[i];
        }
        Iterator it = this.dictionaryWords.iterator();

        while (it.hasNext()) {
            String word = (String) it.next();
            if (word.startsWith(str) && word.endsWith(this.lastLetter)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * True as soon as one dictionary word starts with the given letters.
     */
    private boolean isPossiblePrefix(char[] cArr, boolean fs) {
        Log.e("envlogtouch", "checkPossible: inside =" + cArr.length);
        boolean z = false;
        String str = "";
        for (int i = 0; i < cArr.length; i++) {
            str = str + cArr[i];
        }
        Log.e("envlogtouch", "checkPossible: inside str=" + str);
        Log.e("envlogtouch", "checkPossible: inside listOfMatchingWords=" + this.dictionaryWords);
        Iterator it = this.dictionaryWords.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((String) it.next()).startsWith(str)) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        Log.e("envlogtouch", "checkPossible: inside z2=" + z);
        return z;
    }

    /**
     * Extends each candidate by one later letter, so letter order always follows the input. A
     * candidate whose index is the last letter is finished and moved to completedWords.
     */
    private void expandCandidates(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        Log.e("envlogtouch", "getInstance: inside=recursiveOperation it2 =" + it2);
        while (it2.hasNext()) {
            WordCandidate candidate = (WordCandidate) it2.next();
            // A candidate ending on the final input letter cannot grow further.
            if (candidate.index + 1 != this.letters.length) {
                Log.e("envlogtouch", "getInstance: inside=if =" + ((candidate.index + 1) != this.letters.length));
                for (int i = candidate.index + 1; i < this.letters.length; i++) {
                    Log.e("envlogtouch", "getInstance: inside=for loop =" + i);
                    Log.e("envlogtouch", "getInstance: inside=for loop if=" + isPossiblePrefix((candidate.word + this.letters[i]).toCharArray(), false));
                    if (isPossiblePrefix((candidate.word + this.letters[i]).toCharArray(), false)) {
                        Log.e("envlogtouch", "getInstance: inside=for loop if inside =" + new WordCandidate(candidate.word + this.letters[i], i));
                        arrayList2.add(new WordCandidate(candidate.word + this.letters[i], i));
                    }
                }
                Log.e("envlogtouch", "getInstance: inside=if afterloopif=" + arrayList2);
            } else {
                Log.e("envlogtouch", "getInstance: inside=else =" + candidate.word);
                this.completedWords.add(candidate.word);
            }
        }
        Log.e("envlogtouch", "getInstance: inside=arrayList2 =" + arrayList2.size());
        // Each round adds one letter, so recursion depth stays below letters.length.
        if (arrayList2.size() >= 1) {
            expandCandidates(arrayList2);
        } else if (this.completedWords.size() > 0) {
            ArrayList arrayList3 = this.completedWords;
            this.longestWord = (String) arrayList3.get(arrayList3.size() - 1);
        } else {
            // No candidate reached the last letter; arrayList is non-empty here because both
            // callers pass only non-empty lists.
            this.longestWord = ((WordCandidate) arrayList.get(0)).word;
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                this.completedWords.add(((WordCandidate) it3.next()).word);
            }
        }
    }

    /**
     * Seeds two-letter candidates from the first letter plus each later letter, then expands them.
     * E.g. letters c, a, t seed "ca" (index 1) and "ct" (index 2) when a word starts with them and
     * ends in "t"; "ct" is already complete.
     */
    public String findLongestWord(ArrayList arrayList, int count, char[] cArr) {
        this.letters = cArr;
        this.dictionaryWords = arrayList;
        // Throws when cArr is empty.
        this.firstLetter = "" + cArr[0];
        this.lastLetter = "" + cArr[cArr.length - 1];
        Log.e("envlogtouch", "getInstance: inside=first=" + this.firstLetter + "=last=" + this.lastLetter);
        ArrayList arrayList2 = new ArrayList();
        this.cursor = 1;
        Log.e("envlogtouch", "getInstance: inside=loopcondition=" + (this.cursor < cArr.length));
        while (this.cursor < cArr.length) {
            if (isCompleteMatch((this.firstLetter + this.letters[this.cursor]).toCharArray()) && !arrayList2.contains(this.firstLetter + this.letters[this.cursor])) {
                arrayList2.add(new WordCandidate(this.firstLetter + this.letters[this.cursor], this.cursor));
            }
            this.cursor++;
        }
        Log.e("envlogtouch", "getInstance: inside=finalResults=" + this.completedWords);
        // Results from a previous call are dropped before expansion.
        this.completedWords.clear();
        Log.e("envlogtouch", "getInstance: inside=arrayList2=" + arrayList2);
        // With no seed, longestWord keeps its value from the constructor or the previous call.
        if (arrayList2.size() > 0) {
            expandCandidates(arrayList2);
        }
        Log.e("envlogtouch", "getInstance: inside=longestString=" + this.longestWord);
        return this.longestWord;
    }

    /**
     * Removes duplicates in place; the order afterwards follows the HashSet, not insertion order.
     */
    public ArrayList getUniqueResults() {
        ArrayList arrayList = this.completedWords;
        if (arrayList == null) {
            return arrayList;
        }
        HashSet hashSet = new HashSet();
        hashSet.addAll(this.completedWords);
        this.completedWords.clear();
        this.completedWords.addAll(hashSet);
        return this.completedWords;
    }
}
