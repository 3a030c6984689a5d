/*
 * Static helpers over Kotlin sequences that give an Iterable view, a lazy element-by-element
 * mapping, and an eager copy into a List.
 */
package app.sequences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOps extends SequenceOpsBase {

    public static Iterable asIterable(final Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return new Iterable() {
            @Override
            public Iterator iterator() {
                // The returned Iterable asks the sequence for a new iterator on every iterator()
                // call, so whether it can be looped more than once depends on the wrapped
                // sequence.
                return sequence.iterator();
            }
        };
    }

    public static Sequence map(Sequence sequence, Function1 transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Nothing is transformed here; transform runs once per element, and only when the returned
        // sequence is iterated.
        return new TransformingSequence(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Iterator iterator = sequence.iterator();
        // Empty and one-element results come from CollectionsKt calls rather than a new ArrayList.
        if (!iterator.hasNext()) {
            return CollectionsKt.emptyList();
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return CollectionsKt.listOf(first);
        }


        // Two or more elements: for a, b, c, first holds a, and the loop appends b and c in source
        // order.
        ArrayList result = new ArrayList();
        result.add(first);

        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;

    }


}
