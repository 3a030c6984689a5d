package app.sequences;

import ba.l_2;

import java.util.Iterator;

abstract class IteratorSequences extends SequenceBuilderBase {

    public static Sequence fromIterator(Iterator $this$asSequence) {
        l_2.e($this$asSequence, "<this>");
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
        l_2.e($this$constrainOnce, "<this>");
        return $this$constrainOnce instanceof ConstrainedSequence ? $this$constrainOnce : new ConstrainedSequence($this$constrainOnce);
    }


}
