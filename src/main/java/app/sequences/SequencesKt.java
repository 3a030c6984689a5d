/*
 * Public entry points that pass each call unchanged to the package-private helpers, so code
 * outside the package can turn an iterator into a sequence, map it, or view or copy it.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceOps {

    public static Sequence asSequence(Iterator iterator) {
        return IteratorSequences.fromIterator(iterator);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequenceOps.asIterable(sequence);
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        return SequenceOps.map(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
