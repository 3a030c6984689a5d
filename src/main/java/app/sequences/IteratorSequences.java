package app.sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class IteratorSequences extends SequenceBuilderBase {

    public static Sequence fromIterator(final Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        // Every call to iterator() hands back this same Iterator object, which is why the result
        // goes through constrainOnce.
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    // Wraps the sequence so it can be iterated only once, unless it already is wrapped.
    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
    }


}
