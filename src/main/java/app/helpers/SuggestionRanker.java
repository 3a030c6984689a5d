/*
 * This class sorts words by their counts from highest to lowest and returns a new list.
 */
package app.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders next-word candidates by how often they followed the previous word, most frequent first.
 */
public class SuggestionRanker {
    public static List<String> rank(Map<String, Integer> counts) {
        List<String> ranked = new ArrayList<>(counts.keySet());
        // b is compared to a to get descending order. Integer.compare avoids overflow in
        // subtraction. The sort is stable, so equal counts keep the map's key order.
        ranked.sort((a, b) -> Integer.compare(counts.get(b), counts.get(a)));
        return ranked;
    }
}
