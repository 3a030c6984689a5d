/*
 * Wraps a Kotlin Sequence so that only the first iterator() call gets the wrapped sequence's
 * iterator; every later call throws IllegalStateException.
 */
package app.sequences;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/**
 * A sequence that can be iterated only once: a second iterator() call throws.
 */
final class ConstrainedSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> sequence;

    ConstrainedSequence(Sequence<T> sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet swaps in null in one atomic step, so even when two threads race, exactly one
        // gets the source and the other throws.
        Sequence<T> source = sequence.getAndSet(null);
        if (source == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return source.iterator();
    }
}
