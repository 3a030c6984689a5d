package app.sequences;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

/**
 * Static entry points that only forward to IteratorSequences and SequenceOps, adding no behavior
 * of their own.
 */
public abstract class SequencesKt extends SequenceOps {

    public static Sequence asSequence(Iterator $this$asSequence) {
        return IteratorSequences.fromIterator($this$asSequence);
    }

    public static Iterable asIterable(Sequence $this$asIterable) {
        return SequenceOps.asIterable($this$asIterable);
    }

    public static Sequence map(Sequence $this$map, Function1 transform) {
        return SequenceOps.map($this$map, transform);
    }

    public static List toList(Sequence $this$toList) {
        return SequenceOps.toList($this$toList);
    }
}
