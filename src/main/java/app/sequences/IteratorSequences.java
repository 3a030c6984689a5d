package app.sequences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class IteratorSequences extends SequenceBuilderBase {

    public static Sequence fromIterator(Iterator $this$asSequence) {
        Intrinsics.checkNotNullParameter($this$asSequence, "<this>");
        // Every call to iterator() hands back this same Iterator object, which is why the result
        // goes through constrainOnce.
        final Iterator iterator = $this$asSequence;
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    // Wraps the sequence so it can be iterated only once, unless it already is wrapped.
    public static final Sequence constrainOnce(Sequence $this$constrainOnce) {
        Intrinsics.checkNotNullParameter($this$constrainOnce, "<this>");
        return $this$constrainOnce instanceof ConstrainedSequence ? $this$constrainOnce : new ConstrainedSequence($this$constrainOnce);
    }


}
